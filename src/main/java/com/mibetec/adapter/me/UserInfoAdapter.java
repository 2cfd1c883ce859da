/*
 * Binds a list of UserInfo records to list rows. Each row shows a name, position plus company, an
 * avatar, an investor badge and a relationship button. getView inflates listitem_project_praiser
 * only when no recycled view is given and caches its children in ViewHolder. The button's look and
 * click behaviour depend on the uid and getRelationship, and only the add state forwards taps to
 * the listener set by setOnAddFriendBtnClickListener. Rows change only through setData or
 * clearData, and both redraw the list afterwards.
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
import com.mibetec.entity.UserInfo;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAdapter extends BaseAdapter implements IDataAdapter<List<UserInfo>> {

    /**
     * Backing rows, owned by the adapter. setData and clearData change this list in place rather
     * than replacing it, so getData always hands out this same object.
     */
    private List<UserInfo> list = new ArrayList<>();

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Pixel value that SizeUtils.dip2px gives for 12.0, computed once in the constructor and used
     * as padding on all four sides of the button layout.
     */
    private int px;
    /**
     * May be null. The add click handler checks it before calling, so taps do nothing until a
     * listener is set.
     */
    private OnAddFriendBtnClickListener onAddFriendBtnClickListener;

    public void setOnAddFriendBtnClickListener(UserInfoAdapter.OnAddFriendBtnClickListener onAddFriendBtnClickListener) {
        this.onAddFriendBtnClickListener = onAddFriendBtnClickListener;
    }

    public interface OnAddFriendBtnClickListener {
        /**
         * Receives the row's uid and the position the row had when it was bound, not its position
         * at click time.
         */
        void onAddFriendBtnClick(int uid, int position);
    }

    public UserInfoAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        px = SizeUtils.dip2px(context, 12.0F);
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
        // The row position serves as the id, so ids are not stable across setData or clearData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final UserInfo baseUserInfo = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Create a new view
            convertView = mInflater.inflate(R.layout.listitem_project_praiser, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Recycle an existing view
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field below is written on each bind, because a recycled view still shows the
        // previous row's data.
        viewHolder.mRequestItemName.setText(baseUserInfo.getName());
        // Position and company are joined by two spaces, and a null from either getter appears as
        // the text null through string concatenation.
        viewHolder.mRequestItemPositionAndUnit.setText(baseUserInfo.getPosition() + "  " + baseUserInfo.getCompany());

        ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(baseUserInfo.getAvatar()), viewHolder.mRequestItemAvatar, MyApplication.mAvatarOptions);
        // Only the value 1 shows the badge; any other value, including 0, hides it with GONE so it
        // takes no space.
        if (baseUserInfo.getInvestorauth() == 1) {
            viewHolder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRequestItemInvestorAuth.setVisibility(View.GONE);
        }

        // 显示按钮
        if (baseUserInfo.getUid() != 0) { // 这里的判断逻辑：如果uid等于0，表示用户没有注册微链
            // Each branch sets the layout's visibility and click listener, so a recycled row never
            // keeps a button or handler from an earlier item.
            switch (baseUserInfo.getRelationship()) {
                case 1: // 微链好友
                    viewHolder.mRequestItemMoreAdd.setVisibility(View.GONE);
                    viewHolder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
                    viewHolder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
                    viewHolder.mRequestItemFriendAddLabel.setText("微链好友");
                    viewHolder.mRequestItemFriendAddLabel.setTextColor(context.getResources().getColor(R.color.color_04a6e9));
                    viewHolder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.dynamic_command_bg_added);
                    // Padding is reapplied after setBackgroundResource because setting a
                    // background drawable can replace the view's padding with the drawable's own.
                    viewHolder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
                    viewHolder.mRequestItemMoreAddLayout.setOnClickListener(null);
                    break;
                case -2: // 已申请
                    viewHolder.mRequestItemMoreAdd.setVisibility(View.GONE);
                    viewHolder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
                    viewHolder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
                    viewHolder.mRequestItemFriendAddLabel.setText("已发送");
                    viewHolder.mRequestItemFriendAddLabel.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
                    viewHolder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.dynamic_command_bg_added);
                    viewHolder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
                    viewHolder.mRequestItemMoreAddLayout.setOnClickListener(null);
                    break;
                // -1 hides the whole button layout. Its child views keep whatever visibility an
                // earlier bind gave them, which has no effect while the parent is GONE.
                case -1:
                    viewHolder.mRequestItemMoreAddLayout.setVisibility(View.GONE);
                    viewHolder.mRequestItemMoreAddLayout.setOnClickListener(null);
                    break;
                // 0 and 2 share the clickable add state.
                case 0: // 非好友
                case 2:
                    viewHolder.mRequestItemMoreAdd.setVisibility(View.VISIBLE);
                    viewHolder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
                    viewHolder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
                    viewHolder.mRequestItemFriendAddLabel.setText("添加");
                    viewHolder.mRequestItemFriendAddLabel.setTextColor(context.getResources().getColor(R.color.color_04a6e9));
                    viewHolder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.btn_dynamic_command);
                    viewHolder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
                    viewHolder.mRequestItemMoreAddLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAddFriendBtnClickListener != null) {
                                // baseUserInfo and position are captured when the row is bound, so
                                // a tap reports the uid of the user shown at that moment.
                                onAddFriendBtnClickListener.onAddFriendBtnClick(baseUserInfo.getUid(), position);
                            }
                        }
                    });
                    break;
                // Any relationship value not listed above hides the button, as -1 does.
                default:
                    viewHolder.mRequestItemMoreAddLayout.setVisibility(View.GONE);
                    viewHolder.mRequestItemMoreAddLayout.setOnClickListener(null);
                    break;
            }
        } else { // 微信用户
            viewHolder.mRequestItemMoreAdd.setVisibility(View.GONE);
            viewHolder.mRequestItemFriendAddLabel.setVisibility(View.VISIBLE);
            viewHolder.mRequestItemMoreAddLayout.setVisibility(View.VISIBLE);
            viewHolder.mRequestItemFriendAddLabel.setText("微信用户");
            viewHolder.mRequestItemFriendAddLabel.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
            viewHolder.mRequestItemMoreAddLayout.setBackgroundResource(R.drawable.dynamic_command_bg_added);
            viewHolder.mRequestItemMoreAddLayout.setPadding(px, px, px, px);
            viewHolder.mRequestItemMoreAddLayout.setOnClickListener(null);
        }

        return convertView;
    }

    @Override
    public void setData(List<UserInfo> data, boolean isRefresh) {

        // isRefresh true replaces the contents, while false appends; for example, 10 rows plus a
        // page of 10 gives 20. Duplicates are not filtered, and data must be non-null because
        // ArrayList.addAll throws NullPointerException on null.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        // Makes the ListView call getCount and getView again so the new rows appear.
        notifyDataSetChanged();
    }

    @Override
    public List<UserInfo> getData() {
        // Returns the live list, so changes made through it are not shown until
        // notifyDataSetChanged runs.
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
         * 用户姓名
         */
        public TextView mRequestItemName;
        /**
         * 职位、公司
         */
        public TextView mRequestItemPositionAndUnit;
        /**
         * 头像
         */
        public ImageView mRequestItemAvatar;
        /**
         * 好友关系
         */
        public TextView mRequestItemFriendAddLabel;
        /**
         * 投资人认证
         */
        public ImageView mRequestItemInvestorAuth;
        /**
         * 加为好友按钮
         */
        public ImageView mRequestItemMoreAdd;
        /**
         * 加为好友
         */
        public RelativeLayout mRequestItemMoreAddLayout;

        public ViewHolder(View v) {
            // Each child is looked up once per inflated view, so binding a recycled row needs no
            // findViewById calls.
            mRequestItemName = (TextView) v.findViewById(R.id.mRequestItemName);
            mRequestItemPositionAndUnit = (TextView) v.findViewById(R.id.mRequestItemPositionAndUnit);
            mRequestItemAvatar = (ImageView) v.findViewById(R.id.mRequestItemAvatar);
            mRequestItemInvestorAuth = (ImageView) v.findViewById(R.id.mRequestItemInvestorAuth);
            mRequestItemMoreAddLayout = (RelativeLayout) v.findViewById(R.id.mRequestItemMoreAddLayout);
            mRequestItemFriendAddLabel = (TextView) v.findViewById(R.id.mRequestItemFriendAddLabel);
            mRequestItemMoreAdd = (ImageView) v.findViewById(R.id.mRequestItemMoreAdd);
        }
    }
}
