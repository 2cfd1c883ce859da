/*
 * Runs the signed-in main screen: four bottom tabs, each backed by a fragment that is shown or
 * hidden inside one container instead of being replaced. Events posted on EventBus arrive in the
 * onEventMainThread handlers. Each handler changes a tab's TableDescriptor (unread badge, red dot,
 * bar visibility) and then re-binds and refreshes its TableView. initData(Bundle) creates or
 * recovers the four fragments, and initData() relies on those references to build the fragments
 * array and the tab descriptors, select tab 0 and start the presenter calls. selectTab and
 * switchFragment share currentTab, which indexes the fragments array. logout2 clears the stored
 * session, push, chat and IM token state and always finishes the activity.
 */
package com.mibetec.welian.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.connection.ConnectionManager;
import com.mibetec.connection.ConnectionStateListener;
import com.mibetec.dialog.ConfirmDialog;
import com.mibetec.entity.TableDescriptor;
import com.mibetec.entity.UpdateTabTipEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.AppCloseEventBusEntity;
import com.mibetec.entity.eventbus.CircleChangedEventBusEntity;
import com.mibetec.entity.eventbus.LogoutEventBusEntity;
import com.mibetec.entity.iview.ui.maintab.IMainTabPageView;
import com.mibetec.entity.presenter.IMainTabPagePresenter;
import com.mibetec.entity.presenter.impl.MainTabPagePresenter;
import com.mibetec.itf.OnTabClickListener;
import com.mibetec.enums.NotificationJumpType;
import com.mibetec.service.UpdateClientIdService;
import com.mibetec.utility.AppPreferences;
import com.mibetec.utility.DeviceUtils;
import com.mibetec.utility.NotificationUtil;
import com.mibetec.utility.StringUtils;
import com.mibetec.view.TableView;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.mibetec.welian.fragment.ConversationFragment;
import com.mibetec.welian.fragment.DiscoveryFragment;
import com.mibetec.welian.fragment.DynamicFragment;
import com.mibetec.welian.fragment.MeFragment;
import com.mibetec.welian.im.ImTokenStore;
import de.greenrobot.event.EventBus;
import com.igexin.sdk.PushManager;

