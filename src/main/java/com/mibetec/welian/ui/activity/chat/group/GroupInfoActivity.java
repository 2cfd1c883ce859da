/*
 * Shows and edits one group chat. onCreate binds the views and listeners, registers for group
 * change events, and has GroupInfoPresenter load the cached group, the server's group and both
 * switch states for the group id in the intent. The public field groupChat stays null until
 * loaded, and refreshRoleViews redraws the page from it according to dismissal state, membership
 * and role. Clicks go to the presenter or to other screens. Joining calls FriendListApi directly,
 * and a picked logo comes back through onActivityResult. Until groupChat is set, only the two
 * switches do anything.
 */
package com.mibetec.welian.ui.activity.chat.group;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.FriendListApi;
import com.mibetec.welian.presenter.biz.chat.GroupInfoPresenter;
import com.mibetec.welian.ui.activity.activities.ActivityEntrepreneureDetailActivity;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.entity.eventbus.GroupChatChangedEventBusEntity;

import de.greenrobot.event.EventBus;

import org.jalvedex.imageselector.ImageSelectorUtil;
import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;

/**
 * A group chat's information: logo, name, number, members, the related activity, the new-message
 * reminder and pin switches, and leaving, dismissing or joining the group. The owner (role 2) and
 * admins (role 3) may change the logo and the name.
 */
public class GroupInfoActivity extends TitleToolBarActivity implements View.OnClickListener {

    public static final String EXTRA_GROUP_ID = "groupId";
    /**
     * Request code for the image selector; onActivityResult acts only on results carrying it.
     */
    private static final int LOGO_PICK_RESULT = 10001;

    /** The group shown; null until it is read from the cache or the server. */
    public GroupChatEntity groupChat;
    private GroupInfoPresenter presenter;
    private ImageView logoView;
    private TextView nameView;
    private TextView numberView;
    private TextView memberCountView;
    private TextView activityNameView;
    private View memberLayout;
    private View activityLayout;
    private View switchesLayout;
    private CompoundButton notifySwitch;
    private CompoundButton topSwitch;
    /**
     * One button whose text and action follow the state: closing a dismissed group, joining, or
     * leaving or dismissing.
     */
    private TextView logoutOrJoinButton;

    public static void jumpToCurrentPage(Context context, int groupId) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        setTitleText("群聊信息");
        logoView = (ImageView) findViewById(R.id.iv_group_logo);
        nameView = (TextView) findViewById(R.id.tv_group_name);
        numberView = (TextView) findViewById(R.id.tv_group_number);
        memberCountView = (TextView) findViewById(R.id.tv_group_member_count);
        activityNameView = (TextView) findViewById(R.id.tv_group_activity_name);
        memberLayout = findViewById(R.id.layout_group_member);
        activityLayout = findViewById(R.id.layout_group_activity);
        switchesLayout = findViewById(R.id.layout_group_switches);
        notifySwitch = (CompoundButton) findViewById(R.id.switch_group_notify);
        topSwitch = (CompoundButton) findViewById(R.id.switch_group_top);
        logoutOrJoinButton = (TextView) findViewById(R.id.tv_group_logout_or_join);
        findViewById(R.id.layout_group_logo).setOnClickListener(this);
        findViewById(R.id.layout_group_name).setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        notifySwitch.setOnClickListener(this);
        topSwitch.setOnClickListener(this);
        logoutOrJoinButton.setOnClickListener(this);
        // Paired with the unregister in onDestroy; without that, events would keep reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);

        presenter = new GroupInfoPresenter(this);
        // A missing extra gives group id 0.
        presenter.setGroupId(getIntent().getIntExtra(EXTRA_GROUP_ID, 0));
        // The cached copy is requested before the server copy; both come back through the
        // presenter and the setters.
        presenter.loadCachedGroup();
        presenter.loadGroupInfo();
        presenter.loadNotificationStatus();
        presenter.loadTopStatus();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A rename from CreateGroupChatActivity shows the new name here. */
    public void onEventMainThread(GroupChatChangedEventBusEntity event) {
        // Takes only a Reivse event for this same group that carries a different object, and
        // copies just its name. An event carrying groupChat itself is skipped, since its name is
        // already here. Events before groupChat loads are dropped.
        if (event != null && event.groupChat != null && groupChat != null
                && event.groupChat.groupchatid == groupChat.groupchatid
                && event.changeType == GroupChatChangedEventBusEntity.GroupChatChangeType.Reivse
                && event.groupChat != groupChat) {
            groupChat.name = event.groupChat.name;
            setGroupName(groupChat.name);
        }
    }

    public void showToastRes(int resId) {
        showToast(resId);
    }

    public void setGroupName(String name) {
        // The name is shown both in its row and as the page title.
        nameView.setText(name);
        setTitleText(name);
    }

