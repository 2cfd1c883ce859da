/*
 * Drives the investor detail page by reading the launching bundle, loading the investor's details
 * through a model and drawing them on the view. The investor field holds the current state. It
 * starts as the bundled copy, is replaced by the fetched detail, and is updated locally after
 * ignore or agree succeeds so that initPage can redraw the page without loading it again. The
 * click methods show confirmations or lists, and the handle methods send the requests. Every
 * request shows progress first and hides it in both callbacks.
 */
package com.mibetec.welian.activity.discovery.investor;

import android.os.Bundle;
import android.text.TextUtils;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.investor.IInvestorDetailPageView;
import com.mibetec.entity.model.IGetInvestorInfoModel;
import com.mibetec.entity.model.impl.GetInvestorInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.entity.InvestorCase;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;

import io.rong.imkit.RongIM;

import java.util.List;

public class IInvestorDetailPagePresenterImpl extends BasePresenter<IInvestorDetailPageView> implements IInvestorDetailPagePresenter {
    /**
     * Set only in initModel. Every request except the project delivery in handleDeliveryBP goes
     * through this model.
     */
    private IGetInvestorInfoModel iGetInvestorInfoModel;

    /**
     * Starts as the copy from the bundle and is replaced by the fetched detail. Its status is
     * written locally after an agree or ignore succeeds.
     */
    private Investor investor;

    /**
     * Read from the bundle only when present. Otherwise it stays 0, and that 0 is sent with the
     * detail and agree or ignore requests.
     */
    private int projectId;
    private int type;

    public IInvestorDetailPagePresenterImpl(IInvestorDetailPageView iInvestorDetailPageView) {
        super(iInvestorDetailPageView);
    }

    @Override
    public void initModel() {
        iGetInvestorInfoModel = new GetInvestorInfoModelImpl();
    }

    @Override
    public void getDataFromFormalPage(Bundle resultData) {
        // A missing or null "investor", or a missing "investorModelType", closes the page. When
        // the investor has no user, the page stays open but nothing is loaded.
        if (resultData.containsKey("investor")
                && resultData.getParcelable("investor") != null) {
            investor = resultData.getParcelable("investor");

            if (resultData.containsKey("investorModelType")) {
                type = resultData.getInt("investorModelType");

                if (resultData.containsKey("projectId")) {
                    projectId = resultData.getInt("projectId");
                }

                if (investor.user != null) {
                    getInvestorDetailInfo();
                }
            } else {
                mView.close();
            }
        } else {
            mView.close();
        }
    }

