/*
 * Hosts the app's four-tab home screen and routes into it from launches, notifications and links.
 * onCreate reads the logged-in user, initState creates or recovers the tab fragments by their
 * "fragments"+index tags, initViews binds the tab buttons, and initData fills pagers. Without a
 * user, or with isConflict set, initData sends the user to ChooseLoginActivity and finishes;
 * otherwise it starts the presenter's loads and handles the launch intent. switchFragment hides
 * pagers[currentPage] and shows or adds the target, so currentPage must still name the visible
 * page when it runs. The contact, model-change and guide dialogs wait for one another through
 * dismiss listeners, so a dialog that finds another one showing is deferred until that one closes.
 */
package com.mibetec.welian.ui.activity.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.BaseApplication;
import com.common.util.FileUtil;
import com.common.util.LogUtil;
import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.db.cache.SystemPushMsgEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.VersionInfo;
import com.mibetec.welian.presenter.biz.MainTabPagePresenter;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.statistics.youmeng.DiscoverCalculate;
import com.mibetec.welian.ui.activity.ChangeModelActivity;
import com.mibetec.welian.ui.activity.MainTabMessageUnreadCountManager;
import com.mibetec.welian.ui.activity.ShowMsgActivity;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.codereader.QRCodeReaderActivity;
import com.mibetec.welian.ui.activity.friend.FriendRequestListActivity;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;
import com.mibetec.welian.ui.dialog.InvestorGuideDialog;
import com.mibetec.welian.ui.dialog.NewVersionDialog;
import com.mibetec.welian.ui.fragment.TabDiscoveryFragment;
import com.mibetec.welian.ui.fragment.TabMainFragment;
import com.mibetec.welian.ui.fragment.TabMeFragment;
import com.mibetec.welian.ui.fragment.TabMessageFragment;
import com.mibetec.welian.ui.fragment.investor.ProjectInboxFragment;
import com.mibetec.welian.ui.staticlayout.StaticLayoutManager;
import com.mibetec.welian.util.PreferenceUtils;
import com.mibetec.welian.util.YSFUtil;
import com.pelroren.entity.UpdateTabTipEntity;
import com.pelroren.entity.eventbus.FeedEvent;
import com.pelroren.entity.eventbus.ActivityCloseEvent;
import com.pelroren.entity.eventbus.InvestorAuthEvent;
import com.pelroren.entity.eventbus.VersionUpdateEvent;
import com.pelroren.utility.UpdateManager;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Arrays;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.pager.BasePager;
import org.jalvedex.selfui.util.ToastUtils;
import org.jalvedex.selfui.util.permission.ActivityPermissionsDispatcher;
import org.jalvedex.selfui.util.permission.PermissionUtils;

public class MainTabsActivity extends CommonBaseActivity implements View.OnClickListener {

    private LinearLayout fragmentContainer;// 整个fragment容器
    private RadioGroup tabGroup;// 导航栏容器
    private RadioButton tabMainButton;// 主页按钮
    private RadioButton tabMessageButton;//消息按钮
    private ProjectInboxFragment inboxFragment;
    private TabMainFragment mainFragment;// 主页fragment
    private TabDiscoveryFragment discoveryFragment;// 发现fragment
    private TabMessageFragment messageFragment;// 消息fragment
    private TabMeFragment meFragment;  // 我的fragment

    /**
     * Index into both pagers and tabGroup's children. switchFragment reads it as the page to hide,
     * so callers set it only after switching.
     */
    public int currentPage;// 当前页面
    /**
     * Filled in initData from the fields set by initState, in the order main, discovery,
     * message-or-inbox, me. This order matches the "fragments"+index tags, and selectTab assumes
     * it also matches the button positions in tabGroup.
     */
    private BasePager[] pagers;// fragment的集合

    private TextView remindBadge;// 动态消息提示框
    private int remindCount;// 动态消息条数

    private MainTabPagePresenter presenter;

    /**
     * Copied from saved state in initState. When true, initData treats the session like a missing
     * user and leaves for the login chooser.
     */
    private boolean isConflict;
    private UserEntity user;
    private MainTabMessageUnreadCountManager unreadCountManager;

    private RelativeLayout contentLayout;

    /**
     * Opens tab 0. handleIntent ignores an INDEX of 0, so no tab switch follows.
     */
    public static void jumpToCurrentPage(CommonBaseActivity context) {
        jumpToCurrentPage(context ,0);
    }

