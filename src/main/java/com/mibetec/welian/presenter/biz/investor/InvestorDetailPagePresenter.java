/*
 * Drives an investor profile screen: it reads the investor passed in the launching Intent, fetches
 * the full detail from the server, and pushes every field into the activity through its setter and
 * show/hide methods. The `investor` field and `detail.investor` point to the same object after
 * both `handleIntent` and a successful load, so edits made through either are seen by
 * `bindInvestorView`. Accept and ignore actions send a status to the server, update
 * `detail.status` locally, redraw the buttons and post an event bus message. The other public
 * methods guard against a missing investor and then hand one field to the view.
 */
package com.mibetec.welian.presenter.biz.investor;

import android.content.Intent;
import android.text.TextUtils;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.InvestorApi;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.datasource.net.bean.resp.InvestorResp;
import com.mibetec.welian.rongcloud.RongCloudPushMessageHandleUtil;
import com.mibetec.welian.ui.activity.investor.InvestorDetailActivity;
import com.pelroren.entity.model.InvestorDetailEntity;
import com.pelroren.entity.eventbus.InvestorEventBusEntity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import java.util.ArrayList;

import org.jalvedex.R;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.datasource.net.base.JsonResult;
import org.jalvedex.selfui.util.ToastUtils;
import de.greenrobot.event.EventBus;

public class InvestorDetailPagePresenter extends BasePresenter<InvestorDetailActivity> {

    /**
     * Holds the investor together with its handling `status` (-1, 0, 1, 2 or other), which picks
     * the button layout at the end of `bindInvestorView`. It is replaced whole by the server
     * response in `loadInvestor`.
     */
    private InvestorDetailEntity detail = new InvestorDetailEntity();
    private InvestorResp investor;
    /**
     * Read from the Intent and used only when a status update fails with error type 1402, to open
     * the delivery error view. It stays 0 when the extra is absent.
     */
    private int projectId;
    /**
     * Sent with the detail request and with every status update, and copied into the posted event.
     * A value of 0, meaning the extra was absent, picks the non-request tip messages in
     * `loadInvestor`.
     */
    private int requiredId;

    private InvestorApi investorApi = new InvestorApi();
    private final ReportApi reportApi = new ReportApi();

    public InvestorDetailPagePresenter(InvestorDetailActivity view) {
        super(view);
    }

    /**
     * The screen cannot work without a serialized "investor" extra, so it closes right away when
     * the extra is missing or null. The detail request needs `profile.uid`, so nothing is loaded
     * when the passed investor has no profile.
     */
    public void handleIntent(Intent intent) {
        if (!intent.hasExtra("investor") || intent.getSerializableExtra("investor") == null) {
            view.finish();
            return;
        }

        investor = (InvestorResp) intent.getSerializableExtra("investor");
        // Sharing one object means the fields in the passed investor show up through `detail`
        // until the server response replaces both.
        detail.investor = investor;
        if (intent.hasExtra("projectId")) {
            projectId = intent.getIntExtra("projectId", 0);
        }
        if (intent.hasExtra("requiredId")) {
            requiredId = intent.getIntExtra("requiredId", 0);
        }
        if (detail.investor.profile != null) {
            loadInvestor();
        }
    }

    public void loadInvestor() {
        view.showLoading();
        // The uid comes from the passed or last loaded profile, so `detail.investor.profile` must
        // be non-null before this is called; `handleIntent` checks this.
        investorApi.getInvestorDetail(detail.investor.profile.uid, requiredId, new NetCallback<JsonResult<InvestorDetailEntity>>() {

            @Override
            public boolean onSuccess(int code, int codeUpdated, int reloadCount, JsonResult<InvestorDetailEntity> result, ResponseInfo responseInfo) {
                view.hideLoading();
                if (result != null && result.data != null) {
                    // Both references are swapped for the server copy, so later reads of
                    // `investor` see fresh data and not the object from the Intent.
                    detail = result.data;
                    investor = detail.investor;

                    if (detail.investor != null) {
                        // 更新本地数据
                        if (MyApplication.getInstance().getUserDetail() != null && MyApplication.getInstance().getUserDetail().uid == investor.profile.uid) {
                            if (MyApplication.getInstance().getUserDetail().investorauth != investor.profile.auth) {
                                RongCloudPushMessageHandleUtil.updateUserInvestorAuth(investor.profile.auth, "");
                            }
                        }

                        // 已认证投资人需要显示具体信息
                        if (investor.profile.auth == 1) {
                            bindInvestorView();
                            view.showContentView();
                        } else {
                            view.showUnverifiedView();
                            // With a request id, a still-unhandled request (`status == 0`) gets a
                            // dialog, while a handled one gets a plain tip. Without a request id,
                            // the tip wording depends on whether the viewer is looking at their
                            // own profile.
                            if (requiredId != 0) {
                                if (detail.status == 0) {
                                    view.showTipDialog("该投资人当前已非认证投资人");
                                } else {
                                    view.showTip("该投资人当前已非认证投资人");
                                }
                            } else {
                                if (investor.profile.uid == MyApplication.getInstance().getUid()) {
                                    view.showTip("你当前已非认证投资人");
                                }
                                else {
                                    view.showTip("该投资人当前已非认证投资人");
                                }
                            }
                        }
                    } else {
                        ToastUtils.showToast("请求投资人信息失败");
                    }
                }
                // Returning true is kept on every path, including the one where `result` or its
                // data is null; in that case nothing on the screen changes beyond hiding the
                // loader.
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loader a second time, so it also goes away on paths where `onSuccess`
                // did not run.
                view.hideLoading();
            }
        });
    }

