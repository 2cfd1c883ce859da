/*
 * Base activity that ties together dialog tracking, one broadcast receiver, runtime permission
 * requests and fragment helpers. onCreate restores saved permission codes, registers the receiver
 * through E and finishes the screen when parseIntent rejects the intent. onResume and onPause
 * toggle paused, and onDestroy clears deprecatedFlag, unregisters the receiver through F and
 * closes every tracked dialog through U. Every dialog goes through showDialog(dialog, cancelable),
 * which remembers the last non-waiting one and adds it as a fragment. Permission requests go
 * through ActivityPermissionsDispatcher, whose results come back through
 * onRequestPermissionsResult and the PermissionCallback methods.
 */
package org.jalvedex.selfui.base;

import a.does.not.Exists0;
import a.does.not.Exists2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.ali.fixHelper;
import com.common.BaseApplication;
import com.common.util.NetworkUtils;

import org.jalvedex.R;
import org.jalvedex.selfui.dialog.BaseDialog;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.dialog.ConfirmDialog;
import org.jalvedex.selfui.dialog.NormalDialog;
import org.jalvedex.selfui.dialog.TipDialog;
import org.jalvedex.selfui.dialog.WaitingDialog;
import org.jalvedex.selfui.util.ToastUtils;
import org.jalvedex.selfui.util.permission.ActivityPermissionsDispatcher;
import org.jalvedex.selfui.util.permission.PermissionCallback;
import org.jalvedex.selfui.util.permission.PermissionRequest;

public abstract class CommonBaseActivity extends AppCompatActivity implements PermissionCallback {
    /**
     * True from onCreate until onDestroy: dialogs may still be shown.
     */
    public boolean deprecatedFlag;
    /**
     * One receiver serves both connectivity changes and "activity.close"; E sets it and F clears
     * it, so it is non-null exactly while registered.
     */
    private BroadcastReceiver networkReceiver;
    /**
     * Survives recreation: a(Bundle) writes it under "permissionCodes" and onCreate reads it back;
     * O returns this same array reference.
     */
    public int[] permissionCodes;
    /**
     * Non-null while a waiting dialog is tracked; hideWaitingDialog nulls it so the next
     * showWaitingDialog builds a fresh one.
     */
    private WaitingDialog waitingDialog;
    private ConfirmDialog confirmDialog;
    private TipDialog tipDialog;
    /**
     * Last dialog passed to showDialog that is not a WaitingDialog; only the latest is remembered,
     * and U dismisses it.
     */
    private BaseDialog baseDialog;
    private boolean paused;
    public CommonBaseActivity parentActivity;

    public CommonBaseActivity() {
        super();
    this.waitingDialog = null;
    this.confirmDialog = null;
    this.tipDialog = null;
    this.paused = false;
    this.permissionCodes = null;
    }

    static {
        fixHelper.fixfunchotfix(new int[]{617, 618, 619, 620, 621, 622, 623, 624, 625, 626, 627, 628, 629, 630, 631, 632, 633, 634, 635, 636, 637, 638, 639, 640, 641, 642, 643, 644, 645, 646, 647, 648, 649, 650, 651, 652, 653, 654, 655, 656, 657, 658});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * 需要申请的权限请求码
     */
    public int[] O() {
        return permissionCodes;
    }

    /**
     * 注册网络状态广播和关闭页面广播（退出登录时发出 "activity.close"）
     */
    protected void E() {
        // The null check stops a second registration, which would overwrite the field and leave
        // the first receiver registered where F could never reach it.
        if (networkReceiver == null) {
            networkReceiver = new NetworkReceiver(this);
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // The same filter carries the close action; NetworkReceiver tests for it before
            // looking at connectivity.
            filter.addAction("activity.close");
            registerReceiver(networkReceiver, filter);
        }
    }

    public void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    public void showTip(int resId) {
        showTip(getString(resId));
    }

    public void showToast(String text) {
        ToastUtils.showToast(text);
    }

    /**
     * 只有一个确定按钮的提示对话框
     */
    public void showTip(String text) {
        // The previous tip is dismissed first, so only one tip stays open and the field always
        // refers to the newest.
        if (tipDialog != null) {
            tipDialog.dismissSafely();
        }
        tipDialog = TipDialog.newTipDialog(text, R.string.ok);
        showDialog(tipDialog);
    }

    /**
     * Shown once until hideWaitingDialog, however often it is asked for.
     */
    public void showWaitingDialog() {
        // showLoading, showProgress, onMessageSending and the other aliases all end here, so one
        // hideWaitingDialog call closes the dialog for every one of them.
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog.newInstance(1);
            showDialog(waitingDialog);
        }
    }

