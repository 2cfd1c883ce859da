/*
 * Shows the launch screen. initViews turns off AppInitializer debug mode, initialises it and
 * registers the push service, then initData posts DelayedStartRunnable after one second. The view
 * methods either move to the choose-login or main page and finish, or show dialogs. The error,
 * message and web-detail dialogs share one lazily created ConfirmDialog whose callback and entity
 * are replaced on each call. The forced update dialog is built fresh each time and is shown only
 * while isActive is true.
 */
package com.mibetec.welian.activity.login;

import android.content.DialogInterface;
import android.os.Handler;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.iview.ui.account.ISplashView;
import com.mibetec.entity.presenter.ui.account.ISplashPresenter;
import com.mibetec.dialog.ConfirmDialog;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.igexin.sdk.PushManager;
import com.sdk.config.AppInitializer;

/**
 * 欢迎页,软件启动页面
 */
public class SplashActivity extends BaseActivity implements ISplashView{

	ISplashPresenter presenter;
	/**
	 * Created on first use and reused by showErrorDialog and showDialog. Only its callback and
	 * entity change between uses.
	 */
	private ConfirmDialog updateDialog;
	/**
	 * Attached to the forced update dialog so that its back key goes to BackKeyListener.
	 */
	DialogInterface.OnKeyListener backKeyListener = new BackKeyListener(this);
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected void initViews() {
		AppInitializer.setDebugMode(false);
		// 初始化
		AppInitializer.init(this);

		// 注册push服务
		PushManager.getInstance().initialize(this.getApplicationContext());
	}

	@Override
	protected void initData() {
		// 设立1S延迟
		Handler handler = new Handler();
		// The Handler binds to the looper of the calling thread, so the runnable runs on that
		// thread after 1000 ms.
		handler.postDelayed(new DelayedStartRunnable(this), 1000);	
	}

	@Override
	public void jumpToChooseLoginPage() {
		// finish removes the splash screen from the back stack once navigation starts.
		Navigator.toChooseLoginPage(SplashActivity.this, null);
		finish();
	}

	@Override
	public void jumpToMainPage(boolean isGuide, boolean isWelcome) {
		Navigator.toMainPage(SplashActivity.this, isGuide, isWelcome);
		finish();
	}

	@Override
	public void showErrorDialog(String msg) {
		YesOrNoDialogEntity yesOrNoDialogEntity = new YesOrNoDialogEntity(msg, "", "", "知道了");
		if (updateDialog == null) {
			 updateDialog = new ConfirmDialog(this, null, (ConfirmDialog.DialogEventListener) null);
		}
		// The callback and entity are set before display, and a dialog that is already showing is
		// refreshed instead of shown again.
		updateDialog.setCallback(new ErrorDialogCallback(this));
		updateDialog.setEntity(yesOrNoDialogEntity);
		updateDialog.notifyDataSetChanged();
		if (!updateDialog.isShowing()) {
			 updateDialog.show();
		}
	}

	private void showDialog(String msg, ConfirmDialog.DialogEventListener callback) {
		YesOrNoDialogEntity yesOrNoDialogEntity = new YesOrNoDialogEntity(msg, "", "", "知道了");
		if (updateDialog == null) {
			 updateDialog = new ConfirmDialog(this, null, (ConfirmDialog.DialogEventListener) null);
		}
		updateDialog.setCallback(callback);
		updateDialog.setEntity(yesOrNoDialogEntity);
		updateDialog.notifyDataSetChanged();
		if (!updateDialog.isShowing()) {
			 updateDialog.show();
		}
	}

	@Override
	public void showMsgDialog(String msg) {
		showDialog(msg, new MessageDialogCallback(this));
	}
	
	@Override
	public void jumpToWebDetail(String msg, String url) {
		showDialog(msg, new WebDetailCallback(this, url));
	}

	@Override
	public void showMustUpdateDialog(String downloadUrl, String remark) {
		if (isActive) { // 仅在页面处于活动状态时显示
			showUpdateDialog(downloadUrl, remark);
		}
	}

	private void showUpdateDialog(String downloadUrl, String remark) {
		if (isActive) { // 仅在页面处于活动状态时显示
			YesOrNoDialogEntity yesOrNoDialogEntity = new YesOrNoDialogEntity("新版本更新", remark, "", "确定");
			// This local shadows the updateDialog field, so each call builds a separate dialog
			// outside the shared one.
			ConfirmDialog updateDialog = new ConfirmDialog(SplashActivity.this, yesOrNoDialogEntity, new MustUpdateCallback(this, downloadUrl), true);
			//强制更新时点击外部不可取消
			updateDialog.setCanceledOnTouchOutside(false);
			updateDialog.setConfirmType(3);
			updateDialog.setOnKeyListener(backKeyListener);
			updateDialog.show();
		}

	}
	
	@Override
	public void showTipUpdateDialog(String downloadUrl, String remark, String downloadId, UserInfo userInfo) {
		if (isActive) { // 仅在页面处于活动状态时显示
			// The download id and user info travel only inside TipUpdateCallback.
			CreateDialogUtil.createNewVersionRemindDialog(SplashActivity.this, downloadUrl, remark, new TipUpdateCallback(this, downloadId, userInfo));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each statistics resume is paired with the onPause call below.
		StatisticsAgent.onResume(SplashActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(SplashActivity.this);
	}
}
