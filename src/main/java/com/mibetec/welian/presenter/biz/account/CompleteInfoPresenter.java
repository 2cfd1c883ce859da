/*
 * Backs the account-completion screen: it gathers avatar, name, company, position and city into
 * editedUser, sends each value to the activity for display, and on submit saves them locally and
 * then to the server. loadProfile fills editedUser either from a passed user or from a server
 * reply merged with the logged-in user, and the setters and the avatar upload change it after
 * that. submit checks the fields and starts ProfileSaveTask, which writes the local database and
 * currentUser off the main thread before its onPostExecute sends the update request. uploadAvatar
 * compresses the chosen image in ImageUploadTask and hands the result to avatarUploader.
 */
package com.mibetec.welian.presenter.biz.account;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.common.bean.ResponseInfo;
import com.common.picmgr.ImageUtils;
import com.common.util.FileUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.OSSModel;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.datasource.net.api.GroupChatApi;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.resp.VerificationResult;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.ui.activity.login.AccountCompleteInfoActivity;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.pelroren.entity.eventbus.FeedEvent;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.BaseActivityPresenter;
import org.vellarex.oss.UploadError;

import de.greenrobot.event.EventBus;

/**
 * 完善用户信息
 */
public class CompleteInfoPresenter extends BaseActivityPresenter<AccountCompleteInfoActivity> {

    AccountDataSource userRepository = new AccountDataSource();
    /**
     * Working copy of the form: loadProfile, every setter and the avatar upload write here, and
     * submit, ProfileSaveTask and getEditedUser read from it.
     */
    UserEntity editedUser = new UserEntity();

    //当前登录用户
    UserEntity currentUser = MyApplication.getInstance().getUserDetail();
    /**
     * Used only by ImageUploadTask to upload the compressed avatar file.
     */
    GroupChatApi avatarUploader = new GroupChatApi();

    public CompleteInfoPresenter(AccountCompleteInfoActivity activity) {
        super(activity);
    }

    /**
     * 加载用户信息
     */
    public void loadProfile(UserEntity user, final String avatar) {
        // With no user passed, the form is filled from the server. Otherwise only the passed
        // user's non-empty fields are copied in.
        if (user == null) {
            //网络获取用户信息
            activity.showLoading();
            userRepository.loadUserInfo(new NetCallback<ApiResponse<UserEntity>>() {
                @Override
                public boolean onResponse(int requestId, int statusCode, int responseNum, ApiResponse<UserEntity> response, ResponseInfo info) {
                    // If no user is logged in, the reply is ignored and only the loading indicator
                    // is hidden.
                    if (currentUser != null) {
                        final UserEntity returnedUser = response.data;
                        // Values already held by the logged-in user take precedence, and the
                        // server reply only fills fields left empty. For example, a local company
                        // of "" and a returned company of "X" ends with editedUser.company = "X",
                        // shown through setCompany.
                        editedUser.name = currentUser.name;
                        editedUser.avatar = currentUser.avatar;
                        editedUser.companyid = currentUser.companyid;
                        editedUser.company = currentUser.company;
                        editedUser.positionid = currentUser.positionid;
                        editedUser.position = currentUser.position;
                        editedUser.provinceid = currentUser.provinceid;
                        editedUser.provincename = currentUser.provincename;
                        editedUser.cityid = currentUser.cityid;
                        editedUser.cityname = currentUser.cityname;
                        if (TextUtils.isEmpty(editedUser.avatar)) {
                            editedUser.avatar = returnedUser.avatar;
                        }
                        activity.showAvatar(editedUser.avatar);
                        activity.updateAvatarUrl(editedUser.avatar);
                        if (TextUtils.isEmpty(editedUser.name)) {
                            setName(returnedUser.name);
                        } else {
                            activity.showName(editedUser.name);
                        }
                        if (TextUtils.isEmpty(editedUser.company)) {
                            setCompany(returnedUser.company);
                        } else {
                            activity.showCompany(editedUser.company);
                        }
                        if (TextUtils.isEmpty(editedUser.position)) {
                            setPosition(returnedUser.position);
                        } else {
                            activity.showPosition(editedUser.position);
                        }
                        if (TextUtils.isEmpty(editedUser.cityname)) {
                            // setCity also clears the province fields, so the provinceid and
                            // provincename copied from currentUser above are reset to 0 and ""
                            // here.
                            setCity(new CityEntity(returnedUser.cityid, returnedUser.cityname));
                        } else {
                            activity.showCity(editedUser.cityname);
                        }
                        //网络请求完以后保存用户的级别
                        PreferenceUtils.setUserLevels(response.data.userLevels);
                    }
                    activity.hideLoading();
                    return true;
                }

                @Override
                public void onError() {
                    activity.hideLoading();
                }
            });
        } else {
            // Empty fields of the passed user leave the earlier editedUser values in place, so a
            // repeated call does not blank out earlier edits.
            if (!TextUtils.isEmpty(user.avatar)) {
                editedUser.avatar = user.avatar;
            }
            if (!TextUtils.isEmpty(user.name)) {
                editedUser.name = user.name;
            }
            if (!TextUtils.isEmpty(user.company)) {
                editedUser.company = user.company;
            }
            if (!TextUtils.isEmpty(user.position)) {
                editedUser.position = user.position;
            }
            // City and province are copied together, and only the city name decides whether they
            // are copied.
            if (!TextUtils.isEmpty(user.cityname)) {
                editedUser.cityid = user.cityid;
                editedUser.cityname = user.cityname;
                editedUser.provinceid = user.provinceid;
                editedUser.provincename = user.provincename;
            }

            // The separate avatar argument is displayed, not editedUser.avatar, and it is not
            // stored in editedUser.
            activity.showAvatar(avatar);
            setName(editedUser.name);
            setPosition(editedUser.position);
            setCompany(editedUser.company);
            // Goes through setCity, so the province id and name copied just above are cleared to 0
            // and "".
            setCity(new CityEntity(editedUser.cityid, editedUser.cityname));
        }
    }

