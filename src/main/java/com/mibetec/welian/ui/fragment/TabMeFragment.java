package com.mibetec.welian.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.BaseApplication;
import com.common.Constants;
import com.common.util.SizeUtils;
import com.common.util.UmengUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.presenter.biz.me.MePagePresenter;
import com.mibetec.welian.statistics.youmeng.MeCalculate;
import com.mibetec.welian.ui.activity.BigPictureActivity;
import com.mibetec.welian.ui.activity.ChangeModelActivity;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.activities.MyEntrepreneureActivitiesActivity;
import com.mibetec.welian.ui.activity.activities.MyFinancingActivitiesActivity;
import com.mibetec.welian.ui.activity.friend.FirstFriendListActivity;
import com.mibetec.welian.ui.activity.friend.FriendOfFriendActivity;
import com.mibetec.welian.ui.activity.me.MyDynamicListActivity;
import com.mibetec.welian.ui.activity.me.PrivateInfoActivity;
import com.mibetec.welian.ui.activity.me.SettingActivity;
import com.mibetec.welian.ui.activity.project.ProjectMyCollectionActivity;
import com.mibetec.welian.ui.activity.project.ProjectMyCreatedActivity;
import com.mibetec.welian.ui.activity.wallet.WalletMainActivity;
import com.mibetec.welian.ui.fragment.me.InvestCenterActivity;
import com.mibetec.welian.ui.popupwindow.GuideTipPopup;
import com.mibetec.welian.util.ImagesUtils;
import com.mibetec.welian.util.PreferenceUtils;
import com.mibetec.welian.util.YSFUtil;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.pelroren.entity.eventbus.DynamicChangedEventBusEntity;
import com.pelroren.entity.eventbus.FeedEvent2;
import com.pelroren.entity.eventbus.FriendListRefreshEvent;
import com.pelroren.entity.eventbus.InvestorAuthEvent;
import com.pelroren.entity.eventbus.MePageRefreshEventBusEntity;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import de.greenrobot.event.EventBus;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.pager.BasePager;

/**
 * The "Me" tab. Event-bus handlers and the unread listener stay attached from onCreate to
 * onDestroy, which is longer than the view exists. Any handler that touches views can therefore
 * run before createContentView has bound them.
 */
public class TabMeFragment extends BasePager implements View.OnClickListener{

    private TextView nameText;                  //用户名字
    private TextView jobText;                   //职位
    private ImageView avatarView;               //头像
    public UserEntity userInfo;                 //用户信息

    private ImageView investorDot;              //投资者认证标记
    private RelativeLayout projectEntry;       //项目入口
    private RelativeLayout investCenterLayout; //投资中心

    private RelativeLayout modeLayout;

    private TextView investorAuthText;         //投资者认证的状态

    private TextView investCenterText;

    //我的动态
    private TextView feedCountText;           //动态条数


    //好友直联、好友
    private TextView friendCountText;
    private TextView friend2CountText;
    private TextView modeText;

    private MePagePresenter presenter;
    private TextView unreadBadge;
    private View orderAnchor;