    public void hideWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismissSafely();
            waitingDialog = null;
        }
    }

    /**
     * 关闭本页打开的所有对话框
     */
    public void U() {
        // Each helper nulls its own field, so calling U twice does nothing the second time;
        // baseDialog can be the same tip or confirm dialog closed just above, because showDialog
        // records those too.
        hideWaitingDialog();
        D();
        K();
        if (baseDialog != null) {
            baseDialog.dismissSafely();
            baseDialog = null;
        }
    }

    /**
     * This alias and the ones below share the single waitingDialog slot with showWaitingDialog and
     * hideWaitingDialog.
     */
    public void showLoading() {
        showWaitingDialog();
    }

    public void hideLoading() {
        hideWaitingDialog();
    }

    public void showProgress() {
        showWaitingDialog();
    }

    public void hideProgress() {
        hideWaitingDialog();
    }

    public void showLoadingDialog() {
        showWaitingDialog();
    }

    public void dismissLoadingDialog() {
        hideWaitingDialog();
    }

    public void showProgressDialog() {
        showWaitingDialog();
    }

    /**
     * True between onPause and onResume.
     */
    public boolean e_() {
        return paused;
    }

    /**
     * 关闭提示对话框
     */
    public void K() {
        if (tipDialog != null) {
            tipDialog.dismissSafely();
            tipDialog = null;
        }
    }

    /**
     * 关闭确认对话框
     */
    public void D() {
        if (confirmDialog != null) {
            confirmDialog.dismissSafely();
            confirmDialog = null;
        }
    }

    public boolean L() {
        // Requires the fragment to be added, so a dialog whose add transaction is still scheduled
        // reports false.
        return waitingDialog != null && waitingDialog.isAdded();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentActivity = this;
        deprecatedFlag = true;
        // The key is present only when a(Bundle) saved a non-null array; otherwise the field keeps
        // its null from the constructor.
        if (savedInstanceState != null && savedInstanceState.containsKey("permissionCodes")) {
            permissionCodes = savedInstanceState.getIntArray("permissionCodes");
        }
        // The receiver is registered before parseIntent runs; if parseIntent returns false, finish
        // still leads to onDestroy, where F unregisters it.
        E();
        // The default parseIntent accepts every intent; a subclass returning false closes the
        // screen before any content is shown.
        if (!parseIntent(getIntent())) {
            finish();
        }
    }

    /**
     * 保存需要恢复的权限请求码
     */
    protected void a(Bundle outState) {
        // Nothing is written when there are no codes, so after recreation onCreate's containsKey
        // check fails and the field stays null.
        if (outState != null && permissionCodes != null) {
            outState.putIntArray("permissionCodes", permissionCodes);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        a(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so e_ reports true only while the activity is paused.
        paused = false;
        // 当前页面：登录过期和退出登录从这里跳转
        BaseApplication.appContext = this;
    }

    /**
     * Whether this is the app's main screen (the main tabs answer true).
     */
    public boolean isMainActivity() {
        return false;
    }

    /**
     * 登录过期，跳转登录前关闭等待框
     */
    public void onGotoLogin() {
        hideWaitingDialog();
    }

    @Override
    protected void onDestroy() {
        // Teardown order is flag off, receiver unregistered, tracked dialogs closed, then
        // super.onDestroy; F here pairs with the E call in onCreate.
        deprecatedFlag = false;
        F();
        U();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // The flag is set before super.onPause runs.
        paused = true;
        super.onPause();
    }

    public void onMessageSending() {
        showWaitingDialog();
    }

    public void requestContactsPermission() {
        f(ActivityPermissionsDispatcher.REQUEST_CONTACTS);
    }

    public void J() {
        f(ActivityPermissionsDispatcher.REQUEST_STORAGE);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        startActivityFromFragment(fragment, intent, requestCode, null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    @Override
    public void onPermissionsGranted(String[] permissions) {
    }

    @Override
    public void onPermissionsDenied(String[] permissions) {
    }

    @Override
    public void onShowRationale(PermissionRequest request, String[] permissions) {
        // The rationale goes through a(int, PermissionRequest): confirming continues the request
        // and cancelling abandons it.
        a(R.string.permission_rationale, request);
    }

    /**
     * 用户选择不再询问：提示去系统设置中打开
     */
    public void onPermissionsNeverAskAgain(String[] permissions) {
        // The older confirm dialog is closed so confirmDialog tracks only the newest; U and D rely
        // on that single reference.
        if (confirmDialog != null) {
            confirmDialog.dismissSafely();
        }
        confirmDialog = ConfirmDialog.newInstance(getString(R.string.permission_never_ask), new NormalDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // A "package" URI built from this app's package name opens its details page in
                // system settings, where the user can grant the permission by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
        showDialog(confirmDialog);
    }

    /**
     * 按请求码申请权限，结果回到 onPermissionsGranted/onPermissionsDenied/onPermissionsNeverAskAgain
     */
    protected final void f(int requestCode) {
        // Only the request code goes to the dispatcher, which decides whether to ask, show a
        // rationale or report the result.
        ActivityPermissionsDispatcher.requestWithCheck(this, requestCode);
    }

    /**
     * 解释申请原因，确定后继续申请，取消则放弃
     */
    protected final void a(int messageRes, PermissionRequest request) {
        // This dialog is not stored in confirmDialog, but showDialog records it in baseDialog, so
        // U can still dismiss it.
        showDialog(ConfirmAlertDialog.newInstanceContentAndConfirm(messageRes, R.string.ok,
                new PermissionProceedListener(this, request), new PermissionCancelListener(this, request)));
    }

    public void showDialog(BaseDialog dialog) {
        // Dialogs are cancelable unless a caller asks otherwise.
        showDialog(dialog, true);
    }

    public void showDialogFragment(BaseDialog dialog) {
        showDialog(dialog);
    }

    public void showDialog(BaseDialog dialog, boolean cancelable) {
        // While finishing, the dialog is dropped rather than queued, and baseDialog is left
        // unchanged.
        if (dialog == null || isFinishing()) {
            return;
        }
        // WaitingDialogs are left out so that baseDialog keeps the last content dialog while a
        // spinner comes and goes.
        if (!(dialog instanceof WaitingDialog)) {
            baseDialog = dialog;
        }
        // Only the non-cancelable case writes an argument: "CANCELABLE" set to false, in a bundle
        // created when the dialog has none.
        if (!cancelable) {
            Bundle args = dialog.getArguments();
            if (args == null) {
                args = new Bundle();
                dialog.setArguments(args);
            }
            args.putBoolean("CANCELABLE", false);
        }
        // The tag is the dialog's simple class name, so dialogs of one class share a tag;
        // commitAllowingStateLoss lets the add go through after the state is saved, where commit
        // would throw.
        getSupportFragmentManager().beginTransaction().add(dialog, dialog.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * 解析启动参数，返回 false 时关闭页面
     */
    protected boolean parseIntent(Intent intent) {
        return true;
    }

    /**
     * 网络已连接
     */
    public void N() {
    }

    /**
     * 网络已断开
     */
    public void M() {
        showToast(R.string.no_net);
    }

    /**
     * 注销网络状态广播
     */
    protected void F() {
        if (networkReceiver != null) {
            // Nulled after unregistering so a repeated F call skips unregisterReceiver, which
            // throws for a receiver that is not registered.
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first, then the dispatcher turns grantResults for this requestCode into the
        // callback methods.
        ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void showFragment(int containerId, Fragment fragment) {
        // The fragment's fully qualified class name serves as its tag.
        a(containerId, fragment, fragment.getClass().getName());
    }

    /**
     * 已添加的页面直接显示，否则按 tag 添加到容器
     */
    protected void a(int containerId, Fragment fragment, String tag) {
        // One transaction per call; other fragments in the container are neither hidden nor
        // removed.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * A static nested receiver that keeps an explicit reference to the activity it reports to.
     */
    static class NetworkReceiver extends BroadcastReceiver {
        final CommonBaseActivity activity;

        static {
            fixHelper.fixfunchotfix(new int[]{5476, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        NetworkReceiver(CommonBaseActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The close action is checked first, so the screen finishes whatever the connectivity;
            // for any other action NetworkUtils decides between N when connected and M, which
            // shows a toast, when not.
            if ("activity.close".equals(intent.getAction())) {
                activity.finish();
            } else if (NetworkUtils.isNetworkAvailable(context)) {
                activity.N();
            } else {
                activity.M();
            }
        }
    }

    static class PermissionProceedListener implements DialogInterface.OnClickListener {
        final PermissionRequest request;
        final CommonBaseActivity activity;

        static {
            fixHelper.fixfunchotfix(new int[]{5559, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        PermissionProceedListener(CommonBaseActivity activity, PermissionRequest permissionRequest) {
            this.activity = activity;
            this.request = permissionRequest;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Continues the pending request held since construction.
            request.proceed();
        }
    }

    /**
     * A second listener of the same shape as PermissionProceedListener. It holds its own request and
     * activity, set once at construction.
     */
    static class PermissionCancelListener implements DialogInterface.OnClickListener {
        final PermissionRequest request;
        final CommonBaseActivity activity;

        static {
            fixHelper.fixfunchotfix(new int[]{5702, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        PermissionCancelListener(CommonBaseActivity activity, PermissionRequest permissionRequest) {
            this.activity = activity;
            this.request = permissionRequest;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Abandons the pending request, so no system prompt follows.
            request.cancel();
        }
    }
}
