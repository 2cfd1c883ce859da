/*
 * Shows the user's group chats and keeps the rows in step with changes keyed by groupchatid.
 * addOrReplace and removeChat search the base class's data list and change it only through set,
 * add and removeAt. onCreateViewHolder delegates to createItemViewHolder, which inflates the
 * single row type, and bindItem delegates to bindHolder to fill it.
 */
package com.mibetec.welian.ui.adapter.chat;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import android.text.TextUtils;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.R;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * The user's group chats: logo, name, the related activity's name and the member count.
 */
public class GroupChatAdapter extends BaseRecyclerAdapter<GroupChatEntity, GroupChatAdapter.GroupChatViewHolder> {

    public GroupChatAdapter(CommonBaseActivity activity){
        super(activity);
    }
    /** Replaces the row of the same group chat, or puts the chat first when it is new. */
    public void addOrReplace(GroupChatEntity chat) {
        // Example: with ids [4, 8], a chat with id 8 replaces index 1, while a chat with id 5
        // gives [5, 4, 8]. Returning at the first match means any later duplicate is left as it
        // is.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).groupchatid == chat.groupchatid) {
                set(i, chat);
                return;
            }
        }
        // A chat not found in the list goes to index 0, so new chats appear at the top.
        add(0, chat);
    }

    /** Removes the row of the group chat chatId, if any. */
    public void removeChat(int chatId) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).groupchatid == chatId) {
                // Only the first matching row is removed. Returning right away also avoids reading
                // indexes shifted by the removal.
                removeAt(i);
                return;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindHolder(GroupChatAdapter.GroupChatViewHolder vhf, int position) {
        // getItem already returns the entity type, so no cast is needed here.
        GroupChatEntity chat = getItem(position);
        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(chat.logo), vhf.avatarView, ImagesUtils.defaultAvatar);
        vhf.nameView.setText(chat.name);
        // Activity groups (type 2) name their activity; other groups show nothing there.
        if (chat.type == 2 && !TextUtils.isEmpty(chat.relationname)) {
            vhf.positionView.setText(chat.relationname);
            vhf.positionView.setVisibility(View.VISIBLE);
        } else {
            vhf.positionView.setVisibility(View.GONE);
        }
        // The member count is wrapped as "(N人)"; for example, a membercount of 12 shows "(12人)".
        vhf.countView.setText("(" + chat.membercount + "人)");
    }

    @Override
    public void bindItem(GroupChatAdapter.GroupChatViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public GroupChatAdapter.GroupChatViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Only one layout is used and viewType is ignored.
        return new GroupChatViewHolder(inflater.inflate(R.layout.item_group_chat, parent, false));
    }

    /**
     * Looks up the four row views once per holder, so binding only sets values.
     */
    public class GroupChatViewHolder extends BaseViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView positionView;
        private TextView countView;

        public GroupChatViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_group_chat_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_group_chat_name);
            positionView = (TextView) itemView.findViewById(R.id.tv_group_chat_position);
            countView = (TextView) itemView.findViewById(R.id.tv_group_chat_member_count);
        }
    }

    static {
        fixHelper.fixfunchotfix(new int[]{2142, 2143, 2144, 2145, 2146, 2147});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