    /**
     * Kept in a field so the very same instance is passed to YSFUtil with true in onCreate and
     * with false in onDestroy.
     */
    private UnreadCountChangeListener unreadCountListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            updateUnreadBadge(count);
        }
    };

    public static TabMeFragment newInstance() {
        return new TabMeFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        registerUnreadListener(true);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view's layout_* attributes are not applied against
        // container.
        View view = inflater.inflate(R.layout.fragment_tab_me, null);
        // bindViews must run before initPage, which writes to investCenterLayout, modeLayout,
        // modeText and feedCountText.
        bindViews(view);
        initPage(savedInstanceState, view);
        return view;
    }

    public void bindViews(View v) {
        nameText = (TextView) v.findViewById(R.id.tv_me_name);
        jobText = (TextView) v.findViewById(R.id.tv_me_job);
        avatarView = (ImageView) v.findViewById(R.id.iv_me_avatar);
        investorDot = (ImageView) v.findViewById(R.id.tv_me_investor_dot);

        friendCountText = (TextView) v.findViewById(R.id.tv_me_friendcount);
        friend2CountText = (TextView) v.findViewById(R.id.tv_me_friend2count);
        feedCountText = (TextView) v.findViewById(R.id.tv_me_feedcount);

        investorAuthText = (TextView) v.findViewById(R.id.tv_me_investor_auth);
        investCenterText = (TextView) v.findViewById(R.id.tv_me_invest_center);

        modeText = (TextView) v.findViewById(R.id.tv_me_mode);

        orderAnchor = v.findViewById(R.id.tv_me_order_anchor);

        unreadBadge = (TextView) v.findViewById(R.id.tv_me_count);

        avatarView.setOnClickListener(this);

        v.findViewById(R.id.me_friendcount_layout).setOnClickListener(this);
        v.findViewById(R.id.me_friend2count_layout).setOnClickListener(this);
        v.findViewById(R.id.me_private_info_layout).setOnClickListener(this);
        v.findViewById(R.id.feed_layout).setOnClickListener(this);

        v.findViewById(R.id.setting_item).setOnClickListener(this);
        v.findViewById(R.id.tv_me_model).setOnClickListener(this);

        projectEntry = (RelativeLayout) v.findViewById(R.id.project_entry);
        projectEntry.setOnClickListener(this);

        investCenterLayout = (RelativeLayout) v.findViewById(R.id.invest_center_item);
        modeLayout = (RelativeLayout) v.findViewById(R.id.mode_layout);


        investCenterLayout.setOnClickListener(this);
        v.findViewById(R.id.entrepreneure_activity_entry).setOnClickListener(this);
        v.findViewById(R.id.my_financing_entry).setOnClickListener(this);
        v.findViewById(R.id.customer_service_item).setOnClickListener(this);
        v.findViewById(R.id.report_service_layout).setOnClickListener(this);
        v.findViewById(R.id.tv_channels_setting).setOnClickListener(this);
        v.findViewById(R.id.mode_layout).setOnClickListener(this);

    }

    public void initPage(Bundle savedInstanceState, View view) {
        presenter = new MePagePresenter(this);
        presenter.refresh();
        presenter.syncUserDetail();

        // Shows the current count right away, because the listener only reports later changes.
        updateUnreadBadge(YSFUtil.getUnreadCount());

        // Seeds a number, so the +1/-1 event handlers below always have text to parse until
        // refreshUserInfo writes the real feed count.
        feedCountText.setText(String.valueOf(0));

        // Model 0 hides only the invest center. Every other stored value hides the mode row and
        // the project entry instead. Both branches hide the invest-center placeholder.
        switch (PreferenceUtils.getModel()) {
            case 0:
                investCenterLayout.setVisibility(View.GONE);
                view.findViewById(R.id.inast_center_place_holder).setVisibility(View.GONE);
                modeText.setText(R.string.me_mode_switch_to_investor);
                break;
            default:
                modeLayout.setVisibility(View.GONE);
                projectEntry.setVisibility(View.GONE);
                view.findViewById(R.id.inast_center_place_holder).setVisibility(View.GONE);
                view.findViewById(R.id.project_entry_place_holder).setVisibility(View.GONE);
                modeText.setText(R.string.me_mode_switch_to_founder);
                break;
        }
    }

    /**
     * The null check covers the unread listener firing before views are bound, since it is added
     * in onCreate. Zero hides the badge, and any other value, negative included, shows it.
     */
    private void updateUnreadBadge(int count) {
        if (unreadBadge != null) {
            unreadBadge.setText(count + "");
            unreadBadge.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * getString needs an attached fragment, so a presenter callback arriving after detach is
     * dropped.
     */
    public void showInvestorAuth() {
        if (!isAdded())
            return;
        investorAuthText.setVisibility(View.VISIBLE);
        investorAuthText.setText(getString(R.string.me_investor_auth_pending));
    }

    /**
     * Same attach guard as showInvestorAuth, for the same getString call.
     */
    public void showInvestCenterTip() {
        if (!isAdded())
            return;
        investCenterText.setVisibility(View.VISIBLE);
        investCenterText.setText(getString(R.string.me_invest_center_tip));
    }

    public void hideInvestorAuth() {
        investorAuthText.setVisibility(View.VISIBLE);
        investorAuthText.setText("");
    }

    public void hideInvestCenterTip() {
        investCenterText.setVisibility(View.VISIBLE);
        investCenterText.setText("");
    }

    /**
     * A friend-list change triggers a full user-detail sync instead of a local count change.
     */
    public void onEventMainThread(FriendListRefreshEvent event) {
        if (event == null) return;
        presenter.syncUserDetail();
    }

    /**
     * The status is written into userInfo before refreshUserInfo, so the dot reflects the new
     * value.
     */
    public void onEventMainThread(InvestorAuthEvent event) {
        if (userInfo != null) {
            userInfo.investorauth = event.status;
            refreshUserInfo();
        }
        presenter.updateInvestorEntry();
    }

    /**
     * Type 1 reloads user status and type 2 updates the investor entry. Other types are ignored.
     */
    public void onEventMainThread(MePageRefreshEventBusEntity event) {
        switch (event.type) {
            case 1:
                presenter.loadUserStatus();
                break;
            case 2:
                presenter.updateInvestorEntry();
                break;
        }
    }

    /**
     * Each revise type updates one userInfo field. The value must be non-null and of the expected
     * type (String, CityEntity or Integer), otherwise the event is ignored. City and province
     * change only the model and touch no view. The province id is taken from CityEntity.cityId.
     */
    public void onEventMainThread(RevisePrivateInfoEventBusEntity entity) {
        if (entity != null) {
            switch (entity.reviseType) {
                case RevisePriName:
                    if (entity.value != null && entity.value instanceof String) {
                        userInfo.name = entity.value.toString();
                        nameText.setText(userInfo.name);
                    }
                    break;
                case RevisePosition:
                    if (entity.value != null && entity.value instanceof String) {
                        userInfo.position = entity.value.toString();
                        jobText.setText(buildJobText());
                    }
                    break;
                case ReviseUnit:
                    if (entity.value != null && entity.value instanceof String) {
                        userInfo.company = entity.value.toString();
                        jobText.setText(buildJobText());
                    }
                    break;
                case ReviseCity:
                    if (entity.value != null && entity.value instanceof CityEntity) {
                        CityEntity tempCityEntity = (CityEntity) entity.value;
                        userInfo.cityid = tempCityEntity.cityId;
                        userInfo.cityname = tempCityEntity.name;
                    }
                    break;
                case ReviseProvince:
                    if (entity.value != null && entity.value instanceof CityEntity) {
                        CityEntity tempCityEntity = (CityEntity) entity.value;
                        userInfo.provinceid = tempCityEntity.cityId;
                        userInfo.provincename = tempCityEntity.name;
                    }
                    break;
                case ReviseAvatar:
                    if (entity.value != null && entity.value instanceof String) {
                        userInfo.avatar = entity.value.toString();
                        // Uses the same suffix as refreshUserInfo; keep the two in step.
                        ImagesUtils.load(userInfo.avatar + "@140w_140h_1l.jpg",
                                avatarView, ImagesUtils.defaultAvatar);
                    }
                    break;
                case ReviseFriendCount:
                    if (entity.value != null && entity.value instanceof Integer) {
                        userInfo.friendcount = (Integer) entity.value;
                        friendCountText.setText("" + userInfo.friendcount);
                    }
                    break;
                case ReviseFriend2Count:
                    if (entity.value != null && entity.value instanceof Integer) {
                        userInfo.friend2count = (Integer) entity.value;
                        friend2CountText.setText("" + userInfo.friend2count);
                    }
                    break;
            }
        }
    }

    /**
     * The avatar, private info and both friend entries need a loaded userInfo and do nothing
     * without it. The other entries work regardless.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_me_avatar:
                if (userInfo != null) {
                    BigPictureActivity.jumpToCurrentPageFromAvatar(requireBaseActivity(), userInfo.avatar);
                }
                break;
            case R.id.me_private_info_layout:
                if (userInfo != null) {
                    PrivateInfoActivity.jumpToCurrentPage(getActivity(), userInfo);
                    MeCalculate.me_details_click();
                }
                break;
            case R.id.me_friendcount_layout:
                if (userInfo != null) {
                    FirstFriendListActivity.jumpToCurrentPage(getActivity());
                    MeCalculate.me_friend_click();
                }
                break;
            case R.id.me_friend2count_layout:
                if (userInfo != null) {
                    FriendOfFriendActivity.jumpToCurrentPage(getActivity(), userInfo.friend2count);
                    MeCalculate.me_bisfriend_click();
                }
                break;
            case R.id.feed_layout:
                MeCalculate.me_mystate_click();
                MyDynamicListActivity.jumpToCurrentPage(getActivity());
                break;
            case R.id.project_entry:
                presenter.loadUserStatus();
                ProjectMyCreatedActivity.jumpToCurrentPage(baseActivity);
                break;
            case R.id.invest_center_item:
                InvestCenterActivity.jumpToCurrentPage(baseActivity);
                break;
            case R.id.mode_layout:
                WebDetailActivity.jumpToCurrentPage(
                        baseActivity, Constants.trainUrl);
                break;

            case R.id.report_service_layout:
                WalletMainActivity.jumpToCurrentPage(baseActivity);
                break;
            case R.id.tv_channels_setting:
                ProjectMyCollectionActivity.jumpToCurrentPage(getActivity());
                MeCalculate.me_myproject_click();
                break;

            case R.id.entrepreneure_activity_entry:
                MyEntrepreneureActivitiesActivity.jumpToCurrentPage(getActivity(), 0);
                MeCalculate.me_myactivity_click();
                break;
            case R.id.my_financing_entry:
                MyFinancingActivitiesActivity.jumpToCurrentPage(getActivity(), 0);
                MeCalculate.me_myfinancing_activity_click();
                break;
            // The target value is read before setModel changes the stored model, so it reflects
            // the old model. From model 0 it passes 2 and stores 1. From any other value it passes
            // 1 and stores 0. The host activity is then finished, so this page is rebuilt under
            // the new model.
            case R.id.tv_me_model:
                ChangeModelActivity.jumpToCurrentPage(baseActivity,
                        PreferenceUtils.getModel() == 0 ? 2 : 1);
                PreferenceUtils.setModel(PreferenceUtils.getModel() == 0 ? 1 : 0);
                baseActivity.finish();
                break;
            case R.id.customer_service_item:
                YSFUtil.openSettingServiceActivity(baseActivity);
                break;
            // Reads the user fresh by the current uid, so settings does not depend on userInfo
            // having loaded.
            case R.id.setting_item:
                UserEntity userEntity = UserDetailDao.getUserByUserId(
                        MyApplication.getInstance().getUid());
                SettingActivity.jumpToCurrentPage(baseActivity, userEntity);
                MeCalculate.me_setting_click();
                break;
        }
    }

    /**
     * Joins position and company with a space and skips empty parts. "P" and "C" give "P C". Only
     * "C" gives " C" with a leading space. Both empty give "".
     */
    public String buildJobText() {
        StringBuffer jobBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(userInfo.position)) {
            jobBuffer.append(userInfo.position);
        }
        if (!TextUtils.isEmpty(userInfo.company)) {
            jobBuffer.append(" ").append(userInfo.company);
        }
        return jobBuffer.toString();
    }

    /**
     * Only status 1 shows the dot; every other value hides it.
     */
    public void setInvestorDotVisible(int status) {
        switch (status) {
            case 1:
                investorDot.setVisibility(View.VISIBLE);
                break;
            default:
                investorDot.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        registerUnreadListener(false);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Does nothing while userInfo is null or the fragment is detached. A null name leaves the
     * current name text in place, whereas counts are always overwritten.
     */
    public void refreshUserInfo() {
        if (userInfo == null || !isAdded())
            return;

        ImagesUtils.load(userInfo.avatar + "@140w_140h_1l.jpg", avatarView, ImagesUtils.defaultAvatar);

        if (userInfo.name != null) {
            nameText.setText(userInfo.name);
        }

        jobText.setText(this.buildJobText());

        setInvestorDotVisible(userInfo.investorauth);

        friendCountText.setText("" + userInfo.friendcount);
        friend2CountText.setText("" + userInfo.friend2count);
        feedCountText.setText(String.valueOf(userInfo.feedcount));
    }

    /**
     * Marks this page in flagMap under its toString() key and reports the page view.
     */
    @Override
    public void refresh() {
        flagMap.put(toString(), true);
        UmengUtil.onPageShow(this);
    }

    private void registerUnreadListener(boolean isRegister) {
        YSFUtil.addUnreadCountChangeListener(unreadCountListener, isRegister);
    }

    /**
     * The feed count lives only in the TextView. A delete lowers it by one, so "5" becomes "4".
     */
    public void onEventMainThread(DynamicChangedEventBusEntity event) {
        if (event == null) return;

        if (event.changeType == DynamicChangedEventBusEntity.ChangeType.Delete) {
            int count = Integer.valueOf(feedCountText.getText().toString()) - 1;
            feedCountText.setText(String.valueOf(count));
        }
    }

    /**
     * Only type 1 raises the count by one; other types leave it unchanged.
     */
    public void onEventMainThread(FeedEvent2 event) {
        if (event == null) return;

        if (event.type == 1) {
            int count = Integer.valueOf(feedCountText.getText().toString()) + 1;
            feedCountText.setText(String.valueOf(count));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Each guide popup is shown at most once. This returns early only when both have already
        // been seen.
        if (PreferenceUtils.getMyOrderPopup() && PreferenceUtils.getInvestorCentor())
            return;

        // The 200 ms delay lets the anchor views be laid out before a popup drops down from them.
        BaseApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The model is read when the runnable fires, not when it is posted. Each flag is
                // set right after its popup is shown. The negative y offsets lift the popup 40 dp
                // or 45 dp over its anchor.
                if (PreferenceUtils.getModel() == 0 && !PreferenceUtils.getMyOrderPopup()) {
                    new GuideTipPopup(getContext(), R.drawable.guide_tip_bg, getString(R.string.me_guide_order))
                            .showAsDropDown(orderAnchor, 0, -SizeUtils.dip2px(40));
                    PreferenceUtils.setMyOrderPopup();
                } else if (PreferenceUtils.getModel() == 1 && !PreferenceUtils.getInvestorCentor()) {
                    new GuideTipPopup(getContext(), R.drawable.guide_tip_bg, getString(R.string.me_guide_invest_center))
                            .showAsDropDown(investCenterText, 0, -SizeUtils.dip2px(45));
                    PreferenceUtils.setInvestorCentor();
                }
            }
        }, 200);
    }
}
