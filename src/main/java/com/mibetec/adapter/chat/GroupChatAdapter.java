/*
 * Renders group chats from a list the adapter owns, which starts empty and is filled by setData,
 * appending or, on refresh, replacing. getView inflates a row only when none is recycled and hands
 * the entity and the cached holder to initializeViews. That method sets the avatar, name,
 * HTML-styled member count and the group type label.
 */
package com.mibetec.adapter.chat;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupChatAdapter extends BaseAdapter implements IDataAdapter<List<GroupChatEntity>> {
    protected class ViewHolder {
        private TextView catalog;
        private RelativeLayout mChatRoomItemAvatarLayout;
        private ImageView mChatRoomItemAvatar;
        private TextView mChatRoomItemName;
        private TextView mChatRoomItemMemberCount;
        private TextView mGroupChatType;
    }

    private Context context;
    /**
     * Owned by the adapter and mutated in place by setData and clearData.
     */
    private List<GroupChatEntity> objects;
    private LayoutInflater layoutInflater;

    public GroupChatAdapter(Context context) {
        this.objects = new ArrayList<>();
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public GroupChatEntity getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is assumed to come from this adapter, so its tag is a ViewHolder.
        if (null == view) {
            view = layoutInflater.inflate(R.layout.listitem_group_chat, null);
            ViewHolder holder = new ViewHolder();
            holder.catalog = (TextView)view.findViewById(R.id.catalog);
            holder.mChatRoomItemAvatarLayout = (RelativeLayout) view.findViewById(R.id.mChatRoomItemAvatarLayout);
            holder.mChatRoomItemAvatar = (ImageView) view.findViewById(R.id.mChatRoomItemAvatar);
            holder.mChatRoomItemName = (TextView) view.findViewById(R.id.mChatRoomItemName);
            holder.mChatRoomItemMemberCount = (TextView) view.findViewById(R.id.mChatRoomItemMemberCount);
            holder.mGroupChatType = (TextView) view.findViewById(R.id.mGroupChatType);
            view.setTag(holder);
        }
        GroupChatEntity groupChatEntity = getItem(position);
        initializeViews(groupChatEntity, (ViewHolder) view.getTag());
        return view;
    }

    private void initializeViews(GroupChatEntity groupChatEntity, ViewHolder holder) {
        // Without a holder the row is returned unbound.
        if (holder == null) return;
        // The avatar URL is derived through getRongAvatar.
        ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getRongAvatar(groupChatEntity.logo), holder.mChatRoomItemAvatar, MyApplication.mAvatarOptions);
        holder.mChatRoomItemName.setText(groupChatEntity.name);
        // The count is styled by StringUtils.addHtmlStyleToString, suffixed with "人", and parsed
        // as HTML.
        holder.mChatRoomItemMemberCount.setText(Html.fromHtml(StringUtils.addHtmlStyleToString(groupChatEntity.membercount) + "人"));
        // Type 1 hides the type label and 2 shows it; any other value keeps the recycled row's
        // previous visibility.
        switch (groupChatEntity.type) {
            case 1:
                holder.mGroupChatType.setVisibility(View.GONE);
                break;
            case 2:
                holder.mGroupChatType.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setData(List<GroupChatEntity> groupChatEntities, boolean isRefresh) {
        // True clears before adding, for a reload; false appends, for paging. Example: 20 groups
        // plus setData(10 groups, false) gives 30.
        if (isRefresh) {
            objects.clear();
        }
        objects.addAll(groupChatEntities);
        notifyDataSetChanged();
    }

    @Override
    public List<GroupChatEntity> getData() {
        // Returns the live list, not a copy; changes made through it redraw only after
        // notifyDataSetChanged.
        return objects;
    }

    @Override
    public void clearData() {
        objects.clear();
        notifyDataSetChanged();
    }
}
