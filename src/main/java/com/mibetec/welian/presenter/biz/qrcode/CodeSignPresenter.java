/*
 * Drives the sign-in page for a ticket whose result allows signing. restoreArguments reads the
 * activity id, ticket number and sign result. With no result the pager loads; otherwise it shows
 * the result and shows its items list, or hides it when the list is empty. signIn posts the ticket
 * only when signStatus is 0 and hides the page during the request. On success it marks the shared
 * result signed with the server's message.
 */
package com.mibetec.welian.presenter.biz.qrcode;

import android.os.Bundle;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ApiClient;
import com.mibetec.welian.datasource.net.bean.resp.SignInResult;
import com.mibetec.welian.datasource.net.bean.resp.ActivitySignResult;
import com.mibetec.welian.ui.activity.activities.CodeSignFragment;

import org.jalvedex.selfui.presenter.BasePagerPresenter;

public class CodeSignPresenter extends BasePagerPresenter<CodeSignFragment> {

    int activityId;
    String ticketNo;
    /**
     * Shared by showActivity and signIn; both do nothing while it is null.
     */
    ActivitySignResult activityResult;
    ApiClient apiClient = new ApiClient();

    public CodeSignPresenter(CodeSignFragment fragment) {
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
                pager.showResult(activityResult);
                // A null items list is treated like an empty one.
                if (activityResult.items == null || activityResult.items.size() == 0) {
                    pager.hideItems();
                } else {
                    pager.showItems();
                }
            }
        }
    }

    public void showActivity() {
        if (activityResult != null && activityResult.activity != null) {
            pager.openActivity(activityResult.activity.id);
        }
    }

    /**
     * 状态为 0 时提交签到
     */
    public void signIn() {
        if (activityResult != null) {
            switch (activityResult.signStatus) {
                case 0:
                    // The page stays hidden while the request runs and is shown again in beforeHandle().
                    pager.onPageHide();
                    // Sends ticketId from the result, not the ticketNo read from the arguments.
                    apiClient.signIn(activityResult.ticketId, new NetCallback<org.jalvedex.selfui.datasource.net.base.ApiResponse<SignInResult>>() {
                        @Override
                        public boolean interceptSuccess(int code, int originCode, int originHttpCode, org.jalvedex.selfui.datasource.net.base.ApiResponse<SignInResult> originData, ResponseInfo responseInfo) {
                            if (originData.data != null) {
                                // Status 1 is set on the same object, so a second signIn call
                                // falls to default and sends nothing.
                                activityResult.signStatus = 1;
                                activityResult.signData = originData.data.message;
                                pager.showSigned(activityResult);
                            }
                            return true;
                        }

                        @Override
                        public void beforeHandle() {
                            pager.onPageShow();
                        }
                    });
                    break;
                // Any status other than 0 sends nothing and shows nothing.
                default:

                    break;
            }
        }
    }
}