    /**
     * handleIntent reads INDEX. A nonzero value below pagers.length selects that tab, for example
     * 3 opens the me tab.
     */
    public static void jumpToCurrentPage(Activity context, int index) {
        Intent intent = new Intent(context, MainTabsActivity.class);
        intent.putExtra("INDEX", index);
        context.startActivity(intent);
    }

    public static void jumpToCurrentPage(CommonBaseActivity context, boolean needCompleteInfo) {
        Intent intent = new Intent(context, MainTabsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_NEEDCOMPLETEINFO", needCompleteInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // overridePendingTransition must directly follow startActivity to apply the zoom animation
        // to this launch. The caller is then finished, so back does not return to it.
        context.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        context.finish();
    }

    @Override
    protected void onCreate(Bundle listener) {
        super.onCreate(listener);
        // Read before the layout is built; initData relies on it to decide between starting the
        // tabs and leaving for login.
        user = MyApplication.getInstance().getUserDetail();
        setContentView(R.layout.activity_main_tabs);
        // Order matters. initState sets the fragment fields that initData places in pagers.
        // initViews must bind tabGroup, remindBadge and the tab buttons before initData selects a
        // tab or sets the badge, and before updateTabLabels changes the labels.
        initState(listener);
        initViews();
        initData(listener);
        updateTabLabels();
        setupBaseViews();
        // 初始化权限请求
        if (PermissionUtils.getTargetSdkVersion(parentActivity) >= 23) {
            // For STORAGE_PERMISSIONS, each of the three permission callbacks below runs
            // checkUploadContact, so the contact prompt follows whatever the storage answer is.
            PermissionUtils.hasReadStoragePermission(this);
        }
    }

    protected void initState(Bundle listener) {
        // Registration enables the onEventMainThread handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        LogUtil.e("initializeState:" + listener);
        // A null bundle means a fresh start. All five fragments are created, but only the main one
        // is added now, under tag fragments0; switchFragment adds the others with their own tags
        // the first time they are shown.
        if (listener == null) {// 为空则第一次启动，添加fragment
            mainFragment = TabMainFragment.newInstance();
            discoveryFragment = TabDiscoveryFragment.newInstance();
            messageFragment = TabMessageFragment.newInstance();
            meFragment = TabMeFragment.newInstance();
            inboxFragment = ProjectInboxFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragments_container, mainFragment, "fragments0").commit();
            LogUtil.e("TabMainFragment add");
        } else {// 有数据则显示fragment
            // On recreation the FragmentManager has already restored the added fragments. Each is
            // recovered by its tag, main is shown and the rest hidden, and a tag that was never
            // added gets a new instance that switchFragment adds later.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentByTag("fragments0") != null) {
                mainFragment = (TabMainFragment) getSupportFragmentManager().findFragmentByTag("fragments0");
                transaction.show(mainFragment);
            } else {
                mainFragment = TabMainFragment.newInstance();
            }
            if (getSupportFragmentManager().findFragmentByTag("fragments1") != null) {
                discoveryFragment = (TabDiscoveryFragment) getSupportFragmentManager().findFragmentByTag("fragments1");
                transaction.hide(discoveryFragment);
            } else {
                discoveryFragment = TabDiscoveryFragment.newInstance();
            }
            if (getSupportFragmentManager().findFragmentByTag("fragments2") != null) {
                // Tag fragments2 holds whichever third-tab fragment the model uses, so the cast
                // and the field chosen both follow getModel(): 0 means TabMessageFragment,
                // anything else ProjectInboxFragment.
                if (PreferenceUtils.getModel() == 0) {
                    messageFragment = (TabMessageFragment) getSupportFragmentManager().findFragmentByTag("fragments2");
                    transaction.hide(messageFragment);
                } else {
                    inboxFragment = (ProjectInboxFragment) getSupportFragmentManager().findFragmentByTag("fragments2");
                    transaction.hide(inboxFragment);
                }
            } else {
                if (PreferenceUtils.getModel() == 0) {
                    messageFragment = TabMessageFragment.newInstance();
                } else {
                    inboxFragment = ProjectInboxFragment.newInstance();
                }
            }
            if (getSupportFragmentManager().findFragmentByTag("fragments3") != null) {
                meFragment = (TabMeFragment) getSupportFragmentManager().findFragmentByTag("fragments3");
                transaction.hide(meFragment);
            } else {
                meFragment = TabMeFragment.newInstance();
            }
            transaction.commit();
        }
        // The field is copied only when the saved flag is true.
        if (listener != null && listener.getBoolean("isConflict", false)) {
            isConflict = listener.getBoolean("isConflict", false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outListener) {
        outListener.putBoolean("isConflict", isConflict);
        // pageIndex is read twice on recreation: initData passes it to switchFragment, and
        // onRestoreInstanceState copies it into currentPage.
        outListener.putInt("pageIndex", currentPage);
        super.onSaveInstanceState(outListener);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate. initData has therefore already switched to the saved page
        // while currentPage was still 0. For example, with a saved index of 3, main is hidden and
        // the me tab shown there, and currentPage only becomes 3 here.
        currentPage = savedInstanceState.getInt("pageIndex", 0);
    }

    protected void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        fragmentContainer = (LinearLayout) findViewById(R.id.fragments_container);
        tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
        remindBadge = (TextView) findViewById(R.id.remind_tab_badge);
        tabMainButton = (RadioButton) findViewById(R.id.tab_main);
        tabMessageButton = (RadioButton) findViewById(R.id.tab_message);
        tabMainButton.setOnClickListener(this);
        tabMessageButton.setOnClickListener(this);
        findViewById(R.id.tab_discovery).setOnClickListener(this);
        findViewById(R.id.tab_me).setOnClickListener(this);
    }

