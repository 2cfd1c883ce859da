/*
 * Binds WechatFriendEntity records to rows of listitem_wechat_friend, each showing an avatar, a
 * name, a descriptor line built from getName and an action button. getView caches the child views
 * in ViewHolder on first inflation and reuses them for recycled rows. An entry with a nonzero uid
 * shows getWlname and gets a button state from getFriendship, while uid 0 shows getName and an
 * invite button. Taps go to the single OnBtnClickListener, and setData or clearData change the
 * rows.
 */
package com.mibetec.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.WechatFriendEntity;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class WechatFriendAdapter extends BaseAdapter implements IDataAdapter<List<WechatFriendEntity>> {

    private LayoutInflater inflater;
    /**
     * Owned by the adapter and changed in place by setData and clearData. getData hands out this
     * same list.
     */
    private List<WechatFriendEntity> list = new ArrayList<>();
    private Context context;
    /**
     * Pixel value that SizeUtils.dip2px gives for 12.0, computed once and used as padding on all
     * four sides of the button layout.
     */
    private int px;
    private OnBtnClickListener onBtnClickListener;

    public WechatFriendAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        px = SizeUtils.dip2px(context, 12.0F);
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        /**
         * Called from the add state with the row's uid and its position at bind time.
         */
        void onAddFriendBtnClick(int uid, int position);
        /**
         * Called from the invite state with getWxid of the row's entry.
         */
        void onInviteBtnClick(int wxid);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final WechatFriendEntity mContent = list.get(position);

        // holder stays null, and binding is skipped, only when a reused view carries no tag.
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the parent's layout params are not applied to the
            // item root.
            convertView = inflater.inflate(R.layout.listitem_wechat_friend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {

            ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(mContent.getAvatar()), holder.mItemAvatar, MyApplication.mAvatarOptions);

            if (mContent.getUid() != 0) {
                // Each branch sets the layout's visibility and listener, so recycled rows do not
                // carry an old button state or handler.
                switch (mContent.getFriendship()) {
                    case 0:
                    case 2:
                        holder.mRequestItemMoreAdd.setVisibility(View.VISIBLE);
                        holder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
                        holder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
                        holder.mRequestItemFriendAddLabel.setText("添加");
                        // The add state uses color_3474ba on the btn_dynamic_command background.
                        // Padding is reapplied afterwards because setting a background resource
                        // can replace it.
                        holder.mRequestItemFriendAddLabel.setTextColor(context.getResources().getColor(R.color.color_3474ba));
                        holder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.btn_dynamic_command);
                        holder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
                        holder.mRequestItemMoreAddLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (onBtnClickListener != null) {
                                    // mContent and position are captured at bind time, so the
                                    // callback reports the entry shown when the row was bound.
                                    onBtnClickListener.onAddFriendBtnClick(mContent.getUid(), position);
                                }
                            }
                        });
                        break;
                    case 1: // 已添加
                        holder.mRequestItemMoreAdd.setVisibility(View.GONE);
                        holder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
                        holder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
                        holder.mRequestItemFriendAddLabel.setText("已添加");
                        holder.mRequestItemFriendAddLabel.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
                        // The added state uses a transparent color background instead of a
                        // drawable and has no click handler.
                        holder.mRequestItemMoreAddLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        holder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
                        holder.mRequestItemMoreAddLayout.setOnClickListener(null);
                        break;
                    // Any other friendship value hides the button layout.
                    default:
                        holder.mRequestItemMoreAddLayout.setVisibility(View.GONE);
                        holder.mRequestItemMoreAddLayout.setOnClickListener(null);
                        break;
                }
                // For a registered user the title shows getWlname, while mDescriptor below still
                // shows getName, so both names appear.
                holder.mItemName.setText(mContent.getWlname());
            } else {
                // uid 0 entries show getName as the title and get the invite state.
                holder.mItemName.setText(mContent.getName());
                holder.mRequestItemMoreAdd.setVisibility(View.GONE);
                holder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
                holder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
                holder.mRequestItemFriendAddLabel.setText("邀请");
                holder.mRequestItemFriendAddLabel.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
                holder.mRequestItemMoreAddLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
                holder.mRequestItemMoreAddLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (onBtnClickListener != null) {
                            // The invite callback passes getWxid rather than the uid, which is 0
                            // on this path.
                            onBtnClickListener.onInviteBtnClick(mContent.getWxid());
                        }
                    }
                });
            }
            // Set for every row, registered or not, as the fixed label prefix followed by getName.
            holder.mDescriptor.setText("微信好友：" + mContent.getName());
        }

        return convertView;
    }

    @Override
    public void setData(List<WechatFriendEntity> wechatFriendEntities, boolean isRefresh) {

        // true replaces the rows and false appends without removing duplicates. The argument must
        // be non-null, because ArrayList.addAll throws NullPointerException on null.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(wechatFriendEntities);
        notifyDataSetChanged();
    }

    @Override
    public List<WechatFriendEntity> getData() {
        // Returns the live list; edits made through it appear only after notifyDataSetChanged.
        return list;
    }

    @Override
    public void clearData() {

        // Empties the rows so getCount returns 0, then redraws.
        list.clear();
        notifyDataSetChanged();
    }

    class ViewHolder {
        /**
         * 导入好友头像
         */
        public ImageView mItemAvatar;
        /**
         * 导入好友名称
         */
        public TextView mItemName;
        /**
         * 导入好友名称
         */
        public TextView mDescriptor;
        /**
         * 加为好友按钮
         */
        public RelativeLayout mRequestItemMoreAddLayout;
        /**
         * 加为好友
         */
        public TextView mRequestItemFriendAddLabel;
        /**
         * 加为好友按钮
         */
        public ImageView mRequestItemMoreAdd;

        public ViewHolder(View v) {
            // Each child is looked up once per inflated view; later binds reuse these references
            // through the view's tag.
            mItemAvatar = (ImageView) v.findViewById(R.id.mItemAvatar);
            mItemName = (TextView) v.findViewById(R.id.mItemName);
            mDescriptor = (TextView) v.findViewById(R.id.mDescriptor);
            mRequestItemMoreAddLayout = (RelativeLayout) v.findViewById(R.id.mRequestItemMoreAddLayout);
            mRequestItemFriendAddLabel = (TextView) v.findViewById(R.id.mRequestItemFriendAddLabel);
            mRequestItemMoreAdd = (ImageView) v.findViewById(R.id.mRequestItemMoreAdd);
        }
    }
}
