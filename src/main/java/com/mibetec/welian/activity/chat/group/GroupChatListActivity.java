/*
 * Group chat list screen. GroupChatListFragment shows the groups, while this activity owns the
 * title bar, the add popup and the dialogs for joining by group number. An optional CardEntity
 * read from EXTRA_CARD is passed to the fragment. It also decides whether the title bar gets the
 * add icon or image id 0. The popup presenter is created with this activity as its view. The view
 * methods below show the popup, start group creation, ask for a group number, show a group's
 * details, and open the chat. The popup and each dialog are created on first use and reused
 * afterwards.
 */
package com.mibetec.welian.activity.chat.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.dialog.EditDialog;
import com.mibetec.dialog.GroupChatCantJoinDialog;
import com.mibetec.dialog.GroupChatDetailDialog;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.GroupChatPopupItemEntity;
import com.mibetec.entity.dialog.YesOrNoEditDialogEntity;
import com.mibetec.entity.iview.popup.IChatPagePopupView;
import com.mibetec.entity.iview.ui.chat.IGroupChatPageView;
import com.mibetec.entity.presenter.ui.chat.IChatPagePopupPresenter;
import com.mibetec.entity.presenter.ui.chat.impl.ChatPagePopupPresenter;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.popup.ChatPopupMenu;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class GroupChatListActivity extends BaseActivity implements View.OnClickListener, IChatPagePopupView, IGroupChatPageView {

    /**
     * Key for an optional serialized CardEntity. When present it goes to the fragment and the add
     * icon is left off the title bar.
     */
    public static final String EXTRA_CARD = "EXTRA_CARD";

    private TopTitleRightImgView topTitle;
    private ChatPopupMenu popupMenu;
    IChatPagePopupPresenter popupPresenter;
    EditDialog inputDialog;
    GroupChatDetailDialog detailDialog;
    GroupChatEntity groupEntity;
    GroupChatCantJoinDialog cantJoinDialog;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_groupchat_list);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleRightImgView) findViewById(R.id.mTopTitle);
    }

    /**
     * Must run after initData has read card, since the right image depends on it: a null card
     * gives R.drawable.add2, otherwise 0.
     */
    private void initTopTitle() {
        int popupImg = 0;
        if (card == null) {
            popupImg = R.drawable.add2;
        }
        TopTitleRightImgDescriptor titleDescriptor = new TopTitleRightImgDescriptor("返回", getString(R.string.groupchat), popupImg, false);
        topTitle.bind(titleDescriptor, new GroupChatListTitleClickListener(this));
        topTitle.refresh();
    }

    CardEntity card;
    GroupChatListFragment fragment;

    @Override
    protected void initData() {
        Intent i = getIntent();
        if (i != null) {
            Bundle b = i.getExtras();
            if (b != null && b.containsKey(EXTRA_CARD))
                card = (CardEntity) b.getSerializable(EXTRA_CARD);
        }
        initTopTitle();

        popupPresenter = new ChatPagePopupPresenter(this);
        // Reuses the fragment restored under this tag after recreation instead of adding a
        // duplicate. Only a newly created fragment receives the current card.
        fragment = (GroupChatListFragment) getSupportFragmentManager().findFragmentByTag("fragment");
        if (fragment == null) {
            fragment = GroupChatListFragment.newInstance(card);
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, fragment, "fragment").commit();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showListPopup() {
        // Built once with its two entries and its item click listener; later calls only show it
        // again.
        if (popupMenu == null) {
            List<GroupChatPopupItemEntity> data = new ArrayList<>();
            popupMenu = new ChatPopupMenu(this);
            data.add(new GroupChatPopupItemEntity(2, R.drawable.chat_more_add_chat, "发起群聊"));
            data.add(new GroupChatPopupItemEntity(3, R.drawable.chat_more_add_people, "加入群聊"));
            popupMenu.setItems(data);
            popupMenu.setOnItemClickListener(new GroupChatPopupItemClickListener(this));
        }
        // Anchored under the title bar and shifted right by the screen width minus 110 dp
        // converted to pixels. For example, on a 1080 px wide screen where 110 dp is 330 px, the x
        // offset is 750 px.
        popupMenu.showAsDropDown(topTitle, ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 110.0F), 0);
    }

    @Override
    public void jumpToAddFriendPage() {

    }

    @Override
    public void jumpToCreateGroupPage() {
        // Starts the create screen with left label "聊天", no group name, group id 0 and
        // OPERATE_CREATE.
        CreateGroupChatActivity.start(this, "聊天", null, 0, CreateGroupChatActivity.OPERATE_CREATE);
    }

    @Override
    public void showInputGroupChatNumberDialog() {
        // Created once and reused. The edit text is cleared on every call so an earlier number
        // does not reappear, and show is skipped when the dialog is already visible.
        if (inputDialog == null) {
            YesOrNoEditDialogEntity entity = new YesOrNoEditDialogEntity(
                    "请输入群聊号", "", "取消", "确定");
            inputDialog = new EditDialog(this, entity, new InputGroupNumberConfirmListener(this), false);
        }

        inputDialog.clearEdit();

        if (!inputDialog.isShowing()) {
            inputDialog.show();
        }
    }

    @Override
    public void hideInputGroupChatNumberDialog() {
       // Does nothing when the dialog was never created or is not showing.
       if(inputDialog!=null&&inputDialog.isShowing())
           inputDialog.dismiss();
    }

    @Override
    public void jumpToMyGroupChatPage() {

    }

    @Override
    public void showGroupChatDetailDialog(GroupChatEntity e, String groupNumber, int defaultImg, String confirmLabel) {
        // Every field of the reused dialog is set again on each call, so nothing from a previously
        // shown group remains.
        groupEntity = e;
        if (detailDialog == null) {
            detailDialog = new GroupChatDetailDialog(this, new GroupChatDetailListener(this));
        }
        detailDialog.setMemberCount(e.membercount);
        detailDialog.setGroupName(e.name);
        detailDialog.setGroupNumber(groupNumber);
        detailDialog.setDefaultLogo(defaultImg);
        detailDialog.setLogo(e.logo);
        detailDialog.setCancelText("取消");
        detailDialog.setConfirmText(confirmLabel);
        detailDialog.show();
    }

    @Override
    public void showGroupChatDetailCantJoinDialog(GroupChatEntity e, String groupNumber, int defaultImg, String confirmLabel) {
        groupEntity = e;
        // isActive comes from BaseActivity. The dialog is shown only while it is true, but
        // groupEntity is updated either way.
        if (isActive) {
            if (cantJoinDialog == null) {
                cantJoinDialog = new GroupChatCantJoinDialog(this, new GroupChatCantJoinListener(this));
            }
            cantJoinDialog.setMemberCount(e.membercount);
            cantJoinDialog.setGroupName(e.name);
            cantJoinDialog.setGroupNumber(groupNumber);
            cantJoinDialog.setDefaultLogo(defaultImg);
            cantJoinDialog.setLogo(e.logo);
            cantJoinDialog.setButtonText("知道了");

            cantJoinDialog.show();
        }
    }

    @Override
    public void hideGroupChatDetailDialog() {
        if (detailDialog != null && detailDialog.isShowing()) {
            detailDialog.dismiss();
        }
    }

    @Override
    public void jumpToGroupChatPage(String targetChatId, String groupName) {
        // Opens the group chat only when Rong IM and its client exist; otherwise a retry toast is
        // shown.
        if (RongIM.getInstance() == null
                || RongIM.getInstance().getRongIMClient() == null) {
            ToastUtils.getInstance().show("连接聊天服务器失败，请重试", -1);
        } else {
            RongIM.getInstance().startGroupChat(this, targetChatId, groupName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
