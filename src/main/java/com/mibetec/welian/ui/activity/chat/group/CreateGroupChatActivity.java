package com.mibetec.welian.ui.activity.chat.group;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.mibetec.welian.R;
import com.mibetec.welian.presenter.biz.chat.CreateGroupChatPresenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Screen for naming a group chat: operate 1 creates one, 2 renames the group groupId. Submitting
 * hands the name to CreateGroupChatPresenter, which calls back to report success, open the new
 * chat or close the screen.
 */
public class CreateGroupChatActivity extends TitleToolBarActivity {
    /**
     * Values for EXTRA_OPERATE; any value other than OPERATE_REVISE gets the create title.
     */
    public static final int OPERATE_CREATE = 1;
    public static final int OPERATE_REVISE = 2;
    /**
     * onCreate reads the extras back under these keys, so callers must use the same names.
     */
    public static final String EXTRA_GROUP_ID = "groupId";
    public static final String EXTRA_OPERATE = "whatOperateToGroup";
    public static final String EXTRA_GROUP_NAME = "groupName";
    EditText nameEdit;
    CreateGroupChatPresenter presenter;
    private int groupId;
    private int operate;

    /**
     * operate takes OPERATE_CREATE or OPERATE_REVISE; groupName fills the field (null for a new
     * group).
     */
    public static void jumpToCurrentPage(Context context, String groupName, int groupId, int operate) {
        Intent i = new Intent(context, CreateGroupChatActivity.class);
        Bundle b = new Bundle();
        b.putString(EXTRA_GROUP_NAME, groupName);
        b.putInt(EXTRA_OPERATE, operate);
        b.putInt(EXTRA_GROUP_ID, groupId);
        i.putExtras(b);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_chat);
        nameEdit = (EditText) findViewById(R.id.mClearEdit);
        // The id is 0 when the intent has none, as for a new group.
        groupId = getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
        // A missing operate extra means create.
        operate = getIntent().getIntExtra(EXTRA_OPERATE, OPERATE_CREATE);
        setTitleText(operate == OPERATE_REVISE ? "修改群聊名称" : "创建群聊");
        // The hint and the length filter both use the 20 character limit, so change them together.
        nameEdit.setHint("群聊名称，20字以内");
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        String name = getIntent().getStringExtra(EXTRA_GROUP_NAME);
        // A null or empty name leaves the field empty, so its hint shows.
        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(name);
        }
        nameEdit.requestFocus();
        // Opens the keyboard at once so the focused name field can be typed into.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Made after the views are set up; submit relies on it.
        presenter = new CreateGroupChatPresenter(this);
    }

    /** A blank name is refused; otherwise the presenter creates or renames the group. */
    void submit() {
        // The name is trimmed, so one made only of spaces counts as blank and edge spaces are
        // never sent. For example, "  Team  " is sent as "Team".
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入群聊名称");
            return;
        }
        // groupId is passed for create as well, where it is 0 unless the caller set it.
        presenter.submitGroupChat(groupId, operate, name);
    }

    public void showCreateSuccess() {
        showToast("创建成功");
    }

    public void dismissProgressDialog() {
        hideProgress();
    }

    public void openGroupChat(String groupId, String groupName, String number) {
        // Chat is not opened before the RongIM client exists; the user is asked to retry instead.
        if (RongIM.getInstance() == null
                || RongIM.getInstance().getRongIMClient() == null) {
            showToast("连接聊天服务器失败，请重试");
        } else {
            openConversation(this, groupId, groupName, number);
        }
    }

    public void openConversation(Context context, String targetChatId, String title, String number) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                .appendQueryParameter("targetId", targetChatId).appendQueryParameter("title", title)
                .appendQueryParameter("number", number).build();
        // A plain view intent, which is resolved by whichever activity declares this scheme and
        // path.
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
    }
}