    protected void initData(Bundle listener) {
        unreadCountManager = new MainTabMessageUnreadCountManager(this);
        // Registered with true here; onDestroy passes the same listener with false.
        YSFUtil.addUnreadCountChangeListener(unreadCountManager.unreadCountListener, true);
        presenter = new MainTabPagePresenter(this);
        // The third slot follows the model: TabMessageFragment for model 0, ProjectInboxFragment
        // otherwise.
        pagers = new BasePager[]{mainFragment, discoveryFragment, PreferenceUtils.getModel() == 0 ? messageFragment : inboxFragment, meFragment};
        if (user != null && !isConflict) {
            refreshRemindCount();
            unreadCountManager.refreshUnreadCount();
            if (listener == null) {// 默认显示首页
                // On a fresh start currentPage is 0, so switchFragment does nothing and selectTab
                // only checks the first button.
                selectTab(currentPage);
            } else {// 恢复时恢复当前页面
                // switchFragment does not update currentPage; onRestoreInstanceState sets it
                // afterwards.
                switchFragment(listener.getInt("pageIndex"));
            }
            presenter.syncFriends();
            presenter.connectRongCloud();
            presenter.refreshCounts();
            presenter.preloadAds();
            presenter.loadUserLevels();
            presenter.refreshInvestorAuth();
            // Runs after pagers is filled, because handleIntent may call selectTab.
            handleIntent(getIntent());
            DataCache.getVersionUpdate("3.0.0");
            StaticLayoutManager.getInstance().init(this);
            presenter.startLocation();
        } else {// 未登录
            ChooseLoginActivity.jumpToCurrentPage(this);
            finish();
        }
    }
    
