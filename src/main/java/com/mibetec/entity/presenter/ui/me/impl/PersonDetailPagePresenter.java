/*
 * Loads one user's detail for a detail page, using the user id fixed at construction.
 * getUserInfoDetail shows progress and fetches that user through the model. Either callback hides
 * progress again. On success the detail is saved locally and synced to the chat manager, but it is
 * not handed to the view. A failure shows the request_info_failed message. initModel must run
 * before getUserInfoDetail, because the model field is null until then.
 */
package com.mibetec.entity.presenter.ui.me.impl;

import com.mibetec.dao.UserDao;
import com.mibetec.entity.UserDetail;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.IPersonDetailPageView;
import com.mibetec.entity.model.IGetUserInfoModel;
import com.mibetec.entity.model.impl.GetUserInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.me.IPersonDetailPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.braberia.manager.ChatManager;

public class PersonDetailPagePresenter extends BasePresenter<IPersonDetailPageView> implements IPersonDetailPagePresenter {


    private IGetUserInfoModel iGetUserInfoModel;

    //私有数据
    private int userId;


    public PersonDetailPagePresenter(IPersonDetailPageView iPersonDetailPageView, int userId) {
        super(iPersonDetailPageView);
        // This id is used for every fetch this presenter makes; it cannot change afterwards.
        this.userId = userId;
    }

    @Override
    public void initModel() {
        iGetUserInfoModel = new GetUserInfoModelImpl();
    }

    @Override
    public void getUserInfoDetail() {
        mView.showProgress();
        iGetUserInfoModel.getUserInfoByUidFromNet(userId, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // Progress is hidden before the type check, so it is dismissed even when the
                // response is not a UserDetail.
                mView.hideProgress();
                if(data != null && data instanceof UserDetail){
                    UserDetail userDetail = (UserDetail)data;
                    UserDao.saveUserDetail(userDetail);

                    ChatManager.syncUserInfo(userDetail);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, R.string.request_info_failed);
            }
        });
    }




    @Override
    public void clickAvatarLayout() {

    }

    @Override
    public void clickFriendShipBtn() {

    }

    @Override
    public void clickTitleRightBtn() {

    }

    @Override
    public void clickUserInfoTabHost() {

    }

    @Override
    public void clickUserDynamicTabHost() {

    }

    @Override
    public void clickUserCommonFriendTabHost() {

    }



}
