/*
 * Lists phone-book contacts and gives each row an action button whose text, colors and tap
 * behavior depend on whether the contact has an account (a non-zero uid) and on its friendship
 * code. Rows are bound in getView from one internal list filled by setData. A tap opens an SMS
 * invitation for contacts without an account, or for addable accounts reports the uid and row
 * position to the listener registered through setOnAddFriendBtnClickListener. The adapter never
 * changes an entity's friendship itself, so the button's label only changes after the caller
 * updates the data and rebinds.
 */
package com.mibetec.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.PhoneBookFriendEntity;
import com.mibetec.utility.GetUri;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class MobileContactAdapter extends BaseAdapter implements IDataAdapter<List<PhoneBookFriendEntity>> {
    private List<PhoneBookFriendEntity> list = new ArrayList<>();
    /**
     * Used for color resources, dp conversion and opening the SMS screen.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * Optional; while it is null, taps on an addable contact do nothing.
     */
    private OnAddFriendBtnClickListener onAddFriendBtnClickListener;

    public void setOnAddFriendBtnClickListener(OnAddFriendBtnClickListener onAddFriendBtnClickListener) {
        this.onAddFriendBtnClickListener = onAddFriendBtnClickListener;
    }

    public interface OnAddFriendBtnClickListener {
        /**
         * Receives the contact's uid and the index of its row in this adapter's list at the time
         * the row was bound.
         */
        void onAddFriendBtnClick(int uid, int position);
    }

    public MobileContactAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PhoneBookFriendEntity addFriendEntity = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_add_friend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every view on the row is set on each call, since a recycled row keeps the previous
        // contact's text, colors and click listener.
        if (holder != null) {
            // For contacts with an account the friendship code picks the button: 1, 0 or 2, -1 and
            // 3 each get their own text, and only 0 and 2 use the btn_research drawable while the
            // others get a transparent background.
            if (addFriendEntity.getUid() != 0) { //微链用户
                if (addFriendEntity.getFriendship() == 1) { //好友
                    holder.mItemBtn.setText("已添加");
                    holder.mItemBtn.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
                    holder.mItemBtn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                } else if (addFriendEntity.getFriendship() == 0 || addFriendEntity.getFriendship() == 2) { //可添加
                    holder.mItemBtn.setText("添加");
                    holder.mItemBtn.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
                    holder.mItemBtn.setBackgroundResource(R.drawable.btn_research);
                } else if (addFriendEntity.getFriendship() == -1) { //自己
                    holder.mItemBtn.setText("");
                    holder.mItemBtn.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
                    holder.mItemBtn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                } else if (addFriendEntity.getFriendship() == 3) { //已发送请求
                    holder.mItemBtn.setText("已发送");
                    holder.mItemBtn.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
                    holder.mItemBtn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }

                // Accounts show the account name as the title, with the name stored in the phone
                // book on the second line.
                holder.mItemName.setText(addFriendEntity.getWlname());
                holder.mItemTelephone.setText("手机联系人：" + addFriendEntity.getName());
            } else {    //非微链用户
                // Contacts without an account always get the invite label in its own color, with
                // their phone number on the second line.
                holder.mItemBtn.setText("邀请");
                holder.mItemBtn.setTextColor(context.getResources().getColor(R.color.invite_friend_text));
                holder.mItemBtn.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                holder.mItemName.setText(addFriendEntity.getName());
                holder.mItemTelephone.setText("手机号码：" + addFriendEntity.getMobile());
            }
            // Padding is set after the background calls because setting a drawable background can
            // replace a view's padding; this gives every state 10 dp on each side.
            holder.mItemBtn.setPadding(SizeUtils.dip2px(context, 10.0F), 0, SizeUtils.dip2px(context, 10.0F), 0);
            ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(addFriendEntity.getAvatar()), holder.mItemAvatar, MyApplication.mAvatarOptions);
            // A new listener is attached on each bind so it captures this row's entity and
            // position, replacing the one left by an earlier contact on a recycled row.
            holder.mItemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The uid and friendship are read again at tap time; accounts with any code
                    // other than 0 or 2 fall through both branches and the tap does nothing.
                    if (addFriendEntity.getUid() == 0) { //非微链用户，发短信邀请
                        // Failures while opening the SMS screen are caught and printed so the tap
                        // does not crash the list.
                        try {
                            GetUri.openSMS(context, "我正在玩微链，认识了不少投资和创业的朋友，嘿，你也来吧！http://invite.example", addFriendEntity.getMobile());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (addFriendEntity.getFriendship() == 0 || addFriendEntity.getFriendship() == 2) { //可添加
                        if (onAddFriendBtnClickListener != null)
                            onAddFriendBtnClickListener.onAddFriendBtnClick(addFriendEntity.getUid(), position);
                    }
                }
            });

        }

        return convertView;
    }

    @Override
    public void setData(List<PhoneBookFriendEntity> phoneBookFriendEntities, boolean isRefresh) {
        // A refresh replaces the contacts, otherwise they are appended; positions already passed
        // to the listener keep pointing at the same rows only until the next refresh.
        if (isRefresh) list.clear();

        list.addAll(phoneBookFriendEntities);
        notifyDataSetChanged();
    }

    @Override
    public List<PhoneBookFriendEntity> getData() {
        return list;
    }

    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    private final class ViewHolder {
        private ImageView mItemAvatar;
        private TextView mItemName;
        private TextView mItemTelephone;
        private TextView mItemBtn;

        public ViewHolder(View v) {
            mItemAvatar = (ImageView) v.findViewById(R.id.mItemAvatar);
            mItemName = (TextView) v.findViewById(R.id.mItemName);
            mItemTelephone = (TextView) v.findViewById(R.id.mItemTelephone);
            mItemBtn = (TextView) v.findViewById(R.id.mItemBtn);
        }
    }
}
