/*
 * Lists circle members as rows with avatar, investor badge, name, position and company, and an
 * owner label. Entries come from setData, clearData or remove; getView reuses a Holder kept in
 * each row's tag and refreshes every view for the entry at that position, so recycled rows carry
 * nothing over.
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
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CircleMemberListAdapter 
 * @Description: 成员适配器
 *
 */
public class CircleMemberListAdapter extends BaseAdapter implements IDataAdapter<List<UserInfo>> {
	
	private List<UserInfo> list = new ArrayList<UserInfo>();
	
    private Context context;
    private LayoutInflater inflater;

    public CircleMemberListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
	@Override
	public void setData(List<UserInfo> list, boolean isAddList) {
		// True clears first, making this a replace; false appends to the current members.
		if (isAddList) {
			this.list.clear();
		}
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public List<UserInfo> getData() {
		return this.list;
	}

	@Override
	public void clearData() {
		this.list.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Drops the member at that index, shifting later members up one place, and redraws; an index
	 * outside 0 to size-1 makes List.remove throw IndexOutOfBoundsException.
	 */
	public void remove(int location) {
		list.remove(location);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null? 0: list.size();
	}

	@Override
	public Object getItem(int location) {
		return list.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched up front; the same entry then fills either a freshly inflated row or a recycled
		// one.
		UserInfo object = list.get(position);
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_group_chat_user, null);
			holder = new Holder();
			holder.mRequestItemAvatar = (ImageView) convertView.findViewById(R.id.mRequestItemAvatar);
			holder.mRequestItemInvestorAuth = (ImageView) convertView.findViewById(R.id.mRequestItemInvestorAuth);
			holder.mRequestItemName = (TextView) convertView.findViewById(R.id.mRequestItemName);
      holder.mItemRole = (TextView) convertView.findViewById(R.id.mItemRole);
			holder.mRequestItemPositionAndUnit = (TextView) convertView.findViewById(R.id.mRequestItemPositionAndUnit);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (holder != null) {
			ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(object.getAvatar()), holder.mRequestItemAvatar, MyApplication.mAvatarOptions);

			// Only the value 1 shows the investor badge; any other value hides it, which also
			// clears a badge left on a recycled row.
			if (1 == object.getInvestorauth()) {
				holder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
			} else {
				holder.mRequestItemInvestorAuth.setVisibility(View.GONE);
			}

			holder.mRequestItemName.setText(object.getName());
			// Position and company are joined with two spaces into one line, e.g. "CEO" and "X"
			// give "CEO  X".
			holder.mRequestItemPositionAndUnit.setText(object.getPosition() + "  " + object.getCompany());

      // Status 1 shows the owner label; every other status hides it, so a row recycled from the
      // owner's entry does not keep the label.
      switch (object.getCircleStatus()) {
        case 1:
					holder.mItemRole.setText(R.string.circle_owner);
					holder.mItemRole.setVisibility(View.VISIBLE);
          break;
        default:
          holder.mItemRole.setVisibility(View.GONE);
          break;
      }
		}
		return convertView;
	}

	class Holder {
		ImageView mRequestItemAvatar;
		ImageView mRequestItemInvestorAuth;
		TextView mRequestItemName;
    TextView mItemRole;//成员角色
		TextView mRequestItemPositionAndUnit;
	}

}
