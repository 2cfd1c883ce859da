/*
 * Settings screen, opened with the user as a "UserDetail" extra. parseIntent rejects the launch
 * when no user arrives, onCreate hooks five rows to one click listener, and onClick picks the
 * action by view id. The version row sends the installed version name to the presenter, which can
 * call back showUpdateDialog; the logout row asks for confirmation, then logs out and closes the
 * page.
 */
package com.mibetec.welian.ui.activity.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.presenter.biz.me.SettingPagePresenter;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.pelroren.utility.UpdateManager;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;

/**
 * @todo:设置页面
 * The rows, in display order: edit personal info, account and safety, check for a new version,
 * FAQ, and logout.
 */
public class SettingActivity extends TitleToolBarActivity implements View.OnClickListener {
    /**
     * The user passed in; account and safety always gets this one, while editing prefers the
     * locally held user.
     */
    private UserEntity user;
    SettingPagePresenter presenter;

    public static void jumpToCurrentPage(Context context, UserEntity user) {
        Intent intent = new Intent(context, SettingActivity.class);
        // The key must match the one parseIntent reads, and UserEntity must be Serializable, since
        // it is read back with getSerializableExtra.
        intent.putExtra("UserDetail", user);
        context.startActivity(intent);
    }

    /**
     * Without a user there is nothing to edit, so the page closes before any rows are built.
     */
    @Override
    protected boolean parseIntent(Intent intent) {
        // Returns false both when the extra is missing and when it holds null.
        if (intent.hasExtra("UserDetail")) {
            user = (UserEntity) intent.getSerializableExtra("UserDetail");
        }
        return user != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleText("设置");
        // The presenter is made before any row is clickable, so the version row always finds it.
        presenter = new SettingPagePresenter(this);
        findViewById(R.id.setting_edit_info).setOnClickListener(this);
        findViewById(R.id.setting_account_safety).setOnClickListener(this);
        findViewById(R.id.setting_version).setOnClickListener(this);
        findViewById(R.id.setting_faq).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_edit_info) {
            // The latest local user is edited, so changes made earlier show at once.
            UserEntity current = MyApplication.getInstance().getUserDetail();
            // Falls back to the user from the intent when no local user is held.
            PrivateInfoActivity.jumpToCurrentPage(this, current != null ? current : user);
        } else if (id == R.id.setting_account_safety) {
            NumberAndSafeActivity.jumpToCurrentPage(this, user);
        } else if (id == R.id.setting_version) {
            // Gets an empty name when the version lookup failed.
            presenter.loadSettings(getVersionName());
        } else if (id == R.id.setting_faq) {
            WebDetailActivity.jumpToCurrentPage(this, "http://h5.example/faq", "FAQ");
        } else if (id == R.id.setting_logout) {
            showLogoutConfirmDialog();
        }
    }

    private String getVersionName() {
        try {
            // Any exception, not only a missing package, gives "".
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public void showUpdateDialog(final boolean forceUpdate, String versionName, String updateInfo, final String downloadUrl) {
        // For a forced update the second button gets empty text instead of the postpone label.
        showDialog(ConfirmAlertDialog.newInstance("发现新版本 " + versionName, updateInfo, "更新",
                forceUpdate ? "" : "以后再说", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // startDownload gets true for an optional update and false for a forced
                        // one.
                        new UpdateManager(SettingActivity.this, downloadUrl).startDownload(!forceUpdate);
                    }
                }, null));
    }

    /** 显示退出询问弹框 */
    private void showLogoutConfirmDialog() {
        showDialog(ConfirmAlertDialog.newInstance("", "确定退出登录吗？", "退出", "取消", false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout runs first, then the settings page closes.
                        MyApplication.logout(true, null);
                        finish();
                    }
                }, null));
    }
}
