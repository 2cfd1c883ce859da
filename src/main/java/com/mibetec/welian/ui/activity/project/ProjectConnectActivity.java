/*
 * Runs the project connection screen: a top panel chosen by role, with a conversation panel below.
 * onCreate picks the top from the intent extras: project details from a ConnectResponse, or
 * feedback from a BpFeedback. With neither, it asks the presenter to load the conversation. mode
 * and isSilent decide which options menu appears and what the two dialog listener classes do.
 * EventBus delivers ConnectEvent messages, which update the title's message count, between
 * onCreate's register and onDestroy's unregister.
 */
package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.fragment.project.ProjectConnectEntrepreneursTopFragment;
import com.mibetec.welian.ui.fragment.project.ProjectConnectInvestorTopFragment;
import com.mibetec.welian.util.PreferenceUtils;
import com.mibetec.welian.datasource.net.bean.resp.BpFeedback;
import com.mibetec.welian.datasource.net.bean.resp.ConnectResponse;
import com.mibetec.welian.presenter.biz.project.ProjectConnectActivityPresenter;
import com.mibetec.welian.ui.fragment.project.ProjectConnectConversationFragment;
import com.pelroren.entity.eventbus.ConnectEvent;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.dialog.ItemsDialog;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

/* 项目对接界面 */
public class ProjectConnectActivity extends TitleToolBarActivity {
	/**
	 * Intent extra keys written by jumpToCurrentPage and read back here and by the dialog
	 * listeners; a missing cId reads as 0.
	 */
	public static final String EXTRA_BASE_RESP = "baseResp",
			EXTRA_FEEDBACK_RESP = "feedbackResp",
			EXTRA_CONVERSATION_ID = "cId";

	/**
	 * Stays 0 until showInvestorTop (1) or showEntrepreneurTop (2) runs; only 2 changes the
	 * options menu.
	 */
	public int mode = 0;

	private ProjectConnectConversationFragment conversationFragment;

	public ProjectConnectActivityPresenter presenter;

	private SensorManager sensorManager;
	private Sensor lightSensor;
	private LightSensorListener lightListener;
	/**
	 * Package-private so OptionsClickListener can read it when toggling.
	 */
	boolean isSilent = false;

