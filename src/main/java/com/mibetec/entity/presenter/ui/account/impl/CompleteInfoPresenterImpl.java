/*
 * Backs a profile-completion screen. initData merges the current user with the server's detail
 * record and shows avatar, name, company, position and city. Each field has a click method that
 * opens an editor and a set method that stores and shows the edited value. saveLogo compresses and
 * uploads a picture, and the uploaded URL becomes the avatar. clickCommit checks that all five
 * fields are filled, then SavePrivateInfoTask writes the values locally and confirms them with the
 * server. On success the task refreshes the IM token, avatar and current user, may open a
 * recommendation page, closes the screen and posts a refresh event.
 */
package com.mibetec.entity.presenter.ui.account.impl;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDao;
import com.mibetec.dao.UserInfoDao;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.CircleChangedEventBusEntity;
import com.mibetec.entity.iview.ui.account.ICompleteInfoView;
import com.mibetec.entity.model.IAccountModel;
import com.mibetec.entity.model.IUploadPictureModel;
import com.mibetec.entity.model.impl.AccountModelImpl;
import com.mibetec.entity.model.impl.UploadPictureModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.account.ICompleteInfoPresenter;
import com.mibetec.utility.ImageUtils;
import com.mibetec.utility.StringUtil;
import com.mibetec.utility.UrlUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.User;
import com.mibetec.welian.im.ImTokenStore;
import de.greenrobot.event.EventBus;
import com.common.util.LogUtil;

import java.io.FileNotFoundException;

/**
 * 完善信息界面的业务控制层实现类
 */
public class CompleteInfoPresenterImpl extends BasePresenter<ICompleteInfoView> implements ICompleteInfoPresenter {

    /**
     * Working record changed by the set methods and the avatar upload and sent on commit. It
     * starts empty in initModel and becomes the same object as selfUser once initData succeeds.
     */
    UserInfo userInfo;
    IAccountModel iAccountModel;
    IUploadPictureModel iUploadPictureModel;
    /**
     * The current user captured in initModel; SavePrivateInfoTask calls selfUser.getUid(), so
     * commit needs a non-null current user.
     */
    UserInfo selfUser;

    public CompleteInfoPresenterImpl(ICompleteInfoView mView) {
        super(mView);
    }


    @Override
    public void initModel() {
        iAccountModel = new AccountModelImpl();
        userInfo = new UserInfo();
        selfUser = MyApplication.getInstance().getCurrentUser();
        iUploadPictureModel = new UploadPictureModelImpl();
    }

