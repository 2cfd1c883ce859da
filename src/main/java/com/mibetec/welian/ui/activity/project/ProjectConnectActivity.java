package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.BpFeedback;
import com.mibetec.welian.datasource.net.bean.resp.ConnectResponse;
import com.mibetec.welian.presenter.biz.project.ProjectConnectActivityPresenter;
import com.mibetec.welian.ui.fragment.project.ProjectConnectConversationFragment;
import com.pelroren.entity.eventbus.ConnectEvent;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/* 项目对接界面 */
public class ProjectConnectActivity extends TitleToolBarActivity {
	/**
	 * Intent extra keys. jumpToCurrentPage writes them, and the dialog listeners read the
	 * conversation id back with a default of 0.
	 */
	public static final String EXTRA_BASE_RESP = "baseResp",
			EXTRA_FEEDBACK_RESP = "feedbackResp",
			EXTRA_CONVERSATION_ID = "cId";

	public int mode = 0;

	private ProjectConnectConversationFragment conversationFragment;

	public ProjectConnectActivityPresenter presenter;

	// 方法体由热修复框架在运行时注入
	static {
		// Runs once when the class loads, before any native method below can be called.
		fixHelper.fixfunchotfix(new int[]{399, 400, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public static void jumpToCurrentPage (Context context, int cId) {
		jumpToCurrentPage(context, null, null, cId);
	}

	public static void jumpToCurrentPage(Context context, ConnectResponse resp) {
		// resp must not be null, because its conversationId is read before the intent is built.
		jumpToCurrentPage(context, resp, null, resp.conversationId);
	}

	public static void jumpToCurrentPage(
			Context context, BpFeedback feedback, int cId
			) {
		jumpToCurrentPage(context, null, feedback, cId);
	}

	/**
	 * Every overload ends here. A missing response or feedback is stored as a null extra.
	 */
	public static void jumpToCurrentPage(
			Context context,
			ConnectResponse connectResp,
			BpFeedback feedback,
			int cId
			) {
		Intent intent = new Intent(context, ProjectConnectActivity.class);
		intent.putExtra(EXTRA_BASE_RESP, connectResp);
		intent.putExtra(EXTRA_FEEDBACK_RESP, feedback);
		intent.putExtra(EXTRA_CONVERSATION_ID, cId);
		context.startActivity(intent);
	}

	@Override
	public native boolean e_();

	@Override
	protected native void onCreate(Bundle savedInstanceState);

	@Override
	protected native void onDestroy();

	public native void a(String ruleText);

	public native void onEventMainThread(ConnectEvent event);

	public native void a(ConnectResponse response);

	public native void a(int position, int count);

	private SensorManager sensorManager;
	private Sensor lightSensor;
	/**
	 * OptionsClickListener reads this to decide which silent value to send.
	 */
	boolean isSilent = false;

	@Override
	public native boolean onCreateOptionsMenu(Menu menu);

	@Override
	public native boolean onOptionsItemSelected(MenuItem item);

	public native void a(int mode);

	public native void a(boolean silent);

	public native void a(String text, boolean inverse);

	public native void a(BpFeedback feedback, boolean updateParent, int unreadCount);

}
