/*
 * Inflates a layout that must hold a ListView with id list_view and a view with id
 * view_background. The popup is the list's item-click listener, so a subclass receives row taps
 * through onItemClick. The inner ListAdapter counts whatever list it was given and asks the
 * enclosing popup for every row view. Nothing here attaches mAdapter to mPopupListView; the
 * subclass does that.
 */
package com.mibetec.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mibetec.welian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen popup with one list at the top over a dimmed background; a tap on the background
 * dismisses it. Subclasses fill mDatas, set mAdapter in initViewData and build the rows in
 * setDataAtPositon.
 */
public abstract class ListViewWithAnimTopPopupWindow<T> extends PopupWindow implements AdapterView.OnItemClickListener {
    protected Context context;
    protected ListView mPopupListView;
    /**
     * Starts empty and is never null here.
     */
    protected List<T> mDatas = new ArrayList<>();
    /**
     * Null until a subclass creates it, and it is only shown once the subclass sets it on
     * mPopupListView.
     */
    protected ListAdapter mAdapter;

    public ListViewWithAnimTopPopupWindow(Context context) {
        this(context, R.layout.popup_base_list);
    }

    /**
     * Package-private so the bottom variant can pass its own layout; any layout must have both
     * ids, or findViewById returns null and the constructor throws.
     */
    ListViewWithAnimTopPopupWindow(Context context, int layoutId) {
        super(context);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(layoutId, null);
        mPopupListView = (ListView) rootView.findViewById(R.id.list_view);
        // The class is abstract and leaves onItemClick to the subclass, which gets every tap on a
        // row.
        mPopupListView.setOnItemClickListener(this);
        rootView.findViewById(R.id.view_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
        // MATCH_PARENT on both sides makes the popup cover the screen, so view_background catches
        // every tap outside the list.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets the popup take outside touches and the back key on older
        // Android versions; a ColorDrawable of 0 is fully transparent, so the layout's own dimming
        // shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public abstract void initViewData();

    public abstract View setDataAtPositon(int position, View convertView, ViewGroup parent);

    /**
     * Rows of the given list, built by the popup's setDataAtPositon.
     */
    public class ListAdapter extends BaseAdapter {
        private final List<T> list;

        public ListAdapter(List<T> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of throwing.
            return list == null ? 0 : list.size();
        }

        @Override
        public T getItem(int position) {
            // No bounds check: a position outside the list throws from List.get.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Being an inner class, the adapter needs an enclosing popup instance, and it is that
            // popup's setDataAtPositon that builds or recycles the row.
            return setDataAtPositon(position, convertView, parent);
        }
    }
}
