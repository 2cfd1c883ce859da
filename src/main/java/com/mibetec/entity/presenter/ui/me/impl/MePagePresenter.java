/*
 * Drives the current user's profile tab. getUserInfoFromDB loads the stored user into mUser,
 * renders the header through initPage and then fills the five section tips. Every click handler
 * does nothing while mUser is null, so that load must happen before taps have any effect.
 * getUserInfoFromNet fetches the user, saves it with UserDao, stores the IM token and syncs chat
 * data, but it touches neither mUser nor the view. The page shows that data only after the next
 * database load. The record tip is the one section filled asynchronously from the network.
 */
package com.mibetec.entity.presenter.ui.me.impl;

import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDao;
import com.mibetec.entity.UserDetail;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.maintab.IMePageView;
import com.mibetec.entity.model.IGetUserInfoModel;
import com.mibetec.entity.model.impl.GetUserInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.me.IMePagePresenter;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.im.ImTokenStore;
import com.mibetec.welian.entity.Activity;
import com.mibetec.welian.entity.Dynamic;
import com.mibetec.welian.entity.Project;
import com.mibetec.welian.entity.User;
import com.braberia.manager.ChatManager;

public class MePagePresenter extends BasePresenter<IMePageView> implements IMePagePresenter {

    private IGetUserInfoModel iGetUserInfoModel;
    /**
     * Set only by getUserInfoFromDB; stays null when no user is stored under the current id, which
     * disables all click handlers.
     */
    private User mUser;

    public MePagePresenter(IMePageView iMePageView) {
        super(iMePageView);
    }

    @Override
    public void initModel() {
        iGetUserInfoModel = new GetUserInfoModelImpl();
    }

    @Override
    public void getUserInfoFromDB() {
        // The lookup may return null; initPage then shows nothing, while the tips are still
        // written, and the invest tip becomes empty.
        mUser = UserDao.getUser(MyApplication.getInstance().getUserId());
        initPage(mUser);
        initInvestCenterText();
        initMyActivityText();
        initMyDynamicText();
        initMyProjectText();
        initMyRecordText();
    }

    @Override
    public void getUserInfoFromNet() {
        iGetUserInfoModel.getUserInfoByUidFromNet(MyApplication.getInstance().getUserId(), new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if(data != null && data instanceof UserDetail){
                    UserDetail userDetail = (UserDetail)data;
                    // The detail is saved before the token check, so the stored user is refreshed
                    // even when the response carries no token.
                    UserDao.saveUserDetail(userDetail);

                    // The token is stored only when present and non-empty, together with the
                    // current time in milliseconds.
                    if(userDetail.userInfo!=null&&!TextUtils.isEmpty(userDetail.userInfo.getRyToken())){
                        ImTokenStore.getInstance().saveToken(userDetail.userInfo.getRyToken(), System.currentTimeMillis());
                    }

                    ChatManager.syncUserInfo(userDetail);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {

            }
        });
    }

