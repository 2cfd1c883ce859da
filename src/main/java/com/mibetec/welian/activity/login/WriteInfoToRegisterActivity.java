/*
 * Collects the profile for a new account (avatar, name, unit and position) and registers it using
 * the mobile number and password from the launching intent. The avatar is picked through a bottom
 * dialog and arrives as a cropped file path in onActivityResult. The same method also receives
 * unit and position from the chooser screens started with REQUEST_UNIT and REQUEST_POSITION. The
 * enter button validates every field and the network, then uploads the cropped file through
 * UploadPictureModelImpl with an AvatarUploadCallback bound to this activity, and registerAccount
 * builds the registration request from an avatar id. On a successful response the session, user
 * id, IM token and user info are stored, the "com.mibetec.close.register" broadcast closes the
 * code-check screen, and the main tab opens.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.itf.OnTopTitleClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import org.jalvedex.selfui.view.XRoundImageView;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.common.util.LogUtil;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.EditChooseViewDescriptor;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.MobileRegisterRequestEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.model.impl.UploadPictureModelImpl;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.dao.UserInfoStore;
import com.mibetec.utility.CryptoUtils;
import com.mibetec.utility.DeviceUtils;
import com.mibetec.utility.DoubleClickUtil;
import com.common.util.NetworkUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.EditChooseTransparentView;
import com.mibetec.view.TextChooseView;
import com.mibetec.itf.OnBtnClickListener;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.PersonCenterApi.SupportedType;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.im.ImTokenStore;
import com.google.gson.reflect.TypeToken;
import com.landavo.avatar.util.AvatarImageUtil;
import com.landavo.avatar.util.AvatarLog;

public class WriteInfoToRegisterActivity extends BaseActivity implements View.OnClickListener, LoadDataHandler {
    /**
     * These are public request codes passed to the unit and position chooser screens and matched
     * again in onActivityResult.
     */
    public static final int REQUEST_POSITION = 3;
    public static final int REQUEST_UNIT = 4;
    /**
     * Bundle keys for saved state; MOBILE_KEY and PASSWORD_KEY are also read from the launching
     * intent's extras.
     */
    private static final String MOBILE_KEY = "mobile";
    private static final String PASSWORD_KEY = "password";
    private static final String USER_NAME_KEY = "userName";
    private static final String UNIT_NAME_KEY = "unitName";
    private static final String POSITION_NAME_KEY = "positionName";
    private static final String CROP_AVATAR_PATH_KEY = "cropAvatarPath";
    private TopTitleView topTitleView;
    private RelativeLayout cameraLayout;
    private XRoundImageView avatarView;
    private EditChooseTransparentView nameView;
    TextChooseView unitView;
    TextChooseView positionView;
    private Button enterButton;
    private String mobile;
    private String password;
    private String userName;
    private String unitName;
    private String positionName;
    /**
     * The scaled copy shown in avatarView; it is recycled in onDestroy.
     */
    private Bitmap avatarBitmap;
    /**
     * The file path returned by the cropper. This file, not avatarBitmap, is what gets uploaded,
     * and the path survives recreation through saved state.
     */
    private String cropAvatarPath;
    // 是否设置头像
    private boolean hasAvatar = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Recreation takes all six values from the bundle; a fresh start reads mobile and password
        // from the extras and finishes when there are no extras.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(MOBILE_KEY))
                mobile = savedInstanceState.getString(MOBILE_KEY);
            if (savedInstanceState.containsKey(PASSWORD_KEY))
                password = savedInstanceState.getString(PASSWORD_KEY);
            if (savedInstanceState.containsKey(USER_NAME_KEY))
                userName = savedInstanceState.getString(USER_NAME_KEY);
            if (savedInstanceState.containsKey(UNIT_NAME_KEY))
                unitName = savedInstanceState.getString(UNIT_NAME_KEY);
            if (savedInstanceState.containsKey(POSITION_NAME_KEY))
                positionName = savedInstanceState.getString(POSITION_NAME_KEY);
            if (savedInstanceState.containsKey(CROP_AVATAR_PATH_KEY))
                cropAvatarPath = savedInstanceState.getString(CROP_AVATAR_PATH_KEY);
        } else {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey(MOBILE_KEY)) {
                    mobile = (getIntent().getExtras().getString(MOBILE_KEY));
                }
                if (getIntent().getExtras().containsKey(PASSWORD_KEY)) {
                    password = (getIntent().getExtras().getString(PASSWORD_KEY));
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(MOBILE_KEY, mobile);
        outState.putString(PASSWORD_KEY, password);
        // The three texts are read straight from the views, since userName is otherwise only ever
        // set by restoring it here.
        outState.putString(USER_NAME_KEY, nameView.getText().toString());
        outState.putString(UNIT_NAME_KEY, unitView.getText().toString());
        outState.putString(POSITION_NAME_KEY, positionView.getText().toString());
        outState.putString(CROP_AVATAR_PATH_KEY, cropAvatarPath);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_write_reg_info);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
        cameraLayout = (RelativeLayout) findViewById(R.id.mCameraLayout);
        avatarView = (XRoundImageView) findViewById(R.id.mChoosePicAvatar);
        nameView = (EditChooseTransparentView) findViewById(R.id.mNameView);
        unitView = (TextChooseView) findViewById(R.id.mUnitView);
        positionView = (TextChooseView) findViewById(R.id.mPositionView);
        enterButton = (Button) findViewById(R.id.mEnterWelian);
        enterButton.setOnClickListener(this);
        // Both the enter button and the camera area go through onClick, which tells them apart by
        // view id.
        cameraLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setupTitleBar();
        setupNameView();
        setupUnitView();
        setupPositionView();
        // Only non-empty restored values are written back, so on a fresh start the views keep the
        // state set by the setup calls above.
        if (!TextUtils.isEmpty(positionName)) {
            positionView.setText(positionName);
        }
        if (!TextUtils.isEmpty(unitName)) {
            unitView.setText(unitName);
        }
        if (!TextUtils.isEmpty(userName)) {
            nameView.setText(userName);
        }
    }

    private void setupTitleBar() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor("验证手机", getString(R.string.join_welian), null, true, true, false);
        topTitleView.bind(descriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
                switch (clickType) {
                    case LEFT:
                        onBackPressed();
                        break;
                    case RIGHT:
                        break;
                    default:
                        break;
                }
            }
        });
        topTitleView.refresh();
    }

    private void setupNameView() {
        EditChooseViewDescriptor nameDescriptor = new EditChooseViewDescriptor(R.drawable.login_name, getResources().getString(R.string.name));
        // The name is limited to 10 characters, and unit and position to 30 below; the enter check
        // only requires each one to be non-blank after trimming.
        nameView.setMaxLength(10);
        nameView.setDescriptor(nameDescriptor);
        nameView.applyDescriptor();
    }

    private void setupUnitView() {
        EditChooseViewDescriptor unitDescriptor = new EditChooseViewDescriptor(R.drawable.login_unit, getResources().getString(R.string.unit));
        unitView.setMaxLength(30);
        unitView.setDescriptor(unitDescriptor, new OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // Passes the current unit text to the chooser; the chosen value comes back in
                // onActivityResult under REQUEST_UNIT as the extra "unitName".
                UIHelper.jumpToWechatChooseUnit(WriteInfoToRegisterActivity.this, REQUEST_UNIT, unitView.getText());
            }
        });
        unitView.refresh();
    }

    private void setupPositionView() {
        EditChooseViewDescriptor positionDescriptor = new EditChooseViewDescriptor(R.drawable.login_position, getResources().getString(R.string.position));
        positionView.setMaxLength(30);
        positionView.setDescriptor(positionDescriptor, new OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // Passes the current position text to the chooser; the chosen value comes back
                // under REQUEST_POSITION as the extra "positionName".
                UIHelper.jumpToWechatChoosePosition(WriteInfoToRegisterActivity.this, REQUEST_POSITION, positionView.getText());
            }
        });
        positionView.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 修改头像
            case R.id.mCameraLayout:
                showAvatarChooser();
                break;
            // 进入微连
            case R.id.mEnterWelian:
                // Checks stop at the first failure: an avatar must be set, then name, unit and
                // position must be non-blank after trimming (so "   " counts as empty), then there
                // must be a network connection; only after that is the upload started.
                if (!hasAvatar) {
                    ToastUtils.getInstance().show(getString(R.string.set_avatar), -1);
                } else if (TextUtils.isEmpty(nameView.getText().toString().trim())) {
                    ToastUtils.getInstance().show(getString(R.string.set_name), -1);
                } else if (TextUtils.isEmpty(unitView.getText().toString().trim())) {
                    ToastUtils.getInstance().show(getString(R.string.set_unit), -1);
                } else if (TextUtils.isEmpty(positionView.getText().toString().trim())) {
                    ToastUtils.getInstance().show(getString(R.string.set_position), -1);
                } else if (!NetworkUtils.isConnected(WriteInfoToRegisterActivity.this)) {
                    ToastUtils.getInstance().show("无网络连接，请检查网络配置", -1);
                } else {
                    // A second tap right after the first does nothing and shows no message.
                    if (!DoubleClickUtil.isFastClick()) {
                        uploadAvatarAndRegister();
                    }
                }
                break;
        }
    }

    private void uploadAvatarAndRegister() {
        // Progress is shown before the upload, and registerAccount shows it again; in this class
        // only the Mobile_Register callbacks hide it.
        showProgress();
        // The crop file at cropAvatarPath is uploaded as it is; the 640 by 640 bitmap on screen is
        // not what is sent.
        new UploadPictureModelImpl().uploadSingleFile(cropAvatarPath, new AvatarUploadCallback(this));
    }

    /**
     * A package-visible method that takes the id of an uploaded avatar; it fills the request from
     * the trimmed view texts and from the mobile number and password received at launch.
     */
    final void registerAccount(String avatarId) {
        showProgress();
        MobileRegisterRequestEntity requestEntity = new MobileRegisterRequestEntity();
        requestEntity.setName(nameView.getText().toString().trim());
        requestEntity.setMobile(mobile);
        requestEntity.setCompany(unitView.getText().toString().trim());
        requestEntity.setPosition(positionView.getText().toString().trim());
        // The password is encrypted with CryptoUtils before it goes into the request; the field
        // keeps the value taken from the intent.
        requestEntity.setPassword(CryptoUtils.encrypt(password));
        requestEntity.setAvatar(avatarId);
        requestEntity.setPlatform("android");
        requestEntity.setVersion(DeviceUtils.getVersionName(this));
        // Platform, app version name and the session's client id are sent along with the profile
        // fields.
        requestEntity.setClientid(MyApplication.getInstance().getUserSession().getClientId());
        Request request = PersonCenterApi.mobileRegisterRequest(requestEntity);
        // Sent under the Mobile_Register type string, which onSuccess and onFailure map back with
        // getSupportedTypeByType.
        HttpApi.getInstance().post2(SupportedType.Mobile_Register.type, this, request, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 (Activity.RESULT_CANCELED) is only logged and skips every branch
        // below, including unit and position results.
        if (resultCode == 0) {
            AvatarLog.debug("CropperPhotoPath", "Canceled Avatar Capture.");
        } else {
            switch (requestCode) {
                // For request codes 10001 and 10002, any result that was not cancelled is read as
                // a cropper result. The path must be non-empty and must decode to a bitmap before
                // the avatar is shown and hasAvatar becomes true.
                case 10001:
                case 10002:
                    cropAvatarPath = data.getStringExtra("CropperPhotoPath");
                    LogUtil.d("CropperPhotoPath", "CropperPhotoPath = " + cropAvatarPath);
                    if (cropAvatarPath != null && cropAvatarPath.length() > 0) {
                        Bitmap orgBitmap = AvatarImageUtil.decodeFile(cropAvatarPath);
                        if (orgBitmap != null) {
                            // scaleBitmap is given 640 by 640 as its target; only the scaled copy
                            // is kept in avatarBitmap.
                            avatarBitmap = AvatarImageUtil.scaleBitmap(orgBitmap, 640, 640);
                            avatarView.setImageBitmap(avatarBitmap);
                            hasAvatar = true;
                        }
                    }
                    break;
            }
            // Unit and position results need RESULT_OK (-1) and non-null data. For example,
            // requestCode 4 with RESULT_OK and a "unitName" extra updates both unitName and
            // unitView.
            if (requestCode == REQUEST_UNIT && resultCode == RESULT_OK) {
                if (data != null) {
                    unitName = data.getStringExtra("unitName");
                    unitView.setText(unitName);
                }
            } else if (requestCode == REQUEST_POSITION && resultCode == RESULT_OK) {
                if (data != null) {
                    positionName = data.getStringExtra("positionName");
                    positionView.setText(positionName);
                }
            }
        }
    }

    private void showAvatarChooser() {
        BottomMultiBtnDescriptor descriptor = new BottomMultiBtnDescriptor(getString(R.string.from_store), getString(R.string.from_camera));
        // The two button labels come from the from_store and from_camera strings;
        // AvatarSourceDialogListener, given this activity, handles the choice.
        new CreateDialogUtil().createBottomThreeBtnDialog(this, descriptor, new AvatarSourceDialogListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling releases the scaled bitmap's pixel memory, and the field is set to null so a
        // later call does not recycle it a second time.
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        // A null result is ignored here, so handleRegisterResult is never passed null.
        if (request != null && result != null) {
            SupportedType apiAction = SupportedType.getSupportedTypeByType(request.getType());
            switch (apiAction) {
                case Mobile_Register:
                    hideProgress();
                    handleRegisterResult((String) result);
                    break;
            }
        }
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorResponseEntity) {
        if (request != null) {
            SupportedType apiAction = SupportedType.getSupportedTypeByType(request.getType());
            switch (apiAction) {
                case Mobile_Register:
                    hideProgress();
                    // The error entity is passed to showToastOrDialogWithCode together with the
                    // text "注册失败".
                    showToastOrDialogWithCode(errorResponseEntity, "注册失败");
                    break;
            }
        }
    }

    /**
     * Everything below runs only while isActive is set. The session id is taken from the outer
     * entity even when data is null, while the uid, IM token, stored user and current user all
     * need non-null data.
     */
    protected void handleRegisterResult(String result) {
        try {
            BaseHttpResultEntity<UserInfo> resultEntity = JsonUtils.fromJson(result, new TypeToken<BaseHttpResultEntity<UserInfo>>() {
            }.getType());
            if (resultEntity != null) {
                if (isActive) {
                    MyApplication.getInstance().getUserSession().setSessionId(resultEntity.getSessionid());
                    final UserInfo userInfoEntity = resultEntity.getData();
                    if (userInfoEntity != null) {
                        MyApplication.getInstance().getUserSession().setUid(userInfoEntity.getUid());
                        // The IM token is saved with the current time in milliseconds as its
                        // timestamp.
                        ImTokenStore.getInstance().saveToken(userInfoEntity.getRyToken(), System.currentTimeMillis());
                        UserInfoStore.save(userInfoEntity);
                        MyApplication.getInstance().setCurrentUser(userInfoEntity);
                        Intent intent = new Intent();
                        // Every registered receiver for this action, such as CloseRegisterReceiver
                        // in WriteCheckCodeToRegisterActivity, finishes its screen when the
                        // broadcast arrives.
                        intent.setAction("com.mibetec.close.register");
                        sendBroadcast(intent);
                        UIHelper.jumpToMainTabAnim(this, true, true);
                    }
                }
            }
        } catch (JsonException e) {
            // A parse failure is only printed; onSuccess has already hidden the progress.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatisticsAgent.onPause, so the statistics agent sees each resume/pause span
        // of this screen.
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
