/*
 * Lists friend requests from a list the adapter owns, filled through setData, which appends or, on
 * refresh, replaces, and through addDataToHead for new entries at the top. Each row shows avatar,
 * investor badge and name, plus content and shield text that are hidden when empty, and an action
 * button styled by request status. Every row's button carries its FriendRequestEntity as its tag
 * and shares the single listener given to setBtnListener, so that listener finds which request was
 * tapped by reading the tag of the clicked view.
 */
package com.mibetec.adapter.chat;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendRequestAdapter extends BaseAdapter implements IDataAdapter<List<FriendRequestEntity>> {
    /**
     * Attached to each inflated row as its tag and reused when the row is recycled.
     */
    protected class ViewHolder {
        private RelativeLayout mRequestItemAvatarLayout;
        private ImageView mRequestItemAvatar;
        private ImageView mRequestItemInvestorAuth;
        private TextView mRequestItemName;
        private TextView mRequestItemPositionAndUnit;
        private TextView mRequestItemShield;
        private Button mRequestItemBtn;
    }

    private Context context;
    private List<FriendRequestEntity> objects;
    private LayoutInflater layoutInflater;
    /**
     * Assigned to each button when its row is bound, so setting it after rows are on screen
     * affects only rows bound afterwards.
     */
    private View.OnClickListener btnListener;
    /**
     * Taken from the context once and used for the button text colours.
     */
    private final Resources res;

    public FriendRequestAdapter(Context context) {
        this.objects = new ArrayList<>();
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        res = context.getResources();
    }

    public void setBtnListener(View.OnClickListener btnListener) {
        this.btnListener = btnListener;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public FriendRequestEntity getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when no view is recycled; a recycled view is assumed to come from this
        // adapter, so its tag is a ViewHolder.
        if (null == view) {
            view = layoutInflater.inflate(R.layout.listitem_friend_request, null);
            ViewHolder holder = new ViewHolder();
            holder.mRequestItemAvatarLayout = (RelativeLayout) view.findViewById(R.id.mRequestItemAvatarLayout);
            holder.mRequestItemAvatar = (ImageView) view.findViewById(R.id.mRequestItemAvatar);
            holder.mRequestItemInvestorAuth = (ImageView) view.findViewById(R.id.mRequestItemInvestorAuth);
            holder.mRequestItemName = (TextView) view.findViewById(R.id.mRequestItemName);
            holder.mRequestItemPositionAndUnit = (TextView) view.findViewById(R.id.mRequestItemPositionAndUnit);
            holder.mRequestItemShield = (TextView) view.findViewById(R.id.mRequestItemShield);
            holder.mRequestItemBtn = (Button) view.findViewById(R.id.mRequestItemBtn);
            view.setTag(holder);
        }
        FriendRequestEntity entity = getItem(position);
        initializeViews(entity, (ViewHolder) view.getTag());
        return view;
    }

    /**
     * Every view is set in both branches of each check, so a recycled row never keeps the previous
     * request's badge, texts or button state.
     */
    private void initializeViews(FriendRequestEntity entity, ViewHolder holder) {
        ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(entity.getAvatarUrl()), holder.mRequestItemAvatar, MyApplication.mAvatarOptions);
        if (entity.getInvestorAuth() == 1) {
            holder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
        } else {
            holder.mRequestItemInvestorAuth.setVisibility(View.GONE);
        }
        holder.mRequestItemName.setText(entity.getUserName());

        if (!StringUtils.isEmpty(entity.getContent())) {
            holder.mRequestItemPositionAndUnit.setText(StringUtils.getText(entity.getContent()));
            holder.mRequestItemPositionAndUnit.setVisibility(View.VISIBLE);
        } else {
            holder.mRequestItemPositionAndUnit.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(entity.getShield_str())) {
            holder.mRequestItemShield.setVisibility(View.VISIBLE);
            holder.mRequestItemShield.setText(StringUtils.getText(entity.getShield_str()));
        } else {
            holder.mRequestItemShield.setVisibility(View.GONE);
        }

        // Status 0 shows a filled "agree" button with white text. Status 1 shows "agreed" in grey
        // with no background, and any other value shows the unknown label, also grey with no
        // background.
        switch (entity.getStatus()) {
            case 0:
                holder.mRequestItemBtn.setText(R.string.circle_msg_constants_btn_agree);
                holder.mRequestItemBtn.setTextColor(res.getColor(R.color.white));
                holder.mRequestItemBtn.setBackgroundResource(R.drawable.rectangle_border_04a6e9_bg_04a6e9);
                break;
            case 1:
                holder.mRequestItemBtn.setText(R.string.circle_msg_constants_btn_agreed);
                holder.mRequestItemBtn.setTextColor(res.getColor(R.color.color_999999));
                holder.mRequestItemBtn.setBackground(null);
                break;
            default:
                holder.mRequestItemBtn.setText(R.string.circle_msg_constants_btn_unknow);
                holder.mRequestItemBtn.setTextColor(res.getColor(R.color.color_999999));
                holder.mRequestItemBtn.setBackground(null);
                break;
        }
        // Lets the shared listener recover the request from the clicked view.
        holder.mRequestItemBtn.setTag(entity);
        holder.mRequestItemBtn.setOnClickListener(btnListener);
    }

    @Override
    public void setData(List<FriendRequestEntity> friendRequestEntities, boolean isRefresh) {
        // True clears before adding, for a reload; false appends, for paging. Example: 10 items
        // plus setData(5 items, false) gives 15.
        if (isRefresh) {
            objects.clear();
        }
        objects.addAll(friendRequestEntities);
        notifyDataSetChanged();
    }

    @Override
    public List<FriendRequestEntity> getData() {
        // Returns the live list, not a copy; changes made through it redraw only after
        // notifyDataSetChanged.
        return objects;
    }

    /**
     * Inserts at index 0, shifting existing requests down by one.
     */
    public void addDataToHead(FriendRequestEntity friendRequestEntity) {
        objects.add(0, friendRequestEntity);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the caller's list, so later setData, addDataToHead and clearData modify that same
     * list object.
     */
    public void setList(List<FriendRequestEntity> list) {
        this.objects = list;
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        objects.clear();
        notifyDataSetChanged();
    }
}
