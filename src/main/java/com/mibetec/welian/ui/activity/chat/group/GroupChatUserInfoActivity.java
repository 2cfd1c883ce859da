/*
 * Shows another user reached from a group chat and lets the viewer change that private
 * conversation's settings or report the user. onCreate binds the views and the click handler.
 * GroupChatUserInfoPresenter then reads the uid from the intent and, when it finds one, loads the
 * profile and both switch states. The presenter drives the page back through the public setters:
 * name, avatar, position, friend or stranger layout, switch states and the report dialog. Taps go
 * to the presenter, except the user row, which opens PersonDetailsActivity with the uid taken
 * straight from the intent.
 */
package com.mibetec.welian.ui.activity.chat.group;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.presenter.biz.chat.GroupChatUserInfoPresenter;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Another user met in a group chat: name, avatar, position, the private conversation's
 * new-message reminder and pin switches, and a report.
 */
public class GroupChatUserInfoActivity extends TitleToolBarActivity implements View.OnClickListener {

	/**
	 * Intent key for the int uid; it is read by the presenter and again in onClick with a default
	 * of 0.
	 */
	public final static String FRIEND_UID_EXTRA = "friendUid";

	private GroupChatUserInfoPresenter presenter;
	private ImageView avatarImg;
	private TextView nameText;
	private TextView positionAndUnitText;
	private CompoundButton newMessageRemindSwitchBtn;
	private CompoundButton topSwitchBtn;
	/**
	 * Holds the conversation switches; showFriendViews and showStrangerViews toggle it.
	 */
	private View friendLayout;

	public static void jumpToCurrentPage(Context context, int friendUid) {
		Intent starter = new Intent(context, GroupChatUserInfoActivity.class);
		starter.putExtra(FRIEND_UID_EXTRA, friendUid);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_user_info);
		setTitleText("个人详情");
		avatarImg = (ImageView) findViewById(R.id.mAvatarImg);
		nameText = (TextView) findViewById(R.id.mName);
		positionAndUnitText = (TextView) findViewById(R.id.mPositionAndUnit);
		newMessageRemindSwitchBtn = (CompoundButton) findViewById(R.id.mNewMessageRemindSwitchBtn);
		topSwitchBtn = (CompoundButton) findViewById(R.id.mTopSwitchBtn);
		friendLayout = findViewById(R.id.mFriendLayout);
		findViewById(R.id.mUserLayout).setOnClickListener(this);
		findViewById(R.id.mReportLayout).setOnClickListener(this);
		newMessageRemindSwitchBtn.setOnClickListener(this);
		topSwitchBtn.setOnClickListener(this);

		presenter = new GroupChatUserInfoPresenter(this);
		// The user is loaded and both switches read only when the intent names a user; otherwise
		// the presenter closes the page.
		if (presenter.readFriendUid(getIntent())) {
			presenter.loadUserInfo();
			presenter.loadNotificationStatus();
			presenter.loadTopStatus();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mNewMessageRemindSwitchBtn) {
			// The switch shows the state the SDK answers, not the tap.
			newMessageRemindSwitchBtn.setChecked(!newMessageRemindSwitchBtn.isChecked());
			presenter.toggleNotification();
		} else if (id == R.id.mTopSwitchBtn) {
			// Same undo as for the reminder switch: the tap's flip is reversed, and setTopChecked
			// later sets the answered state.
			topSwitchBtn.setChecked(!topSwitchBtn.isChecked());
			presenter.toggleTop();
		} else if (id == R.id.mUserLayout) {
			// A missing extra gives uid 0 here; readFriendUid decides separately whether the page
			// loads at all.
			PersonDetailsActivity.jumpToCurrentPage(this, getIntent().getIntExtra(FRIEND_UID_EXTRA, 0));
		} else if (id == R.id.mReportLayout) {
			presenter.startReport();
		}
	}

	public void dismissProgressDialog() {
		hideProgress();
	}

	public void setAvatar(String avatar) {
		// The avatar URL is passed through ALiYunPictureSizeUtil.getIcon before it is loaded.
		ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(avatar), avatarImg, ImagesUtils.defaultAvatar);
	}

	public void setName(String name) {
		nameText.setText(name);
	}

	public void setPositionText(String position) {
		positionAndUnitText.setText(position);
	}

	/** A friend's page shows the conversation switches. */
	public void showFriendViews() {
		friendLayout.setVisibility(View.VISIBLE);
	}

	public void showStrangerViews() {
		// GONE rather than INVISIBLE, so the rows below move up into the freed space.
		friendLayout.setVisibility(View.GONE);
	}

	public void setNotificationChecked(boolean checked) {
		newMessageRemindSwitchBtn.setChecked(checked);
	}

	public void setTopChecked(boolean checked) {
		topSwitchBtn.setChecked(checked);
	}

	/** Asks for the reason and files the report; an empty reason files nothing. */
	public void showReportDialog(String otherPersonName) {
		// Built in code and final so the positive button's listener can read its text when the
		// dialog is confirmed.
		final EditText reasonEdit = new EditText(this);
		reasonEdit.setHint("请输入举报理由");
		new AlertDialog.Builder(this)
				.setTitle("举报" + otherPersonName)
				.setView(reasonEdit)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Trimmed first, so a reason made only of spaces counts as empty and
						// nothing is submitted.
						String reason = reasonEdit.getText().toString().trim();
						if (!TextUtils.isEmpty(reason)) {
							presenter.submitReport(reason);
						}
					}
				}).show();
	}
}
