// Stand-in for the handmark pull-to-refresh list (com.handmark.pulltorefresh.library, not served): a
// container around the refreshable view; a refresh starts from setRefreshing() (no drag gesture),
// calls the listener, and ends with onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private CharSequence refreshingLabel;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        this.mode = mode;
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a refresh from the start (top) and tells the listener, as a pull down would. */
    public final void setRefreshing(boolean doScroll) {
        // doScroll is ignored and no header is shown; the library scrolls its refreshing header
        // into view when doScroll is true.
        if (refreshing || mode == Mode.DISABLED)
            return;
        refreshing = true;
        if (onRefreshListener != null)
            onRefreshListener.onRefresh(this);
        else if (onRefreshListener2 != null)
            onRefreshListener2.onPullDownToRefresh(this);
    }

    /** A pull up at the end of the list (Mode PULL_FROM_END or BOTH). */
    protected final void pullFromEnd() {
        if (refreshing || (mode != Mode.PULL_FROM_END && mode != Mode.BOTH))
            return;
        refreshing = true;
        if (onRefreshListener != null)
            onRefreshListener.onRefresh(this);
        else if (onRefreshListener2 != null)
            onRefreshListener2.onPullUpToRefresh(this);
    }

    public final void onRefreshComplete() {
        // Only the flag is cleared; the library also scrolls the refreshing header back out of
        // view.
        refreshing = false;
    }

    /** The loading header's texts; no header is drawn here, the label is only kept. */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setRefreshingLabel(CharSequence label) {
                refreshingLabel = label;
            }
        };
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }
}