    /**
     * 设置用户名
     */
    public void setName(String name) {
        editedUser.name = name;
        activity.showName(name);
    }

    /**
     * 设置职位
     */
    public void setPosition(String position) {
        editedUser.position = position;
        activity.showPosition(position);
    }

    /**
     * 设置公司名称
     */
    public void setCompany(String company) {
        editedUser.company = company;
        activity.showCompany(company);
    }

    /**
     * 设置所在城市
     */
    public void setCity(CityEntity cityEntity) {
        // Province is not taken from the CityEntity and is always reset, so after any setCity call
        // editedUser holds only the city id and name.
        editedUser.cityid = cityEntity.cityId;
        editedUser.cityname = cityEntity.name;
        editedUser.provinceid = 0;
        editedUser.provincename = "";
        activity.showCity(cityEntity.name);
    }

    /**
     * 保存设置
     */
    public void submit() {
        // Checks run in the order avatar, name, company, position, city, and only the first empty
        // field is reported. Nothing is saved until all five are non-empty.
        if (TextUtils.isEmpty(editedUser.avatar)) {
            activity.showToast(R.string.input_error_avatar);
        } else if (TextUtils.isEmpty(editedUser.name)) {
            activity.showToast(R.string.input_error_name);
        } else if (TextUtils.isEmpty(editedUser.company)) {
            activity.showToast(R.string.input_error_company);
        } else if (TextUtils.isEmpty(editedUser.position)) {
            activity.showToast(R.string.input_error_job);
        } else if (TextUtils.isEmpty(editedUser.cityname)) {
            activity.showToast(R.string.input_error_city);
        } else {
            //save local
            new ProfileSaveTask().execute();
        }
    }

    /**
     * 修改头像
     */
    public void uploadAvatar(String avatarUri) {
        // A null or empty path and a file that Drawable.createFromPath cannot decode are both
        // rejected with a toast before any background work starts.
        if (avatarUri != null && avatarUri.length() > 0) {
            Drawable drawable = Drawable.createFromPath(avatarUri);
            if (drawable == null) {
                activity.showToast("图片格式错误");
            } else {
                new ImageUploadTask().execute(avatarUri);
            }
        } else {
            activity.showToast("图片加载失败");
        }
    }

    public UserEntity getEditedUser() {
        return editedUser;
    }

    /**
     * Only a status of 1 marks the activity's info as changed and rebuilds its options menu. Other
     * statuses change nothing, and with no onError override a failed request has no effect here.
     */
    public void checkVerification() {
        userRepository.fetchVerification(new NetCallback<ApiResponse<VerificationResult>>() {
            @Override
            public boolean onResponse(int requestId, int statusCode, int responseNum, ApiResponse<VerificationResult> response, ResponseInfo info) {
                if (response.data.status == 1) {
                    activity.infoChanged = true;
                    activity.invalidateOptionsMenu();
                }
                return true;
            }
        });
    }

