/*
 * Shows one group member's profile (avatar, name, position and unit, investor badge) with two
 * switches and a report entry. The activity is only the view: initData builds a
 * GroupChatUserInfoPresenter, which reads the intent and then pushes data back through the show,
 * hide and set methods, while clicks are handed to the presenter. Both switches check the network
 * before the presenter hears of the change. Registering on EventBus lets a
 * FinishActivityEventBusEntity of the matching type close the screen from elsewhere.
 */
package com.mibetec.welian.activity.chat.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dialog.EditDialog;
import com.mibetec.entity.dialog.YesOrNoEditDialogEntity;
import com.mibetec.entity.eventbus.FinishActivityEventBusEntity;
import com.mibetec.entity.iview.ui.chat.IGroupChatUserInfoView;
import com.mibetec.entity.presenter.ui.chat.IGroupChatUserInfoPresenter;
import com.mibetec.entity.presenter.ui.chat.impl.GroupChatUserInfoPresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.common.util.NetworkUtils;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 群成员详情
 *
 */
public class GroupChatUserInfoActivity extends BaseActivity implements OnClickListener,
		IGroupChatUserInfoView {

	private TopTitleView topTitle;

	private RelativeLayout userLayout;

	private ImageView avatarImg;
	private ImageView investorAuthImg;
	private TextView nameText;
	private TextView positionAndUnitText;

	private RelativeLayout newMessageRemindLayout;
	private RelativeLayout topLayout;

	private RelativeLayout reportLayout;

	private CompoundButton newMessageRemindSwitchBtn;
	private CompoundButton topSwitchBtn;

	/**
	 * intent传值Name
	 */
	public  final  static  String FRIEND_UID_EXTRA = "friendUid";

	/**
	 * Packs the top-bar left label under "titleLeftLabel" and the member uid under
	 * FRIEND_UID_EXTRA into one Bundle before starting the screen.
	 */
	public static void start(Context context,String titleLeftLabel,int friendUid){
		Intent starter = new Intent(context,GroupChatUserInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("titleLeftLabel",titleLeftLabel);
		bundle.putInt(FRIEND_UID_EXTRA,friendUid);
		starter.putExtras(bundle);
		context.startActivity(starter);
	}

	/**
	 * Assigned in initData; onClick dereferences it, so it has to exist before any click is
	 * delivered.
	 */
	IGroupChatUserInfoPresenter presenter;
	/**
	 * Replaced by a new dialog each time showSubmitReportDialog runs, so it holds only the most
	 * recent one.
	 */
	EditDialog reportDialog;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_group_user_info);
	}

	@Override
	protected void findViews() {
		topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
		userLayout = (RelativeLayout) findViewById(R.id.mUserLayout);

		avatarImg = (ImageView) findViewById(R.id.mAvatarImg);
		investorAuthImg = (ImageView) findViewById(R.id.mInvestorAuthImg);
		nameText = (TextView) findViewById(R.id.mName);
		positionAndUnitText = (TextView) findViewById(R.id.mPositionAndUnit);

		newMessageRemindLayout = (RelativeLayout) findViewById(R.id.mNewMessageRemindLayout);
		topLayout = (RelativeLayout) findViewById(R.id.mTopLayout);
		reportLayout = (RelativeLayout) findViewById(R.id.mReportLayout);

		newMessageRemindSwitchBtn = (CompoundButton) findViewById(R.id.mNewMessageRemindSwitchBtn);
		topSwitchBtn = (CompoundButton) findViewById(R.id.mTopSwitchBtn);

		// The two row layouts get this listener too, but onClick's switch has no case for their
		// ids, so only the buttons, the user row and the report row act on a tap.
		userLayout.setOnClickListener(this);
		newMessageRemindLayout.setOnClickListener(this);
		topLayout.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		newMessageRemindSwitchBtn.setOnClickListener(this);
		topSwitchBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Registration here is paired with the unregister in onDestroy. Keep both calls on the
		// same object, or this activity stays registered after it is destroyed.
		de.greenrobot.event.EventBus.getDefault().register(this);
		initTopTitle();
		
		presenter = new GroupChatUserInfoPresenter(this);
		// The three loads run only when the presenter accepts the intent data; on false the screen
		// stays with its empty layout.
		if (presenter.initIntentData(getIntent())) {
			presenter.getUserInfo();
			presenter.initNewMessageRemindSwitchBtn();
			presenter.initTopSwitchBtn();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mNewMessageRemindSwitchBtn:
			// The network check comes first, so the presenter is never asked to change the
			// reminder setting while offline.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				showToast("无网络连接，请检查网络配置");
			} else {
				presenter.onNewMessageRemindSwtichChanged();
			}
			break;
		case R.id.mTopSwitchBtn:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				showToast("无网络连接，请检查网络配置");
			} else {
				presenter.onTopSwtichChanged();
			}
			break;
		case R.id.mUserLayout:
			presenter.clickUserLayout();
			break;
		case R.id.mReportLayout:
			presenter.clickReportLayout();
			break;
		}
	}

	/**
	 * 初始化顶部栏
	 */
	public void initTopTitle() {
		// Needs topTitle, which findViews assigns. The left label is the inherited titleLeftLabel,
		// and the title is the fixed text "个人详情".
		TopTitleDescriptor descript = new TopTitleDescriptor(titleLeftLabel,"个人详情", false);
		topTitle.bind(descript, new TopTitleBackListener(this));
		topTitle.refresh();
	}

	@Override
	public void jumpToUserDetailPage(int userUid) {
		Navigator.openUserDetailPage(this,userUid,"返回",false);
	}

	@Override
	public void showSubmitReportDialog(String otherPersonName) {
		// The title is "举报" followed by the member's name. The entered text and the button choice
		// go to ReportSubmitListener, which is built on this activity.
		YesOrNoEditDialogEntity entity = new YesOrNoEditDialogEntity("举报" + otherPersonName,
				"请输入举报理由", "取消", "确定");
		reportDialog = new EditDialog(this, entity, new ReportSubmitListener(this), false);
		reportDialog.show();

	}

	@Override
	public void showAvatar(String url) {
		// ImageLoader loads the URL asynchronously into avatarImg using the app-wide avatar
		// display options.
		ImageLoader.getInstance().displayImage(url, avatarImg, MyApplication.userAvatarDisplayOptions);
	}

	@Override
	public void showUserName(String userName) {
		nameText.setText(userName);
	}

	@Override
	public void showInvestorAuth() {
		investorAuthImg.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideInvestorAuth() {
		investorAuthImg.setVisibility(View.GONE);
	}

	@Override
	public void showPostionAndUnit(String postion) {
		positionAndUnitText.setText(postion);
	}

	/**
	 * Only the switch changes here. The on/off state itself is kept by the presenter.
	 */
	@Override
	public void setNewMessageRemindSwitchBtn(boolean on) {
		// Only an OnClickListener is attached to this button, so setting the checked state from
		// code does not call back into the presenter.
		if (on) {
			newMessageRemindSwitchBtn.setChecked(true);
		} else {
			newMessageRemindSwitchBtn.setChecked(false);
		}
	}

	@Override
	public void setTopSwitchBtn(boolean on) {
		if (on) {
			topSwitchBtn.setChecked(true);
		} else {
			topSwitchBtn.setChecked(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering after super.onDestroy still runs on every destroy, matching the register
		// call in initData.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus finds this handler by its onEventMainThread name and runs it on the UI thread. Only
	 * the GroupChatUserInfoActivity finish type closes the screen; every other type is ignored.
	 */
	public void onEventMainThread(FinishActivityEventBusEntity entity) {
		switch (entity.getFinishViewType()) {
		case GroupChatUserInfoActivity:
			close();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// StatisticsAgent.onResume here and StatisticsAgent.onPause in onPause are kept as a pair
		// around the visible period.
		StatisticsAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}
}
