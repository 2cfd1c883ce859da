/*
 * Builds the settings screen for a user passed in the start intent and routes row taps to a
 * presenter, which reaches back into this activity through the ISettingPageView methods to
 * navigate or show dialogs. initData(Bundle) reads the user, registers with EventBus and creates
 * the presenter and share helper. initData() then either closes the page when no user arrived or
 * builds six row groups and binds them to the content view. A User delivered through EventBus
 * replaces the held user, onDestroy undoes the registration, and resume and pause are reported to
 * StatisticsAgent.
 */
package com.mibetec.welian.activity.me;

import android.os.Bundle;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.GroupViewDescriptor;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.BottomTwoBtnDescriptor;
import com.mibetec.entity.iview.ui.me.ISettingPageView;
import com.mibetec.entity.presenter.ui.me.ISettingPagePresenter;
import com.mibetec.entity.presenter.ui.me.impl.SettingPagePresenter;
import com.mibetec.entity.rowview.RowViewOneTextDescriptor;
import com.mibetec.entity.rowview.RowViewWithImgDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.dialog.BottomTwoBtnDialog;
import com.mibetec.enums.RowType;
import com.mibetec.enums.RowFormatType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.utility.ClipboardUtils;
import com.mibetec.utility.DeviceUtils;
import com.mibetec.view.row.RowContentView;
import com.mibetec.view.row.RowGroupView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.DialogFactory;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtilNew;
import com.mibetec.welian.entity.User;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @todo:设置页面
 */
