/*
 * Edits the user passed in the intent and saves it to the server. parseIntent reads that user and
 * takes the address from the application's saved user when the uids match. onCreate fills the
 * rows; the company and city rows open pickers, and onActivityResult writes their results into
 * user before redrawing. save sends the profile and, after a successful reply, copies it into the
 * application's user, stores it locally, posts one EventBus event per field and closes. Company
 * and mobile events are received from the register call in onCreate until the unregister call in
 * onDestroy.
 */
package com.mibetec.welian.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * The user's own profile: name, company, position, city and address, with the mobile number and
 * the résumé one tap away. Saving sends the profile and keeps it in the local user.
 */
public class PrivateInfoActivity extends TitleToolBarActivity implements View.OnClickListener {
    /**
     * Request codes that tell the two picker results apart in onActivityResult; their values only
     * need to differ.
     */
    private static final int REQUEST_UNIT = 300;
    private static final int REQUEST_CITY = 16;

    /**
     * The single edited state: pickers, events and save all write into it, and populateRows
     * redraws every row from it.
     */
    UserEntity user;
    private EditText nameEdit, positionEdit, addressEdit;
    private TextView companyText, cityText, mobileText;

    public static void jumpToCurrentPage(Context context, UserEntity user) {
        Intent intent = new Intent(context, PrivateInfoActivity.class);
        intent.putExtra("UserDetail", user);
        context.startActivity(intent);
    }

    @Override
    protected boolean parseIntent(Intent intent) {
        if (intent.hasExtra("UserDetail"))
            user = (UserEntity) intent.getSerializableExtra("UserDetail");
        // The saved user's address, as the settings hand it: the me page's copy hears of no address change.
        UserEntity saved = MyApplication.getInstance().getUserDetail();
        if (user != null && saved != null && saved.uid == user.uid)
            user.address = saved.address;
        // Returning false reports that no user came with the intent; onCreate checks the same
        // field for null.
        return user != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a user the screen returns before inflating its layout, so no views are looked up
        // and no EventBus registration is made.
        if (user == null) {
            return;
        }
        setContentView(R.layout.activity_private_info);
        setTitleText("个人信息");
        nameEdit = (EditText) findViewById(R.id.private_name);
        positionEdit = (EditText) findViewById(R.id.private_position);
        addressEdit = (EditText) findViewById(R.id.private_address);
        companyText = (TextView) findViewById(R.id.private_company);
        cityText = (TextView) findViewById(R.id.private_city);
        mobileText = (TextView) findViewById(R.id.private_mobile);
        companyText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        mobileText.setOnClickListener(this);
        findViewById(R.id.private_resume).setOnClickListener(this);
        findViewById(R.id.private_save).setOnClickListener(this);
        populateRows();
        EventBus.getDefault().register(this);
    }

    /**
     * Each call rewrites all rows from user, including the three edit boxes, so text that is typed
     * but not saved is replaced by user's values whenever a picker result or an event triggers a
     * redraw. For example, province "广东省" with city "广州" shows "广东省 广州"; province "上海市" contains
     * "上海" and shows only the city; an empty province also shows only the city.
     */
    final void populateRows() {
        nameEdit.setText(user.name);
        positionEdit.setText(user.position);
        addressEdit.setText(user.address);
        companyText.setText(user.company);
        mobileText.setText(user.mobile);
        // A province outside the municipalities is shown before its city.
        if (!TextUtils.isEmpty(user.provincename) && !user.provincename.contains("中国") && !user.provincename.contains("北京")
                && !user.provincename.contains("天津") && !user.provincename.contains("上海") && !user.provincename.contains("重庆")
                && !user.provincename.contains("香港") && !user.provincename.contains("澳门"))
            cityText.setText(user.provincename + " " + user.cityname);
        else
            cityText.setText(user.cityname);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.private_company) {
            // The company picker is given the current company name as its starting value.
            ChooseUnitActivity.jumpToCurrentPage(this, REQUEST_UNIT, user.company);
        } else if (id == R.id.private_city) {
            ChooseProvinceActivity.jumpToCurrentPage(this, REQUEST_CITY);
        } else if (id == R.id.private_mobile) {
            NumberAndSafeActivity.jumpToCurrentPage(this, user);
        } else if (id == R.id.private_resume) {
            CurriculumActivity.jumpToCurrent(this, user.uid);
        } else if (id == R.id.private_save) {
            save();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result intent leaves user unchanged and skips the
        // redraw.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Missing extras come back as 0 for the ids and null for the names, and they still
        // overwrite the old values.
        if (requestCode == REQUEST_UNIT) {
            user.company = data.getStringExtra("unitName");
            user.companyid = data.getIntExtra("unitId", 0);
        } else if (requestCode == REQUEST_CITY) {
            user.provinceid = data.getIntExtra("provinceId", 0);
            user.provincename = data.getStringExtra("provinceName");
            user.cityid = data.getIntExtra("cityId", 0);
            user.cityname = data.getStringExtra("cityName");
        }
        populateRows();
    }

    private void save() {
        // Only the name is required: "  abc " is saved as "abc", while blank input such as "   "
        // trims to empty and stops with a toast before any request is sent.
        final String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入姓名");
            return;
        }
        user.name = name;
        user.position = positionEdit.getText().toString().trim();
        user.address = addressEdit.getText().toString().trim();
        showProgress();
        // The request takes the company and city from user, where the pickers put them; the
        // province is not one of its fields, only cityid.
        new AccountDataSource().updateUserInfo(user.name, user.company, user.position, user.address, user.avatar, user.cityid,
                new NetCallback<ApiResponse<UserEntity>>() {
                    @Override
                    public boolean onSuccess(int requestId, int code, int message, ApiResponse<UserEntity> response, ResponseInfo info) {
                        // The application's cached user is a separate object, so the saved fields
                        // are copied into it, and only when it has the same uid.
                        UserEntity current = MyApplication.getInstance().getUserDetail();
                        if (current != null && current.uid == user.uid) {
                            current.name = user.name;
                            current.company = user.company;
                            current.position = user.position;
                            current.address = user.address;
                            current.provincename = user.provincename;
                            current.cityid = user.cityid;
                            current.cityname = user.cityname;
                        }
                        UserDetailDao.addOrUpdateUserDetail(user);
                        // This screen is itself subscribed, so the ReviseUnit event also reaches
                        // onEventMainThread here and writes back the same company. The province
                        // and city events carry CityEntity values, which its String check drops.
                        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.RevisePriName, user.name));
                        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.RevisePosition, user.position));
                        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseUnit, user.company));
                        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseProvince, new CityEntity(user.provinceid, user.provincename)));
                        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseCity, new CityEntity(user.cityid, user.cityname)));
                        ToastUtils.showToast("保存成功");
                        // The screen closes only here, after a successful reply.
                        finish();
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        hideProgress();
                    }
                });
    }

    /** Changes made on other screens (the company, the mobile number) show here at once. */
    public void onEventMainThread(RevisePrivateInfoEventBusEntity event) {
        // A null event, a null type or a non-String value is ignored. Only ReviseUnit and
        // ReviseMobile change user; any other type returns without a redraw.
        if (event == null || event.reviseType == null || !(event.value instanceof String)) {
            return;
        }
        switch (event.reviseType) {
            case ReviseUnit:
                user.company = event.value.toString();
                break;
            case ReviseMobile:
                user.mobile = event.value.toString();
                break;
            default:
                return;
        }
        populateRows();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering to this destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
