/*
 * Handles the screen shown when a scanned sign-in result needs more steps. getArgsFromPrePage
 * binds the result passed in and chooses the view: first by worker status (-1 shows
 * authorization), then by status (6 shows the WeChat view, other values show alert text).
 * authClick sends a WeChat number through signAuth. weChatAuthClick starts third-party
 * authorization, and getWeChatInfoByCode turns an authorization code into WeChat profile data and
 * then calls signUser with it. entity, activityId and ticketNo are shared by these steps and the
 * network callbacks; initModel must run first to create both models.
 */
package com.mibetec.entity.presenter.ui.discovery.impl;

import android.os.Bundle;

import com.mibetec.entity.WechatPriInfoEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.entity.iview.ui.activity.ICodeAlertView;
import com.mibetec.entity.model.ICodeModel;
import com.mibetec.entity.model.IWeChatModel;
import com.mibetec.entity.model.impl.CodeModelImpl;
import com.mibetec.entity.model.impl.WeChatModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.discovery.ICodeAlertPresenter;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ThirdPartyUtil;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class CodeAlertPresenter extends BasePresenter<ICodeAlertView> implements ICodeAlertPresenter {
    /**
     * Set from the launch Bundle and replaced by a later signUser result, so activityClick and
     * authClick act on the newest result.
     */
    SignUserResultEntity entity;
    int activityId;
    String ticketNo;

    ICodeModel iCodeModel;
    IWeChatModel iWeChatModel;

    public CodeAlertPresenter(ICodeAlertView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iCodeModel = new CodeModelImpl();
        iWeChatModel = new WeChatModelImpl();
    }

    @Override
    public void getArgsFromPrePage(Bundle data) {
        if (data != null) {
            // This default from the extras is overwritten by the entity's own activity id when the
            // entity carries one.
            activityId = data.getInt("EXTRA_ACTIVITYID", 0);
            ticketNo = data.getString("EXTRA_TICKETNO", "");
            entity = (SignUserResultEntity) data.getSerializable("EXTRA_ACTIVITYRESULT");
            // A missing result closes the view, but activityId and ticketNo have already been
            // read.
            if (entity == null) {
                mView.close();
            } else {
                if (entity.getActive() != null)
                    activityId = entity.getActive().getActiveid();

                mView.bindData(entity);

                // Worker status -1 shows authorization and returns before the status switch; every
                // other worker status goes on to it.
                switch (entity.getWorker_status()) {
                    case -1: {
                        mView.showAuth();
                        return;
                    }
                    default:
                        break;
                }

                // Statuses 5, 7 and 8 each show a fixed alert, and 6 shows the WeChat view. Any
                // other value, 0 to 4 included, falls to the generic alert here.
                switch (entity.getStatus()) {
                    case 5:
                        mView.showAlert("未报名活动");
                        break;
                    case 6:
                        mView.showWeChat();
                        break;
                    case 7:
                        mView.showAlert("电子票无效");
                        break;
                    case 8:
                        mView.showAlert("活动信息找不到");
                        break;

                    default:
                        mView.showAlert("其他错误");
                        break;
                }
            }
        }
    }

    @Override
    public void activityClick() {
        // Does nothing until a result with an activity is bound.
        if (entity != null && entity.getActive() != null) {
            mView.jumpToActivityDetail(entity.getActive().getActiveid());
        }
    }

    @Override
    public void weChatAuthClick(ThirdPartyUtil sActivityHelper) {
        // authType is set through the class, so it is shared state and must be set before
        // requestAuth for this request to carry the code-sign type.
        ThirdPartyUtil.authType = ThirdPartyUtil.AuthType.AUTH_TYPE_CODE_SIGN;
        sActivityHelper.requestAuth();
    }

    @Override
    public void authClick(String weChatNo) {
        // Needs a bound result with an activity and a non-empty WeChat number; otherwise nothing
        // is sent and nothing is shown.
        if (entity != null && entity.getActive() != null && !StringUtils.isEmpty(weChatNo)) {
            iCodeModel.signAuth(activityId, weChatNo, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object data) {
                    // Worker status is cleared to 0 on the local result before it is passed on,
                    // along with an empty ticket number.
                    entity.setWorker_status(0);
                    mView.jumpToSignActivityDetail(activityId, "", entity);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                    mView.showToastOrDialogWithCode(error);
                }
            });
        }
    }

    @Override
    public void getWeChatInfoByCode(String code) {
        iWeChatModel.getWeChatPrivateInfoByCode(code, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // A malformed body throws JsonSyntaxException, caught below with the same
                    // failure toast as a missing unionid.
                    WechatPriInfoEntity weChatPriInfos = new Gson().fromJson(result.toString(), WechatPriInfoEntity.class);
                    if (weChatPriInfos != null && !StringUtils.isEmpty(weChatPriInfos.getUnionid())) {
                        // activityId here is the value resolved in getArgsFromPrePage: the
                        // entity's activity id if present, else the extra.
                        iCodeModel.signUser(activityId, weChatPriInfos.getNickname(), weChatPriInfos.getOpenid(), weChatPriInfos.getUnionid(), new LoadDataHandler() {

                            @Override
                            public <T> void onSuccess(Request<T> request, Object data) {
                                // A null or wrongly typed response ends without any UI change.
                                if (data == null || !(data instanceof SignUserResultEntity))
                                    return;

                                // The new result replaces the bound one before the status checks.
                                entity = (SignUserResultEntity) data;

                                // Statuses 0 through 4 jump to the sign detail with the stored
                                // ticket number and close this screen. The return means the second
                                // switch only sees other values.
                                switch (entity.getStatus()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:

                                        mView.jumpToSignActivityDetail(activityId, ticketNo, entity);
                                        mView.close();
                                        return;
                                }

                                // Same status-to-view mapping as in getArgsFromPrePage.
                                switch (entity.getStatus()) {
                                    case 5:
                                        mView.showAlert("未报名活动");
                                        break;
                                    case 6:
                                        mView.showWeChat();
                                        break;
                                    case 7:
                                        mView.showAlert("电子票无效");
                                        break;
                                    case 8:
                                        mView.showAlert("活动信息找不到");
                                        break;

                                    default:
                                        mView.showAlert("其他错误");
                                        break;
                                }
                            }

                            @Override
                            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                                mView.showToastOrDialogWithCode(error);
                            }
                        });
                    } else {
                        mView.showToast("授权失败");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mView.showToast("授权失败");
                }

            }

            @Override
            public void onFailure(BaseErrorResponseEntity error) {
                // A null error gets the generic failure toast instead of being passed to
                // showToastOrDialogWithCode.
                if (error == null) {
                    mView.showToast("授权失败");
                } else {
                    mView.showToastOrDialogWithCode(error);
                }
            }
        });
    }
}