    @Override
    public void getInvestorDetailInfo() {
        mView.showProgress();

        iGetInvestorInfoModel.getInvestorDetail(investor.user.uid, projectId, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                mView.hideProgress();

                // A success whose result is not an Investor hides the progress but leaves the page
                // unchanged.
                if (object != null && object instanceof Investor) {
                    investor = (Investor) object;
                    initPage(investor);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity response) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(response, "请求投资人信息失败");
            }
        });
    }

    /**
     * Draws the page only for an authenticated investor (investorauth 1). Any other value hides
     * the badge and shows a dialog instead, and a null user draws nothing at all.
     */
    private void initPage(Investor investor) {
        if (investor.user != null) {

            if (investor.user.investorauth == 1) {
                mView.showInvestorAuthImg();
                String userRelation = null;
                // Only friendship 1 and 2 have labels. Any other value passes null to
                // showFriendShip.
                switch (investor.user.friendship) {
                    case 1:
                        userRelation = "好友";
                        break;
                    case 2:
                        userRelation = "好友的好友";
                        break;
                }
                mView.showFriendShip(userRelation);

                //头像
                mView.showAvatarImg(investor.user.avatar);
                //名字
                mView.showInvestorName(investor.user.name);
                //城市
                mView.showInvestorCity(investor.cityName);
                //职位与公司
                StringBuffer positionAndCompany = new StringBuffer();
                // The position gets a trailing space only when it is present. For example,
                // "Partner" and "Fund" give "Partner Fund", a company alone gives just the
                // company, and neither gives "".
                if (!TextUtils.isEmpty(investor.user.position)) {
                    positionAndCompany.append(investor.user.position);
                    positionAndCompany.append(" ");
                }
                if (!TextUtils.isEmpty(investor.user.company)) {
                    positionAndCompany.append(investor.user.company);
                }
                mView.showInvestorPositionAndCompany(positionAndCompany.toString());
                //投资人数据
                mView.showInvestorCircleInfo(investor.received, investor.feedback, investor.interview);

                // The status picks which button group to show. -1 shows delivery, 0 shows the
                // ignore and agree pair, 1 shows the "已忽略" label, 2 or 3 show "已同意", and any other
                // value hides all of them. Each case sets all three groups, so a redraw after a
                // status change leaves none of them stale.
                switch (investor.status) {
                    case -1:
                        mView.showProjectDeliveryBtn();
                        mView.hideHasIgnoredOrAgreedBtn();
                        mView.hideIgnoreAndAgreeTalkBtn();
                        break;
                    case 0:
                        mView.hideProjectDeliveryBtn();
                        mView.hideHasIgnoredOrAgreedBtn();
                        mView.showIgnoreAndAgreeTalkBtn();
                        break;
                    case 1:
                        mView.hideProjectDeliveryBtn();
                        mView.hideIgnoreAndAgreeTalkBtn();
                        mView.showHasIgnoredOrAgreedBtn();
                        mView.initHasIgnoredOrAgreedBtnText("已忽略");
                        break;
                    case 2:
                    case 3:
                        mView.hideProjectDeliveryBtn();
                        mView.hideIgnoreAndAgreeTalkBtn();
                        mView.showHasIgnoredOrAgreedBtn();
                        mView.initHasIgnoredOrAgreedBtnText("已同意");
                        break;
                    default:
                        mView.hideProjectDeliveryBtn();
                        mView.hideIgnoreAndAgreeTalkBtn();
                        mView.hideHasIgnoredOrAgreedBtn();
                        break;
                }

                //持续关注领域
                StringBuffer industrys = new StringBuffer();
                if (investor.industrys != null && !investor.industrys.isEmpty()) {
                    int size = investor.industrys.size();
                    // Joins the names with commas and adds no trailing comma: A, B, C gives
                    // "A,B,C", and a null or empty list gives "". Stages and cases below are
                    // joined the same way.
                    for (int i = 0; i < size; i++) {
                        InvestorIndustry investorIndustry = investor.industrys.get(i);
                        industrys.append(investorIndustry.industryname);

                        if (i != size - 1) {
                            industrys.append(",");
                        }
                    }
                }
                mView.showInvestField(industrys.toString());
                //持续关注阶段
                StringBuffer stages = new StringBuffer();
                if (investor.stages != null && !investor.stages.isEmpty()) {
                    int size = investor.stages.size();
                    for (int i = 0; i < size; i++) {
                        InvestorStage investorStage = investor.stages.get(i);
                        stages.append(investorStage.investStageName);

                        if (i != size - 1) {
                            stages.append(",");
                        }
                    }
                }
                mView.showInvestStage(stages.toString());
                //投资案例
                StringBuffer cases = new StringBuffer();
                if (investor.cases != null && !investor.cases.isEmpty()) {
                    int size = investor.cases.size();
                    for (int i = 0; i < size; i++) {
                        InvestorCase investorCase = investor.cases.get(i);
                        cases.append(investorCase.item);

                        if (i != size - 1) {
                            cases.append(",");
                        }
                    }
                }
                // The organisation block is shown only when org is non-null and its uuid is not 0.
                // Otherwise it is hidden.
                mView.showInvestInstance(cases.toString());
                //机构信息
                if (investor.org != null && investor.org.uuid != 0) {
                    //显示机构布局
                    mView.showInvestOrgLayout();
                    //机构名
                    mView.showInvestOrgName(investor.org.name);
                    //机构图片
                    mView.showInvestOrgImg(investor.org.logo);
                    //机构简介
                    mView.showInvestOrgIntro(investor.org.intro);
                } else {
                    //隐藏机构布局
                    mView.hideInvestOrgLayout();
                }
            } else {
                // Reached when investorauth is anything other than 1.
                mView.hideInvestorAuthImg();
                mView.showNotHasBeenInvestorDialog();
            }
        }
    }

    @Override
    public void clickInvestorAvatar() {
        if (investor.user != null) {
            mView.jumpToBigHeadPage(investor.user.avatar);
        } else {
            mView.showToast("请求投资人信息失败，请重试");
        }
    }

    @Override
    public void clickIgnoreTalkBtn() {
        // Only opens a confirmation. The ignore request itself is sent later by handleIgnoreTalk.
        mView.showSubmitIgnoreDialog();
    }

    @Override
    public void clickAgreeTalkBtn() {
        if (investor.user != null) {
            mView.showSubmitAgreeTalkDialog(investor.user.name);
        } else {
            mView.showToast("请求投资人信息失败，请重试");
        }
    }

    @Override
    public void clickDeliveryBPBtn() {
        if (investor.user != null) {
            mView.showProgress();

            // Loads the projects the user can deliver to this investor's uid. A result that is not
            // a List shows no dialog.
            iGetInvestorInfoModel.getProjectListToDelivery(investor.user.uid, new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object object) {
                    mView.hideProgress();

                    if (object != null && object instanceof List) {
                        mView.showProjectListDialog((List) object, investor);
                    }
                }

                @Override
                public void onFailure(BaseErrorResponseEntity response) {
                    mView.hideProgress();
                    mView.showToastOrDialogWithCode(response, "请求项目列表失败");
                }
            });
        } else {
            mView.showToast("请求投资人信息失败，请重试");
        }
    }

    @Override
    public void clickInvestOrglayout() {
        // Uses the same rule as initPage: a uuid of 0 means there is no organisation, so the tap
        // does nothing.
        if (investor.org != null && investor.org.uuid != 0) {
            mView.jumpToInvestOrgPage(investor.org);
        }
    }

    @Override
    public void handleIgnoreTalk() {
        mView.showProgress();

        // Sends choice 1 (ignore). On success, the status is set to 1 locally and the page is
        // redrawn, so the "已忽略" label replaces the buttons.
        iGetInvestorInfoModel.agreeOrIngoreTalk(investor.user.uid, projectId, 1, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                mView.hideProgress();

                investor.status = 1;
                initPage(investor);

                mView.showToast("已忽略");
            }

            @Override
            public void onFailure(BaseErrorResponseEntity response) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(response, "请求失败");
            }
        });
    }

    @Override
    public void handleAgreeTalk() {
        mView.showProgress();

        // Sends choice 2 (agree). On success, the status becomes 2 and the page is redrawn to show
        // "已同意" before the chat opens.
        iGetInvestorInfoModel.agreeOrIngoreTalk(investor.user.uid, projectId, 2, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                mView.hideProgress();

                investor.status = 2;
                initPage(investor);

                // The numeric uid becomes the chat target id as a string, for example 1024 becomes
                // "1024". The chat opens only when RongIM and its client exist. Otherwise a toast
                // is shown, and the agreed status still stays on the page.
                String targetId = "" + investor.user.uid;
                if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                    mView.jumpToChatPage(targetId, investor.user.name);
                } else {
                    mView.showToast("连接聊天服务器失败，请重试");
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity response) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(response, "请求失败");
            }
        });
    }

    @Override
    public void handleDeliveryBP(ProjectEntity project) {
        mView.showProgress();

        // Posts directly through HttpApi rather than through the model, with the chosen project's
        // pid and the investor's uid. Success only shows a toast; the status and the page stay
        // unchanged.
        HttpApi.getInstance().post3(DiscoveryApi.InvestorModel.Send_Project, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                mView.hideProgress();
                mView.showToast("发送成功！");
            }

            @Override
            public void onFailure(BaseErrorResponseEntity response) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(response, "请求失败");
            }
        }, DiscoveryApi.InvestorModel.sendProject(project.getPid(), investor.user.uid), true);
    }
}
