/*
 * Shows the signed-in user's profile as grouped rows and applies edits to it. Tapping a row opens
 * an editor screen, a city or company picker, or the avatar picker. Each edited value is written
 * to the in-memory user, the UserDao row and the UserInfoStore record, and the rows are rebuilt;
 * most fields are also sent to "/user/save". Results come back through onActivityResult request
 * codes 14 to 17, EventBus revise events, and an AsyncTask that compresses a cropped avatar before
 * uploading it. Failed profile saves are queued per uid in NetErrorSendInfoDao.
 */
package com.mibetec.welian.activity.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.mibetec.base.BaseActivity;
import com.mibetec.dao.NetErrorSendInfoDao;
import com.mibetec.dao.UserDao;
import com.mibetec.dao.UserInfoStore;
import com.mibetec.entity.GroupViewDescriptor;
import com.mibetec.entity.NetErrorSendPriInfoEntity;
import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.entity.model.impl.GetUserInfoModelImpl;
import com.mibetec.entity.model.impl.UploadPictureModelImpl;
import com.mibetec.entity.rowview.RowViewRightAvatarDescriptor;
import com.mibetec.entity.rowview.RowViewWithImgDescriptor;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.enums.EditInputType;
import com.mibetec.enums.RowType;
import com.mibetec.enums.RowFormatType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.ImageUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.row.RowContentView;
import com.mibetec.view.row.RowGroupView;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.DialogFactory;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.project.editor.ReviseOrWriteActivity;
import com.mibetec.welian.entity.User;
import com.mibetec.welian.api.ApiRequest;
import com.mibetec.welian.api.ApiRequests;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.api.RequestCallback;
import com.mibetec.welian.api.RequestManager;
import de.greenrobot.event.EventBus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.common.util.LogUtil;
import com.braberia.manager.ChatManager;
import com.landavo.avatar.util.AvatarLog;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息修改页面
 */
