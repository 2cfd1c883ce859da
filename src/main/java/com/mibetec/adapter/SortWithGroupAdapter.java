/*
 * Feeds a ListView from one mixed list of FriendEntity and GroupChatEntity objects, with two
 * display modes picked on every getView by whether keyword is empty. With no keyword, only friend
 * rows are bound, and a letter header shows on the first friend of each sort letter;
 * getSectionForPosition and getPositionForSection find that first friend by scanning the list.
 * With a keyword, friends get one "好友" header at the top and group chats get a "群聊" header where
 * they start. Headers are right only if the caller orders the list: friends sorted by sort letter,
 * and in search mode friends before group chats.
 */
package com.mibetec.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SortWithGroupAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * The caller's list is held by reference, not copied, and may mix FriendEntity and
     * GroupChatEntity items.
     */
    private List<Object> list = null;
    private Context mContext;
    /**
     * Only switches how rows are laid out and headed; it does not filter the list.
     */
    private String keyword;

    /**
     * Does not call notifyDataSetChanged, so the new mode shows only after the next refresh, for
     * example through updateListView.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    /**
     * The context must be an Activity, because getView casts it to one on every call.
     */
    public SortWithGroupAdapter(Context mContext, List<Object> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<Object> list) {
        // Replaces the reference, so later changes the caller makes to this list appear on the
        // next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    public List<Object> getList() {
        return list;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        ViewGroupHolder viewGroupHolder;
        // Whatever view holds focus in the hosting activity loses it each time a row is bound; a
        // non-Activity context throws ClassCastException here.
        View currentFocus = ((Activity) mContext).getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        if (StringUtils.isEmpty(keyword)) {
            if (list.get(position) instanceof FriendEntity) {
                FriendEntity mContent = (FriendEntity) list.get(position);
                // A recycled group-chat row carries a ViewGroupHolder tag, so it fails this check
                // and a fresh friend layout is inflated instead.
                if (view != null && view.getTag() != null && view.getTag() instanceof ViewHolder) {
                    viewHolder = (ViewHolder) view.getTag();
                } else {
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(mContext).inflate(R.layout.listitem_friends, null);
                    viewHolder.mRequestItemName = (TextView) view.findViewById(R.id.mRequestItemName);
                    viewHolder.mRequestItemPositionAndUnit = (TextView) view.findViewById(R.id.mRequestItemPositionAndUnit);
                    viewHolder.mRequestItemAvatar = (ImageView) view.findViewById(R.id.mRequestItemAvatar);
                    viewHolder.mRequestItemInvestorAuth = (ImageView) view.findViewById(R.id.mRequestItemInvestorAuth);
                    viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
                    view.setTag(viewHolder);
                }
                // Example: sort letters "a", "b", "b" at positions 0 to 2. Position 2 gives
                // section 'B' (66), and getPositionForSection(66) returns 1, so position 2 hides
                // its header while position 1 shows "B".
                int section = getSectionForPosition(position);
                if (position == getPositionForSection(section)) {
                    viewHolder.tvLetter.setVisibility(View.VISIBLE);
                    viewHolder.tvLetter.setText(mContent.getSortLetter().toUpperCase().charAt(0) + "");
                } else {
                    viewHolder.tvLetter.setVisibility(View.GONE);
                }
                viewHolder.mRequestItemName.setText(mContent.getName());
                // Position and company are joined with two spaces.
                viewHolder.mRequestItemPositionAndUnit.setText(mContent.getPosition() + "  " + mContent.getCompany());
                ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(mContent.getAvatar()), viewHolder.mRequestItemAvatar, MyApplication.mAvatarOptions);
                // The badge shows only when investorauth is exactly 1.
                if (mContent.getInvestorauth() == 1) {
                    viewHolder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mRequestItemInvestorAuth.setVisibility(View.GONE);
                }
            }
        } else {
            // Search results: friends under a single header, followed by group chats
            if (list.get(position) instanceof FriendEntity) {
                FriendEntity mContent = (FriendEntity) list.get(position);
                if (view != null && view.getTag() != null && view.getTag() instanceof ViewHolder) {
                    viewHolder = (ViewHolder) view.getTag();
                } else {
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(mContext).inflate(R.layout.listitem_friends, null);
                    viewHolder.mRequestItemName = (TextView) view.findViewById(R.id.mRequestItemName);
                    viewHolder.mRequestItemPositionAndUnit = (TextView) view.findViewById(R.id.mRequestItemPositionAndUnit);
                    viewHolder.mRequestItemAvatar = (ImageView) view.findViewById(R.id.mRequestItemAvatar);
                    viewHolder.mRequestItemInvestorAuth = (ImageView) view.findViewById(R.id.mRequestItemInvestorAuth);
                    viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
                    view.setTag(viewHolder);
                }

                int section = getSectionForPosition(position);
                // Only row 0 gets the friends header, so in search mode friends must come first
                // for the header to sit above them.
                if (position == 0) {
                    viewHolder.tvLetter.setVisibility(View.VISIBLE);
                    viewHolder.tvLetter.setText("好友");
                } else {
                    viewHolder.tvLetter.setVisibility(View.GONE);
                }
                viewHolder.mRequestItemName.setText(mContent.getName());
                viewHolder.mRequestItemPositionAndUnit.setText(mContent.getPosition() + "  " + mContent.getCompany());
                ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(mContent.getAvatar()), viewHolder.mRequestItemAvatar, MyApplication.mAvatarOptions);
                if (mContent.getInvestorauth() == 1) {
                    viewHolder.mRequestItemInvestorAuth.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mRequestItemInvestorAuth.setVisibility(View.GONE);
                }
            } else {
                // Any item that is not a FriendEntity is cast to GroupChatEntity; any other type
                // throws ClassCastException.
                GroupChatEntity groupChatEntity = (GroupChatEntity) list.get(position);
                if (view != null && view.getTag() != null && view.getTag() instanceof ViewGroupHolder) {
                    viewGroupHolder = (ViewGroupHolder) view.getTag();
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.listitem_group_chat, null);
                    viewGroupHolder = new ViewGroupHolder();
                    viewGroupHolder.mChatRoomItemAvatar = (ImageView) view.findViewById(R.id.mChatRoomItemAvatar);
                    viewGroupHolder.mChatRoomItemName = (TextView) view.findViewById(R.id.mChatRoomItemName);
                    viewGroupHolder.mChatRoomItemMemberCount = (TextView) view.findViewById(R.id.mChatRoomItemMemberCount);
                    viewGroupHolder.mGroupChatType = (TextView) view.findViewById(R.id.mGroupChatType);
                    viewGroupHolder.catalog = (TextView) view.findViewById(R.id.catalog);
                    view.setTag(viewGroupHolder);
                }
                if (viewGroupHolder == null) {
                    return view;
                }
                ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(groupChatEntity.logo), viewGroupHolder.mChatRoomItemAvatar, MyApplication.mAvatarOptions);
                viewGroupHolder.mChatRoomItemName.setText(groupChatEntity.name);
                // The count is styled by StringUtils.addHtmlStyleToString, suffixed with "人", and
                // rendered through Html.fromHtml.
                viewGroupHolder.mChatRoomItemMemberCount.setText(Html.fromHtml(StringUtils.addHtmlStyleToString(groupChatEntity.membercount) + "人"));
                // Type 1 hides the type label and 2 shows it; other values leave whatever
                // visibility the recycled row last had.
                switch (groupChatEntity.type) {
                    case 1:
                        viewGroupHolder.mGroupChatType.setVisibility(View.GONE);
                        break;
                    case 2:
                        viewGroupHolder.mGroupChatType.setVisibility(View.VISIBLE);
                        break;
                }
                // The header marks the first group chat. Example: for [friend, friend, group,
                // group], position 2 follows a friend and shows "群聊", while position 3 follows a
                // group and hides it.
                if (position == 0) {
                    viewGroupHolder.catalog.setVisibility(View.VISIBLE);
                    viewGroupHolder.catalog.setText("群聊");
                } else {
                    if (list.get(position - 1) instanceof FriendEntity) {
                        viewGroupHolder.catalog.setVisibility(View.VISIBLE);
                        viewGroupHolder.catalog.setText("群聊");
                    } else {
                        viewGroupHolder.catalog.setVisibility(View.GONE);
                    }
                }
            }
        }
        return view;
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the uppercase first character of the sort letter as an int, for example "z"
        // gives 'Z' = 90, or -1 for non-friend items; an empty sort letter throws from charAt(0).
        Object obj = list.get(position);
        if (obj instanceof FriendEntity) {
            return ((FriendEntity) obj).getSortLetter().toUpperCase().charAt(0);
        } else {
            return -1;
        }
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // A linear scan from the start that returns the first friend whose uppercased first letter
        // equals section, or -1. Because getView calls it for every friend row, binding one row
        // costs time proportional to the list size.
        for (int i = 0; i < getCount(); i++) {
            Object obj = list.get(i);
            if (obj instanceof FriendEntity) {
                String sortStr = ((FriendEntity) obj).getSortLetter();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns null, so no section objects are supplied to the list's indexer.
     */
    public Object[] getSections() {
        return null;
    }

    /**
     * Caches the friend-row views; its class, checked with instanceof on the tag, tells friend
     * rows apart from group-chat rows.
     */
    class ViewHolder {
        public TextView tvLetter;
        public TextView mRequestItemName;
        public TextView mRequestItemPositionAndUnit;
        public ImageView mRequestItemAvatar;
        public ImageView mRequestItemInvestorAuth;
    }

    /**
     * Caches the group-chat row views; catalog is the "群聊" header.
     */
    class ViewGroupHolder {
        TextView mChatRoomItemMemberCount;
        TextView mChatRoomItemName;
        ImageView mChatRoomItemAvatar;
        TextView mGroupChatType;
        TextView catalog;
    }
}
