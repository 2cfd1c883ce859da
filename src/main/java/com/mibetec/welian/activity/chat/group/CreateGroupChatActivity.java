/*
 * Screen for naming a group chat, working with a CreateGroupChatPresenter that implements
 * ICreateGroupChatPresenter. start packs into the intent the title label, group name, group id and
 * an operation code, OPERATE_CREATE or OPERATE_JOIN. initData sets up the name field and the title
 * descriptor, then hands the intent to the presenter. The ICreateGroupChatView methods set the
 * centre title, fill in the name, show a success tip and open the group conversation.
 * initTopTitleView depends on the titleDescriptor that initData builds first.
 */
package com.mibetec.welian.activity.chat.group;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.view.WindowManager;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.iview.ui.chat.ICreateGroupChatView;
import com.mibetec.entity.presenter.ui.chat.ICreateGroupChatPresenter;
import com.mibetec.entity.presenter.ui.chat.impl.CreateGroupChatPresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class CreateGroupChatActivity extends BaseActivity implements ICreateGroupChatView {
    /**
     * Operation codes carried under EXTRA_OPERATE; start writes whichever value the caller passes.
     */
    public static final int OPERATE_CREATE = 1;
    public static final int OPERATE_JOIN = 2;
    public static final String EXTRA_GROUP_ID = "groupId";
    public static final String EXTRA_OPERATE = "whatOperateToGroup";
    public static final String EXTRA_GROUP_NAME = "groupName";
    TopTitleView topTitle;
    EditText nameEdit;
    ICreateGroupChatPresenter presenter;
    TopTitleDescriptor titleDescriptor;

    /**
     * groupId and operate go in as ints, the label and name as strings. The title label's key is a
     * literal with no constant.
     */
    public static void start(Context context, String titleLabel, String groupName, int groupId, int operate) {
        Intent i = new Intent(context, CreateGroupChatActivity.class);
        Bundle b = new Bundle();
        b.putString("titleLeftLabel", titleLabel);
        b.putString(EXTRA_GROUP_NAME, groupName);
        b.putInt(EXTRA_OPERATE, operate);
        b.putInt(EXTRA_GROUP_ID, groupId);
        i.putExtras(b);
        context.startActivity(i);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_create_group_chat);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        nameEdit = (EditText) findViewById(R.id.mClearEdit);
    }

    @Override
    protected void initData() {
        // The hint and the length filter both use the 20 character limit, so change them together.
        nameEdit.setHint("群聊名称，20字以内");
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nameEdit.requestFocus();
        // The centre label starts empty and is filled in by initTopTitleView, which is why the
        // descriptor is kept in a field.
        titleDescriptor = new TopTitleDescriptor(titleLeftLabel, "", "提交", true, true, false, R.color.tweet_text_un);
        nameEdit.addTextChangedListener(new GroupNameChangeListener(this));
        // Together with requestFocus on the field, this asks for the soft keyboard to be shown
        // with the window, so typing can start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        presenter = new CreateGroupChatPresenter(this);
        // Runs after the descriptor and views exist, since initTopTitleView uses titleDescriptor
        // and topTitle.
        presenter.initIntentData(getIntent());
    }

    @Override
    public void initTopTitleView(String title) {
        titleDescriptor.setCenterLabel(title);
        topTitle.bind(titleDescriptor, new CreateGroupTitleClickListener(this));
        topTitle.refresh();
    }

    @Override
    public void showCreateGroupSuccessTip() {
        ToastUtils.getInstance().show("创建成功", R.drawable.finish_tip_icon);
    }

    @Override
    public void jumpToGroupChatPage(String groupId, String groupName, String number) {

        // Without a Rong IM instance or client the conversation cannot be opened, so a retry toast
        // is shown instead.
        if (RongIM.getInstance() == null
                || RongIM.getInstance().getRongIMClient() == null) {
            ToastUtils.getInstance().show("连接聊天服务器失败，请重试", -1);
        } else {
            openConversation(this, groupId, groupName, number);
        }
    }

    @Override
    public void showGroupNameText(String name) {
        nameEdit.setText(name);
        nameEdit.requestFocus();
    }

    public void openConversation(Context context, String targetChatId, String title, String number) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                .appendQueryParameter("targetId", targetChatId).appendQueryParameter("title", title)
                .appendQueryParameter("number", number).build();
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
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
