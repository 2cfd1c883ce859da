/*
 * Gives the old screens one implementation of IBaseView that presenters can call: a progress
 * dialog, toasts and error display chosen by the server's state code. Every one of them checks
 * isActive first, so a call made after onDestroy does nothing. The progress and tip dialogs are
 * created lazily, kept in fields for reuse, and closed in onDestroy. Subclasses override only the
 * empty hooks they need.
 */
package com.mibetec.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.mibetec.dialog.YesDialog;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.iview.IBaseView;
import com.mibetec.utility.Toaster;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.welian.MyApplication;

/**
 * Base of the old version's screens: onCreate runs initData(savedInstanceState) (restore what the
 * screen keeps), initLayout (setContentView), findViews and initViews (look up the views), initListeners,
 * initData (fill them) and setupTitle, in that order. isActive is true from create until destroy; progress and toasts are
 * dropped once the screen is gone.
 */
public abstract class BaseActivity extends FragmentActivity implements IBaseView {

    /** Intent extra with the label of the back button (the title of the page that opened this one). */
    public static final String BACK_TITLE = "backTitle";

    /**
     * Set true in onCreate and onResume and false at the start of onDestroy; only this flag
     * decides whether progress, toasts and error display are shown.
     */
    protected boolean isActive;
    /** True between onResume and onPause: the screen is the one shown. */
    protected boolean isForeground;
    /**
     * Stays null when the intent lacks the BACK_TITLE extra.
     */
    protected String backTitle;
    /** The back label the older screens' starters put under "titleLeftLabel". */
    protected String titleLeftLabel;
    /** The logged-in user when the screen was created. */
    protected UserInfo currentUser;
    private WeLianProgressDialog progressDialog;
    private YesDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(BACK_TITLE)) {
            backTitle = getIntent().getExtras().getString(BACK_TITLE);
        }
        titleLeftLabel = getIntent().getStringExtra("titleLeftLabel");
        // Read once at creation, so a later login or logout does not update it.
        currentUser = MyApplication.getInstance().getAccountUserInfo();
        // Set before the hooks run, so a hook that shows progress or a toast during onCreate is
        // not dropped.
        isActive = true;
        // Runs before the content view exists, so this hook must not touch views. The no-argument
        // initData runs last, once the views are set up.
        initData(savedInstanceState);
        initLayout();
        findViews();
        initViews();
        initListeners();
        initData();
        setupTitle();
    }

    /** Restores what the screen keeps across re-creation; savedInstanceState is null on a first start. */
    protected void initData(Bundle savedInstanceState) {
    }

    /** Sets the content view; the older screens that name it setLayout or setContentLayout set it there. */
    protected void initLayout() {
        // Both hooks are called. A screen overrides one of them and the other stays empty; if both
        // called setContentView, the second would win.
        setLayout();
        setContentLayout();
    }

    protected void setLayout() {
    }

    protected void setContentLayout() {
    }

    /** Looks up the views (older screens; others do it in initViews). */
    protected void findViews() {
    }

    protected void initViews() {
    }

    /** Sets up the presenter and the listeners once the views are looked up (older screens). */
    protected void initListeners() {
    }

    protected void initData() {
    }

    /** Builds the title bar once the views and data are in place. */
    public void setupTitle() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        // Cleared before the dialogs are closed, so any show call that arrives during or after
        // destruction is ignored.
        isActive = false;
        // Dialogs still showing when the activity is destroyed are dismissed here, because a
        // dialog left open on a destroyed activity leaks its window.
        if (progressDialog != null && progressDialog.isShow()) {
            progressDialog.dismiss();
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showProgress() {
        showProgress(true, "");
    }

    @Override
    public void showProgress(String text) {
        showProgress(true, text);
    }

    @Override
    public void showProgress(boolean hasMask) {
        showProgress(hasMask, "");
    }

    @Override
    public void showProgress(boolean hasMask, String text) {
        if (!isActive) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new WeLianProgressDialog(this);
        }
        if (TextUtils.isEmpty(text)) {
            // Only the empty-text path uses the cached dialog. Text goes through the static
            // WeLianProgressDialog.show with this activity as context.
            progressDialog.show();
        } else {
            WeLianProgressDialog.show(this, null, text, true, false);
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShow()) {
            // hide rather than dismiss keeps the same cached instance for the next showProgress.
            progressDialog.hide();
        }
    }

    @Override
    public void showToast(String text) {
        if (!isActive) {
            return;
        }
        Toaster.getInstance().displayToast(text, -1);
    }

    @Override
    public void showToast(int textId) {
        showToast(getString(textId));
    }

    @Override
    public void showToastOrDialogWithCode(BaseErrorResponseEntity errResponse) {
        showToastOrDialogWithCode(errResponse, null);
    }

    @Override
    public void showToastOrDialogWithCode(BaseErrorResponseEntity errResponse, int reqCode) {
        if (!isActive) {
            return;
        }
        // reqCode is a string resource id that becomes the fallback message for states from 2000
        // up.
        showToastOrDialogWithCode(errResponse, getString(reqCode));
    }

    /**
     * State 1101 shows the server text as a toast and 1102 as a dialog; 1010 shows nothing; other
     * states under 2000 show the server text, states from 2000 up the given message with the code,
     * e.g. "失败  (2301)".
     */
    @Override
    public void showToastOrDialogWithCode(BaseErrorResponseEntity errResponse, String msg) {
        // A null response is ignored, like any error that arrives after destruction.
        if (!isActive || errResponse == null) {
            return;
        }
        switch (errResponse.state) {
            case 1101:
                showToast(errResponse.errorMsg);
                break;
            case 1102:
                showTipDialog(errResponse.errorMsg);
                break;
            case 1010:
                break;
            default:
                // Example: state 1500 toasts the server's errorMsg. State 2301 with an empty or
                // null msg shows nothing at all.
                if (errResponse.state < 2000) {
                    showToast(errResponse.errorMsg);
                } else if (!TextUtils.isEmpty(msg)) {
                    showToast(msg + "  (" + errResponse.state + ")");
                }
                break;
        }
    }

    private void showTipDialog(String msg) {
        if (tipDialog == null) {
            // Created once and reused; its entity is replaced on each call.
            tipDialog = new YesDialog(this, null, null);
        }
        tipDialog.setDialogEntity(new YesOrNoDialogEntity(msg, "", "", "确定"));
        // notifyDataSetChanged lets a dialog that is already open show the newest text. The
        // isShowing check stops it being shown a second time.
        tipDialog.notifyDataSetChanged();
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }
}