public class PrivateInfoActivity extends BaseActivity implements OnRowViewClickListener, RequestCallback {
    /**
     * Title bar, bound in setupTitle.
     */
    private TopTitleRightImgView titleView;
    /**
     * Row list container; populateRows replaces its whole data set on every rebuild.
     */
    private RowContentView contentView;
    /**
     * Profile being edited, taken from the "UserDetail" intent extra. Every update method changes
     * it first, and populateRows reads every row value from it, so it must be non-null before
     * initData runs.
     */
    User user;
    /**
     * Store for profile changes whose network save failed, keyed by uid; written only in
     * onFailure.
     */
    private NetErrorSendInfoDao pendingUpdater;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_privateinfo);
        // Created here, before any request can fail, because onFailure reads from it without a
        // null check.
        pendingUpdater = new NetErrorSendInfoDao(this);
    }

    @Override
    protected void findViews() {
        titleView = (TopTitleRightImgView) findViewById(R.id.mTopTitle);
        contentView = (RowContentView) findViewById(R.id.mMeContent);
        // Registration lets onEventMainThread receive revise events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Without this extra, user stays null and initData fails on user.uid.
        if (getIntent().hasExtra("UserDetail"))
            user = (User) getIntent().getSerializableExtra("UserDetail");
    }

    @Override
    protected void initData() {
        // Draws the rows with an empty record value first, then starts a fresh fetch of the user's
        // record by uid. Every update method calls this again, so each edit also rebuilds the rows
        // and fires another fetch.
        populateRows("");
        new GetUserInfoModelImpl().getUserCurriculumByUidFromNet(user.uid, new MemberSearchListener(this));
    }

    /**
     * Builds three row groups in display order: avatar, name, company and position; mobile and
     * password; email, city, address and record. recordInfo only fills the record row, so
     * populateRows("") leaves that row blank.
     */
    final void populateRows(String recordInfo) {
        ArrayList<GroupViewDescriptor> listGroup = new ArrayList<GroupViewDescriptor>();

        RowViewRightAvatarDescriptor avatar = new RowViewRightAvatarDescriptor(RowFormatType.RightAvatar,
                ImageUrlHelper.getImageUrl(user.getAvatar()), getString(R.string.avatar), RowType.PriRightAvatar);
        List<BaseDescriptor> group1 = new ArrayList<>();
        group1.add(avatar);

        RowViewWithImgDescriptor name = new RowViewWithImgDescriptor(RowFormatType.LeftImg, getString(R.string.name), RowType.PriName,
                user.getName());
        RowViewWithImgDescriptor company = new RowViewWithImgDescriptor(RowFormatType.LeftImg, getString(R.string.personal_company),
                RowType.PriCompany, user.getCompany());
        RowViewWithImgDescriptor position = new RowViewWithImgDescriptor(RowFormatType.LeftImg, getString(R.string.position2), RowType.PriPosition,
                user.getPosition());
        group1.add(name);
        group1.add(company);
        group1.add(position);
        listGroup.add(new GroupViewDescriptor(group1, RowGroupView.DividerParamsType.Fill));

        RowViewWithImgDescriptor phone = new RowViewWithImgDescriptor(RowFormatType.LeftImg, getString(R.string.mobile), RowType.PriPhone,
                user.getMobile());
        // Password has no stored value, so the row shows a fixed prompt string instead.
        RowViewWithImgDescriptor pwd = new RowViewWithImgDescriptor(RowFormatType.LeftImg, getString(R.string.password), RowType.PriPwd,
                getString(R.string.click_to_change_password));
        List<BaseDescriptor> group2 = new ArrayList<>();
        group2.add(phone);
        group2.add(pwd);
        listGroup.add(new GroupViewDescriptor(group2, RowGroupView.DividerParamsType.Fill));

        RowViewWithImgDescriptor email = new RowViewWithImgDescriptor(RowFormatType.LeftImg, getString(R.string.email), RowType.PriEmail,
                user.getEmail());

        RowViewWithImgDescriptor area = null;
        // With both names empty the city row gets a null value rather than a blank string.
        if (TextUtils.isEmpty(user.getProvincename()) && TextUtils.isEmpty(user.getCityname()))
            area = new RowViewWithImgDescriptor(RowFormatType.LeftImg, getString(R.string.city), RowType.PriArea, null);
        else {
            String provinceAreaString = "";
            // The province is shown before the city only when it is non-empty and contains none of
            // the listed names. For example, province "Zhejiang" and city "Hangzhou" give
            // "Zhejiang Hangzhou". A province containing "北京" shows the city name alone, and so
            // does an empty province with a city set.
            if (!TextUtils.isEmpty(user.getProvincename()) && !user.getProvincename().contains("中国") && !user.getProvincename().contains("北京")
                    && !user.getProvincename().contains("天津") && !user.getProvincename().contains("上海") &&
                    !user.getProvincename().contains("重庆") && !user.getProvincename().contains("香港") && !user.getProvincename().contains("澳门"))
                provinceAreaString = user.getProvincename() + " " + user.getCityname();
            else
                provinceAreaString = user.getCityname();
            area = new RowViewWithImgDescriptor(RowFormatType.LeftImg, getString(R.string.city), RowType.PriArea, provinceAreaString);
        }
        RowViewWithImgDescriptor address = new RowViewWithImgDescriptor(RowFormatType.LeftImg, getString(R.string.personal_detail_address), RowType.PriAddress,
                user.getAddress());
        RowViewWithImgDescriptor recordInfoRow = new RowViewWithImgDescriptor(RowFormatType.LeftImg, getString(R.string.personal_record), RowType.PriRecordInfo, recordInfo);

        List<BaseDescriptor> group3 = new ArrayList<>();
        group3.add(email);
        group3.add(area);
        group3.add(address);
        group3.add(recordInfoRow);
        listGroup.add(new GroupViewDescriptor(group3, RowGroupView.DividerParamsType.Fill));
        // The activity is passed as the row click listener, so taps arrive in onRowViewClick.
        contentView.setData(listGroup, this);
        contentView.bindData();
    }

    @Override
    public void setupTitle() {
        TopTitleRightImgDescriptor descriptor = new TopTitleRightImgDescriptor(getString(R.string.me), getString(R.string.private_info),
                R.drawable.navbar_businesscard, false);
        // The listener gets the activity so it can react to taps on the title bar.
        titleView.bind(descriptor, new MemberSideBarLetterListener(this));
        titleView.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 取消截取头像
        if (resultCode == RESULT_CANCELED)
            AvatarLog.debug("CropperPhotoPath", "Canceled Avatar Capture.");
        else
            switch (requestCode) {
                // Both avatar request codes share one path: read the cropped file path, check that
                // it decodes, then compress and upload it.
                case 10001:
                case 10002:
                    String croppedePhotoPath = data.getStringExtra("CropperPhotoPath");
                    AvatarLog.debug("CropperPhotoPath", "CropperPhotoPath = " + croppedePhotoPath);
                    LogUtil.e("CropperPhotoPath","CropperPhotoPath = " + croppedePhotoPath);
                    if (croppedePhotoPath == null || croppedePhotoPath.length() <= 0)
                        ToastUtils.getInstance().show("图片加载失败", -1);
                    else {
                        // Drawable.createFromPath returns null when the file cannot be read or
                        // decoded as an image, so a bad file is reported before any upload starts.
                        Drawable avatarDrawable = Drawable.createFromPath(croppedePhotoPath);
                        if (avatarDrawable == null)
                            ToastUtils.getInstance().show("图片格式错误！", -1);
                        else {
                            AvatarUploadTask avatarTask = new AvatarUploadTask();
                            avatarTask.execute(croppedePhotoPath);
                        }
                    }
                    break;
            }
        // 处理单位
        if (requestCode == 14 && resultCode == RESULT_OK) {
            if (data != null) {
                String unitName = data.getStringExtra("unitName");
                updateCompany(unitName);
            }
        }
        // 处理职位
        else if (requestCode == 15 && resultCode == RESULT_OK) {
            if (data != null) {
                String positionName = data.getStringExtra("positionName");
                updatePosition(positionName);
            }
        }
        // 处理城市
        else if (requestCode == 16 && resultCode == RESULT_OK) {
            if (data != null) {
                // Missing ids default to 0. Because updateCity acts only when the city id differs,
                // a 0 is applied only if the current city id is not already 0.
                int provinceId = data.getIntExtra("provinceId", 0);
                String provinceName = data.getStringExtra("provinceName");
                int cityId = data.getIntExtra("cityId", 0);
                String cityName = data.getStringExtra("cityName");
                updateCity(provinceId, provinceName, cityId, cityName);
            }
        }
        // 地址
        else if (requestCode == 17 && resultCode == RESULT_OK) {
            if (data != null) {
                String strAddress = data.getStringExtra("content");
                updateAddress(strAddress);
            }
        }
    }

    /**
     * Compresses the avatar off the main thread, then uploads it. Progress is shown in
     * onPreExecute and hidden after compression. uploadAvatar shows it again, and the
     * Update_Avatar branches of onSuccess and onFailure hide it.
     */
    private class AvatarUploadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            return compressAvatar(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onCompressed(result);
        }

        protected String compressAvatar(String... params) {
            String avatarPath = null;
            try {
                // Compresses the file at the first path with 640 and 640 as size arguments and
                // returns the new file's path. On FileNotFoundException the result is null, so no
                // upload is started.
                avatarPath = ImageUtils.compressImage(params[0], 640, 640);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtils.getInstance().show("上传头像失败，请重试！");
                avatarPath = null;
            }
            return avatarPath;
        }

        /**
         * Runs on the main thread through onPostExecute. A null result means compression failed
         * and nothing is uploaded.
         */
        protected void onCompressed(String result) {
            super.onPostExecute(result);
            hideProgress();
            if (result != null)
                uploadAvatar(result);
        }
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so the row rebuilds
     * inside the update methods are safe here. Each case acts only when the payload is a String.
     */
    public void onEventMainThread(RevisePrivateInfoEventBusEntity event) {
        if (event != null) {
            switch (event.getReviseType()) {
                case RevisePriName:
                    if (event.getObject() != null && event.getObject() instanceof String)
                        updateName(event.getObject().toString());
                    break;
                case ReviseEmail:
                    if (event.getObject() != null && event.getObject() instanceof String)
                        updateEmail(event.getObject().toString());
                    break;
                case ReviseMobile:
                    if (event.getObject() != null && event.getObject() instanceof String)
                        updateMobile(event.getObject().toString());
                default:
                    break;
            }
        }
    }

    /**
     * Marks the mobile as checked, value 1, in all three copies. This differs from the other
     * updaters in two ways: the rows are rebuilt before storage is written, and no "/user/save"
     * request is sent from here.
     */
    private void updateMobile(String mobleNumber) {
        user.setMobile(mobleNumber);
        user.setChecked(1);
        initData();

        // The DB row is changed only if a row with this uid already exists; with none, only the
        // memory and UserInfoStore copies change.
        User u1 = UserDao.findByUid(user.getUid());
        if (u1 != null) {
            u1.mobile = mobleNumber;
            u1.checked = 1;
            UserDao.update(u1);
        }

        // 当前记录中的用户信息，设置并存储数据
        currentUser.setMobile(mobleNumber);
        currentUser.setChecked(1);
        UserInfoStore.save(currentUser);
    }

    private void updateCity(int provinceId, String provinceName, int cityId, String cityName) {

        // Acts only when the city id changes. Re-picking the same city, even under a different
        // province, changes nothing and sends no request. Only cityid is sent to the server;
        // province and names are stored locally.
        if (cityId != user.getCityid()) {
            user.setProvinceid(provinceId);
            user.setProvincename(provinceName);
            user.setCityid(cityId);
            user.setCityname(cityName);

            // 本地数据库修改
            User u1 = UserDao.findByUid(user.getUid());
            if (u1 != null) {
                u1.provinceid = provinceId;
                u1.provincename = provinceName;
                u1.cityid = cityId;
                u1.cityname = cityName;
                UserDao.update(u1);
            }

            // 当前记录中的用户信息，设置并存储数据
            currentUser.setProvinceid(provinceId);
            currentUser.setProvincename(provinceName);
            currentUser.setCityid(cityId);
            currentUser.setCityname(cityName);
            UserInfoStore.save(currentUser);
            initData();
            // 网络
            Map<String, Object> p = new HashMap<>();
            // The key name "cityid" matters: onFailure looks for it when queuing a failed save.
            p.put("cityid", cityId);
            ApiRequest<JsonElement> request = ApiRequests.modifyBase(p);
            RequestManager.getInstance().send("/user/save", this, request, true);
        }
    }

    /**
     * Same order as the other savers: memory user, DB row, UserInfoStore, row rebuild, then a
     * "/user/save" request with only "name". On success, onSuccess spots the "name" key and
     * refreshes the chat profile.
     */
    private void updateName(String nickName) {
        user.setName(nickName);

        // 本地数据库修改
        User u1 = UserDao.findByUid(user.getUid());
        if (u1 != null) {
            u1.name = nickName;
            UserDao.update(u1);
        }

        // 当前记录中的用户信息，设置并存储数据
        currentUser.setName(nickName);
        UserInfoStore.save(currentUser);

        initData();
        // 网络
        Map<String, Object> p = new HashMap<>();
        p.put("name", nickName);
        ApiRequest<JsonElement> request = ApiRequests.modifyBase(p);
        RequestManager.getInstance().send("/user/save", this, request, true);
    }

    /**
     * Writes the email to memory, the DB row and UserInfoStore and rebuilds the rows; no network
     * request is made from this method.
     */
    private void updateEmail(String emailAccount) {
        user.setEmail(emailAccount);

        // 本地数据库修改
        User u1 = UserDao.findByUid(user.getUid());
        if (u1 != null) {
            u1.email = emailAccount;
            UserDao.update(u1);
        }

        // 当前记录中的用户信息，设置并存储数据
        currentUser.setEmail(emailAccount);
        UserInfoStore.save(currentUser);

        initData();
    }

    /**
     * Sends only "address"; a failure is queued under that key in onFailure.
     */
    private void updateAddress(String address) {
        user.setAddress(address);

        // 本地数据库修改
        User u1 = UserDao.findByUid(user.getUid());
        if (u1 != null) {
            u1.address = address;
            UserDao.update(u1);
        }

        // 当前记录中的用户信息，设置并存储数据
        currentUser.setAddress(address);
        UserInfoStore.save(currentUser);

        initData();
        // 网络
        Map<String, Object> p = new HashMap<>();
        p.put("address", address);
        ApiRequest<JsonElement> request = ApiRequests.modifyBase(p);
        RequestManager.getInstance().send("/user/save", this, request, true);
    }

    /**
     * Unlike updateCompany, this saves and sends even when the position is unchanged.
     */
    private void updatePosition(String position) {
        user.setPosition(position);
        // 本地数据库修改
        User u1 = UserDao.findByUid(user.getUid());
        if (u1 != null) {
            u1.position = position;
            UserDao.update(u1);
        }

        // 当前记录中的用户信息，设置并存储数据
        currentUser.setPosition(position);
        UserInfoStore.save(currentUser);

        initData();

        // 网络
        Map<String, Object> p = new HashMap<>();
        p.put("position", position);
        ApiRequest<JsonElement> request = ApiRequests.modifyBase(p);
        RequestManager.getInstance().send("/user/save", this, request, true);
    }

    private void updateCompany(String companyName) {
        // Skips everything, including the request, when the picked company equals the current one.
        // companyName must be non-null, since equals is called on it.
        if (!companyName.equals(user.getCompany())) {
            user.setCompany(companyName);
            // 本地数据库修改
            User u1 = UserDao.findByUid(user.getUid());
            if (u1 != null) {
                u1.company = companyName;
                UserDao.update(u1);
            }

            // 当前记录中的用户信息，设置并存储数据
            currentUser.setCompany(companyName);
            UserInfoStore.save(currentUser);

            initData();

            // 网络，单独修改接口
            Map<String, Object> p = new HashMap<>();
            p.put("company", companyName);
            ApiRequest<JsonElement> request = ApiRequests.modifyBase(p);
            RequestManager.getInstance().send("/user/save", this, request, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the edited user under the same key the launching intent uses.
        outState.putSerializable("UserDetail", user);
    }

    @Override
    public void onRowViewClick(RowType rowType) {
        // 点击事件
        switch (rowType) {
            case PriRightAvatar:
                showAvatarPicker();
                break;
            case PriName:
                ReviseOrWriteActivity.start(this, 3, user.getName(), "");
                break;
            case PriRecordInfo:
                Navigator.toCurriculum(this, user, getString(R.string.private_info), getString(R.string.curriculumn_name));
                break;
            case PriCompany:
                Navigator.toSelectCompany(this, 14, user.getCompany(), getString(R.string.private_info));
                break;
            case PriPosition:
                Navigator.toWritePosition(this, 15, user.getPosition(), getString(R.string.private_info));
                break;
            case PriArea:
                Navigator.toSelectCity(this, 16);
                break;
            case PriAddress:
                Navigator.toRevise(this, 17, this.getString(R.string.revise_address), user.getAddress(),
                        EditInputType.Defalut, getString(R.string.private_info), 0);
                break;
            case PriEmail:
                Navigator.toReviseEmail(this, user.getEmail(), getString(R.string.private_info));
                break;
            case PriPhone:
                // The same screen opens with 1 for the phone row and 2 for the password row.
                PhoneChangeActivity.start(this, 1);
                break;
            case PriPwd:
                PhoneChangeActivity.start(this, 2);
                break;
            case ClickAvatar:
                Navigator.toAvatarPreview(this, user.getAvatar());
            default:
                break;
        }
    }

    /**
     * The upload reports back through MemberLoadRunnable; progress stays visible until the
     * Update_Avatar branch of onSuccess or onFailure hides it.
     */
    public void uploadAvatar(String path) {
        showProgress();
        new UploadPictureModelImpl().uploadSingleFile(path, new MemberLoadRunnable(this));

    }

    // 头像设置
    private void showAvatarPicker() {
        // Two-button bottom dialog; the gallery label comes first, then the camera label.
        BottomMultiBtnDescriptor bottomMultiBtn = new BottomMultiBtnDescriptor(getString(R.string.from_store),
                getString(R.string.from_camera));
        new DialogFactory().showBottomDialog(this, bottomMultiBtn, new AvatarPickerListener(this));
    }

    // 验证sdcard是否存储
    protected boolean checkSdCard() {
        // Returns false and shows a long toast when no SD card is found.
        if (!FileUtils.hasSdCard()) {
            Toast.makeText(this, "未找到存储卡，请插入sd卡！", Toast.LENGTH_LONG).show();
            return false;
        } else
            return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in findViews, so a destroyed activity gets no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public <T> void onSuccess(ApiRequest<T> resquest, Object result) {
        if (resquest != null) {
            // The request's action picks the branch; actions that are not profile saves or avatar
            // updates fall through the switch unhandled.
            switch (PersonCenterApi.SupportedType.getSupportedTypeByType(resquest.getAction())) {
                case User_Modify_Base:
                    // Only a save whose params include "name" refreshes the chat profile, since
                    // that is the field shown there.
                    for (Map.Entry<String, Object> params : resquest.getParams().entrySet()) {
                        if ("name".equals(params.getKey())) {
                            ChatManager.refreshUserInfo(user);
                        }
                    }
                    break;
                case Update_Avatar:
                    hideProgress();
                    if (result != null && result instanceof JsonElement && ((JsonElement) result).isJsonObject()) {
                        JsonObject res = ((JsonElement) result).getAsJsonObject();
                        // Success needs an "avatar" string in a JSON object response and a String
                        // tag on the request; any other shape takes the failure branches, which
                        // show a toast only in debug mode.
                        if (res.has("avatar") && res.get("avatar").getAsString() != null && resquest.getTag() != null &&
                                resquest.getTag() instanceof String) {
                            String avatar = res.get("avatar").getAsString();
                            //更新内存中的用户头像
                            user.setAvatar(avatar);
                            // Unlike the text updaters, the avatar uses insertOrUpdate, so a
                            // missing DB row is created.
                            UserDao.insertOrUpdate(user, null);

                            // 当前记录中的用户信息，设置并存储数据
                            currentUser.setAvatar(avatar);
                            UserInfoStore.save(currentUser);
                            initData();
                            ToastUtils.getInstance().show("头像修改成功", -1);
                            // Rongyun
                            ChatManager.refreshUserInfo(user);
                        } else {
                            if (MyApplication.debugMode)
                                ToastUtils.getInstance().show("头像修改失败", -1);
                        }
                    } else {
                        if (MyApplication.debugMode)
                            ToastUtils.getInstance().show("头像修改失败", -1);
                    }
                    break;
            }
        }

    }

    @Override
    public <T> void onFailure(ApiRequest<T> resquest, BaseErrorResponseEntity errorResponseEntity) {
        if (resquest != null) {
            switch (PersonCenterApi.SupportedType.getSupportedTypeByType(resquest.getAction())) {
                case User_Modify_Base:
                    // With no queued entry for this uid, a new entity is filled from the failed
                    // request's params. Only the six known keys are copied, and cityid is cast to
                    // Integer. When an entry already exists, each param is written into it by key
                    // instead.
                    if (pendingUpdater.get(user.getUid()) == null) {
                        NetErrorSendPriInfoEntity entity = new NetErrorSendPriInfoEntity();
                        entity.uid = user.getUid();
                        for (Map.Entry<String, Object> params : resquest.getParams().entrySet()) {
                            if ("name".equals(params.getKey()) && params.getValue() != null) {
                                entity.name = (String) params.getValue();
                            } else if ("cityid".equals(params.getKey()) && params.getValue() != null) {
                                entity.cityId = (Integer) params.getValue();
                            } else if ("position".equals(params.getKey()) && params.getValue() != null) {
                                entity.position = (String) params.getValue();
                            } else if ("company".equals(params.getKey()) && params.getValue() != null) {
                                entity.company = (String) params.getValue();
                            } else if ("address".equals(params.getKey()) && params.getValue() != null) {
                                entity.address = (String) params.getValue();
                            } else if ("email".equals(params.getKey()) && params.getValue() != null) {
                                entity.email = (String) params.getValue();
                            }
                            pendingUpdater.save(entity);
                        }
                    } else {
                        for (Map.Entry<String, Object> params : resquest.getParams().entrySet()) {
                            if ("cityid".equals(params.getKey())) {
                                pendingUpdater.update(params.getKey(), params.getValue(), user.getUid());
                            } else
                                pendingUpdater.update(params.getKey(), params.getValue(), user.getUid());
                        }
                    }
                    break;
                case Update_Avatar:
                    hideProgress();
                    // Avatar failures show an error, passing a fixed text as fallback; nothing is
                    // queued for retry.
                    showToastOrDialogWithCode(errorResponseEntity, "头像修改失败");
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Posts the edited user before closing so EventBus subscribers receive the latest values.
        EventBus.getDefault().post(user);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view tracking; paired with onPagePause in onPause.
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }
}