    private void updateTabLabels(){
        // Model 1 relabels tab 0 as the investor home and the message tab as the project inbox,
        // each with its own icon selector. Any other model uses the blog and message labels.
        if (PreferenceUtils.getModel() == 1) {
            tabMainButton.setText(R.string.tab_investor_home);
            tabMainButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_investor_home_selector, 0, 0);
            tabMessageButton.setText(R.string.common_inbox);
            tabMessageButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_project_inbox_selector, 0, 0);
        } else {
            tabMainButton.setText(R.string.common_blog);
            tabMainButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_home_selector, 0, 0);
            tabMessageButton.setText(R.string.common_message);
            tabMessageButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_message_selector, 0, 0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            // setIntent makes later getIntent calls return this intent rather than the one that
            // first started the activity.
            setIntent(intent);
            handleIntent(intent);
            super.onNewIntent(intent);
        }
    }

    public void handleIntent(Intent intent) {
        int index = intent.getIntExtra("INDEX", 0);// 切换到指定页面
        if (index != 0) {
            try {
                if (index < pagers.length) {
                    // Any tab other than 1 first goes through MyApplication.jumpToAccountComplete.
                    // When it returns true, handleIntent returns at once and skips the
                    // notificationJump handling as well. Exceptions raised while selecting are
                    // printed and otherwise ignored.
                    if (index != 1 && MyApplication.jumpToAccountComplete(this))
                        return;
                    selectTab(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // notificationJump values: 1 opens the friend request list, 2, 5 and 6 select tab 2, 4
        // handles an attached push message, and anything else, including a missing extra, falls to
        // link handling.
        switch (intent.getIntExtra("notificationJump", 0)) {
            case 1://通知列表（点击好友请求通知）
                if (!MyApplication.jumpToAccountComplete(this)) {// 只能登陆之后才进
                    FriendRequestListActivity.jumpToCurrentPage(parentActivity);
                    if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                        // Tab 2 is selected only while the RongIM client reports CONNECTED.
                        selectTab(2);
                    }
                }
                break;
            case 2:
            case 5:
            case 6:
                // The following if is the body of this unbraced if, so tab 2 is selected only when
                // the account check returns false and INDEX did not already select tab 2.
                if (!MyApplication.jumpToAccountComplete(this))
                    if(index != 2) {
                        selectTab(2);
                    }
                break;
            case 4://推送消息
                if (!MyApplication.jumpToAccountComplete(this)) {// 只能登陆之后才进
                    if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                        selectTab(2);
                    }
                    SystemPushMsgEntity msgEntity = (SystemPushMsgEntity) intent.getSerializableExtra("msgEntity");
                    if (msgEntity != null) {
                        RongCloudManager.clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "4");
                        // Type 13 is shown through showPendingMessage. The break leaves the outer
                        // switch, so LinksJumpUtil is skipped. Every other type goes to
                        // LinksJumpUtil with its wl_info.
                        if (msgEntity.type == 13) {
                            showPendingMessage(msgEntity.msg);
                            break;
                        }
                        switch (msgEntity.type) {
                            default:
                                LinksJumpUtil.jumpToPageByType(this, msgEntity.type, msgEntity.wl_info);
                                break;
                        }
                    }
                }
                break;
            default:
                // If LinksJumpUtil does not take the intent, a data URI opens in
                // WebDetailActivity. A plain launch has no data and does nothing here.
                if(!LinksJumpUtil.startNativePageFromOtherApp(parentActivity, intent)) {
                    try {
                        if(intent.getData() != null)
                            WebDetailActivity.jumpToCurrentPage(parentActivity, intent.getData().toString(), intent.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    private void refreshRemindCount() {
        // The count is stored per uid. Above 99 the badge reads "99+", for example 150 gives "99+"
        // and 5 gives "5"; zero or less hides the badge.
        remindCount = PreferenceUtils.getDynamicMessageRemindCount(user.uid);
        if (remindCount > 0) {
            remindBadge.setText(remindCount > 99 ? "99+" : String.valueOf(remindCount));
            remindBadge.setVisibility(View.VISIBLE);
        } else {
            remindBadge.setVisibility(View.GONE);
        }
    }

    public void selectTab(int index) {
        // switchFragment reads the old currentPage as the page to hide, so currentPage is updated
        // only after it. clearCheck followed by setChecked marks exactly the target button, which
        // assumes the child at index is a RadioButton.
        switchFragment(index);
        currentPage = index;
        tabGroup.clearCheck();
        ((RadioButton) tabGroup.getChildAt(index)).setChecked(true);
    }

    private void switchFragment(int index) {
        // Selecting the visible index is a no-op.
        if (index != currentPage) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(pagers[currentPage]);
            // Flushes earlier commits so that isAdded reflects them. Without this, a fragment
            // still waiting to be added could be added a second time.
            getSupportFragmentManager().executePendingTransactions();
            if (!pagers[index].isAdded()) {
                // The tag "fragments"+index is what initState looks up after recreation.
                // commitAllowingStateLoss lets the switch go through even after the state has been
                // saved.
                transaction.add(R.id.fragments_container, pagers[index], "fragments" + index).commitAllowingStateLoss();
            } else {
                transaction.show(pagers[index]).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_main://首页
                // Tapping tab 0 again posts FeedEvent(0, null) instead of switching. The tab
                // clicks call switchFragment directly because the RadioGroup has already checked
                // the tapped button.
                if (currentPage == 0) {// 相同页面判断是否有数据更新
                    if (mainFragment != null)
                        EventBus.getDefault().post(new FeedEvent(0, null));
                } else {// 切换fragments
                    switchFragment(0);
                    currentPage = 0;
                }
                break;
            case R.id.tab_discovery://查找
                // Tapping discovery again refreshes its pages. A switch into it also records a
                // DiscoverCalculate event.
                if (currentPage == 1) {
                    discoveryFragment.refreshPages();
                } else {
                    switchFragment(1);
                    currentPage = 1;
                    DiscoverCalculate.discover();
                }
                break;
            case R.id.tab_message://消息
                if (!MyApplication.jumpToAccountComplete(this)) {
                    // In model 1, a user whose investorauth is not 1 gets a confirm dialog leading
                    // to ImInvestorActivity. The check mark is put back on currentPage, so the
                    // visible tab and the checked button stay in step.
                    if (PreferenceUtils.getModel() == 1 && MyApplication.getInstance().getUserDetail().investorauth != 1) {
                        showDialogFragment(ConfirmAlertDialog.newInstance(R.string.dialog_im_investor_content, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ImInvestorActivity.jumpToCurrentPage(MainTabsActivity.this);
                            }
                        }));
                        ((RadioButton) tabGroup.getChildAt(currentPage)).setChecked(true);
                        break;
                    }
                    if (currentPage == 2) {
                    } else {
                        switchFragment(2);
                        currentPage = 2;
                    }
                } else {
                    ((RadioButton) tabGroup.getChildAt(currentPage)).setChecked(true);
                }
                break;
            case R.id.tab_me://我的
                // When the account check returns true, no switch happens, and resetting the check
                // keeps the old tab marked.
                if (!MyApplication.jumpToAccountComplete(this)) {
                    if (currentPage == 3) {
                    } else {
                        switchFragment(3);
                        currentPage = 3;
                    }
                } else {
                    ((RadioButton) tabGroup.getChildAt(currentPage)).setChecked(true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (unreadCountManager != null)
            YSFUtil.addUnreadCountChangeListener(unreadCountManager.unreadCountListener, false);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key down moves the whole task to the background and is consumed, so the activity
        // and its fragments stay alive. All other key events reach super.
        boolean isDone = false;
        // 表示按返回键时的操作
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 后台运行
            moveTaskToBack(false);
            isDone = true;
        } else {
            isDone = super.dispatchKeyEvent(event);
        }
        return isDone;
    }

    public void onEventMainThread(UpdateTabTipEntity event) {
        // Forwards tab badge updates to the unread count manager created in initData.
        unreadCountManager.onEventMainThread(event);
    }

    public void onEventMainThread(ActivityCloseEvent event) {
        if (event == null) return;
        switch (event.type) {
            // Only type 5 closes this activity; other types are ignored.
            case 5:
                finish();
                break;
        }
    }

    public void onEventMainThread(VersionUpdateEvent event) {
        if (event == null || event.versionInfo == null) return;
        final VersionInfo info = event.versionInfo;
        // A dialog appears only when updateStatus is 1. updateType 2 passes false to both the
        // dialog and startDownload; any other type passes true and shows a download toast first.
        if (info.updateStatus == 1)
            showDialogFragment(NewVersionDialog.newInstance(
                    info.updateType == 2 ? false : true, info.updateContent,
                    new NewVersionDialog.NewVersionDialogListener() {
                @Override
                public void onConfirm(NewVersionDialog dialog) {
                    dialog.dismiss();
                    // Without a usable SD card only a toast is shown and no download starts.
                    if (!FileUtil.isCanUseSdCard()) {
                        ToastUtils.showToast("没有sd卡，请插入sd卡重试");
                    } else {
                        if (info.updateType != 2) {
                            ToastUtils.showToast("正在下载，请到通知栏查看");
                        }
                        new UpdateManager(parentActivity, info.downloadUrl).startDownload(info.updateType != 2);
                    }
                }

                @Override
                public void onCancel() {

                }
            }));
    }

    /**
     * Below API 23 permissions are granted at install, so the storage-permission result that
     * leads to the contact check never comes: the check runs here instead.
     */
    private void setupBaseViews() {
        if (PermissionUtils.getTargetSdkVersion(parentActivity) < 23) {
            checkUploadContact();
        }
    }

    /**
     * The scanner asked for the camera: it opens whatever the answer, and tells the user itself
     * when it can't use the camera.
     */
    private void onCameraPermissionResult() {
        QRCodeReaderActivity.jumpToCurrentPage(this, getString(R.string.scan_qr_code));
    }

    private void checkUploadContact() {
        // Stored values drive this check. 0 shows the prompt, 3 uploads right away, and any other
        // value, such as the 1 written on decline or denial, does nothing.
        int upload = PreferenceUtils.getUploadContact();
        if(upload == 0){//通讯录点击表示上传通讯录
            // One button stores 3 and requests the contacts permission, whose grant then uploads
            // in onPermissionsGranted. The other stores 1, so the prompt does not come back.
            contactDialog = ConfirmAlertDialog.newInstance(null, getString(R.string.dialog_contact_content), getString(R.string.dialog_do_not_show), getString(R.string.common_know), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PreferenceUtils.setUploadContact(3);
                    requestContactsPermission();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PreferenceUtils.setUploadContact(1);
                }
            });

            // When the guide dialog is showing, the prompt waits for its dismissal.
            // setOnDismissListener replaces any listener the guide dialog had before.
            if (investorGuideDialog != null && investorGuideDialog.getDialog() != null && investorGuideDialog.getDialog().isShowing()) {
                investorGuideDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showDialogFragment(contactDialog);
                    }
                });
            } else {
                showDialogFragment(contactDialog);
            }
        } else if (upload == 3) {
            presenter.uploadContacts();
        }
    }

    // 申请权限回调
    @Override
    public void onPermissionsGranted(String[] grantedPermissions) {
        // Arrays.equals compares element by element, so the granted array must match the
        // dispatcher's constant in order and length. A contacts grant uploads only while the
        // preference is still 3.
        if(Arrays.equals(grantedPermissions, ActivityPermissionsDispatcher.CONTACTS_PERMISSIONS) && PreferenceUtils.getUploadContact() == 3){//上传通讯录
            presenter.uploadContacts();
        } else if(Arrays.equals(grantedPermissions, ActivityPermissionsDispatcher.CAMERA_PERMISSIONS)){//相机权限成功
            onCameraPermissionResult();
        } else if(Arrays.equals(grantedPermissions, ActivityPermissionsDispatcher.STORAGE_PERMISSIONS)){
            checkUploadContact();
        }
    }

    @Override
    public void onPermissionsDenied(String[] deniedPermissions) {//拒绝
        if(Arrays.equals(deniedPermissions, ActivityPermissionsDispatcher.CONTACTS_PERMISSIONS)){//上传通讯录
            // A denial stores 1, so checkUploadContact no longer prompts or uploads.
            PreferenceUtils.setUploadContact(1);
        } else if(Arrays.equals(deniedPermissions, ActivityPermissionsDispatcher.CAMERA_PERMISSIONS)){//相机权限
            // The scanner opens whether or not the camera was granted, as described at
            // onCameraPermissionResult.
            onCameraPermissionResult();
        } else if(Arrays.equals(deniedPermissions, ActivityPermissionsDispatcher.STORAGE_PERMISSIONS)){
            checkUploadContact();
        }
    }

    //禁用
    @Override
    public void onPermissionsNeverAskAgain(String[] deniedPermissions) {
        // The base class handles the never-ask-again case first; the branches below then apply the
        // same per-permission outcomes as a denial.
        super.onPermissionsNeverAskAgain(deniedPermissions);
        if(Arrays.equals(deniedPermissions, ActivityPermissionsDispatcher.CONTACTS_PERMISSIONS)){//上传通讯录
            PreferenceUtils.setUploadContact(1);
        } else if(Arrays.equals(deniedPermissions, ActivityPermissionsDispatcher.CAMERA_PERMISSIONS)){//相机权限
            onCameraPermissionResult();
        } else if(Arrays.equals(deniedPermissions, ActivityPermissionsDispatcher.STORAGE_PERMISSIONS)){
            checkUploadContact();
        }
    }

    /**
     * Shared by the dialog-chaining methods, which test getDialog().isShowing() on each before
     * showing another dialog.
     */
    private ConfirmAlertDialog contactDialog;
    private ConfirmAlertDialog modelChangeDialog;
    private InvestorGuideDialog investorGuideDialog;

    public void showPendingMessage(final String message) {
        // The message opens after the guide dialog closes if it is showing, otherwise after the
        // contact dialog closes if that one is showing, otherwise at once.
        if (investorGuideDialog != null && investorGuideDialog.getDialog() != null && investorGuideDialog.getDialog().isShowing()) {
            investorGuideDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ShowMsgActivity.jumpToCurrentPage(MainTabsActivity.this, message);
                }
            });
        } else if (contactDialog != null && contactDialog.getDialog() != null && contactDialog.getDialog().isShowing()) {
            contactDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ShowMsgActivity.jumpToCurrentPage(MainTabsActivity.this, message);
                }
            });
        } else if (modelChangeDialog != null && modelChangeDialog.getDialog() != null && modelChangeDialog.getDialog().isShowing()) {
        } else {
            ShowMsgActivity.jumpToCurrentPage(MainTabsActivity.this, message);
        }
    }

    @Override
    public boolean isMainActivity() {
        return true;
    }

    public void onEventMainThread(InvestorAuthEvent event) {
        if (event == null) return;
        // Only in model 0 does an auth status of 1 offer the switch to model 1.
        if (PreferenceUtils.getModel() == 0 && event.status == 1) {
            showModelChangeDialog(R.string.dialog_change_model_success_content);
        }
    }

    public void showModelChangeDialog(final int message) {
        // Confirming starts ChangeModelActivity, stores model 1 and finishes this screen. The
        // other button dismisses the dialog and runs showGuideDialog, which can show the guide now
        // that this dialog has closed.
        modelChangeDialog = ConfirmAlertDialog.newInstanceContentAndConfirm(message, R.string.dialog_change_model_success_confirm_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChangeModelActivity.jumpToCurrentPage(parentActivity, 2);
                PreferenceUtils.setModel(1);
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                modelChangeDialog.dismiss();
                showGuideDialog();
            }
        });

        // Waits for the guide dialog first, then for the contact dialog, before showing.
        if (investorGuideDialog != null && investorGuideDialog.getDialog() != null && investorGuideDialog.getDialog().isShowing()) {
            investorGuideDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showDialogFragment(modelChangeDialog);
                }
            });
        } else if (contactDialog != null && contactDialog.getDialog() != null && contactDialog.getDialog().isShowing()) {
            contactDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showDialogFragment(modelChangeDialog);
                }
            });
        } else {
            showDialogFragment(modelChangeDialog);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pagers != null && pagers[currentPage] != null) {
            // Tells the visible fragment it is shown again; onPause reports it hidden. Plain show
            // and hide transactions report these changes only when tabs switch.
            pagers[currentPage].onHiddenChanged(false);
        }
        // The guide check is posted 200 ms after each resume. showGuideDialog marks the guide as
        // seen for the current model when it shows it, so later resumes skip it.
        BaseApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuideDialog();
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pagers != null && pagers[currentPage] != null) {
            pagers[currentPage].onHiddenChanged(true);
        }
    }

    private void showGuideDialog() {
        // The guide shows when the seen flag for the current model is unset: the investor flag for
        // model 1, the founder flag for model 0. If the contact dialog is showing, the guide and
        // the flag wait for its dismissal. If the model-change dialog is showing, nothing is shown
        // or set, so a later resume tries again.
        if ((!PreferenceUtils.getInvestorMain() && PreferenceUtils.getModel() == 1) || (!PreferenceUtils.getFounderMain() && PreferenceUtils.getModel() == 0)) {
            investorGuideDialog = InvestorGuideDialog.getInstance();
            if (contactDialog != null && contactDialog.getDialog() != null && contactDialog.getDialog().isShowing()) {
                contactDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showDialogFragment(investorGuideDialog);
                        if (PreferenceUtils.getModel() == 0)
                            PreferenceUtils.setFounderMain();
                        if (PreferenceUtils.getModel() == 1)
                            PreferenceUtils.setInvestorMain();
                    }
                });
            } else if (modelChangeDialog != null && modelChangeDialog.getDialog() != null && modelChangeDialog.getDialog().isShowing()) {
            } else {
                showDialogFragment(investorGuideDialog);
                if (PreferenceUtils.getModel() == 0)
                    PreferenceUtils.setFounderMain();
                if (PreferenceUtils.getModel() == 1)
                    PreferenceUtils.setInvestorMain();
            }
        }
    }
}
