/*
 * Shows a feed of posts, each row built from three custom views: a title, a content body and an
 * operation bar. The adapter holds the entries plus a circle id and an own_id, and on every bind
 * passes these, the entry, its position and one shared DynamicItemClickListener into the three
 * views, then asks each to redraw.
 */
package com.mibetec.adapter.circle;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.utility.SizeUtils;
import com.mibetec.view.dynamic.DynamicItemClickListener;
import com.mibetec.view.dynamic.DynamicItemContentView;
import com.mibetec.view.dynamic.DynamicItemOpreateView;
import com.mibetec.view.dynamic.DynamicItemTitleView;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: DynamicItemAdapter 
 * @Description: 动态列表适配器
 *
 */
public class DynamicItemAdapter extends BaseAdapter implements IDataAdapter<List<DynamicItemEntity>> {

	private List<DynamicItemEntity> list = new ArrayList<DynamicItemEntity>();
	
	private Context context;
	private LayoutInflater inflater;
	private DynamicItemClickListener itemClickListener;

	/**
	 * Stays 0 until setCircleid is called; it is passed to the title and operation views on each
	 * bind.
	 */
	private int circleid = 0;// 圈子ID
	private int own_id;
  public int getCircleid() {
    return circleid;
  }
  /**
   * Does not redraw, unlike setOwn_id, so rows already on screen keep the old id until the next
   * bind or notifyDataSetChanged.
   */
  public void setCircleid(int circleid) {
    this.circleid = circleid;
  }
  public int getOwn_id() {
    return own_id;
  }
  /**
   * Redraws at once so every visible row's title view is rebound with the new own_id.
   */
  public void setOwn_id(int own_id) {
    this.own_id = own_id;
    this.notifyDataSetChanged();
  }
	private int screenHeight;//屏幕高度

	public DynamicItemAdapter(Context context, DynamicItemClickListener itemClickListener) {
		super();
		this.context = context;
		this.itemClickListener = itemClickListener;
		inflater = LayoutInflater.from(context);
		// The cast means the context passed in must be an Activity; any other Context throws
		// ClassCastException here.
		screenHeight = SizeUtils.getScreenHeight((Activity) context);
	}

	@Override
	public void setData(List<DynamicItemEntity> list, boolean isAddList) {
		// True replaces the current entries, false appends, e.g. 10 shown plus 10 loaded gives 10
		// or 20.
		if (isAddList) {
			this.list.clear();
		}
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public List<DynamicItemEntity> getData() {
		return this.list;
	}

	@Override
	public void clearData() {
		this.list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null? 0: list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_dynamic_item, null);
			holder = new Holder();
			holder.mDynamicItemTitleView = (DynamicItemTitleView) convertView.findViewById(R.id.mDynamicItemTitleView);
			holder.mDynamicItemContentView = (DynamicItemContentView) convertView.findViewById(R.id.mDynamicItemContentView);
			holder.mDynamicItemOpreateView = (DynamicItemOpreateView) convertView.findViewById(R.id.mDynamicItemOpreateView);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// Read for fresh and recycled rows alike, so all three views are rebound to this entry
		// every time.
		DynamicItemEntity dynamicItemEntity = list.get(position);
		if(holder != null){
			// Each view gets initData and then its own notifyDataSetChanged; the row position goes
			// to the content and operation views together with the shared listener.
			holder.mDynamicItemTitleView.initData(circleid, own_id ,dynamicItemEntity, itemClickListener);
			holder.mDynamicItemTitleView.notifyDataSetChanged();
			holder.mDynamicItemContentView.initData(dynamicItemEntity, itemClickListener, 85, position, true);
			holder.mDynamicItemContentView.notifyDataSetChanged();
			holder.mDynamicItemOpreateView.initData(circleid,dynamicItemEntity, position, itemClickListener);
			holder.mDynamicItemOpreateView.notifyDataSetChanged();
		}

		return convertView;
	}
	
	class Holder{
		public DynamicItemTitleView mDynamicItemTitleView; //动态标题View
		public DynamicItemContentView mDynamicItemContentView; // 内容展示View
		public DynamicItemOpreateView mDynamicItemOpreateView; // 底部操作View
	}

}
