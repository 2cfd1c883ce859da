/*
 * Hosts FriendRequestListFragment under a title bar and, on opening, marks all friend requests as
 * read. initData adds the fragment only if none is found under the tag "fragment". It then sets
 * the stored friend-request count for the current user to 0 and posts an unread event for the
 * SYSTEM conversation type on RongCloud's event bus. Finally it posts an UpdateTabTipEntity with
 * count 0 on the default EventBus, so the conversation tab's friend-request count is refreshed.
 */
package com.mibetec.welian.activity.friend;

import android.os.Bundle;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.UpdateTabTipEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;

/**
 * 好友请求列表Activity
 */
public class FriendRequestListActivity extends BaseActivity {

    private TopTitleView topTitle;
    private FriendRequestListFragment requestFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only delegates to BaseActivity; this screen keeps no saved state of its own.
        super.initData(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_history_conversation_list);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        initTopTitle();

        // After recreation the fragment manager restores the fragment itself, so looking it up by
        // tag first stops a second copy from being added to the container.
        requestFragment = (FriendRequestListFragment) getSupportFragmentManager().findFragmentByTag("fragment");
        if (requestFragment == null) {
            requestFragment = (FriendRequestListFragment) FriendRequestListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, requestFragment, "fragment").commit();
        }

        // 清除好友请求消息未读
        MyApplication.getInstance().getUserSession().setFriendRequestCount(MyApplication.getInstance().getUserId(), 0);
        // The event's target id is Integer.MAX_VALUE turned into a string, paired with the SYSTEM
        // conversation type.
        RongContext.getInstance().getEventBus().post(
                new Event.ConversationUnreadEvent(Conversation.ConversationType.SYSTEM,
                        Integer.MAX_VALUE + ""));

        // 刷新消息列表的消息数
        UpdateTabTipEntity updateTabTipEntity = new UpdateTabTipEntity();
        // Count 0 with the friend-request type tells the tab listener that no requests are unread.
        updateTabTipEntity.setCount(0);
        updateTabTipEntity.setUpdateTabType(UpdateTabTipEntity.UpdateTabType.UpdateConversationFriendRequestUnreadCount);
        de.greenrobot.event.EventBus.getDefault().post(updateTabTipEntity);

    }

    private void initTopTitle() {
        // The back label is the chat string and the title is the new-friend string, with the
        // trailing flag set to false.
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor(getString(R.string.chat),
                getString(R.string.new_friend), false);
        topTitle.bind(topTitleDescriptor, new TopTitleListener(this));
        topTitle.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }
}