    public void setGroupLogo(String logo) {
        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(logo), logoView, ImagesUtils.defaultAvatar);
    }

    public void setMessageNotify(boolean notify) {
        notifySwitch.setChecked(notify);
    }

    public void setTopState(boolean top) {
        topSwitch.setChecked(top);
    }

    /**
     * Draws the page from groupChat. A dismissed group (status 2) only offers to close the page;
     * a user who has not joined (userstatus other than 1) gets the join button; members see the
     * members, the switches and the leave button, which dismisses the group for its owner.
     */
    public void refreshRoleViews() {
        // Nothing is drawn before the group is known.
        if (groupChat == null) {
            return;
        }
        setGroupLogo(groupChat.logo);
        setGroupName(groupChat.name);
        numberView.setText(groupChat.number);
        // Type 2 groups are tied to an activity; the row shows relationname, and tapping it opens
        // relationid.
        if (groupChat.type == 2) {
            activityLayout.setVisibility(View.VISIBLE);
            activityNameView.setText(groupChat.relationname);
        } else {
            activityLayout.setVisibility(View.GONE);
        }
        // A dismissed group returns early, so the membership branch below never runs; the logo,
        // name, number and activity row above are still drawn.
        if (groupChat.status == 2) {
            logoutOrJoinButton.setText("群聊已解散");
            memberLayout.setVisibility(View.GONE);
            switchesLayout.setVisibility(View.GONE);
            return;
        }
        // Example: userstatus 1 with role 3 gives 退出群聊 and shows the members and switches; role 2
        // gives 退出并解散群聊; any userstatus other than 1 gives 加入群聊 and hides both.
        if (groupChat.userstatus != 1) {
            logoutOrJoinButton.setText("加入群聊");
            memberLayout.setVisibility(View.GONE);
            switchesLayout.setVisibility(View.GONE);
        } else {
            logoutOrJoinButton.setText(groupChat.role == 2 ? "退出并解散群聊" : "退出群聊");
            memberLayout.setVisibility(View.VISIBLE);
            switchesLayout.setVisibility(View.VISIBLE);
            // For example, a membercount of 12 shows 群成员(12).
            memberCountView.setText("群成员(" + groupChat.membercount + ")");
        }
    }

    private boolean canEdit() {
        // Reads groupChat without a check, so callers must test it for null first, as onClick
        // does.
        return groupChat.role == 2 || groupChat.role == 3;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The switches are handled before the groupChat check, so they work while the group is
        // still loading; they need only the presenter.
        if (id == R.id.switch_group_notify) {
            // The switch shows the state the server answers, not the tap.
            notifySwitch.setChecked(!notifySwitch.isChecked());
            presenter.toggleNotification();
            return;
        } else if (id == R.id.switch_group_top) {
            topSwitch.setChecked(!topSwitch.isChecked());
            presenter.toggleTop();
            return;
        }
        // Every other action reads groupChat, so until it loads, these taps only show a retry
        // toast.
        if (groupChat == null) {
            showToast("获取群信息失败，请重试");
            return;
        }
        if (id == R.id.layout_group_logo) {
            // Users who are neither owner nor admin get no response on the logo and name rows.
            if (canEdit()) {
                ImageSelectorUtil.showSingleImageSelector(this, LOGO_PICK_RESULT);
            }
        } else if (id == R.id.layout_group_name) {
            if (canEdit()) {
                // Opened in revise mode with the current name and group id.
                CreateGroupChatActivity.jumpToCurrentPage(this, groupChat.name, groupChat.groupchatid, CreateGroupChatActivity.OPERATE_REVISE);
            }
        } else if (id == R.id.layout_group_member) {
            // The viewer's role goes along so the member list knows which member actions to offer.
            GroupChatUserListActivity.jumpToCurrentPage(this, groupChat.groupchatid, groupChat.role);
        } else if (id == R.id.layout_group_activity) {
            ActivityEntrepreneureDetailActivity.jumpToCurrentPage(this, groupChat.relationid);
        } else if (id == R.id.tv_group_logout_or_join) {
            clickLogoutOrJoin();
        }
    }

    private void clickLogoutOrJoin() {
        // Checks run in the same order as in refreshRoleViews, dismissal first and then
        // membership, so the button acts as its text says.
        if (groupChat.status == 2) {
            finish();
        } else if (groupChat.userstatus != 1) {
            // The loading indicator is hidden in the callback's onFinish.
            showLoading();
            new FriendListApi().joinGroupChat(groupChat.groupchatid, new NetCallback<ApiResponse2>() {
                @Override
                public boolean onSuccess(int requestId, int code, int message, ApiResponse2 data, ResponseInfo request) {
                    // Only the presenter is told here; this class does not change groupChat itself
                    // after joining.
                    presenter.onJoined();
                    return true;
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        } else {
            // owner is captured when the dialog is built, so the confirmed action matches the text
            // the user saw.
            final boolean owner = groupChat.role == 2;
            showDialog(ConfirmAlertDialog.newInstance(owner ? "退出后将解散该群聊，确定退出？" : "确定退出该群聊？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (owner) {
                                presenter.dismissGroup();
                            } else {
                                presenter.quitGroup();
                            }
                        }
                    }));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or missing data are ignored.
        if (requestCode == LOGO_PICK_RESULT && resultCode == Activity.RESULT_OK && data != null) {
            java.util.ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && !paths.isEmpty()) {
                // Only the first path is used, because the selector was opened for a single image.
                presenter.uploadGroupLogo(paths.get(0));
            }
        }
    }
}
