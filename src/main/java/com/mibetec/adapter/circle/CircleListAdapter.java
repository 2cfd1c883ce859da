/*
 * Supplies rows for a list of circles, each showing a logo, a name and a one-line summary of
 * member count and address. The list is filled through setData and clearData, and getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, rebinding it to the entry at the
 * requested position.
 */
package com.mibetec.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.CircleEntity;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: CircleListAdapter 
 * @Description: 圈子列表适配器
 */
public class CircleListAdapter extends BaseAdapter implements IDataAdapter<List<CircleEntity>> {
	
	private List<CircleEntity> list = new ArrayList<CircleEntity>();
	
	private Context context;
	private LayoutInflater inflater;
	
	public CircleListAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public void setData(List<CircleEntity> list, boolean isAddList) {
		// True drops the current entries first, so the call replaces the list; false appends the
		// new entries after the old ones.
		if (isAddList) {
			this.list.clear();
		}
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public List<CircleEntity> getData() {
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
			convertView = inflater.inflate(R.layout.listitem_circle_mycircles, null);
			ViewHolder holder = new ViewHolder();
			
			holder.mCircleImg = (ImageView) convertView.findViewById(R.id.mCircleImg);
			holder.mCircleName = (TextView) convertView.findViewById(R.id.mCircleName);
			holder.mCircleMember = (TextView) convertView.findViewById(R.id.mCircleMember);
			
			convertView.setTag(holder);
		}
		// The holder comes from the tag for both fresh and recycled rows, so every view must be
		// rebound here for each position.
		initializeViews((CircleEntity) getItem(position), (ViewHolder) convertView.getTag());
		return convertView;
	}
	
	private void initializeViews(CircleEntity object, ViewHolder holder) {
		if (null == holder || null == object) {
			return;
		}
		//显示logo
		ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getCircleLogo(object.getIcon_url()), holder.mCircleImg, MyApplication.mAvatarOptions);
		//显示name
		holder.mCircleName.setText(StringUtils.getText(object.getName()));
		//显示成员 地址
		String contact = "";
		// Builds the summary line: member count 12 with address "A" gives "成员12 | A"; count 0
		// gives just "A"; count 12 with no address gives "成员12".
		if (object.getMember_count() != 0) {
			contact = "成员" + object.getMember_count();
		}
		if (!StringUtils.isEmpty(object.getAddress())) {
			if (!StringUtils.isEmpty(contact)) {
				contact += " | " + object.getAddress();
			} else {
				contact = object.getAddress();
			}
		}
		holder.mCircleMember.setText(contact);
		// When neither part is present the text is empty and the line is hidden; the VISIBLE
		// branch is needed so a recycled row hidden for an earlier entry shows again.
		if (StringUtils.isEmpty(contact)) {
			holder.mCircleMember.setVisibility(View.GONE);
		} else {
			holder.mCircleMember.setVisibility(View.VISIBLE);
		}
	}
	
	protected class ViewHolder {
		private ImageView mCircleImg;
		private TextView mCircleName;
		private TextView mCircleMember;
	}
}
