/*
 * Hosts FriendRequestListFragment in the common layout through addFragment, keeping the added
 * fragment in a field. The unread reset after it runs on every onCreate, recreations included. It
 * stores 0 under the signed-in user's id and posts an EventBus event carrying 0 and the
 * conversation friend-request type, for whichever subscriber listens for it.
 */
package com.mibetec.welian.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.entity.UpdateTabTipEntity;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 好友请求列表Activity. Opening it clears the stored friend request count and the badge of the
 * conversation list.
 */
public class FriendRequestListActivity extends TitleToolBarActivity {

    private FriendRequestListFragment requestFragment;

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, FriendRequestListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitleText("新的好友");
        requestFragment = FriendRequestListFragment.newInstance();
        addFragment(R.id.container, requestFragment);

        // 清除好友请求消息未读
        PreferenceUtils.setFriendRequestCount(MyApplication.getInstance().getUid(), 0);
        // 刷新消息列表的消息数
        EventBus.getDefault().post(new UpdateTabTipEntity(0, UpdateTabTipEntity.UpdateTabType.UpdateConversationFriendRequestUnreadCount));
    }
}
