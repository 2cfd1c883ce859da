/*
 * Group detail screen. It shows the avatar, name, number, linked activity, member count with an
 * avatar grid, two switches, and a leave-or-join row whose text and colour the presenter chooses.
 * GroupInfoPresenter is given the group id from the intent, requests the group from the database
 * and then from the network, and drives every view method and click. ChatPagePopupPresenter is
 * used only through getGroupState to look a group up by number; its answers come back through
 * showGroupChatDetailDialog, showGroupChatDetailCantJoinDialog, hideGroupChatDetailDialog and
 * jumpToGroupChatPage. Rename events arrive over EventBus, and cropped images arrive in
 * onActivityResult and are passed on for upload.
 */
package com.mibetec.welian.activity.chat.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dialog.GroupChatCantJoinDialog;
import com.mibetec.dialog.GroupChatDetailDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.GroupChatChangedEventBusEntity;
import com.mibetec.entity.iview.popup.IChatPagePopupView;
import com.mibetec.entity.iview.ui.chat.IGroupInfoView;
import com.mibetec.entity.presenter.ui.chat.IChatPagePopupPresenter;
import com.mibetec.entity.presenter.ui.chat.IGroupInfoPresenter;
import com.mibetec.entity.presenter.ui.chat.impl.ChatPagePopupPresenter;
import com.mibetec.entity.presenter.ui.chat.impl.GroupInfoPresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.popup.CommentPopup;
import com.common.util.NetworkUtils;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.NineAvatarsView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.DialogFactory;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landavo.avatar.util.AvatarLog;

import java.util.List;

/**
 * 群详情
 */
