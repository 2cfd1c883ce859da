/*
 * Runs a screen that checks a phone number with an SMS code in either Auth or Modify mode, both
 * fixed at construction. showPageInfo sets the tip, button text and shown number from the mode.
 * clickToGetCode validates the number, asks for a code and starts the view's countdown on success.
 * clickToAuthOrRevise validates the number and code, posts both to /user/checkmobilecode, then on
 * success broadcasts the new number over EventBus and closes the view.
 */
package com.mibetec.entity.presenter.ui.account.impl;

import android.text.TextUtils;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.entity.iview.ui.me.IPhoneVerifyPageView;
import com.mibetec.entity.model.IVerifyCodeModel;
import com.mibetec.entity.model.impl.VerifyCodeModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.account.IPhoneVerifyPagePresenter;
import com.mibetec.utility.ValidateUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.activity.me.PhoneVerifyActivity;
import de.greenrobot.event.EventBus;

public class PhoneVerifyPagePresenter extends BasePresenter<IPhoneVerifyPageView> implements IPhoneVerifyPagePresenter {

    private IVerifyCodeModel iVerifyCodeModel;

    /**
     * A null mode makes showPageInfo leave the page texts unset.
     */
    PhoneVerifyActivity.PhoneOpreateType phoneOpreateType;

    /**
     * Only used to fill the shown number; the click handlers use the number passed to them
     * instead.
     */
    private String phoneNumber;

    public PhoneVerifyPagePresenter(IPhoneVerifyPageView mobileRegisterView,
                                    String phoneNumber,
                                    PhoneVerifyActivity.PhoneOpreateType oprateType) {
        super(mobileRegisterView);
        this.phoneNumber = phoneNumber;
        this.phoneOpreateType = oprateType;
    }

    @Override
    public void initModel() {
        iVerifyCodeModel = new VerifyCodeModelImpl();
    }

    @Override
    public void showPageInfo() {

        if (phoneOpreateType != null) {
            switch (phoneOpreateType) {
                case Auth:
                    mView.showTopTip(R.string.phone_verify_warn);
                    mView.setSureButtonText("立即认证");
                    mView.showMobileNumber(phoneNumber);
                    break;
                case Modify:
                    mView.showTopTip("修改手机号码");
                    mView.setSureButtonText("立即修改");
                    mView.showMobileNumber(phoneNumber);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void clickToGetCode(String phoneNumber) {

        // The empty check comes before the format check, so empty input gets its own message.
        if (TextUtils.isEmpty(phoneNumber)) {
            mView.showToast("请输入手机号");
            return;
        }

        if (!ValidateUtils.isMobile(phoneNumber)) {
            mView.showToast("您输入的手机号码格式有误，请检查后输入");
            return;
        }

        mView.showProgress();

        iVerifyCodeModel.getCodeToAuthOrRevisePhone(phoneNumber, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                mView.hideProgress();
                // The countdown starts only after the server accepts the code request; on failure
                // only an error is shown.
                mView.startTimeCount();
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(errorEntity, R.string.request_failed);
            }
        });
    }

    @Override
    public void clickToAuthOrRevise(final String phoneNumber, String mobileCode) {

        //手机号是否输入
        if (TextUtils.isEmpty(phoneNumber)) {
            mView.showToast("请输入手机号");
            return;
        }

        //验证码是否填写
        if (TextUtils.isEmpty(mobileCode)) {
            mView.showToast("请输入验证码");
            return;
        }

        //手机号格式是否正确
        if (!ValidateUtils.isMobile(phoneNumber)) {
            mView.showToast("您输入的手机号码格式有误，请检查后输入");
            return;
        }

        if (mobileCode.length() < 4) {
            mView.showToast("你输入的验证码小于4位");
            return;
        }

        mView.showProgress();
        // Posts to the check endpoint with parameters built by PersonCenterApi.checkMobileCode
        // from the code and the number.
        HttpApi.getInstance().post2("/user/checkmobilecode", new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object obj) {
                mView.hideProgress();
                // The success toast depends on the mode; any other mode shows no toast but still
                // goes on to update and close.
                switch (phoneOpreateType) {
                    case Auth:
                        mView.showToast(R.string.auth_success);
                        break;
                    case Modify:
                        mView.showToast(R.string.revise_success);
                        break;
                    default:
                        break;
                }

                //修改本地资料
                EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseMobile,
                        phoneNumber));

                mView.close();
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(errorEntity, R.string.request_failed);
            }
        }, PersonCenterApi.checkMobileCode(mobileCode, phoneNumber), true);
    }
}