import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTabsActivity extends BaseActivity implements IMainTabPageView, OnTabClickListener {

    /**
     * Intent extra keys read in initData(); a missing extra reads as false.
     */
    public static final String EXTRA_NEED_COMPLETE_INFO = "EXTRA_NEEDCOMPLETEINFO";
    public static final String EXTRA_NEED_LOGIN_AGAIN = "EXTRA_NEEDLOGINAGAIN";

    // Views
    private LinearLayout bottomTabLayout;
    TableView dynamicTableView;
    private TableView discoveryTableView;
    private TableView conversationTableView;
    private TableView meTableView;
    // 底部Table
    TableDescriptor dynamicTab;
    private TableDescriptor discoveryTab;
    private TableDescriptor conversationTab;
    private TableDescriptor meTab;
    // Fragment
    private DynamicFragment dynamicFragment;
    private DiscoveryFragment discoveryFragment;
    private ConversationFragment conversationFragment;
    private MeFragment meFragment;

    /**
     * Order is fixed: index 0..3 is the tab position, the "fragments"+index tag, and the value of
     * currentTab.
     */
    private Fragment[] fragments;

    private ConnectivityReceiver connectivityReceiver;

    private IMainTabPagePresenter presenter;

    private ConfirmDialog confirmDialog;

    // 关于EventBus
    public void onEventMainThread(UpdateTabTipEntity tipEntity) {
        // Every branch that changes a descriptor re-binds it with setDescriptor and then calls
        // refresh, so the new count reaches the TableView.
        switch (tipEntity.getUpdateTabType()) {
            case UpdateConversationFriendRequestUnreadCount:
                // 好友请求更新未读数
                conversationUnreadCount = tipEntity.getCount();
                // The friend-request count is stored per uid so that loadUnreadCounts can read it
                // back next launch. The badge is the sum of both counts, for example 2 requests +
                // 3 private messages = 5.
                MyApplication.getInstance().getUserSession().setFriendRequestCount(currentUser.getUid(), conversationUnreadCount);
                conversationTab.setUnReadShowCount(conversationUnreadCount + privateUnreadCount);
                conversationTableView.setDescriptor(conversationTab, this);
                conversationTableView.refresh();
                break;
            case UpdateConversationPrivateUnreadCount:
                // 私信更新未读数
                privateUnreadCount = tipEntity.getCount();
                // Only the private part changes here; the friend-request part keeps its last
                // value, so the sum stays correct.
                conversationTab.setUnReadShowCount(conversationUnreadCount + privateUnreadCount);
                conversationTableView.setDescriptor(conversationTab, this);
                conversationTableView.refresh();
                break;
            case UpdateDiscoveryTip:
                // 发现更新红点数
                AppPreferences preferences = MyApplication.getInstance().getUserSession();

                // The event's own count is ignored here; the badge is rebuilt from the stored
                // counts with the same sum as createDiscoveryTab. For example, 1 friend + 2
                // projects + 0 circles + 1 news tip + 0 comments = 4, plus 3 todaynows gives 7.
                int firendsCount, circleProCount, circlesUnreadCount,
                        todaynows, todaynows_neednewstip, addCommentCount;

                // 新的微友
                firendsCount = preferences.getNewFriendCount();
                // 创业项目，融资项目
                circleProCount = preferences.getProjectCount();
                // 新的创业圈
                circlesUnreadCount = preferences.getNewCircleCount();
                // 今日新增
                todaynows_neednewstip = preferences.getTodayNewsTipCount();
                // 今日评论红点
                addCommentCount = preferences.getCommentCount();

                // 总共需要显示的数目
                int count = firendsCount + circleProCount + circlesUnreadCount + todaynows_neednewstip + addCommentCount;
                todaynows = preferences.getTodayNewsCount();
                count = count + todaynows;

                // 更新发现的总数
                discoveryTab.newRemind = count;
                discoveryTableView.setDescriptor(discoveryTab, this);
                discoveryTableView.refresh();
                break;
            case UpdateInvestorAuthTip:
                // 已是创投人
                meTab.newRemind = 0;
                // Clearing newRemind removes the Me tab dot; nothing in this class sets it back
                // above 0.
                meTableView.setDescriptor(meTab, this);
                meTableView.refresh();
                break;
            case UpdateDynamicUnreadCount:
                // The dynamic count is replaced by the event value, not added to it.
                dynamicTab.setNewRemind(tipEntity.getCount());
                dynamicTableView.setDescriptor(dynamicTab, this);
                dynamicTableView.refresh();
                break;
            case UpdateBottomTabGone:
                // GONE, not INVISIBLE, so the bar stops taking layout space while hidden.
                bottomTabLayout.setVisibility(View.GONE);
                break;
            case UpdateBottomTabVisible:
                bottomTabLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(LogoutEventBusEntity event) {
        // Shows the reason in the logout dialog, which only offers a confirm button.
        showLogoutDialog(StringUtils.toDisplayText(event.logoutReseon));
    }

    public void onEventMainThread(AppCloseEventBusEntity event) {
        // Clears the session like close(), but does not open the login screen before finishing.
        logout2(false);
    }

    // 未读数
    private int conversationUnreadCount;
    /**
     * Never loaded from storage, so the private-message part of the badge is 0 until the first
     * update event.
     */
    private int privateUnreadCount;
    private int circleUnreadCount;
    int circleTotalCount;
    /**
     * Index into fragments; its default 0 matches the dynamic fragment that initData(Bundle) adds
     * first.
     */
    private int currentTab;
    /**
     * loadUnreadCounts always sets this to false, so createMeTab starts the Me tab with no dot.
     */
    private boolean isInvestorAuthed;
    private boolean needCompleteInfo;

    private boolean needLoginAgain;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered before any event can arrive; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // First launch: only the dynamic fragment is added, with tag "fragments0". The other three
        // exist but are added later by switchFragment on first use.
        if (savedInstanceState == null) {
            // 首次进入
            dynamicFragment = DynamicFragment.newInstance();
            discoveryFragment = (DiscoveryFragment) DiscoveryFragment.newInstance();
            conversationFragment = ConversationFragment.newInstance();
            meFragment = (MeFragment) MeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, dynamicFragment, "fragments0").commit();
        } else {
            //重启时回收状态
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // After recreation the FragmentManager has already restored any added fragments under
            // their tags. They are looked up and reused so no second copy is stacked in the
            // container. Dynamic is shown and the others are hidden; a tag that was never added
            // gets a fresh, unattached instance.
            if (null != getSupportFragmentManager().findFragmentByTag("fragments0")) {
                // 进入第一个界面
                dynamicFragment = (DynamicFragment) getSupportFragmentManager().findFragmentByTag("fragments0");
                ft.show(dynamicFragment);
            } else {
                dynamicFragment = DynamicFragment.newInstance();
            }

            if (null != getSupportFragmentManager().findFragmentByTag("fragments1")) {
                // Discovery Fragment
                discoveryFragment = (DiscoveryFragment) getSupportFragmentManager().findFragmentByTag("fragments1");
                ft.hide(discoveryFragment);
            } else {
                discoveryFragment = (DiscoveryFragment) DiscoveryFragment.newInstance();
            }

            if (null != getSupportFragmentManager().findFragmentByTag("fragments2")) {
                // Conversation Fragment
                conversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentByTag("fragments2");
                ft.hide(conversationFragment);
            } else {
                conversationFragment = ConversationFragment.newInstance();
            }

            if (null != getSupportFragmentManager().findFragmentByTag("fragments3")) {
                // Me Fragment
                meFragment = (MeFragment) getSupportFragmentManager().findFragmentByTag("fragments3");
                ft.hide(meFragment);
            } else {
                meFragment = (MeFragment) MeFragment.newInstance();
            }
            // One commit applies all the show and hide steps together.
            ft.commit();
        }

        // A restored true isConflict makes initData() call close() and log the user out.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            isConflict = savedInstanceState.getBoolean("isConflict", false);
        }
    }

    private boolean isConflict;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that a recreated activity keeps the conflict flag.
        outState.putBoolean("isConflict", isConflict);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_maintab);
    }

    @Override
    protected void initViews() {
        // 底部主项目栏
        bottomTabLayout = (LinearLayout) findViewById(R.id.mMainTab);
        // 底部主项目栏
        dynamicTableView = (TableView) findViewById(R.id.mDynamicView);
        discoveryTableView = (TableView) findViewById(R.id.mDiscoveryView);
        conversationTableView = (TableView) findViewById(R.id.mConversationView);
        meTableView = (TableView) findViewById(R.id.mMe);
    }

    @Override
    protected void initData() {

        // Extras can be absent, for example on a plain launch; both flags then stay false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            needCompleteInfo = bundle.getBoolean(EXTRA_NEED_COMPLETE_INFO, false);
            needLoginAgain = bundle.getBoolean(EXTRA_NEED_LOGIN_AGAIN, false);
        }

        // 初始化首页
        presenter = new MainTabPagePresenter(this);

        // Needs all four references set by initData(Bundle); array positions must match the tag
        // numbers used by switchFragment.
        fragments = new Fragment[] {dynamicFragment, discoveryFragment, conversationFragment, meFragment};

        // Without a user, or after a conflict, close() clears the session and opens login. The
        // return skips push setup, receiver registration and tab creation, so the tab descriptors
        // stay null.
        if (currentUser == null || isConflict) {
            close();
            return;
        }

        PushManager.getInstance().initialize(getApplicationContext());
        // Counts must be loaded before the create*Tab calls, because the descriptors take their
        // initial values from these fields.
        loadUnreadCounts();
        registerConnectivityReceiver();

        createDynamicTab();
        createDiscoveryTab();
        createConversationTab();
        createMeTab();

        // currentTab is already 0, so switchFragment does nothing here; this call only sets the
        // pressed icons and binds all four tabs.
        selectTab(0);

        presenter.getFriendList();
        presenter.getVersionUpdate(DeviceUtils.getVersionName(this));
        // The same listener instance is removed in onDestroy.
        ConnectionManager.getInstance(getApplicationContext()).addListener(connectionListener);
        // Handles a notification or link in the launching intent; onNewIntent handles intents that
        // arrive later.
        handleIntent(getIntent());
        presenter.checkSessionAndConnectRongCloud();
        UpdateClientIdService.start(this, MyApplication.getInstance().getUserSession().getClientId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, a missing user or any empty profile field (avatar, name, position,
        // company, city id 0, city name) opens the profile completion screen again.
        StatisticsAgent.onMainTabResume(this);
        if (null == currentUser || StringUtils.isEmpty(currentUser.getAvatar())
                || StringUtils.isEmpty(currentUser.getName()) || StringUtils.isEmpty(currentUser.getPosition())
                || StringUtils.isEmpty(currentUser.getCompany()) || currentUser.getCityid() == 0
                || StringUtils.isEmpty(currentUser.getCityname())) {
            AccountCompleteInfoActivity.start(this);
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() keeps returning the original launch intent.
        if (intent != null) {
            handleIntent(intent);
        }
    }

    private void handleIntent(Intent intent) {
        // Only FriendRequestJump acts; other jump types are ignored.
        if (intent != null && intent.hasExtra("notificationJump")) {
            NotificationJumpType notificationJumpType = (NotificationJumpType) intent.getSerializableExtra("notificationJump");
            switch (notificationJumpType) {
                case FriendRequestJump:
                    Navigator.toFriendRequests(this);
                    break;
                default:
                    break;
            }
        }

        // The URI host becomes the link type. The value is chosen in this order: wlid, then url,
        // then info. For example, ?url=a&info=b gives "a", and ?info=b gives "b". When all three
        // are empty, the empty wlid is used.
        if (intent != null && intent.getData() != null) {
            String type = intent.getData().getHost();
            String info = intent.getData().getQueryParameter("info");
            String url = intent.getData().getQueryParameter("url");
            String wl_info = intent.getData().getQueryParameter("wlid");

            if (StringUtils.isEmpty(wl_info)) {// wl_info 为空
                if (StringUtils.isEmpty(url)) {// url 为空
                    if (!StringUtils.isEmpty(info)) {
                        url = info;
                    } else {
                        url = wl_info;
                    }
                }
            } else {
                url = wl_info;
            }

            try {
                JSONObject json = new JSONObject();
                json.put("type", type);
                json.put("wl_info", url);
                // The title text passed to openLink is fixed for every deep link.
                Navigator.openLink(this, json, "创业圈");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTabClick(TableView.TableViewType type) {
        // Tapping the active Dynamic tab posts a REFRESH event instead of reselecting. The other
        // tabs ignore repeat taps, and the discovery tracker only fires on a real switch.
        switch (type) {
            case Dynamic:
                if (currentTab == 0) {
                    // 点击刷新数据
                    EventBus.getDefault().post(new CircleChangedEventBusEntity(CircleChangedEventBusEntity.CircleChangeType.REFRESH, null));
                } else {
                    selectTab(0);
                }
                break;
            case Discovery:
                if (currentTab != 1) {
                    selectTab(1);
                    MyApplication.contextHelper.getDiscoveryTracker().onOpen();
                }
                break;
            case Conversation:
                if (currentTab != 2) {
                    selectTab(2);
                }
                break;
            case Me:
                if (currentTab != 3) {
                    selectTab(3);
                }
                break;
            default:
                break;
        }
    }

    private void createDynamicTab() {
        // Starts with the pressed icon and the blue-text flag, matching the first selectTab(0).
        // Its counts come from loadUnreadCounts.
        dynamicTab = new TableDescriptor(TableView.TableViewType.Dynamic, R.drawable.tabs_dynamic_pressed, getString(R.string.entrepreneur_circle), circleTotalCount, circleUnreadCount, true);
    }

    private void createDiscoveryTab() {
        // Must use the same sum as the UpdateDiscoveryTip branch, or the badge changes value on
        // the first update event.
        AppPreferences preferences1 = MyApplication.getInstance().getUserSession();

        int firendsCount, circleProCount, circlesUnreadCount,
                todaynows, todaynows_neednewstip, addCommentCount;

        // 新的微友
        firendsCount = preferences1.getNewFriendCount();
        // 创业项目，融资项目
        circleProCount = preferences1.getProjectCount();
        // 新的创业圈
        circlesUnreadCount = preferences1.getNewCircleCount();
        // 今日新增
        todaynows_neednewstip = preferences1.getTodayNewsTipCount();
        // 今日评论红点
        addCommentCount = preferences1.getCommentCount();

        // 总共需要显示的数目
        int count = firendsCount + circleProCount + circlesUnreadCount + todaynows_neednewstip + addCommentCount;
        todaynows = preferences1.getTodayNewsCount();
        count = count + todaynows;

        discoveryTab = new TableDescriptor(TableView.TableViewType.Discovery, R.drawable.tabs_discovery_normal, getString(R.string.discovery), 0, count, false);
    }

    private void createConversationTab() {
        // Only the friend-request count is used at creation; privateUnreadCount joins the badge on
        // the first update event.
        conversationTab = new TableDescriptor(TableView.TableViewType.Conversation, R.drawable.tabs_conversation_normal, getString(R.string.message), conversationUnreadCount, 0, false);
    }

    private void createMeTab() {
        // Gives 1 or 0; loadUnreadCounts sets isInvestorAuthed to false, so this is 0 at launch.
        int count = isInvestorAuthed ? 1 : 0; // 认证过的则需要显示

        meTab = new TableDescriptor(TableView.TableViewType.Me, R.drawable.tabs_me_normal, getString(R.string.me), 0, count, false);
    }

    public void selectTab(int position) {
        // Must run before currentTab is updated at the end, because switchFragment hides
        // fragments[currentTab]. The position must be 0..3: any other value that differs from
        // currentTab fails on the array access there.
        switchFragment(position);

        // All four tabs are reset to their normal icon first, so exactly one is highlighted after
        // the switch below.
        dynamicTab.resImgId = R.drawable.tabs_dynamic_normal;
        dynamicTab.isSetTextColorBlue = false;
        discoveryTab.resImgId = R.drawable.tabs_discovery_normal;
        discoveryTab.isSetTextColorBlue = false;
        conversationTab.resImgId = R.drawable.tabs_conversation_normal;
        conversationTab.isSetTextColorBlue = false;
        meTab.resImgId = R.drawable.tabs_me_normal;
        meTab.isSetTextColorBlue = false;

        switch (position) {
            case 0:
                dynamicTab.resImgId = R.drawable.tabs_dynamic_pressed;
                dynamicTab.isSetTextColorBlue = true;
                break;
            case 1:
                discoveryTab.resImgId = R.drawable.tabs_discovery_pressed;
                discoveryTab.isSetTextColorBlue = true;
                break;
            case 2:
                conversationTab.resImgId = R.drawable.tabs_conversation_pressed;
                conversationTab.isSetTextColorBlue = true;
                break;
            case 3:
                meTab.resImgId = R.drawable.tabs_me_pressed;
                meTab.isSetTextColorBlue = true;
                break;
            default:
                break;
        }

        // All four tabs are re-bound and refreshed, because the previously selected tab also
        // changed.
        dynamicTableView.setDescriptor(dynamicTab, this);
        conversationTableView.setDescriptor(conversationTab, this);
        discoveryTableView.setDescriptor(discoveryTab, this);
        meTableView.setDescriptor(meTab, this);

        dynamicTableView.refresh();
        conversationTableView.refresh();
        discoveryTableView.refresh();
        meTableView.refresh();

        currentTab = position;
    }

    /**
     * 切换 Fragment
     */
    private void switchFragment(int targetTab) {
        // Selecting the current tab does nothing. Otherwise the current fragment is hidden, and
        // the target is added once under tag "fragments"+index (the tag initData(Bundle) looks up)
        // and then shown. executePendingTransactions flushes earlier commits, so isAdded sees them
        // and the same fragment is not added twice. commitAllowingStateLoss lets a switch go
        // through even after the state has been saved.
        if (targetTab != currentTab) {
            // 如果真的须要切换 fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments[currentTab]);
            getSupportFragmentManager().executePendingTransactions();
            if (!fragments[targetTab].isAdded()) {
                transaction.add(R.id.mContainer, fragments[targetTab], "fragments" + targetTab);
            }
            transaction.show(fragments[targetTab]).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 6 with RESULT_OK logs out through close(). Codes 4 and 5 are passed to the
        // dynamic fragment only when it is attached.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            close();
        } else {
            switch (requestCode) {
                case 4:
                case 5:
                    if (dynamicFragment != null && dynamicFragment.isAdded()) {
                        dynamicFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back ACTION_DOWN is consumed. The task goes to the background instead of
        // finishing, so this activity and its fragments stay alive.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 点击返回按钮时 将App退至后台
            moveTaskToBack(false);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations. The receiver is null when initData() returned early, which is
        // why it is checked before unregistering.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ConnectionManager.getInstance(getApplicationContext()).removeListener(connectionListener);
        if (null != connectivityReceiver) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * Added and removed through the ConnectionManager with this one instance, so the field must
     * not be replaced.
     */
    private ConnectionStateListener connectionListener = new MyAddedCirclesFragment(this);

    /**
     * Shared by the update and logout dialogs.
     */
    DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no active network the dynamic fragment is marked unavailable. Otherwise the
            // mark is cleared and Navigator.onNetworkRestored runs. Because connectivity
            // broadcasts are sticky, this also runs once right after registration.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
            if (netWorkInfo == null) {
                if (null != dynamicFragment && dynamicFragment.isAdded()) {
                    dynamicFragment.setNetworkUnavailable(true);
                }
            } else {
                if (null != dynamicFragment && dynamicFragment.isAdded()) {
                    dynamicFragment.setNetworkUnavailable(false);
                }
                Navigator.onNetworkRestored(MainTabsActivity.this);
            }
        }
    }

    private void registerConnectivityReceiver() {
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentfilter.setPriority(1000);
        registerReceiver(connectivityReceiver, intentfilter);
    }

    private void loadUnreadCounts() {
        // Needs a non-null currentUser; initData() only calls this after that check.
        conversationUnreadCount = MyApplication.getInstance().getUserSession().getFriendRequestCount(currentUser.getUid());
        circleUnreadCount = MyApplication.getInstance().getUserSession().getCircleUnreadCount(currentUser.getUid());
        circleTotalCount = MyApplication.getInstance().getUserSession().getCircleTotalCount(currentUser.getUid());
        isInvestorAuthed = false;
    }

    private void showUpdateDialog(String downloadUrl, String tip) {
        // Dialogs are only created while isActive is true.
        if (isActive) {
            String title = "新版本更新";
            YesOrNoDialogEntity entity = new YesOrNoDialogEntity(title, tip, "", "确定");
            // The download URL goes to the confirm listener; the dialog cannot be dismissed by an
            // outside touch.
            ConfirmDialog dialog = new ConfirmDialog(this, entity, new UpdateConfirmListener(this, downloadUrl), true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setConfirmType(3);
            dialog.setOnKeyListener(keyListener);
            dialog.show();
        }
    }

    @Override
    public void showMustUpdateDialog(String downloadUrl, String tip) {
        if (isActive) {
            // The same isActive check is repeated inside showUpdateDialog.
            showUpdateDialog(downloadUrl, tip);
        }
    }

    @Override
    public void showTipUpdateDialog(String downloadUrl, String tip) {
        if (isActive) {
            CreateDialogUtil.createNewVersionRemindDialog(this, downloadUrl, tip);
        }
    }

    private void showLogoutDialog(String reason) {
        if (isActive) {
            YesOrNoDialogEntity entity = new YesOrNoDialogEntity(reason,
                    "", "", "确定");
            // The dialog is built once and then reused, so its text comes from the first reason.
            // Later events only show it again, and the isShowing check prevents a second window.
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(MainTabsActivity.this, entity,
                        new LogoutConfirmListener(this));
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.setOnKeyListener(keyListener);
            }
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }
    }

    @Override
    public void getFriendListInfo() {

    }

    @Override
    public void showLoginAtOtherTipDialog() {
    }

    @Override
    public void connectRongCloud() {
        Navigator.connectRongCloud(this);
    }

    @Override
    public void close() {
        // Unlike the app-close event, this path opens the login screen.
        logout2(true);
    }

    public void logout2(boolean navigateToLogin) {
        // Push is stopped and uid, current user, token and session id are cleared before
        // presenter.logout(). Chat logout runs only when a client exists, and the IM token is
        // overwritten with an empty value stamped with the current time.
        PushManager.getInstance().stopService(getApplicationContext());
        // 清除用户
        MyApplication.getInstance().getUserSession().setUid(0);
        MyApplication.getInstance().setCurrentUser(null);
        // 清除登录信息
        MyApplication.getInstance().getUserSession().setToken("");
        MyApplication.getInstance().getUserSession().setSessionId("");

        // 关闭所有通知栏
        NotificationUtil.clearNotification(this);

        // 退出session
        presenter.logout();

        // 登出聊天的存储
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().logout();
        }
        ImTokenStore.getInstance().saveToken("", System.currentTimeMillis());

        if (navigateToLogin) {
            // 跳回登录界面
            Navigator.toLogin(this, null);
        }
        // Runs on both paths, so the main screen is always closed.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the resume call so the statistics agent sees each visible period.
        StatisticsAgent.onMainTabPause(this);
    }
}
