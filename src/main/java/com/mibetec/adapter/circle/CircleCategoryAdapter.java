/*
 * Supplies circle category rows to a list view: setData and clearData fill an internal list that
 * getCount and getItem read, and getView turns each entry into a row showing its icon and name.
 * Rows are recycled, so a row's child views are looked up once, kept in a ViewHolder stored as the
 * row's tag, and refilled for whatever entry the list asks for.
 */
package com.mibetec.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.CircleCategoryEntity;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: CircleCategoryAdapter 
 * @Description: 圈子分类适配器
 */
public class CircleCategoryAdapter extends BaseAdapter implements IDataAdapter<List<CircleCategoryEntity>> {
	
	/**
	 * Created here and never reassigned, so getData returns this same live instance and the null
	 * check in getCount never triggers.
	 */
	private List<CircleCategoryEntity> list = new ArrayList<CircleCategoryEntity>();
	
	private Context context;
	private LayoutInflater inflater;
	
	public CircleCategoryAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public void setData(List<CircleCategoryEntity> list, boolean isAddList) {
		// True means replace, not add: with 20 entries shown and 10 passed in, true leaves 10 and
		// false leaves 30.
		if (isAddList) {
			this.list.clear();
		} 
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public List<CircleCategoryEntity> getData() {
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
		if (convertView == null) {
			// Runs only when the list has no recycled row to hand back; a null parent means the
			// row root's XML layout params are not resolved against the list.
			convertView = inflater.inflate(R.layout.listitem_circle_category, null);
			ViewHolder holder = new ViewHolder();
			
			holder.mSettingImageLayout = (RelativeLayout) convertView.findViewById(R.id.mSettingImageLayout);
			holder.mSettingImg = (ImageView) convertView.findViewById(R.id.mSettingImg);
			holder.mSettingLabel = (TextView) convertView.findViewById(R.id.mSettingLabel);
			holder.mSettingSub = (ImageView) convertView.findViewById(R.id.mSettingSub);
			
			convertView.setTag(holder);
		}
		// New and recycled rows both pass through here, so initializeViews must set every shown
		// field each time or a recycled row keeps the previous entry's values.
		initializeViews((CircleCategoryEntity) getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}
	
	private void initializeViews(CircleCategoryEntity object, ViewHolder holder) {
		if (null == holder || null == object) {
			return;
		}
        //显示图像
		ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getCircleLogo(object.getIcon_url()), holder.mSettingImg, MyApplication.mImageOptions);
		//显示名称
		holder.mSettingLabel.setText(StringUtils.getText(object.getName()));
	}
	
	class ViewHolder {
		private RelativeLayout mSettingImageLayout;
		private ImageView mSettingImg;
		private TextView mSettingLabel;
		private ImageView mSettingSub;
	}	
}
