/*
 * Provides a list adapter whose row layout types come from the subclass. ListView keeps separate
 * recycled rows per type, so setDataAtPositon only receives a convertView built for the same type
 * as its row. The subclass fills mDatas, then creates and sets a ListAdapter over it.
 */
package com.mibetec.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种条目类型的列表页面: the subclass fills mDatas, sets mAdapter on its list and says for
 * each row which of its viewTypeCount() layouts it uses.
 */
public abstract class BaseRefreshListItemViewTypeFragmentActivity<T> extends BaseFragmentActivity {
    protected List<T> mDatas = new ArrayList<T>();
    protected ListAdapter mAdapter;

    public class ListAdapter extends BaseAdapter {
        /**
         * Shadows the activity's mDatas: the adapter reads only the list passed to its
         * constructor.
         */
        private final List<T> mDatas;

        public ListAdapter(List<T> datas) {
            this.mDatas = datas;
        }

        @Override
        public int getCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return itemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            // ListView reads this count when the adapter is set, so it must not change while the
            // adapter is in use.
            return viewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            return setDataAtPositon(position, convertView, viewGroup);
        }
    }

    /** 为每一个item设置数据 */
    public abstract View setDataAtPositon(int position, View convertView, ViewGroup viewGroup);

    /** The layout type of the row, from 0 to viewTypeCount() - 1. */
    public abstract int itemViewType(int position);

    public abstract int viewTypeCount();
}
