/*
 * Base for list screens with a top bar and a swipe-menu list. Subclasses supply the top bar type,
 * the view type count, each row's type and each row's view. This class binds an adapter over
 * mDatas to the list and handles item clicks itself. mListView must already be set when
 * initializeData runs, because the adapter and click listener are attached to it there.
 */
package com.mibetec.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mibetec.enums.TopViewType;
import com.mibetec.view.EmptyContentView;
import com.mibetec.view.toptitle.TopView;
import com.mibetec.welian.ChooseTopTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有带顶view, 带左滑菜单的列表界面都可继承此类
 * */
public abstract class BaseSwipeMenuListFragmentActivity<T> extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener {

	protected String title, backTitle;

	protected LayoutInflater mInflater;
	
	protected TopView mTopTitle;

	protected SwipeMenuListView mListView;

	protected BaseSwipeMenuListFragmentActivity<T>.ListAdapter mAdapter;

	/**
	 * The adapter holds this same list object, so rows change by mutating it and then calling
	 * notifyDataSetChanged on mAdapter. Assigning a new list to this field would leave the adapter
	 * showing the old one.
	 */
	protected List<T> mDatas = new ArrayList<T>();

	protected EmptyContentView mEmptyContent;

	@Override
	protected void initializeViews() {
		mInflater = LayoutInflater.from(this);
		mTopTitle = ChooseTopTitle.getTopView(this, getTopViewType());
	}

	@Override
	protected void initializeData() {
		mAdapter = new ListAdapter(this, mDatas);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	/** 获得顶部View的类型 */
	public abstract TopViewType getTopViewType();

	/**
	 * 在adapter方法期间返回类型数
	 * */
	public abstract int viewTypeCount();

	/**
	 * 在adapter方法期间返回每一个item的类型
	 * */
	public abstract int itemViewType(int position);

	/**
	 * 在adapter方法期间,返回每一个item
	 * */
	public abstract View setDataAtPositon(int position, View convertView,
			ViewGroup parent);

	

	/** 继承此类的adapter */
	public class ListAdapter extends BaseAdapter {

		private List<T> mDatas;

		public ListAdapter(Context context, List<T> data) {
			mDatas = data;
		}

		public int getCount() {
			// A null list gives zero rows, so the list shows nothing instead of throwing.
			return mDatas != null ? mDatas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		};

		@Override
		public long getItemId(int position) {
			// The position is used as the id, so an item's id changes whenever rows are inserted
			// or removed before it.
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// The activity's answer must lie between 0 and viewTypeCount() minus one, as
			// BaseAdapter view recycling requires.
			return itemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return viewTypeCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return setDataAtPositon(position, convertView, parent);
		}

	}
}