    @Override
    public void initData() {
        mView.showProgress();
        // Progress is hidden in both callbacks, so the indicator never outlives the request.
        iAccountModel.findUserDetailInfo(new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                mView.hideProgress();
                // With no current user, the server result is ignored and nothing is shown.
                if (selfUser != null) {
                    UserInfo detailUserInfo = new UserInfo();
                    // detailUserInfo stays an empty record when the response is not a UserInfo,
                    // so the fallbacks below leave any empty field empty.
                    if (object != null && object instanceof UserInfo) {
                        detailUserInfo = (UserInfo) object;
                    }
                    // From here on, the set methods also change selfUser, because both fields now
                    // hold the same object.
                    userInfo = selfUser;
                    // Each field keeps its local value when non-empty and otherwise takes the
                    // server's. Example: local name empty and server name "A" gives setName("A"),
                    // which stores and shows "A"; a local company "X" is only shown.
                    if (StringUtil.isEmpty(userInfo.getAvatar())) {
                        userInfo.setAvatar(detailUserInfo.getAvatar());
                    }
                    mView.showLogo(userInfo.getAvatar());
                    if (StringUtil.isEmpty(userInfo.getName())) {
                        setName(detailUserInfo.getName());
                    } else {
                        mView.showName(userInfo.getName());
                    }
                    if (StringUtil.isEmpty(userInfo.getCompany())) {
                        setCompany(detailUserInfo.getCompany());
                    } else {
                        mView.showCompany(userInfo.getCompany());
                    }
                    if (StringUtil.isEmpty(userInfo.getPosition())) {
                        setPosition(detailUserInfo.getPosition());
                    } else {
                        mView.showPosition(userInfo.getPosition());
                    }
                    if (StringUtil.isEmpty(userInfo.getCityname())) {
                        // The city fallback also sets the province to 0 and "", since only city
                        // data is taken from the detail record.
                        setCity(detailUserInfo.getCityid(), detailUserInfo.getCityname(), 0, "");
                    } else {
                        mView.showCity(userInfo.getCityname());
                    }
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(errorEntity);
            }
        });
    }

    @Override
    public void clickName(String userName) {
        mView.jumpToPriName(userName);
    }

    @Override
    public void setName(String userName) {
        userInfo.setName(userName);
        mView.showName(userName);
    }

    @Override
    public void clickPosition(String position) {
        mView.jumpToPriPosition(position);
    }

    @Override
    public void setPosition(String position) {
        userInfo.setPosition(position);
        mView.showPosition(position);
    }

    @Override
    public void clickCompany(String company) {
        mView.jumpToPriCompany(company);
    }

    @Override
    public void setCompany(String company) {
        userInfo.setCompany(company);
        mView.showCompany(company);
    }

    @Override
    public void clickCity(String city) {
        // The stored city id is passed with the displayed name so the picker can start from the
        // current selection.
        mView.jumpToPriCity(userInfo.getCityid(), city);
    }

    @Override
    public void setCity(int cityId, String cityName, int provinceId, String provinceName) {
        userInfo.setCityid(cityId);
        userInfo.setCityname(cityName);
        userInfo.setProvinceid(provinceId);
        userInfo.setProvincename(provinceName);
        mView.showCity(cityName);
    }

    @Override
    public void clickCommit() {
        // Checks run in a fixed order and only the first empty field's hint is shown. For example,
        // with avatar and company both empty, only the avatar hint appears.
        if (StringUtil.isEmpty(userInfo.getAvatar())) {
            mView.showToast(R.string.account_completeinfo_logo_hint);
        } else if (StringUtil.isEmpty(userInfo.getName())) {
            mView.showToast(R.string.account_completeinfo_name_hint);
        } else if (StringUtil.isEmpty(userInfo.getCompany())) {
            mView.showToast(R.string.account_completeinfo_company_hint);
        } else if (StringUtil.isEmpty(userInfo.getPosition())) {
            mView.showToast(R.string.account_completeinfo_position_hint);
        } else if (StringUtil.isEmpty(userInfo.getCityname())) {
            mView.showToast(R.string.account_completeinfo_city_hint);
        } else {
            new SavePrivateInfoTask().execute();
        }
    }

    @Override
    public void saveLogo(String path) {
        // A null or empty path gets the load-failed toast. Otherwise the path is decoded as a
        // Drawable only to check that it is an image, and the decoded picture is then dropped.
        if (path != null && path.length() > 0) {
            Drawable picture;
            picture = Drawable.createFromPath(path);
            if (picture != null) {
                new GetDataTask().execute(path);
            } else {
                mView.showToast("图片格式错误");
            }
        } else {
            mView.showToast("图片加载失败");
        }
    }


    /**
     * 压缩头像并上传
     */
    class GetDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            String materialImagePath = null;
            try {
                // Passes 640 and 640 as size limits to ImageUtils; the returned string is used as
                // a file path for the preview and the upload.
                materialImagePath = ImageUtils.compressImage(strings[0], 640, 640);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A toast needs the main thread; this step runs on a worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showToast("上传头像失败，请重试");
                    }
                });
            }
            // Null after a failed compression, which makes onPostExecute skip the preview and the
            // upload.
            return materialImagePath;
        }

        @Override
        protected void onPostExecute(String bitmap) {
            super.onPostExecute(bitmap);
            // The compression progress is hidden before the upload shows progress again.
            mView.hideProgress();
            if (bitmap != null) {
                mView.showLogo(bitmap);
                mView.showProgress();
                iUploadPictureModel.uploadSingleFile(bitmap, new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        mView.hideProgress();
                        // Only a String response is taken as the avatar URL; anything else leaves
                        // the avatar as it was.
                        if (object != null && object instanceof String) {
                            LogUtil.e("头像地址:" + object);
                            userInfo.setAvatar((String) object);
                        }
                    }

                    @Override
                    public void onFailure(BaseErrorResponseEntity errorEntity) {
                        // Failure clears both the preview and the avatar, so commit shows the
                        // avatar hint until another upload succeeds.
                        mView.showLogo("");
                        userInfo.setAvatar("");
                        mView.hideProgress();
                        mView.showToastOrDialogWithCode(errorEntity, "头像修改失败");
                    }
                });
            }
        }
    }


    /**
     * Commits the edits in two stages. The background step copies name, company, position and city
     * into the local User record and selfUser. onPostExecute then sends userInfo to the server.
     * The avatar is not written locally here; it is taken from the server's reply.
     */
    class SavePrivateInfoTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This progress stays visible through the background step and is hidden in the server
            // callbacks.
            mView.showProgress();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no local User record for the uid, only selfUser and its stored copy are
            // updated.
            User privateInfo = UserDao.getUser(selfUser.getUid());
            if (privateInfo != null) {
                privateInfo.setName(userInfo.getName());
                privateInfo.setCompany(userInfo.getCompany());
                privateInfo.setPosition(userInfo.getPosition());
                privateInfo.setCityid(userInfo.getCityid());
                privateInfo.setCityname(userInfo.getCityname());
                UserDao.saveUser(privateInfo);
            }
            selfUser.setName(userInfo.getName());
            selfUser.setCompany(userInfo.getCompany());
            selfUser.setPosition(userInfo.getPosition());
            selfUser.setCityid(userInfo.getCityid());
            selfUser.setCityname(userInfo.getCityname());
            UserInfoDao.update(selfUser);
            // The current user is set here and replaced again with the server's record if the
            // confirm call returns a UserInfo.
            MyApplication.getInstance().setCurrentUser(selfUser);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            final UserInfo finalUserInfo = userInfo;

            if (finalUserInfo != null) {
                if (!StringUtil.isEmpty(finalUserInfo.getAvatar()) && finalUserInfo.getAvatar().startsWith("http://")) {
                    finalUserInfo.setAvatar(UrlUtil.convertUrl(finalUserInfo.getAvatar()));
                }
                iAccountModel.confirmUserDetailInfo(finalUserInfo, new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        mView.hideProgress();
                        mView.showToast(R.string.toaster_success_set);

                        if (object != null && object instanceof UserInfo) {
                            UserInfo userInfo = (UserInfo) object;
                            // Saves the IM token from the reply, stamped with the current time in
                            // milliseconds.
                            ImTokenStore.getInstance().saveToken(userInfo.getRyToken(), System.currentTimeMillis());
                            //存本地
                            User privateInfo = UserDao.getUser(selfUser.getUid());
                            if (privateInfo != null) {
                                privateInfo.setAvatar(userInfo.getAvatar());
                                UserDao.saveUser(privateInfo);
                            }
                            // The avatar comes from the server's reply rather than from userInfo.
                            selfUser.setAvatar(userInfo.getAvatar());
                            UserInfoDao.update(selfUser);
                            // The current user becomes the reply object itself, not selfUser.
                            MyApplication.getInstance().setCurrentUser(userInfo);
                            //跳转到下一页
                            if (1 == userInfo.getRecommendcircle()) {
                                mView.jumpToRecommendPage();
                            }
                        }
                        // The screen closes and the event is posted even when the reply is not a
                        // UserInfo.
                        mView.closeWithAnim();
                        // Posts a REFRESH circle-change event with a null payload so subscribers
                        // reload.
                        EventBus.getDefault().post(new CircleChangedEventBusEntity(CircleChangedEventBusEntity.CircleChangeType.REFRESH, null));

                    }

                    @Override
                    public void onFailure(BaseErrorResponseEntity errorEntity) {
                        mView.hideProgress();
                        mView.showToastOrDialogWithCode(errorEntity, R.string.toaster_failed_save);
                    }
                });
            } else {
                mView.hideProgress();
            }
        }
    }
}
