/*
 * Grid screen template. It fixes the layout to a grid with an empty-content view, looks up the top
 * title view for the subclass's getTopViewType, and binds an adapter that draws each cell through
 * setDataAtPositon. The adapter holds the same list object as mDatas, so subclasses change mDatas
 * and then call mAdapter.notifyDataSetChanged. Cell clicks come back through this activity's
 * onItemClick.
 */
package com.mibetec.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.mibetec.enums.TopViewType;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.view.toptitle.TopView;
import com.mibetec.welian.ChooseTopTitle;
import com.mibetec.welian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格列表基础模板
 */
public abstract class BaseGridFragmentActivity<T> extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    protected String backTitle;
    protected String title;
    protected EmptyContentView mEmptyContent;
    protected GridView mGridView;
    /**
     * Shared with mAdapter by reference. Assigning a new list to this field would detach it from
     * the adapter.
     */
    protected List<T> mDatas = new ArrayList<T>();
    protected LayoutInflater mInflater;
    protected TopView mTopTitle;


    @Override
    protected void setContentView() {
        this.setContentView(R.layout.activity_root_grid);
    }

    @Override
    protected void initializeViews() {
        mInflater = LayoutInflater.from(this);
        mGridView = (GridView) findViewById(R.id.mGridView);
        mTopTitle = ChooseTopTitle.getTopView(this,getTopViewType());
        mEmptyContent = (EmptyContentView) findViewById(R.id.mEmptyContent);
    }

    @Override
    protected void initializeData() {
        // The adapter is built here, after initializeViews has found mGridView, so the grid exists
        // before setAdapter.
        mAdapter = new ListAdapter(mDatas);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

    }

    /**
     * 设置topView类型
     */
    public abstract TopViewType getTopViewType();

    protected ListAdapter mAdapter;
    /**
     * adapter 适配
     */
    public class ListAdapter extends BaseAdapter {
        private List<T> mDatas;

        public ListAdapter(List<T> datas) {
            this.mDatas = datas;
        }
        @Override
        public int getCount() {
            // A null list counts as empty. getItemId below simply returns the position.
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return mDatas.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            return setDataAtPositon(position, convertView, viewGroup);
        }

    }

    /**
     * 为每一个item设置数据
     */
    public abstract View setDataAtPositon(int position, View convertView, ViewGroup viewGroup);
}