    /**
     * Closes the screen only when the shown investor is the current user. Called from
     * `onInvestorUpdated` when that user loses verified status.
     */
    public void finishIfSelf() {
        if (investor != null && investor.profile != null) {
            if (investor.profile.uid == MyApplication.getInstance().getUid()) {
                view.finish();
            }
        }
    }

    /**
     * Redraws the whole profile from `investor` and `detail.status`. `resetViews` runs first so
     * values from an earlier bind do not stay on screen. It is called again after each local
     * change (status update, profile or tag event), so it must stay free of side effects beyond
     * the view.
     */
    private void bindInvestorView() {
        if (investor == null || investor.profile == null) {
            return;
        }
        view.resetViews();
        view.setAvatar(investor.profile.avatar);
        view.setName(investor.profile.name);

        // An organization with id 0 counts as none, and the company line is cleared.
        if (investor.profile.organization != null && investor.profile.organization.id != 0) {
            view.setCompany(investor.profile.organization.name);
        } else {
            view.setCompany("");
        }

        // Joins company and position with a space: company "A" and position "B" give "A B", and
        // only company "A" gives "A " with the trailing space.
        StringBuffer position = new StringBuffer();
        if (!TextUtils.isEmpty(investor.profile.company)) {
            position.append(investor.profile.company);
            position.append(" ");
        }
        if (!TextUtils.isEmpty(investor.profile.position)) {
            position.append(investor.profile.position);
        }
        view.setPosition(position.toString());
        view.setStatistics(investor.followers, investor.projects, investor.deals);

        StringBuffer descriptionBuffer = new StringBuffer();
        if (TextUtils.isEmpty(investor.description)) {
            descriptionBuffer.append("这家伙太懒了，还没有填写任何信息￣へ￣");
        } else {
            descriptionBuffer.append(investor.description);
        }
        view.setDescription(descriptionBuffer.toString());

        StringBuffer industriesBuffer = new StringBuffer();
        // Names are joined with " / " and no separator after the last: ["AI", "Health"] gives "AI
        // / Health". A null or empty list shows "-".
        if (investor.industries != null && !investor.industries.isEmpty()) {
            int size = investor.industries.size();
            for (int i = 0; i < size; i++) {
                industriesBuffer.append(investor.industries.get(i).name);
                if (i != size - 1) {
                    industriesBuffer.append(" / ");
                }
            }
        } else {
            industriesBuffer.append("-");
        }
        view.setIndustries(industriesBuffer.toString());

        StringBuffer focusBuffer = new StringBuffer();
        if (investor.focus == null || investor.focus.isEmpty()) {
            focusBuffer.append("-");
        } else {
            int length = investor.focus.size();
            for (int i = 0; i < length; i++) {
                focusBuffer.append(investor.focus.get(i).name);
                if (i != length - 1) {
                    focusBuffer.append(" / ");
                }
            }
        }
        view.setFocus(focusBuffer.toString());
        StringBuffer fundingBuffer = new StringBuffer();
        // Only `fundingMax` decides whether a range is shown; "0", empty or null shows "-". With
        // min "100" and max "500" the text becomes "100w-500w" followed by the currency word.
        if (investor.fundingMax != null && !investor.fundingMax.isEmpty() && !"0".equals(investor.fundingMax)) {
            fundingBuffer.append(investor.fundingMin);
            fundingBuffer.append("w-");
            fundingBuffer.append(investor.fundingMax);
            fundingBuffer.append("w人民币");
        } else {
            fundingBuffer.append("-");
        }
        view.setFunding(fundingBuffer.toString());

        StringBuffer regionsBuffer = new StringBuffer();
        if (investor.regions == null || investor.regions.isEmpty()) {
            regionsBuffer.append("-");
        } else {
            int length = investor.regions.size();
            for (int i = 0; i < length; i++) {
                regionsBuffer.append(investor.regions.get(i).name);
                if (i != length - 1) {
                    regionsBuffer.append(" / ");
                }
            }
        }
        view.setLocations(regionsBuffer.toString());
        // The tag list is handed to the activity before the section is made visible.
        if (investor.tags == null || investor.tags.isEmpty()) {
            view.hideTagsView();
        } else {
            ((InvestorDetailActivity) view).showTags(investor.tags);
            view.showTagsView();
        }

        // Uses the same test as `showFundingInfo`, so the funding detail opens only when this
        // section is visible.
        if (investor.funding == null || investor.funding.hasFunding == 0) {
            view.hideFundingView();
        } else {
            view.showFundingView();
            view.setFundingAmount(investor.funding.fundingAmount);
            view.setFundingDate(investor.funding.fundingDate);
            view.setInvestorCount(investor.funding.investorCount + "位投资人");
        }

        // 根据是否为本人切换操作按钮
        if (MyApplication.getInstance().getUid() == investor.profile.uid) {
            view.hideOwnActions();
        } else {
            view.showOtherActions();
            if (investor.profile.accepted == 1) {
                view.showAcceptedActions();
            } else {
                view.showPendingActions();
            }
        }

        switch (detail.status) {
            // Unlike the other cases this does not call `hideAllButtons`. The icon is a grey
            // colour for your own profile and the ignored drawable for others.
            case -1:
                if (MyApplication.getInstance().getUid() == investor.profile.uid) {
                    view.setIconRes(R.color.bg_disabled_gray);
                } else {
                    view.setIconRes(R.drawable.ic_investor_status_ignored);
                }
                view.showIgnoreButton();
                view.hideConfirmButton();
                break;
            // 未处理
            case 0:
                view.hideAllButtons();
                view.showIgnoreButton();
                view.showConfirmButton();
                break;
            // 已忽略
            case 1:
                view.hideAllButtons();
                view.hideConfirmButton();
                view.showStatusLabel();
                view.setStatusText("已忽略");
                break;
            // 已同意
            case 2:
                view.hideAllButtons();
                view.hideConfirmButton();
                view.showStatusLabel();
                view.setStatusText("已同意");
                break;
            // Any status outside -1..2 keeps only the ignore button.
            default:
                view.hideAllButtons();
                view.hideConfirmButton();
                view.showIgnoreButton();
                break;
        }
    }