public class SettingActivity extends BaseActivity
        implements ISettingPageView, OnRowViewClickListener{
    /**
     * Holds the row groups built in initData; rows are bound only when a user is present.
     */
    private RowContentView meContentView;
    private TopTitleView topTitleView;
    /**
     * Created in initData(Bundle) and handed every row click except FAQ, which this activity opens
     * itself.
     */
    ISettingPagePresenter presenter;
    /**
     * Null until filled from the intent extra or an EventBus event; initData() relies on null to
     * decide whether to close the page.
     */
    private User user;
    /**
     * Gets a ShareCallback holding this activity as its progress-state listener.
     */
    ThirdPartyUtilNew shareHelper;

    /**
     * Reads the user passed as the "UserDetail" extra. When the extra is absent, user stays null
     * and initData() finishes the page.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration happens before the user check, so it is made even when the page is about to
        // close; onDestroy balances it either way.
        EventBus.getDefault().register(this);
        if(getIntent().hasExtra("UserDetail")){
            user = (User) getIntent().getSerializableExtra("UserDetail");
        }
        presenter = new SettingPagePresenter(this);
        shareHelper = new ThirdPartyUtilNew(this);
        shareHelper.setOnProgressStateListener(new ShareCallback(this));

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initViews() {
        meContentView = (RowContentView)findViewById(R.id.mMeContent);
        topTitleView = (TopTitleView)findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        // Without a user the page closes before any rows exist, so meContentView is never given
        // data.
        if(user == null){
            finish();
        }else {
            // Each GroupViewDescriptor becomes one group of rows, shown in the order added: edit
            // profile; about, rate and recommend; version check; the three follow rows; FAQ;
            // logout.
            ArrayList<GroupViewDescriptor> list = new ArrayList<GroupViewDescriptor>();

            //个人信息
            RowViewWithImgDescriptor rowLeftDes = new RowViewWithImgDescriptor(
                    RowFormatType.LeftImg, getString(R.string.setting_edit_person_info), RowType.SettingEditPeople);
            //个人
            List<BaseDescriptor> baseDescriptorList = new ArrayList<BaseDescriptor>();
            baseDescriptorList.add(rowLeftDes);
            GroupViewDescriptor groupViewDescriptor = new GroupViewDescriptor(baseDescriptorList, RowGroupView.DividerParamsType.Fill);
            list.add(groupViewDescriptor);

            //关于
            RowViewWithImgDescriptor rowLeftDes2 = new RowViewWithImgDescriptor(
                    RowFormatType.LeftImg,getString(R.string.about_welian), RowType.SettingAbout);

            RowViewWithImgDescriptor rowLeftDes3 = new RowViewWithImgDescriptor(
                    RowFormatType.LeftImg,getString(R.string.setting_give_me_score), RowType.SettingPraise);

            RowViewWithImgDescriptor rowLeftDes4 = new RowViewWithImgDescriptor(
                    RowFormatType.LeftImg, getString(R.string.to_friend), RowType.SettingToFriend);

            List<BaseDescriptor> baseDescriptorList2 = new ArrayList<BaseDescriptor>();
            baseDescriptorList2.add(rowLeftDes2);
            baseDescriptorList2.add(rowLeftDes3);
            baseDescriptorList2.add(rowLeftDes4);
            GroupViewDescriptor groupViewDescriptor2 = new GroupViewDescriptor(baseDescriptorList2, RowGroupView.DividerParamsType.Fill);
            list.add(groupViewDescriptor2);

            //检查新版本
            RowViewWithImgDescriptor rowLeftDes5 = new RowViewWithImgDescriptor(
                    RowFormatType.LeftImg,getString(R.string.check_new_version), RowType.SettingVersion);
            List<BaseDescriptor> baseDescriptorList3 = new ArrayList<BaseDescriptor>();
            baseDescriptorList3.add(rowLeftDes5);
            GroupViewDescriptor groupViewDescriptor3 = new GroupViewDescriptor(baseDescriptorList3, RowGroupView.DividerParamsType.Fill);
            list.add(groupViewDescriptor3);

            //关注我们
            RowViewWithImgDescriptor rowLeftWeianqq = new RowViewWithImgDescriptor(
                    RowFormatType.LeftImg,getString(R.string.comment_qq_circle), RowType.SettingQQCircle, "123456789",false);
            RowViewWithImgDescriptor rowLeftWeianWechat3 = new RowViewWithImgDescriptor(
                    RowFormatType.LeftImg,getString(R.string.wechat_service_number), RowType.SettingWechatServiceNumber, "demo_service",false);
            RowViewWithImgDescriptor rowLeftWeianWechatSubscribe = new RowViewWithImgDescriptor(
                    RowFormatType.LeftImg,getString(R.string.wechat_subscribe_number), RowType.SettingWechatSubscribeNumber, "demo_news",false);

            // The three follow rows pass an extra string and false to the descriptor, while FAQ
            // below passes an empty string and true.
            List<BaseDescriptor> baseDescriptorList4 = new ArrayList<BaseDescriptor>();
            baseDescriptorList4.add(rowLeftWeianqq);
            baseDescriptorList4.add(rowLeftWeianWechat3);
            baseDescriptorList4.add(rowLeftWeianWechatSubscribe);
            GroupViewDescriptor groupViewDescriptor4 = new GroupViewDescriptor(baseDescriptorList4, RowGroupView.DividerParamsType.Fill);
            list.add(groupViewDescriptor4);

            //FAQ
            RowViewWithImgDescriptor FAQ = new RowViewWithImgDescriptor(
                    RowFormatType.LeftImg,getString(R.string.FAQ), RowType.FAQ, "",true);
            List<BaseDescriptor> baseDescriptorList5 = new ArrayList<BaseDescriptor>();
            baseDescriptorList5.add(FAQ);
            GroupViewDescriptor groupViewDescriptor5 = new GroupViewDescriptor(baseDescriptorList5, RowGroupView.DividerParamsType.Fill);
            list.add(groupViewDescriptor5);


            // Logout uses a single centered text instead of a left image, and is the only row
            // built with RowViewOneTextDescriptor.
            RowViewOneTextDescriptor rowTextDescriptor = new RowViewOneTextDescriptor(
                    RowFormatType.OneCenterText, getString(R.string.logout), true, RowType.SettingLogOut);
            List<BaseDescriptor> baseDescriptorList6 = new ArrayList<BaseDescriptor>();
            baseDescriptorList6.add(rowTextDescriptor);
            GroupViewDescriptor groupViewDescriptor6 = new GroupViewDescriptor(baseDescriptorList6, RowGroupView.DividerParamsType.Fill);
            list.add(groupViewDescriptor6);

            // Click callbacks come back to this activity through OnRowViewClickListener.onRowViewClick.
            meContentView.setData(list, this);
            // Called after setData so the rows are drawn from the list and listener just supplied.
            meContentView.bindData();
        }
    }

    @Override
    public void setupTitle() {
        // The title uses the me and setting strings; its clicks go to a TopTitleClickListener that
        // holds this activity, and refresh redraws it after binding.
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor(getString(R.string.me),
                getString(R.string.setting), false);
        topTitleView.bind(topTitleDescriptor, new TopTitleClickListener(this));
        topTitleView.refresh();
    }

    /**
     * Each row is identified by the RowType set in initData, not by its position. Types without
     * a case, such as the QQ and WeChat rows, do nothing here.
     */
    @Override
    public void onRowViewClick(RowType rowType) {
        switch (rowType){
            case SettingPraise:
                presenter.clickGiveMeScoresLayout();
                break;
            case SettingAbout:
                presenter.clickAboutWelianLayout();
                break;
            case SettingVersion:
                // Only this case hands data to the presenter: the installed version name read
                // through DeviceUtils.
                presenter.clickNewVersionCheckLayout(DeviceUtils.getVersionName(this));
                break;
            case SettingLogOut:
                presenter.clickLogoutLayout();
                break;
            case SettingEditPeople:
                presenter.clickPriInfoLayout();
                break;
            case SettingToFriend:
                presenter.clickRecommandToFriendLayout();
                break;
            case FAQ:
                // FAQ skips the presenter and opens a web page through Navigator with the FAQ
                // string as its title.
                Navigator.startWebPage(this, new WebEntity("http://h5.example/faq", getString(R.string.FAQ)), "设置");
                break;
            default:
                break;
        }
    }

    /**
     * 接收订阅的User对象并赋值
     */
    public void onEventMainThread(User user) {
        // Replaces the user received at start, so jumpToPriInfoPage opens the latest delivered
        // object. The rows built in initData are not rebuilt.
        this.user=user;
    }

    @Override
    public void jumpToPriInfoPage() {
        // Passes this.user, which may have been replaced by onEventMainThread since the page
        // started.
        Navigator.startPersonalInfo(this,this.user);
    }

    @Override
    public void jumpToAboutWelianPage() {
        Navigator.startAboutPage(this);
    }

    @Override
    public void jumpToGiveMeRangePage() {
        // The rating row is served by opening the app market through ClipboardUtils.
        ClipboardUtils.openAppMarket(this);
    }

    @Override
    public void showShareToWechatDialog() {
        // Sharing goes through the bottom sheet built in showShareDialog.
        showShareDialog();
    }

    @Override
    public void showUpdateDialog(String versionCode, String newVersionDescription) {
        // Both strings are handed from the presenter straight to CreateDialogUtil for the
        // new-version reminder.
        CreateDialogUtil.createNewVersionRemindDialog(this, versionCode, newVersionDescription);
    }

    @Override
    public void showLogoutDialog() {
        showLogoutConfirmDialog();
    }

    @Override
    public void close() {
        // Closing goes through Navigator.finishPage rather than a direct finish call.
        Navigator.finishPage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so EventBus stops delivering User events to this
        // destroyed page.
        EventBus.getDefault().unregister(this);
    }

    /** 显示退出询问弹框*/
    private void showLogoutConfirmDialog(){
        BottomTwoBtnDescriptor bottomTwoBtnDescriptor = new BottomTwoBtnDescriptor(
                getString(R.string.want_logout), getString(R.string.cancel));
        // No reference to the dialog is kept; the LogoutConfirmListener receives this activity.
        new BottomTwoBtnDialog(
                this, bottomTwoBtnDescriptor, new LogoutConfirmListener(this));
    }

    /**
     * 显示分享对话框
     */
    protected void showShareDialog(){
        // A multi-button descriptor with the wechat_friends and wechat_circle labels.
        BottomMultiBtnDescriptor bottomTwoBtnDescriptor = new BottomMultiBtnDescriptor(
                getString(R.string.wechat_friends), getString(R.string.wechat_circle));
        DialogFactory dialogFactory = new DialogFactory();
        // A new DialogFactory is made on each call; ShareDialogListener receives this activity.
        dialogFactory.showBottomDialog(this, bottomTwoBtnDescriptor, new ShareDialogListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page reports through the setting-specific StatisticsAgent hooks, not the generic
        // onPageResume used by the delivery pages.
        StatisticsAgent.onSettingPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onSettingPagePause(this);
    }
}