    /**
     * 保存本地数据
     */
    private class ProfileSaveTask extends AsyncTask<Void, Void, Void> {
        /**
         * Shows the loading indicator before the database work starts. The error path of the
         * server request in onPostExecute hides it again.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showLoading();
        }

        @Override
        protected Void doInBackground(Void... params) {
            //保存用户信息到本地数据库
            UserEntity localUser = UserDetailDao.getUserByUserId(currentUser.uid);
            // The database row is updated only if the user already exists locally, while
            // currentUser is updated either way. The avatar is not copied here; it is written
            // after the server replies.
            if (localUser != null) {
                localUser.name = editedUser.name;
                localUser.company = editedUser.company;
                localUser.position = editedUser.position;
                localUser.cityid = editedUser.cityid;
                localUser.cityname = editedUser.cityname;
                UserDetailDao.addOrUpdateUser(localUser);
            }
            currentUser.name = editedUser.name;
            currentUser.company = editedUser.company;
            currentUser.position = editedUser.position;
            currentUser.cityid = editedUser.cityid;
            currentUser.cityname = editedUser.cityname;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //执行网络更改操作
            if (editedUser != null) {
                //分离出地址中的名称
                if (!TextUtils.isEmpty(editedUser.avatar) && editedUser.avatar.startsWith("http://")) {
                    editedUser.avatar = FileUtil.getFileNameFromUrl(editedUser.avatar);
                }
                // Runs on the main thread after doInBackground has returned, so the local save has
                // finished before the server update starts.
                userRepository.updateProfile(
                        editedUser.avatar,
                        editedUser.cityid,
                        editedUser.company,
                        editedUser.name,
                        editedUser.position,
                        new NetCallback<ApiResponse<UserEntity>>() {
                            @Override
                            public boolean onResponse(int requestId, int statusCode, int responseNum, ApiResponse<UserEntity> response, ResponseInfo info) {
                                activity.showToast(R.string.info_save_success);
                                //保存用户的融云token和等级
                                final UserEntity userDetail = response.data;
                                // The reply replaces the stored chat token and user levels, and
                                // the chat connection is then reopened.
                                PreferenceUtils.setRongToken(userDetail.rongToken);
                                PreferenceUtils.setUserLevels(userDetail.userLevels);
                                //融云连接
                                RongCloudManager.connect();
                                // The avatar value from the server reply, not the one sent, is
                                // written to the avatar_url column and to currentUser.
                                UserDetailDao.updateSingleColumn(currentUser.uid, "avatar_url", userDetail.avatar);
                                currentUser.avatar = userDetail.avatar;
                                activity.onProfileSaved();
                                //发送刷新事件
                                EventBus.getDefault().post(new FeedEvent(0));
                                return true;
                            }

                            @Override
                            public void onError() {
                                // On failure, the local database and currentUser keep the new
                                // values already written in doInBackground.
                                activity.hideLoading();
                            }
                        });
            } else {
                activity.hideLoading();
            }
        }
    }

    /**
     * 上传头像
     */
    private class ImageUploadTask extends AsyncTask<String, Void, String> {
        /**
         * Compresses the image path off the main thread, then starts the upload of the compressed
         * file on the main thread.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showLoading();
        }

        @Override
        protected String doInBackground(String... args) {
            return compressAvatar(args);
        }

        @Override
        protected void onPostExecute(String filePath) {
            uploadAvatarFile(filePath);
        }

        /**
         * Returns what ImageUtils.compressImage produces for the first argument. An empty result
         * is still passed on to uploadAvatarFile as it is.
         */
        protected String compressAvatar(String... args) {
            String compressed = ImageUtils.compressImage(args[0]);
            if (TextUtils.isEmpty(compressed)) {
                activity.showToast("上传头像失败，请重试");
            }
            return compressed;
        }

        /**
         * The indicator is hidden first, so a null path ends the flow without leaving it shown.
         * For a non-null path, the compressed file is shown as a preview and the indicator is
         * raised again for the upload.
         */
        protected void uploadAvatarFile(String filePath) {
            activity.hideLoading();
            if (filePath != null) {
                activity.showAvatar(filePath);
                activity.showLoading();
                avatarUploader.uploadFile(filePath, new OSSModel.UploadCallback() {
                    @Override
                    public void onSuccess() {
                        // Nothing was stored: the previous avatar is kept and shown again.
                        activity.showAvatar(editedUser.avatar);
                        activity.hideLoading();
                        activity.showToast("上传头像失败，请重试");
                    }

                    @Override
                    public void onProgress(OSSRequest request, long currentSize,
                                           long totalSize) {
                    }

                    @Override
                    public void onFailure(UploadError exception) {
                        activity.hideLoading();
                        if (exception != null && exception.url != null) {
                            String message = exception.url;
                            editedUser.avatar = message;
                            activity.updateAvatarUrl(editedUser.avatar);
                            activity.showToast(R.string.avatar_save_success);
                        }
                    }
                });
            }
        }
    }
}
