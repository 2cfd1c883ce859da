package com.mibetec.welian.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.common.util.LogUtil;
import com.common.util.TextUtils;
import com.common.util.UmengUtil;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.ui.activity.chat.group.CreateGroupChatActivity;
import com.mibetec.welian.ui.activity.chat.group.GroupChatListActivity;
import com.mibetec.welian.ui.activity.codereader.QRCodeReaderActivity;
import com.mibetec.welian.ui.activity.friend.AddFriendActivity;
import com.mibetec.welian.ui.dialog.SearchGroupChatDialog;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.entity.UpdateTabTipEntity;
import com.pelroren.entity.eventbus.ConnectionStateEvent;
import com.pelroren.entity.eventbus.InvestorAuthEvent;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.AppConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.pager.TitleToolbarFragment;

/**
 * 消息界面
 */
public class TabMessageFragment extends TitleToolbarFragment {

    /**
     * 会话列表的fragment
     */
    private AppConversationListFragment conversationFragment;

    public static TabMessageFragment newInstance() {
        return new TabMessageFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_container, null);
        initMessage(savedInstanceState);
        setTitle("消息");
        return view;
    }

    /**
     * Shows the RongCloud conversation list as a child fragment under the tag "conversationlist".
     */
    public void initMessage(Bundle savedInstanceState) {
        //注册EventBus
        EventBus.getDefault().register(this);

        //已连接融云时加载会话列表，否则先连接
        findToolbar();
    }

    /**
     * The list is built only when the status RongIM reports equals CONNECTED. Otherwise a connect
     * is started, and the ConnectionStateEvent handler builds the list later.
     */
    public void findToolbar() {
        if(RongIM.getInstance() != null && RongIM.getInstance().c() ==
                RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED){
            initActionBar();
        }else{
            RongCloudManager.connect();
        }
    }

    //初始化消息AppConversationListFragment
    public void initActionBar() {
        // On either early return conversationFragment stays null, so onHiddenChanged and the
        // connection event retry later.
        if(RongIM.getInstance() == null) return;

        //融云token为空
        if (TextUtils.isEmpty(PreferenceUtils.getRongToken())) {
            RongIM.getInstance().b();
            return;
        }

        //创业小圈消息删除
        if (!PreferenceUtils.getCircleMsgDeleted()) {
            LogUtil.e("com.pelroren.utility.Constants.CIRCLEMSG_TARGET_ID:7");
            RongIM.getInstance().b(Conversation.ConversationType.PRIVATE, "7", new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    // The cast expects a Boolean result. The flag is set whether the value is true
                    // or false.
                    handleDeleteResult((Boolean) o);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }

                public void handleDeleteResult(Boolean result) {
                    PreferenceUtils.setCircleMsgDeleted();
                    LogUtil.e("success");
                }
            });
            RongIM.getInstance().e(Conversation.ConversationType.PRIVATE, "7", null);
        }

        // Reuses a list already held by the child manager under the tag, so a second copy is not
        // added. Both branches configure the same uri.
        if (getChildFragmentManager().findFragmentByTag("conversationlist") != null) {
            conversationFragment = (AppConversationListFragment) getChildFragmentManager().findFragmentByTag("conversationlist");
            Uri uri = Uri.parse("rong://com.mibetec.welian").buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                    .build();
            conversationFragment.setUri(uri);
        } else {
            conversationFragment = AppConversationListFragment.getInstance();
            Uri uri = Uri.parse("rong://com.mibetec.welian").buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                    .build();
            conversationFragment.setUri(uri);
        }

        if (conversationFragment != null) {
            //加载会话列表 AppConversationListFragment
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // This tag must match the lookup above.
            transaction.replace(R.id.container, conversationFragment, "conversationlist");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_tab_message;
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        switch (item.getItemId()){
            //创建群聊
            case R.id.id_menu_add_group_chat:
                CreateGroupChatActivity.jumpToCurrentPage(baseActivity, null, 0, 1);
                break;
            //搜索群聊
            case R.id.id_menu_search_group_chat:
                showDialog(SearchGroupChatDialog.newInstance());
                break;
            //群聊列表
            case R.id.id_menu_join_group_chat:
                GroupChatListActivity.jumpToCurrentPage(baseActivity, null);
                break;
            case R.id.qr_code:
                //扫描二维码
                QRCodeReaderActivity.jumpToCurrentPage(baseActivity, getString(R.string.scan_qr_code));
                break;
            case R.id.add_friend:
                //添加好友
                AddFriendActivity.jumpToCurrentPage(getActivity());
                break;
        }
        return true;
    }

    /**
     * Ignored when detached or when tabType is null. Counts that arrive before the list exists are
     * dropped, not queued.
     */
    public void onEventMainThread(UpdateTabTipEntity event) {
        if (!isAdded() || event == null || event.tabType == null) {
            return;
        }
        int count;
        switch (event.tabType) {
            case UpdateConversationFriendRequestUnreadCount:
                count = event.count;
                if (conversationFragment != null) {
                    conversationFragment.setFriendRequestBadge(count);
                }
                break;
            case UpdateConversationProjectInboxUnreadCount:
                count = event.count;
                if (conversationFragment != null) {
                    conversationFragment.setProjectInboxUnread(count);
                }
                break;
            case UpdateConversationInvestorFeedbackUnreadCount:
                count = event.count;
                if (conversationFragment != null) {
                    conversationFragment.setInvestorFeedbackUnread(count);
                }
                break;
            case RemoveConversationFriendRequestUnreadCount:
                if (conversationFragment != null) {
                    conversationFragment.hideFriendRequestEntry();
                }
                break;
        }
    }

    /**
     * 投资者认证事件，刷新会话列表
     */
    public void onEventMainThread(InvestorAuthEvent event) {
        if (conversationFragment != null) {
            conversationFragment.onInvestorAuthChanged();
        }
    }

    /**
     * Only Delete is handled; a null operateType is ignored.
     */
    public void onEventMainThread(ProjectChangedEventBusEntity event) {
        if (event.operateType != null) {
            switch (event.operateType) {
                case Delete:
                    if (conversationFragment != null) {
                        conversationFragment.reloadConversations();
                    }
                    break;
            }
        }
    }

    /**
     * 监听融云链接状态
     */
    public void onEventMainThread(ConnectionStateEvent event) {
        // Only states 1 and 2 build the list, and only while none exists, so an existing list is
        // kept.
        if (event.state == 1
                || event.state == 2) {
            if (conversationFragment == null)
                initActionBar();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // findToolbar may only start a connect, so the list can still be null after it. The second
        // check covers both outcomes.
        if (!hidden) {
            if (conversationFragment == null) {
                findToolbar();
            }

            if (conversationFragment != null) {
                conversationFragment.reloadConversations();
            }

        }
    }

    @Override
    public void refresh() {
        flagMap.put(toString(), true);
        UmengUtil.onPageShow(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversationFragment != null) {
            conversationFragment.refreshOnResume();
        }
    }
}
