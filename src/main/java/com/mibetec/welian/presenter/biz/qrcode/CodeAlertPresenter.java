/*
 * Drives the alert page for a scanned ticket that can't be signed directly. restoreArguments reads
 * the activity id, ticket number and sign result from the page arguments. With no result it asks
 * the pager to load; otherwise it shows the result and picks the view from state and signStatus.
 * From the verify view, verifyCode posts a code and on success hands the result on to signing.
 * From the query view, queryTicket fetches a fresh result and either hands it to signing or shows
 * the matching error. activityResult and activityId are shared by these calls, so restoreArguments
 * must run first.
 */
package com.mibetec.welian.presenter.biz.qrcode;

import android.os.Bundle;

import com.common.bean.ResponseInfo;
import com.common.util.TextUtils;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ApiClient;
import com.mibetec.welian.datasource.net.bean.resp.ActivitySignResult;
import com.mibetec.welian.ui.activity.activities.CodeAlertFragment;

import org.jalvedex.selfui.presenter.BasePagerPresenter;

public class CodeAlertPresenter extends BasePagerPresenter<CodeAlertFragment> {

    int activityId;
    String ticketNo;
    /**
     * Last sign result; it is set from the arguments and replaced by queryTicket, and verifyCode
     * does nothing while it or its activity is null.
     */
    ActivitySignResult activityResult;
    ApiClient apiClient = new ApiClient();

    public CodeAlertPresenter(CodeAlertFragment fragment) {
        super(fragment);
    }

    public void restoreArguments(Bundle bundle) {
        if (bundle != null) {
            activityId = bundle.getInt("EXTRA_ACTIVITYID", 0);
            ticketNo = bundle.getString("EXTRA_TICKETNO", "");
            activityResult = (ActivitySignResult) bundle.getSerializable("EXTRA_ACTIVITYRESULT");
            if (activityResult == null) {
                pager.loadData();
            } else {
                if (activityResult.activity != null) {
                    // The id inside the result replaces the one from the arguments, so later
                    // verify and query calls use the activity the result belongs to.
                    activityId = activityResult.activity.id;
                }
                pager.showResult(activityResult);

                // State -1 opens the verify view; any other state is decided by signStatus, e.g.
                // state 0 with signStatus 6 opens the query view and 7 shows the invalid-ticket
                // error.
                switch (activityResult.state) {
                    case -1:
                        pager.showVerifyView();
                        break;
                    default:
                        switch (activityResult.signStatus) {
                            case 5:
                                pager.showError("未报名活动");
                                break;
                            case 6:
                                pager.showQueryView();
                                break;
                            case 7:
                                pager.showError("电子票无效");
                                break;
                            case 8:
                                pager.showError("活动信息找不到");
                                break;
                            // Any status not listed, including 0 to 4, shows the generic error on
                            // this page.
                            default:
                                pager.showError("其他错误");
                                break;
                        }
                        break;
                }


            }
        }
    }

    public void showActivity() {
        if (activityResult != null && activityResult.activity != null) {
            pager.openActivity(activityResult.activity.id);
        }
    }

    public void verifyCode(String verifyCode) {
        if (activityResult != null && activityResult.activity != null) {
            // An empty code sends nothing and gives no feedback.
            if (!TextUtils.isEmpty(verifyCode)) {
                apiClient.verifyCode(activityId, verifyCode, new NetCallback<org.jalvedex.selfui.datasource.net.base.SimpleResponse>() {
                    @Override
                    public boolean interceptSuccess(int code, int originCode, int originHttpCode, org.jalvedex.selfui.datasource.net.base.SimpleResponse originData, ResponseInfo responseInfo) {
                        // State is set to 0 on the shared result before it is passed on, so it no
                        // longer reads as -1; the ticket number is passed empty.
                        activityResult.state = 0;
                        pager.goToSign(activityId, "", activityResult);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Unlike verifyCode, this needs no prior result and only uses activityId as restored; note the
     * API takes telephone before csmToken, the reverse of this method's parameters.
     */
    public void queryTicket(String verifyCode, String csmToken, String telephone) {
        apiClient.queryTicket(activityId, verifyCode, telephone, csmToken, new NetCallback<org.jalvedex.selfui.datasource.net.base.ApiResponse<ActivitySignResult>>() {
            @Override
            public boolean interceptSuccess(int code, int originCode, int originHttpCode, org.jalvedex.selfui.datasource.net.base.ApiResponse<ActivitySignResult> originData, ResponseInfo responseInfo) {
                // A response without data keeps the old result and changes no view; true is
                // returned either way.
                if (originData.data != null) {
                    activityResult = originData.data;
                    switch (activityResult.signStatus) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // Statuses 0 to 4 go to signing with the restored ticket number and
                            // then reload this page.
                            pager.goToSign(activityId, ticketNo, activityResult);
                            pager.loadData();
                            break;
                        case 5:
                            pager.showError("未报名活动");
                            break;
                        case 6:
                            pager.showQueryView();
                            break;
                        case 7:
                            pager.showError("电子票无效");
                            break;
                        case 8:
                            pager.showError("活动信息找不到");
                            break;
                        default:
                            pager.showError("其他错误");
                            break;
                    }
                }
                return true;
            }
        });
    }
}