    /**
     * Passes the avatar, not the name, to the view, after the usual guard against a missing
     * profile.
     */
    public void showName() {
        if (investor == null || investor.profile == null) {
            ToastUtils.showToast("请求投资人信息失败，请重试");
            return;
        }

        view.showAvatar(investor.profile.avatar);
    }

    public void clearView() {
        view.clearAvatar();
    }

    public void showDisplayName() {
        if (investor == null || investor.profile == null) {
            ToastUtils.showToast("请求投资人信息失败，请重试");
            return;
        }
        view.showDisplayName(investor.profile.name);
    }

    /**
     * Blocks delivering a project to yourself before opening the delivery page with the investor's
     * uid and name.
     */
    public void deliverProject() {
        if (investor == null || investor.profile == null) {
            ToastUtils.showToast("请求投资人信息失败，请重试");
            return;
        }

        if (MyApplication.getInstance().getUid() == investor.profile.uid) {
            ToastUtils.showToast("不能向自己投递项目");
            return;
        }
        view.openDeliverPage(investor.profile.uid, investor.profile.name);
    }

    /**
     * Does nothing, with no message, when there is no funding record or `hasFunding` is 0.
     */
    public void showFundingInfo() {
        if (investor == null || investor.funding == null) {
            return;
        }

        if (investor.funding.hasFunding == 0) {
            return;
        }
        view.showFunding(investor.funding);
    }

    /**
     * Sends status 1 (ignored). Requires `investor.profile` to be set. On success the status is
     * changed locally and the view redrawn without reloading. `showMessage` only controls the
     * toast; the event is posted either way.
     */
    public void ignoreInvestor(final boolean showMessage) {
        view.showLoading();
        investorApi.updateInvestorStatus(investor.profile.uid, requiredId, 1, new NetCallback<ApiResponse2>() {

            @Override
            public boolean onSuccess(int code, int codeUpdated, int reloadCount, ApiResponse2 result, ResponseInfo responseInfo) {
                detail.status = 1;
                bindInvestorView();
                if (showMessage) {
                    ToastUtils.showToast("您已忽略");
                }
                InvestorEventBusEntity eventBusEntity = new InvestorEventBusEntity();
                // Event type 4 with the request id is the same message `confirmInvestor` posts, so
                // subscribers learn the request was handled without knowing which way.
                eventBusEntity.eventType = 4;
                eventBusEntity.requiredId = requiredId;
                EventBus.getDefault().post(eventBusEntity);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideLoading();
            }
        });
    }

