/*
 * Shows the stored system push messages in a swipe-refresh list. SystemPushMsgPresenter supplies
 * the pages and saves a message once it has been read. MsgAdapter draws each row, and the EventBus
 * delivers new messages while the fragment exists. A tap marks the row read, stores it, redraws it
 * and then opens the page for its viewType.
 */
package com.mibetec.welian.ui.activity.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.SystemPushMsgEntity;
import com.mibetec.welian.presenter.biz.chat.SystemPushMsgPresenter;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.rongcloud.SystemPushMessage;
import com.mibetec.welian.ui.activity.ShowMsgActivity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.pelroren.utility.StringUtils;

import de.greenrobot.event.EventBus;

import io.rong.imlib.model.Conversation;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * The system messages of the conversation "4", newest first, read from the IM store page by
 * page. Unread rows are dark, read ones grey; a tap marks the row read and opens what it points
 * to. A message that arrives while the list is open is put at the top.
 */
public class SystemPushMsgListFragment extends SwipeRefreshRecycleViewFragment<SystemPushMsgEntity, SystemPushMsgListFragment.MsgViewHolder> {

    /**
     * Created by createPageProvider and used in onItemClick to save the read state.
     */
    private SystemPushMsgPresenter presenter;
    /**
     * Lets the event handler insert at the top. It is null until createAdapter runs, which the
     * handler checks for.
     */
    private MsgAdapter adapter;

    public static SystemPushMsgListFragment newInstance() {
        return new SystemPushMsgListFragment();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the fragment; onDestroy unregisters it so the bus holds
        // no reference afterwards.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected ListPresenter<SystemPushMsgEntity> createPageProvider() {
        presenter = new SystemPushMsgPresenter(this);
        return presenter;
    }

    @Override
    public BaseRecyclerAdapter<SystemPushMsgEntity, MsgViewHolder> createAdapter() {
        adapter = new MsgAdapter((CommonBaseActivity) getActivity());
        return adapter;
    }

    /**
     * A new push goes to the top, and the conversation "4" is marked read so it is not counted in
     * the chat list too.
     */
    public void onEventMainThread(SystemPushMsgEntity entity) {
        if (entity != null && adapter != null) {
            RongCloudManager.clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, SystemPushMessage.TARGET_ID);
            // Index 0 is the top, which matches the newest-first order.
            adapter.add(0, entity);
        }
    }

    /**
     * viewType 0 is a plain notice: type 13 shows its text, other types open the page they name
     * through wl_info. viewType 1 is about a user and opens that user's page.
     */
    @Override
    public void onItemClick(View view, SystemPushMsgEntity entity, int position) {
        // The read state is set, saved and redrawn before the jump, so the row is already grey
        // when the user comes back.
        entity.isReaded = 1;
        presenter.saveMessage(entity);
        adapter.notifyItemChanged(position);
        // A viewType other than 0 or 1 is only marked read and opens nothing.
        switch (entity.viewType) {
            case 0:
                if (entity.type == 13) {
                    ShowMsgActivity.jumpToCurrentPage(getActivity(), entity.msg);
                } else {
                    // LinksJumpUtil receives the type and wl_info and chooses the page from them.
                    LinksJumpUtil.jumpToPageByType((CommonBaseActivity) getActivity(), entity.type, entity.wl_info);
                }
                break;
            case 1:
                PersonDetailsActivity.jumpToCurrentPage(getActivity(), entity.uid);
                break;
        }
    }

    /**
     * Inflates the same row layout for every message; the difference between viewTypes appears
     * only in bindItem.
     */
    static class MsgAdapter extends BaseRecyclerAdapter<SystemPushMsgEntity, MsgViewHolder> {

        MsgAdapter(CommonBaseActivity activity) {
            super(activity);
        }

        @Override
        public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MsgViewHolder(inflater.inflate(R.layout.listitem_systempushmsg, parent, false));
        }

        /** viewType 1 names the friend who joined; others show the message text. */
        @Override
        public void bindItem(MsgViewHolder holder, int position) {
            SystemPushMsgEntity entity = getItem(position);
            // StringUtils.getText is applied to the time, the name and the text before they are
            // shown.
            holder.mTimeLabel.setText(StringUtils.getText(entity.time));
            if (entity.viewType == 1) {
                holder.mContentView.setText("您的好友 " + StringUtils.getText(entity.name) + " 加入了微链,快去打个招呼吧");
            } else {
                holder.mContentView.setText(StringUtils.getText(entity.msg));
            }
            // 0xFF555555 is used when isReaded is 0 and 0xFF999999 otherwise, so any non-zero
            // value shows as read.
            holder.mContentView.setTextColor(entity.isReaded == 0 ? 0xFF555555 : 0xFF999999);
        }
    }

    /**
     * Holds the text and time views, which are found once for each row view.
     */
    public static class MsgViewHolder extends BaseViewHolder {
        TextView mContentView;
        TextView mTimeLabel;

        public MsgViewHolder(View itemView) {
            super(itemView);
            mContentView = (TextView) itemView.findViewById(R.id.mContentView);
            mTimeLabel = (TextView) itemView.findViewById(R.id.mTimeLabel);
        }
    }
}
