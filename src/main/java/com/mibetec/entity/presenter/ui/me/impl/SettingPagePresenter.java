/*
 * Presenter for the settings page. Most clicks forward straight to a navigation or dialog call on
 * the view. logout closes the page and then clears the session, and the version check is the only
 * network request. initModel must run before the version check because it creates the model that
 * check uses.
 */
package com.mibetec.entity.presenter.ui.me.impl;

import com.mibetec.entity.UpdateVersionEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.me.ISettingPageView;
import com.mibetec.entity.model.IGetCommonInfoModel;
import com.mibetec.entity.model.impl.GetCommonInfoModel;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.me.ISettingPagePresenter;
import com.mibetec.session.SessionManager;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;

/**
 * 设置页面
 */
public class SettingPagePresenter extends BasePresenter<ISettingPageView> implements ISettingPagePresenter {

    /**
     * Created in initModel and used only by the version check.
     */
    private IGetCommonInfoModel iGetCommonInfoModel;

    public SettingPagePresenter(ISettingPageView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iGetCommonInfoModel = new GetCommonInfoModel();
    }

    @Override
    public void logout() {
        mView.close();

        SessionManager.clearSession();
    }

    @Override
    public void clickPriInfoLayout() {
        mView.jumpToPriInfoPage();
    }

    @Override
    public void clickAboutWelianLayout() {
        mView.jumpToAboutWelianPage();
    }

    @Override
    public void clickGiveMeScoresLayout() {
        mView.jumpToGiveMeRangePage();
    }

    @Override
    public void clickRecommandToFriendLayout() {
        mView.showShareToWechatDialog();
    }

    /**
     * Progress is shown and then hidden on both outcomes. When flag is 1, update values 1 and 2
     * both open the update dialog with the returned url and message, and any other update value
     * shows nothing. Any other flag shows the up-to-date toast. A null or unexpected response
     * shows nothing at all.
     */
    @Override
    public void clickNewVersionCheckLayout(String versionpath) {
        mView.showProgress();
        iGetCommonInfoModel.versionUpdateRequest(versionpath, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object responseData) {
                mView.hideProgress();

                if (responseData != null && responseData instanceof UpdateVersionEntity) {
                    UpdateVersionEntity versionEntity = (UpdateVersionEntity) responseData;
                    if (versionEntity.getFlag() == 1) {// 有新版本
                        if (versionEntity.getUpdate() == 2) {
                            mView.showUpdateDialog(versionEntity.getUrl(), versionEntity.getMsg());
                        } else if (versionEntity.getUpdate() == 1) {
                            mView.showUpdateDialog(versionEntity.getUrl(), versionEntity.getMsg());
                        }
                    } else { // 已经是最新版本
                        mView.showToast(R.string.warn_current_new);
                    }
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity mErrorEntity) {
                mView.hideProgress();
                // Passes the version-check failure text along with the error entity.
                mView.showToastOrDialogWithCode(mErrorEntity, R.string.warn_check_version_failure);
            }
        });
    }

    @Override
    public void clickLogoutLayout() {
        mView.showLogoutDialog();
    }

}