    /**
     * Sends status 2 (agreed). The success path mirrors `ignoreInvestor` but always shows the
     * toast. Failures are sorted by type in `onError`.
     */
    public void confirmInvestor() {
        view.showLoading();
        investorApi.updateInvestorStatus(investor.profile.uid, requiredId, 2, new NetCallback<ApiResponse2>() {
            @Override
            public boolean onSuccess(int code, int codeUpdated, int reloadCount, ApiResponse2 result, ResponseInfo responseInfo) {
                view.hideLoading();
                ToastUtils.showToast("您已同意");
                detail.status = 2;
                bindInvestorView();

                InvestorEventBusEntity eventBusEntity = new InvestorEventBusEntity();
                eventBusEntity.eventType = 4;
                eventBusEntity.requiredId = requiredId;
                EventBus.getDefault().post(eventBusEntity);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideLoading();
            }

            @Override
            public boolean onError(int type, String msg, ResponseInfo responseInfo) {
                switch (type) {
                    // Types 1401 and 1403 show the server message. Type 1402 also passes
                    // `projectId` to the delivery error view. Any other type shows a toast,
                    // falling back to a generic text when `msg` is empty.
                    case 1401:
                        view.showErrorMessage(msg);
                        break;
                    case 1402:
                        view.showDeliverError(projectId, msg);
                        break;
                    case 1403:
                        view.showErrorMessage(msg);
                        break;
                    default:
                        ToastUtils.showNormalToast(TextUtils.isEmpty(msg) ? "请求失败" : msg, "", R.drawable.toast_wrong);
                        break;
                }
                return true;
            }
        });
    }

    public void shareInvestor() {
        if (investor == null || investor.profile == null) {
            ToastUtils.showToast("获取投资人信息失败，无法分享");
            return;
        }

        view.shareInvestor(investor);
    }

    /**
     * Merges an investor broadcast from elsewhere into the current one, but only when its uid
     * matches the shown profile; `this.investor.profile` must already be set. A non-verified
     * update closes the screen only when it is your own profile, through `finishIfSelf`.
     */
    public void onInvestorUpdated(InvestorResp investor) {
        if (investor == null) {
            return;
        }
        if (investor.profile == null) {
            return;
        }
        if (investor.profile.uid != this.investor.profile.uid) {
            return;
        }

        if (investor.profile.auth != 1) {
            finishIfSelf();
        } else {
            // Copies only these fields; industries, funding, name, avatar and statistics keep
            // their current values.
            this.investor.profile.auth = investor.profile.auth;
            this.investor.description = investor.description;
            this.investor.focus = investor.focus;
            this.investor.fundingMin = investor.fundingMin;
            this.investor.fundingMax = investor.fundingMax;
            this.investor.regions = investor.regions;
            this.investor.tags = investor.tags;
            bindInvestorView();
        }
    }

    /**
     * Applies only to your own profile. The list replaces `industries`, which feeds the industries
     * line in `bindInvestorView`.
     */
    public void onTagsUpdated(ArrayList<IndustryEntity> tags) {
        if (this.investor == null || this.investor.profile == null || this.investor.profile.uid != MyApplication.getInstance().getUid()) {
            return;
        }

        investor.industries = tags;
        bindInvestorView();
    }

    public void bookmarkInvestor() {
        if (investor == null || investor.profile == null) {
            ToastUtils.showToast("获取投资人信息失败");
            return;
        }

        view.bookmarkInvestor(investor);
    }

    public void openChat() {
        if (investor == null || investor.profile == null) {
            ToastUtils.showToast("获取投资人信息失败");
            return;
        }

        // The chat target carries just uid, name and avatar, taken from the current profile.
        UserEntity userEntity = new UserEntity();
        userEntity.uid = investor.profile.uid;
        userEntity.name = investor.profile.name;
        userEntity.avatar = investor.profile.avatar;
        view.openChat(userEntity);
    }

    public void onReviseProjectInfo(ReviseProjectInfoEventBusEntity entity) {
        if (investor.profile == null) {
            return;
        }

        // 暂无需要处理的修改类型
        switch (entity.reviseType) {
        }
    }

    /**
     * Reports the investor's uid with the fixed report category 2 and the given message. The
     * loader is hidden in `onFinish`, which runs on both success and failure.
     */
    public void reportInvestor(String reportMessage, int type) {
        view.showLoading();
        reportApi.report(investor.profile.uid, 2, reportMessage, new NetCallback<ApiResponse2>() {
            @Override
            public boolean onSuccess(int code, int codeUpdated, int reloadCount, ApiResponse2 result, ResponseInfo responseInfo) {
                ToastUtils.showNormalToast("已举报", "", net.sourceforge.zbar.android.CameraTest.R.drawable.toast_right);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideLoading();
            }
        });
    }
}
