/*
 * Builds its list in onCreate: restoreState, initLayout (a grid layout by default), initViews
 * (which creates the adapter over items), initData, setupTitle, and finally one
 * notifyDataSetChanged. The adapter only forwards cell creation to the activity's abstract
 * getView, so subclasses provide the cells and fill items. Clicks on items reach the activity's
 * onItemClick.
 */
package com.mibetec.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.mibetec.type.PageType;
import com.mibetec.welian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of one list (a grid by default) under a title bar: restores its state, sets its
 * layout and views, loads its items, then sets up the title; cells come from {@link #getView}.
 */
public abstract class BaseListActivity<T> extends FragmentActivity implements
        AdapterView.OnItemClickListener {
    /**
     * The adapter holds this same list reference. Change items in place and notify; assigning a
     * new list after initViews would leave the adapter on the old one.
     */
    public List<T> items = new ArrayList<T>();
    protected BaseListAdapter adapter;
    protected LayoutInflater inflater;
    protected String backTitle;
    protected View topTitle;
    protected AbsListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        restoreState(savedInstanceState);
        initLayout();
        initViews();
        initData();
        setupTitle();
        // adapter is created only in initViews, so an override that skips super.initViews must set
        // adapter itself or this line throws.
        adapter.notifyDataSetChanged();
    }

    protected void restoreState(Bundle state) {
    }

    protected void initLayout() {
        setContentView(R.layout.activity_root_grid);
    }

    protected void initViews() {
        // For any other title type topTitle stays null.
        if (getTitleType() == PageType.TopTitleView) {
            topTitle = findViewById(R.id.mTopTitle);
        }
        // A layout set by an overridden initLayout must still hold an AbsListView with id
        // mGridView, or the cast or setAdapter fails.
        listView = (AbsListView) findViewById(R.id.mGridView);
        adapter = new BaseListAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    protected void initData() {
    }

    public PageType getTitleType() {
        return PageType.TopTitleView;
    }

    public void setupTitle() {
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /** The adapter over the screen's items; cells come from the screen's getView. */
    public class BaseListAdapter extends BaseAdapter {
        private final List<T> data;

        public BaseListAdapter(List<T> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows instead of throwing.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return BaseListActivity.this.getView(position, convertView, parent);
        }
    }
}