    public void initPage(User user) {
        if (user != null) {
            // The avatar is passed even when null; only the name is guarded.
            mView.showUserAvatar(user.avatar);

            if (user.name != null) {
                mView.showUserName(user.name);
            }

            // Builds "position company": with only a position, no space is added; with only a
            // company, the result starts with a space; with neither, an empty string clears the
            // field.
            StringBuffer positionAndUnitBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(user.position)) {
                positionAndUnitBuffer.append(user.position);
            }
            if (!TextUtils.isEmpty(user.company)) {
                positionAndUnitBuffer.append(" ");
                positionAndUnitBuffer.append(user.company);
            }
            mView.showUserPositionAndUnit(positionAndUnitBuffer.toString());

            mView.updateInvestorAuthState(user.investorauth);

            mView.showFirstFriendCount(user.friendcount);
            mView.showSecondFriendCount(user.friend2count);

            mView.updateUserCity(user.cityname);

            mView.updatePhoneAuthState(user.checked);
        }

    }

    @Override
    public void clickAvatarLayout() {
        if (mUser != null) {
            mView.jumpToBigHeadPage(mUser.avatar);
        }
    }

    @Override
    public void clickFirstFriendLayout() {
        if (mUser != null) {
            mView.jumpToFirstFriendListPage();
        }
    }

    @Override
    public void clickSecondFriendLayout() {
        if (mUser != null) {
            // The second-degree friend count is handed to the next page, so it can show a total
            // before loading.
            mView.jumpToSecondFriendListPage(mUser.friend2count);
        }
    }

    @Override
    public void clickUserInfoLayout() {
        if (mUser != null) {
            mView.jumpToPrivateInfo(mUser);
        }
    }

    @Override
    public void clickInvestorCenterLayout() {
        if (mUser != null) {
            // Only investorauth 1 opens the delivery page; every other value, including -2, -1 and
            // 0, opens the investor page.
            switch (mUser.investorauth) {
                case 1:
                    mView.jumpToInvestorGetDeliveryPage();
                    break;
                default:
                    mView.jumpToIMInvestorPage();
                    break;
            }
        }
    }

    @Override
    public void clickMyDynamicLayout() {
        if(mUser!=null){
            mView.jumpToMyDynamicPage();
        }
    }

    @Override
    public void clickMyActivityLayout() {
        if(mUser!=null){
            mView.jumpToMyActivityPage();
        }
    }

    @Override
    public void clickMyProjectLayout() {
        if(mUser!=null){
            mView.jumpToMyProjectPage();
        }
    }

    @Override
    public void clickMyRecordLayout() {
        if (mUser != null) {
            mView.jumpToMyRecordPage(mUser);
        }
    }

    @Override
    public void initInvestCenterText() {
        // The tip starts empty, so an unknown state, a null user or an investor with no
        // unprocessed projects all clear the tip.
        String content = "";
        if (mUser != null) {
            switch (mUser.getInvestorauth()) {
                case -2:
                    content = "投资人认证正在审核中";
                    break;
                case -1:
                    content = "认证失败";
                    break;
                case 0:
                    content = "你还不是投资人，要认证请戳";
                    break;
                case 1:
                    // The count comes from the user session for the current id; for example, 3
                    // gives the tip "你有3个项目未处理".
                    int unProcessCount = MyApplication.getInstance().getUserSession().getUnprocessedProjectCount(MyApplication.getInstance().getUserId());
                    if(unProcessCount>0){
                        content = "你有" + unProcessCount + "个项目未处理";
                    }
                    break;
                default:
                    break;
            }

        }
        mView.updateInvestCenterTip(content);
    }

    @Override
    public void initMyDynamicText() {
        // Shows the stored dynamic's content, or clears the tip when there is no dynamic or its
        // content is empty.
        Dynamic dynamic = UserDao.getDynamic(MyApplication.getInstance().getUserId());
        String content = "";
        if (dynamic != null && !TextUtils.isEmpty(dynamic.content)) {
            content = dynamic.content;
        }
        mView.updateMyDynamicTip(content);
    }

    @Override
    public void initMyActivityText() {
        com.mibetec.welian.entity.Activity activity = UserDao.getActivity(MyApplication.getInstance().getUserId());
        String content = "";
        if (activity != null && !TextUtils.isEmpty(activity.name)) {
            content = activity.name;
        }
        mView.updateMyActivityTip(content);
    }

    @Override
    public void initMyProjectText() {
        Project project = UserDao.getProject(MyApplication.getInstance().getUserId());
        String content = "";
        if (project != null && !TextUtils.isEmpty(project.name)) {
            content = project.name;
        }
        mView.updateMyProjectTip(content);
    }

    @Override
    public void initMyRecordText() {
        // The result arrives later; the tip changes only when a String comes back, and a failure
        // leaves the previous tip in place.
        iGetUserInfoModel.getUserCurriculumByUidFromNet(MyApplication.getInstance().getUserId(), new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if(data!=null && data instanceof String){
                    mView.updateMyRecordTip((String)data);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {

            }
        });
    }
}