public class GroupInfoActivity extends BaseActivity implements OnClickListener,
        OnLongClickListener, IChatPagePopupView, IGroupInfoView {

    private TopTitleView topTitle;

    private RelativeLayout groupAvatarLayout;
    private ImageView groupAvatarImg;
    private RelativeLayout groupNameLayout;
    private TextView groupNameText;
    private TextView groupNumberText;

    private RelativeLayout activityPageLayout;
    private TextView activityPageText;

    /**
     * Here the switches are plain ImageViews. Their on or off look comes only from the drawable
     * set in setNewMessageRemindSwitchBtn and setTopSwitchBtn, so the real state lives in the
     * presenter.
     */
    private ImageView newMessageRemindSwitchBtn;
    private ImageView topSwitchBtn;

    private LinearLayout groupMemberLayout;
    private TextView groupMemberCountText;
    private NineAvatarsView nineAvatarsView;

    private RelativeLayout logoutOrJoinLayout;
    private RelativeLayout groupNumberLayout;
    private TextView logoutOrJoinText;

    /**
     * Made visible or gone by showGroupNameArrowByRole.
     */
    private ImageView groupNameArrow;

    /**
     * 为点击加入群和未加入群时设置
     */
    private LinearLayout extraLayoutWhenNoJoined;

    /**
     * 发送intent传值传值值
     */
    public static final String GROUP_ID_EXTRA = "groupId";
    /**
     * Read back in initData; when present, its value replaces the default top-bar title.
     */
    public static final String GROUP_NAME_EXTRA = "groupName";

    /**
     * The group id and name go under GROUP_ID_EXTRA and GROUP_NAME_EXTRA, and the left label under
     * "titleLeftLabel".
     */
    public static void start(Context context,String titleLeftLabel,int groupId,String groupName){
        Intent starter = new Intent(context,GroupInfoActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("titleLeftLabel",titleLeftLabel);
        bundle.putString(GROUP_NAME_EXTRA,groupName);
        bundle.putInt(GROUP_ID_EXTRA,groupId);
        starter.putExtras(bundle);

        context.startActivity(starter);
    }

    IGroupInfoPresenter presenter;
    /**
     * Used only for the look-up by group number; it reports back through the IChatPagePopupView
     * methods further down.
     */
    IChatPagePopupPresenter chatPagePopupPresenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_group_info);
    }

    @Override
    protected void findViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);

        groupAvatarLayout = (RelativeLayout) findViewById(R.id.mGroupAvatarLayout);
        groupAvatarImg = (ImageView) findViewById(R.id.mGroupAvatarImg);
        groupNameLayout = (RelativeLayout) findViewById(R.id.mGroupNameLayout);
        groupNameText = (TextView) findViewById(R.id.mGroupNameText);
        groupNumberText = (TextView) findViewById(R.id.mGroupNumberText);

        activityPageLayout = (RelativeLayout) findViewById(R.id.mActivityPageLayout);
        activityPageText = (TextView) findViewById(R.id.mActivityPageText);

        newMessageRemindSwitchBtn = (ImageView) findViewById(R.id.mNewMessageRemindSwitchBtn);
        topSwitchBtn = (ImageView) findViewById(R.id.mTopSwitchBtn);

        extraLayoutWhenNoJoined = (LinearLayout) findViewById(R.id.mWhenNoJoinedHideLayout);

        groupMemberLayout = (LinearLayout) findViewById(R.id.mGroupMemberLayout);
        groupMemberCountText = (TextView) findViewById(R.id.mGroupMemberCount);
        nineAvatarsView = (NineAvatarsView) findViewById(R.id.mNineAvatarsView);

        logoutOrJoinLayout = (RelativeLayout) findViewById(R.id.mLogoutOrJoinLayout);
        groupNumberLayout = (RelativeLayout) findViewById(R.id.mGroupNumberLayout);
        logoutOrJoinText = (TextView) findViewById(R.id.mLogoutOrJoinText);
        groupNameArrow = (ImageView) findViewById(R.id.mGroupNameSub);

        groupAvatarLayout.setOnClickListener(this);
        groupNameLayout.setOnClickListener(this);
        activityPageLayout.setOnClickListener(this);
        groupMemberLayout.setOnClickListener(this);
        logoutOrJoinLayout.setOnClickListener(this);
        newMessageRemindSwitchBtn.setOnClickListener(this);
        topSwitchBtn.setOnClickListener(this);
        // Only the group number row gets a long-click listener; it opens the copy-number popup
        // through the presenter.
        groupNumberLayout.setOnLongClickListener(this);
        // The avatar image sits inside the avatar row, and both have listeners. A tap on the image
        // is taken by the image itself and reaches clickGroupAvatarImg, while a tap elsewhere in
        // the row reaches clickGroupAvatarLayout.
        groupAvatarImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mGroupAvatarLayout:
                presenter.clickGroupAvatarLayout();
                break;
            case R.id.mGroupAvatarImg:
                presenter.clickGroupAvatarImg();
                break;
            case R.id.mGroupNameLayout:
                presenter.clickGroupNameLayout();
                break;
            case R.id.mActivityPageLayout:
                presenter.clickActivityPageLayout();
                break;
            case R.id.mNewMessageRemindSwitchBtn:
                // With no network only a toast is shown, and the presenter's reminder state is
                // left untouched.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showToast("无网络连接，请检查网络配置");
                } else {
                    presenter.changeNewMessageRemindState();
                }
                break;
            case R.id.mTopSwitchBtn:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showToast("无网络连接，请检查网络配置");
                } else {
                    presenter.changeTopState();
                }
                break;
            case R.id.mGroupMemberLayout:
                presenter.clickGroupMemberLayout();
                break;
            case R.id.mLogoutOrJoinLayout:
                presenter.clickLogoutOrJoinLayout();
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.mGroupNumberLayout:
                presenter.longClickGroupNumber();
                break;
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    @Override
    protected void initData() {
        // "群详情" is shown first and is overwritten further down if a group name extra is present.
        initTopTitleView("群详情");
        // Paired with unregister in onDestroy; without it, rename events would not reach
        // onEventMainThread.
        de.greenrobot.event.EventBus.getDefault().register(this);
        presenter = new GroupInfoPresenter(this);
        chatPagePopupPresenter = new ChatPagePopupPresenter(this);
        if (this.getIntent().getExtras() != null) {
            // The id is handed over first because the presenter calls that follow take no argument
            // and rely on the presenter already holding it.
            if (getIntent().getExtras().containsKey(GROUP_ID_EXTRA)
                    && getIntent().getExtras().get(GROUP_ID_EXTRA) != null) {
                presenter.getGroupId(getIntent().getExtras().getInt(GROUP_ID_EXTRA));
                presenter.getGroupInfoFromDB();
                presenter.getGroupInfoFromNet();
                presenter.initNewMessageRemindState();
                presenter.initTopState();
                // Sets up the avatar grid with a null member list and installs its click listener
                // before any member data arrives.
                showGroupMemberAvatar(null);
            }
            // Independent of the id check: extras holding only a name, for example "A", give a
            // title of "A" and no data load.
            if (getIntent().getExtras().containsKey(GROUP_NAME_EXTRA)
                    && getIntent().getExtras().get(GROUP_NAME_EXTRA) != null) {
                initTopTitleView(getIntent().getExtras().getString(GROUP_NAME_EXTRA));
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Only the Reivse change type is handled; the new name from the event's group entity is passed
     * to the presenter.
     */
    public void onEventMainThread(GroupChatChangedEventBusEntity entity) {
        switch (entity.getGroupChatChangeType()) {
            case Reivse:
                presenter.reviseGroupName(entity.getGroupChatEntity().name);
                break;
        }
    }

    @Override
    public void initTopTitleView(String title) {
        // Each call builds a new descriptor and rebinds the bar, so calling it a second time
        // replaces the title completely.
        TopTitleDescriptor descript = new TopTitleDescriptor(titleLeftLabel, title, false);
        topTitle.bind(descript, new TopTitleLeftListener(this));
        topTitle.refresh();
    }

    @Override
    public void showGroupAvatar(String url) {
        ImageLoader.getInstance().displayImage(url, groupAvatarImg,
                MyApplication.userAvatarDisplayOptions);
    }

    @Override
    public void showGroupName(String groupName) {
        groupNameText.setText(groupName);
    }

    @Override
    public void showGroupNumber(String groupNumber) {
        groupNumberText.setText(groupNumber);
    }

    @Override
    public void showActivityName(String activityName) {
        activityPageText.setText(activityName);
    }

    @Override
    public void showActivityPageLayout() {
        activityPageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideActivityPageLayout() {
        activityPageLayout.setVisibility(View.GONE);
    }

    @Override
    public void showExtraLayoutWhenJoined() {
        extraLayoutWhenNoJoined.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideExtraLayoutWhenNoJoined() {
        extraLayoutWhenNoJoined.setVisibility(View.GONE);
    }

    @Override
    public void setNewMessageRemindSwitchBtn(boolean on) {
        if (on) {
            newMessageRemindSwitchBtn.setImageResource(R.drawable.switch_on_android);
        } else {
            newMessageRemindSwitchBtn.setImageResource(R.drawable.switch_off_android);
        }
    }

    @Override
    public void setTopSwitchBtn(boolean on) {
        if (on) {
            topSwitchBtn.setImageResource(R.drawable.switch_on_android);
        } else {
            topSwitchBtn.setImageResource(R.drawable.switch_off_android);
        }
    }

    @Override
    public void showGroupMemberCount(String groupMemberCount) {
        groupMemberCountText.setText(groupMemberCount);
    }

    @Override
    public void showGroupMemberAvatar(List<UserInfo> memberList) {
        // Passes the GroupDetailPage type, 0, the member list and null on to NineAvatarsView.
        // updateLayout runs after the data and listener are set, so the grid is laid out with both
        // in place.
        nineAvatarsView.setData(NineAvatarsView.PageType.GroupDetailPage, 0, memberList, null);
        nineAvatarsView.setOnNineAvatarClickListener(new NineAvatarClickListener(this));
        nineAvatarsView.updateLayout();
    }

    @Override
    public void showLogoutOrJoinBtnText(String text) {
        logoutOrJoinText.setText(text);
    }

    @Override
    public void showLogoutOrJoinBtnTextColor(int color) {
        // The argument is a colour resource id, not a colour value; getColor turns it into the
        // actual colour.
        logoutOrJoinText.setTextColor(getResources().getColor(color));
    }

    @Override
    public void jumpToReviseGroupNamePage(String groupName, int groupId) {
        // Opens CreateGroupChatActivity with the current name and id, passing 2 as its last
        // argument.
        CreateGroupChatActivity.start(this, "返回", groupName, groupId, 2);
    }

    @Override
    public void showChoosePictureDialog() {
        showPictureChooser();
    }

    @Override
    public void jumpToActivityDetailPage(int activeId) {
        ActivityDetailEntity entity = new ActivityDetailEntity();
        entity.setActiveid(activeId);
        Navigator.openActivityDetailPage(this,entity,"返回");
    }

    @Override
    public void jumpToGroupMemberPage(int groupChatId, int role) {
        Navigator.openGroupMemberPage(this,groupChatId,role);
    }

    @Override
    public void jumpToBigHeadPage(String logoUrl) {
        Navigator.openBigHeadPage(this,logoUrl);
    }

    @Override
    public void showSubmitLogoutDialog() {
        showLogoutDialog();
    }

    @Override
    public void showSubmitDeleteGroupDialog() {
        showDeleteGroupDialog();
    }

    /**
     * Starts a search by group number in the popup presenter; the result returns through the
     * dialog callbacks below rather than through this method.
     */
    @Override
    public void getGroupState(String groupNumber) {
        chatPagePopupPresenter.requestSearchGroupChatByNumber(groupNumber);
    }

    @Override
    public boolean isActivityLive() {
        // isActive is inherited from BaseActivity; the dialog methods use it to decide whether
        // showing a dialog is allowed.
        return isActive;
    }

    @Override
    public void showCopyGroupNumberPopup(String groupNumber) {
        showCopyNumberPopup(groupNumberLayout, groupNumber);
    }

    @Override
    public void showGroupNameArrowByRole(boolean show) {
        groupNameArrow.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled capture is only logged.
        if (resultCode == 0) {
            AvatarLog.log("CropperPhotoPath", "Canceled Avatar Capture.");
        } else {
            switch (requestCode) {
                // Both request codes take the same path, reading the cropped image path from the
                // "CropperPhotoPath" extra. Other request codes are ignored.
                case 10001:
                case 10002:
                    String imagePath = data.getStringExtra("CropperPhotoPath");
                    // A null or empty path shows the "图片加载失败" toast instead of uploading.
                    if (imagePath != null && imagePath.length() > 0) {
                        presenter.uploadGroupLogoToALiYun(imagePath);
                    } else {
                        ToastUtils.getInstance().show("图片加载失败", -1);
                    }
                    break;
            }
        }
    }

    private void showPictureChooser() {
        // A bottom sheet with "from store" and "from camera" buttons; the choice goes to
        // PictureChooserListener.
        BottomMultiBtnDescriptor descriptor = new BottomMultiBtnDescriptor(getString(R.string.from_store),
                getString(R.string.from_camera));
        new DialogFactory().showBottomDialog(this, descriptor, new PictureChooserListener(this));
    }

    protected void showLogoutDialog() {
        YesOrNoDialogEntity entity = new YesOrNoDialogEntity("您确定退出群聊吗？", "", "取消", "确定");
        // The 取消 or 确定 choice is handled by LogoutConfirmListener, not here.
        new YesOrNoDialog(this, entity, new LogoutConfirmListener(this));
    }

    protected void showDeleteGroupDialog() {
        YesOrNoDialogEntity entity = new YesOrNoDialogEntity("您确定解散群聊吗？", "", "取消", "确定");
        // Same dialog shape as the logout one, with the choice handled by
        // DeleteGroupConfirmListener.
        new YesOrNoDialog(this, entity, new DeleteGroupConfirmListener(this));
    }

    private void showCopyNumberPopup(View view, String msg) {
        CommentPopup commentPopup = new CommentPopup(this, msg);
        commentPopup.getTextView().setText("复制群号");
        commentPopup.setOnActionClickListener(new CopyNumberListener(this));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // With NO_GRAVITY, x and y are absolute screen offsets. On a 1080-pixel-wide screen with
        // the row's top at y=640, the popup is placed at (540, 640).
        commentPopup.showAtLocation(view, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(this) / 2,
                location[1]);
    }

    @Override
    public void jumpToAddFriendPage() {
    }

    @Override
    public void jumpToCreateGroupPage() {
    }

    @Override
    public void showInputGroupChatNumberDialog() {
    }

    @Override
    public void hideInputGroupChatNumberDialog() {
    }

    @Override
    public void jumpToMyGroupChatPage() {
    }

    /**
     * Set by both dialog methods, even when the activity is no longer live, so it holds the group
     * from the latest call.
     */
    GroupChatEntity groupChatEntity;
    GroupChatDetailDialog groupChatDetailDialog;

    @Override
    public void showGroupChatDetailDialog(GroupChatEntity groupChat, String groupChatNumber, int role,
                                          String joinText) {
        this.groupChatEntity = groupChat;
        // Showing a dialog for an activity that is no longer running fails, so nothing is shown in
        // that case. The dialog is created once and reused, and each call resets every field
        // before show.
        if (isActivityLive()) {
            if (groupChatDetailDialog == null) {
                groupChatDetailDialog = new GroupChatDetailDialog(this, new GroupChatDetailActionListener(this));
            }
            groupChatDetailDialog.setMemberCount(groupChat.membercount);
            groupChatDetailDialog.setGroupName(groupChat.name);
            groupChatDetailDialog.setGroupNumber(groupChatNumber);
            groupChatDetailDialog.setRole(role);
            groupChatDetailDialog.setLogo(groupChat.logo);
            groupChatDetailDialog.setLeftBtnText("取消");
            groupChatDetailDialog.setRightBtnText(joinText);
            groupChatDetailDialog.show();
        }
    }

    GroupChatCantJoinDialog groupChatCantJoinDialog;

    @Override
    public void showGroupChatDetailCantJoinDialog(GroupChatEntity groupChat, String groupChatNumber,
                                                  int role, String joinText) {
        this.groupChatEntity = groupChat;
        // Reads isActive directly, which is the same check as isActivityLive.
        if (isActive) {
            if (groupChatCantJoinDialog == null) {
                groupChatCantJoinDialog = new GroupChatCantJoinDialog(this, new GroupChatCantJoinActionListener(this));
            }
            groupChatCantJoinDialog.setMemberCount(groupChat.membercount);
            groupChatCantJoinDialog.setGroupName(groupChat.name);
            groupChatCantJoinDialog.setGroupNumber(groupChatNumber);
            groupChatCantJoinDialog.setRole(role);
            groupChatCantJoinDialog.setLogo(groupChat.logo);
            groupChatCantJoinDialog.setBtnText("知道了");
            groupChatCantJoinDialog.show();
        }
    }

    @Override
    public void hideGroupChatDetailDialog() {
        // The dialog exists only after a first showGroupChatDetailDialog, and it is dismissed only
        // while it is showing.
        if (groupChatDetailDialog != null) {
            if (groupChatDetailDialog.isShowing()) {
                groupChatDetailDialog.dismiss();
            }
        }
    }

    @Override
    public void jumpToGroupChatPage(String groupNumber, String joinText) {
        // When the popup presenter reports a join, this screen tells the group presenter instead
        // of opening a chat page.
        presenter.joinGroupSuccess();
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