	static {
		fixHelper.fixfunchotfix(new int[]{399, 400, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public static void jumpToCurrentPage (Context context, int cId) {
		jumpToCurrentPage(context, null, null, cId);
	}

	/**
	 * resp must be non-null, since its conversationId is read here.
	 */
	public static void jumpToCurrentPage(Context context, ConnectResponse resp) {
		jumpToCurrentPage(context, resp, null, resp.conversationId);
	}

	public static void jumpToCurrentPage(
			Context context, BpFeedback feedback, int cId
			) {
		jumpToCurrentPage(context, null, feedback, cId);
	}

	/**
	 * Every overload ends here. Either response may be null, and onCreate treats a null one as
	 * absent.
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

	/**
	 * Whether the activity is paused, as in every activity.
	 */
	@Override
	public boolean e_() {
		return super.e_();
	}

	/**
	 * The top shows either the project (for an investor, from a ConnectResponse) or the investor's
	 * feedback (for the entrepreneur, from a BpFeedback); with neither, the conversation is
	 * loaded first. The messages and the input are below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_connect);
		setTitleText("项目对接");
		int conversationId = getIntent().getIntExtra(EXTRA_CONVERSATION_ID, 0);
		presenter = new ProjectConnectActivityPresenter(this, conversationId);
		EventBus.getDefault().register(this);
		// The light sensor is optional: without the service or the sensor, lightListener stays
		// null and onDestroy skips unregistering.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
			if (lightSensor != null) {
				lightListener = new LightSensorListener(this);
				sensorManager.registerListener(lightListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
		ConnectResponse response = (ConnectResponse) getIntent().getSerializableExtra(EXTRA_BASE_RESP);
		BpFeedback feedback = (BpFeedback) getIntent().getSerializableExtra(EXTRA_FEEDBACK_RESP);
		// A ConnectResponse takes precedence when both extras are present.
		if (response != null) {
			showInvestorTop(response);
		} else if (feedback != null) {
			showEntrepreneurTop(feedback, false, 0);
		} else {
			presenter.loadConversation();
		}
		// Added in every case, whichever top was chosen.
		conversationFragment = ProjectConnectConversationFragment.newInstance(conversationId, "说点什么吧", true, new ConversationCallback(this));
		addFragment(R.id.connect_conversation_container, conversationFragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs the register in onCreate. EventBus holds registered subscribers, so without this
		// call events would keep reaching the destroyed activity.
		EventBus.getDefault().unregister(this);
		if (sensorManager != null && lightListener != null) {
			sensorManager.unregisterListener(lightListener);
		}
	}

	/**
	 * Shows the feedback rules once.
	 */
	public void showFeedbackRule(String ruleText) {
		if (!TextUtils.isEmpty(ruleText) && !PreferenceUtils.getGuideCheckRule()) {
			// Posting to the main looper runs the dialog step later on the UI thread, whatever
			// thread calls this method.
			new Handler(Looper.getMainLooper()).post(new FeedbackRuleRunnable(this, ruleText));
		}
	}

	/**
	 * New messages in the conversation: the title counts them.
	 */
	public void onEventMainThread(ConnectEvent event) {
		if (event != null && conversationFragment != null) {
			// The event's content is not read; the count comes from the conversation fragment.
			showMessageCount(0, conversationFragment.getConversationCount());
		}
	}

	/**
	 * The investor's view: the project on top.
	 */
	public void showInvestorTop(ConnectResponse response) {
		setMode(1);
		// The project name replaces the title only when present; showMessageCount may overwrite it
		// later.
		if (response.projectInfo != null && !TextUtils.isEmpty(response.projectInfo.name)) {
			setTitleText(response.projectInfo.name);
		}
		replaceFragment(R.id.connect_top_container, ProjectConnectInvestorTopFragment.newInstance(response));
	}

	public void showMessageCount(int position, int count) {
		// position is not used. For example, a count of 3 gives 项目对接(3); 0 or a negative count
		// gives the plain title.
		setTitleText(count > 0 ? "项目对接(" + count + ")" : "项目对接");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the one onOptionsItemSelected handles.
		menu.add(0, 1, 0, "更多").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			if (mode == 2) {
				showDialog(ItemsDialog.newInstance(new String[]{"成员列表"}, "", new MembersClickListener(this)));
			} else {
				// Item order must match the which indices in OptionsClickListener: 0 leaves, 1
				// toggles silent mode, 2 opens members. The middle label names the action that
				// toggle will take.
				showDialog(ItemsDialog.newInstance(new String[]{"退出对接", isSilent ? "开启消息提醒" : "消息免打扰", "成员列表"}, "",
						new OptionsClickListener(this)));
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 1: the investor's view, 2: the entrepreneur's.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void onSilentModeSet(boolean silent) {
		isSilent = silent;
		ToastUtils.showToast(silent ? "已开启消息免打扰" : "已开启消息提醒");
	}

	/**
	 * Input state of the conversation: text shown as a hint, or (inverse) as a notice with the
	 * input closed.
	 */
	public void setInputState(String text, boolean inverse) {
		if (conversationFragment != null) {
			conversationFragment.setInputState(text, !inverse);
		}
	}

	/**
	 * The entrepreneur's view: the investor's feedback on top.
	 */
	public void showEntrepreneurTop(BpFeedback feedback, boolean updateParent, int unreadCount) {
		setMode(2);
		replaceFragment(R.id.connect_top_container, ProjectConnectEntrepreneursTopFragment.newInstance(feedback, true,
				getIntent().getIntExtra(EXTRA_CONVERSATION_ID, 0), 0));
		// A count of 0 leaves the title unchanged.
		if (unreadCount > 0) {
			showMessageCount(0, unreadCount);
		}
		// feedback must be non-null here, since its ruleText is read.
		showFeedbackRule(feedback.ruleText);
	}

	/**
	 * The conversation panel finished (e.g. the conversation was closed).
	 */
	public void finishConversation() {
		finish();
	}

}
