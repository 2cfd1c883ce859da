/*
 * Handles the sign-in screen for an activity. getArgsFromPrePage binds the result from the launch
 * Bundle and shows the ticket layout or the free layout depending on the ticket list. signBtnClick
 * sends a sign request with the order id, but only while status is 0. On success it sets status 1
 * and the returned sign time on the same entity and rebinds the bottom area. activityClick opens
 * the activity detail when an activity is present.
 */
package com.mibetec.entity.presenter.ui.discovery.impl;

import android.os.Bundle;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.SignResultEntity;
import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.entity.iview.ui.activity.ICodeSignView;
import com.mibetec.entity.model.ICodeModel;
import com.mibetec.entity.model.impl.CodeModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.discovery.ICodeSignPresenter;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;

public class CodeSignPresenter extends BasePresenter<ICodeSignView> implements ICodeSignPresenter {
    SignUserResultEntity entity;

    ICodeModel iCodeModel;
    String ticketNo;
    int activityId;

    public CodeSignPresenter(ICodeSignView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iCodeModel = new CodeModelImpl();
    }

    @Override
    public void getArgsFromPrePage(Bundle data) {
        if (data != null) {
            activityId = data.getInt("EXTRA_ACTIVITYID", 0);
            ticketNo = data.getString("EXTRA_TICKETNO", "");
            // A missing result closes the view; activityId and ticketNo are still read but not
            // used elsewhere here.
            entity = (SignUserResultEntity) data.getSerializable("EXTRA_ACTIVITYRESULT");

            if (entity == null) {
                mView.close();
            } else {

                mView.bindData(entity);

                // A null ticket list and an empty one both lead to the free layout.
                if (entity.getTicket() != null && entity.getTicket().size() != 0) {
                    mView.showTicketInfo();
                } else {
                    mView.showFreeInfo();
                }
            }
        }
    }

    @Override
    public void activityClick() {
        if (entity != null && entity.getActive() != null) {
            mView.jumpToActivityDetail(entity.getActive().getActiveid());
        }
    }

    @Override
    public void signBtnClick() {
        // Nothing is bound when the Bundle was null or had no result, so the click is ignored.
        if (entity == null) {
            return;
        }


        // Only status 0 sends a request. After a successful sign the status becomes 1, so repeat
        // clicks do nothing.
        switch (entity.getStatus()) {
            case 0:
                mView.showProgress();

                iCodeModel.sign(entity.getOrder_id(), new LoadDataHandler() {
                    @Override
                    public <T> void onSuccess(Request<T> request, Object data) {
                        // Progress is hidden before the type check, so a response that is ignored
                        // still ends the spinner.
                        mView.hideProgress();

                        if (data == null || !(data instanceof SignResultEntity))
                            return;

                        // The bound entity is changed in place instead of being replaced, so later
                        // clicks see status 1.
                        entity.setStatus(1);
                        entity.setSign_time(((SignResultEntity) data).getSign_time());
                        mView.bindBottomInfo(entity);
                    }

                    @Override
                    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                        mView.hideProgress();
                        mView.showToastOrDialogWithCode(error);
                    }
                });
                break;
            default:
                break;
        }
    }
}
