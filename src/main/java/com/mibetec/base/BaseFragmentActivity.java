/*
 * Base screen for activities that host fragments. onCreate finishes at once a duplicate launcher
 * instance, then loads the account user and the title-left label and runs the subclass hooks in a
 * fixed order: state, layout, views, data, then title. It implements the shared view contract for
 * toasts, progress and server-error feedback, and the show methods are gated by isActivityLive so
 * they do nothing after onDestroy. One progress dialog and one tip dialog are created on first
 * use, reused across calls and dismissed on destroy. Touch, pause and resume events are forwarded
 * to Bugtags.
 */
package com.mibetec.base;

import com.mibetec.welian.MyApplication;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bugtags.library.Bugtags;
import com.mibetec.dialog.YesDialog;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.iview.IBaseView;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.utility.Toaster;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.welian.UIHelper;

public abstract class BaseFragmentActivity extends FragmentActivity implements IBaseView {
    /**
     * Account user read from the application singleton once, in onCreate. It is not re-read on
     * resume.
     */
    protected UserInfo selfUserInfo;
    private WeLianProgressDialog weLianProgressDialog;
    /**
     * True from onCreate and onResume until onDestroy. showToast, showProgress and both
     * message-taking showToastOrDialogWithCode variants return early while it is false.
     */
    protected boolean isActivityLive;
    private YesDialog tipDialog;
    protected String titleLeftLabel;
    private boolean launching;
    public static final String TITLE_LEFT_LABEL = "titleLeftLabel";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller passes the label in the intent extras. onSaveInstanceState and
        // onRestoreInstanceState carry it across re-creation.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(TITLE_LEFT_LABEL)){
            titleLeftLabel = getIntent().getExtras().getString(TITLE_LEFT_LABEL);
        }
        // The task already exists and the launcher delivered a MAIN/LAUNCHER intent again, so this
        // extra instance finishes and skips all setup, including the hooks below.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        selfUserInfo=MyApplication.getInstance().getAccountUserInfo();
        isActivityLive = true;
        launching = savedInstanceState == null;
        //初始化各种数据变量
        initializeState(savedInstanceState);
        setContentView();
        //初始化各种view
        initializeViews();
        //初始化UI
        initializeData();
        //初始化通用头部布局
        initTopTitle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TITLE_LEFT_LABEL,titleLeftLabel);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey(TITLE_LEFT_LABEL)){
            titleLeftLabel = savedInstanceState.getString(TITLE_LEFT_LABEL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /** True when the screen is started, false when it is re-created from saved state. */
    public boolean isLaunching() {
        return launching;
    }

    protected void initializeState(Bundle savedInstanceState) {

    }

    // 设置布局
    protected abstract void setContentView();

    // 初始化各种view
    protected abstract void initializeViews();

    // 初始化各种数据
    protected abstract void initializeData();



    public void initTopTitle() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityLive = true;
        Bugtags.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared first, so any show call that arrives from here on returns early.
        isActivityLive = false;
        // Open dialogs are dismissed so they do not outlive the window of the finishing activity.
        if (weLianProgressDialog != null && weLianProgressDialog.isShow())
            weLianProgressDialog.dismiss();
        if (tipDialog != null && tipDialog.isShowing()){
            tipDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 关闭
     */
    @Override
    public void close() {
        finish();
    }

    @Override
    public void showToastOrDialogWithCode(BaseErrorResponseEntity responseEntity, int msgId) {
        if (!isActivityLive)
            return;
        showToastOrDialogWithCode(responseEntity, getString(msgId));
    }

    @Override
    public void showToastOrDialogWithCode(final BaseErrorResponseEntity baseErrorResponseEntity, String msg) {
        if (!isActivityLive)
            return;
        if (baseErrorResponseEntity == null){
            return;
        }
        // Routing by state code: 1101 toasts the server text, 1102 shows it in the tip dialog, and
        // 3102 shows it with an OK action that opens the entity's url in a web page. Otherwise
        // 1010 shows nothing, codes below 2000 toast the server text, and codes from 2000 up toast
        // the caller's msg with the code. For example, msg "Load failed" with state 2500 gives
        // "Load failed  (2500)".
        switch (baseErrorResponseEntity.state){
            case 1101:
                showToast(baseErrorResponseEntity.errorMsg);
                break;
            case 1102:
                createTipDialog(baseErrorResponseEntity.errorMsg,null);
                break;
            case 3102:
                createTipDialog(baseErrorResponseEntity.errorMsg, new OnYesOrNoDialogClickListener() {
                    @Override
                    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                        switch (yesOrNoType){
                            case BtnOk:
                                UIHelper.jumpToWebDetail(BaseFragmentActivity.this, new WebEntity(baseErrorResponseEntity.url,"网址"),"返回");
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            default:
                if (1010 != baseErrorResponseEntity.state){
                    if (baseErrorResponseEntity.state < 2000) {
                        showToast(baseErrorResponseEntity.errorMsg);
                    } else if (!TextUtils.isEmpty(msg)) {
                        StringBuilder sbMsg = new StringBuilder();
                        sbMsg.append(msg).append("  (").append(baseErrorResponseEntity.state).append(")");
                        showToast(sbMsg.toString());
                    }
                }
        }

    }

    @Override
    public void showToastOrDialogWithCode(BaseErrorResponseEntity responseEntity) {
        // With no caller message, codes of 2000 and above that no case handles show nothing.
        showToastOrDialogWithCode(responseEntity, null);
    }

    @Override
    public void showProgress(boolean isCancelable, String msg) {
        if (!isActivityLive)
            return;
        // Created on first use, then the same instance is shown again on later calls.
        if (weLianProgressDialog == null)
            weLianProgressDialog = new WeLianProgressDialog(this);
        weLianProgressDialog.show( msg);
    }

    @Override
    public void showProgress(String msg) {
        this.showProgress(true, msg);
    }

    @Override
    public void showProgress() {
        this.showProgress(true);
    }

    @Override
    public void showProgress(boolean isCancelable) {
        this.showProgress(isCancelable, "");
    }

    @Override
    public void hideProgress() {
        // Only hides the dialog, so the next showProgress reuses the same instance; onDestroy does
        // the dismiss.
        if (weLianProgressDialog != null && weLianProgressDialog.isShow())
            weLianProgressDialog.hide();
    }

    @Override
    public void showToast(int msgId) {
        showToast(getString(msgId));
    }

    @Override
    public void showToast(String msg) {
        if (!isActivityLive)
            return;
        Toaster.getInstance().displayToast(msg, -1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Reuses one dialog and replaces its message and listener on each call. A second error while
     * the dialog is open rewrites its text instead of stacking another dialog. Unlike the public
     * show methods, it does not check isActivityLive itself.
     */
    protected void createTipDialog(String msg, OnYesOrNoDialogClickListener listener){
        YesOrNoDialogEntity dialogEntity = new YesOrNoDialogEntity(msg, "","","确定");
        if (tipDialog == null){
            tipDialog =  new YesDialog(this, null, null);
        }
        tipDialog.setListener(listener);
        tipDialog.setDialogEntity(dialogEntity);
        tipDialog.notifyDataSetChanged();
        if (!tipDialog.isShowing()){
            tipDialog.show();
        }

    }
}
