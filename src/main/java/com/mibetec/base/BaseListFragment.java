/*
 * Splits setup over fragment callbacks: the inflater is taken in onCreate and the layout inflated
 * in onCreateView. Once the activity exists, initViews gets the root view and initData runs.
 * mAdapter is never created here: the subclass builds a ListAdapter over mDatas and sets it on its
 * list, and rows come from setDataAtPositon.
 */
package com.mibetec.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment around one list: inflates the layout from {@link #initContentView}, then binds its
 * views and loads its data once the activity exists; rows come from {@link #setDataAtPositon}.
 */
public abstract class BaseListFragment<T> extends BaseFragment {
    protected ArrayList<T> mDatas = new ArrayList<T>();
    protected LayoutInflater mInflater;
    protected ListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getActivity gives the context for this
        // inflater.
        mInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(initContentView(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the root made in onCreateView, so initViews always sees the inflated
        // layout.
        initViews(getView());
        initData(savedInstanceState);
    }

    public abstract int initContentView();

    public abstract void initViews(View rootView);

    /**
     * By default the bundle is ignored and the no-argument initData runs; a subclass overrides
     * whichever form it needs.
     */
    public void initData(Bundle savedInstanceState) {
        initData();
    }

    public void initData() {
    }

    public abstract View setDataAtPositon(int position, View convertView, ViewGroup parent);

    /** The list's adapter over the fragment's data; rows come from setDataAtPositon. */
    public class ListAdapter extends BaseAdapter {
        private final List<T> datas;

        public ListAdapter(List<T> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return setDataAtPositon(position, convertView, parent);
        }
    }
}
