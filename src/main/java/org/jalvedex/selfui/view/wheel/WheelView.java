/*
 * LinearLayout picker that rebuilds its children from the adapter whenever the current index, the
 * visible count, the foreground or the data changes. Each build lays out visibleItems/2 slots
 * above and below the current item and fills slots outside the data with empty items. Touches go
 * to a GestureDetector; its scroll distances accumulate in scrollAmount and step the current index
 * one item height at a time through setCurrentItem. That method clamps the index and notifies the
 * changing listeners before rebuilding.
 */
package org.jalvedex.selfui.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.jalvedex.selfui.view.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;

/**
 * Vertical picker wheel: shows the visible items around the current one, the current one in the
 * middle on the foreground; dragging up or down moves the current item by one per item height.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    /**
     * Even counts behave like the next odd one, because the build uses visibleItems/2 slots on
     * each side: 4 gives 2 above and 2 below, so 5 rows.
     */
    private int visibleItems = 5;
    private int currentItem;
    private int foregroundResource;
    private int[] shadowColors = new int[3];
    /**
     * Scroll distance not yet turned into whole item steps; it is reset to 0 on each new
     * touch-down.
     */
    private float scrollAmount;
    private final ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private GestureDetector gestureDetector;

    /**
     * Any data change or invalidation from the adapter rebuilds every row from scratch.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Resetting on touch-down stops leftover distance from an earlier drag from adding
                // to this one.
                scrollAmount = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous Y minus the current Y, so dragging the finger up gives
                // a positive value and moves to later items.
                scroll(distanceY);
                return true;
            }
        });
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /**
     * The backdrop of the current (middle) item.
     */
    public void setWheelForeground(int resource) {
        foregroundResource = resource;
        rebuildItems();
    }

    /**
     * Colours of the fading edges, top to bottom.
     */
    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
    }

    /**
     * A current item past the new adapter's end moves to its last item, without telling the
     * listeners.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        // The old adapter is unhooked first so its data changes no longer rebuild this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
            // For example, current item 7 with a new 5-item adapter becomes 4; an empty adapter
            // gives 0.
            if (currentItem >= viewAdapter.getItemsCount()) {
                currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
            }
        }
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * An index out of the adapter's range goes to the nearest end. The changing listeners hear of
     * each actual change.
     */
    public void setCurrentItem(int index, boolean animated) {
        // With no adapter or no items, the call is ignored and the current index stays as it is.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // The index is clamped to 0..count-1: with 10 items, -3 becomes 0 and 12 becomes 9. An
        // index equal to the current one changes nothing and notifies nobody.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners are told before the rows are rebuilt, so a listener that reads the
            // children still sees the old rows.
            notifyChangingListeners(old, currentItem);
            rebuildItems();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener that adds another listener while being notified does
        // not disturb the loop.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an adapter, touches fall back to normal LinearLayout handling.
        if (viewAdapter == null) {
            return super.onTouchEvent(event);
        }
        if (getParent() != null) {
            // Keeps scrolling parents from taking over a drag that started on the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // Always consumes the event so the whole gesture keeps coming here.
        return true;
    }

    /**
     * A drag up (positive distance) moves to later items.
     */
    private void scroll(float distance) {
        int itemHeight = getItemHeight();
        scrollAmount += distance;
        // Each whole item height of accumulated distance is one step, and the remainder is kept.
        // At height 40, distances 25 and 30 add to 55: one step forward with 15 left over. At
        // either end setCurrentItem clamps, so extra steps change nothing, but the distance is
        // still used up.
        while (scrollAmount >= itemHeight) {
            scrollAmount -= itemHeight;
            setCurrentItem(currentItem + 1);
        }
        while (scrollAmount <= -itemHeight) {
            scrollAmount += itemHeight;
            setCurrentItem(currentItem - 1);
        }
    }

    private int getItemHeight() {
        // Uses the first child's laid-out height. Before layout, it falls back to 40dp in pixels,
        // never less than 1, so the scroll loops always end.
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        return Math.max(1, (int) (40 * getResources().getDisplayMetrics().density));
    }

    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // For example, visibleItems 5 with current item 1 builds indexes -1 through 3, and -1 gets
        // an empty item.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item = null;
            if (i >= 0 && i < viewAdapter.getItemsCount()) {
                // convertView is always null here, so the adapter builds a fresh view for every
                // row.
                item = viewAdapter.getItem(i, null, this);
            } else {
                item = viewAdapter.getEmptyItem(null, this);
            }
            // A null from the adapter becomes a blank spacer so the current item stays in the
            // middle row. All children were removed above, so getItemHeight gives its fallback
            // height here.
            if (item == null) {
                item = new View(getContext());
                item.setMinimumHeight(getItemHeight());
            }
            // A foregroundResource of 0 means no foreground has been set.
            if (i == currentItem && foregroundResource != 0) {
                item.setBackgroundResource(foregroundResource);
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
