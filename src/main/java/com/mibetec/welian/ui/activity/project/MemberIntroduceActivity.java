/*
 * Lets the user write the introduction of one project member, then save it or delete the member
 * through MemberIntroducePresenter. The launcher packs the member, an isFromMember flag and a
 * project id into the intent. onCreate fills the header from the member and hides delete when the
 * flag is false. It also ties a remaining-character counter to the edit box. save and delete
 * reread pid and the flag from the intent and pass them on with the member's uid and the member
 * itself.
 */
package com.mibetec.welian.ui.activity.project;

import com.mibetec.welian.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.presenter.biz.project.MemberIntroducePresenter;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 用于设置成员简介（添加/编辑）
 */

public class MemberIntroduceActivity extends TitleToolBarActivity {

    private ImageView avatarView;
    private TextView nameView;
    private TextView positionView;
    private EditText introEditText;
    private TextView remainCountView;
    private View saveLayout;
    private TextView deleteButton;

    private View buttonDivider;

    /**
     * Set in onCreate from the "friend" extra and read by save and delete. save writes the new
     * text into it before passing it on.
     */
    private FriendEntity member;

    /**
     * member must not be null, because onCreate dereferences it without a check. When isFromMember
     * is false, the delete control is hidden. pid is forwarded on save and delete, and
     * is 0 when absent.
     */
    public static void jumpToCurrentPage(Context context, boolean isFromMember, FriendEntity member, int pid) {
        Intent intent = new Intent(context, MemberIntroduceActivity.class);
        intent.putExtra("isFromMember", isFromMember);
        intent.putExtra("friend", member);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_member_introduce);

        avatarView = (ImageView) findViewById(R.id.member_avatar);
        nameView = (TextView) findViewById(R.id.member_name);
        positionView = (TextView) findViewById(R.id.member_position);
        remainCountView = (TextView) findViewById(R.id.member_remain_count);
        introEditText = (EditText) findViewById(R.id.member_intro_edit);
        saveLayout = findViewById(R.id.member_save_layout);
        buttonDivider = findViewById(R.id.member_button_divider);
        deleteButton = (TextView) findViewById(R.id.member_delete);

        setTitleText("成员简介");

        member = (FriendEntity) getIntent().getSerializableExtra("friend");
        // The avatar URL goes through ALiYunPictureSizeUtil.getIcon first, and
        // ImagesUtils.defaultAvatar is passed as the default image.
        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(member.avatar), avatarView, ImagesUtils.defaultAvatar);
        nameView.setText(member.name);
        positionView.setText(StringUtils.getUserPositionAndUnitText(member.position, member.company));
        // A missing isFromMember counts as false: a friend being added, who has nothing to delete
        // yet.
        if (!getIntent().getBooleanExtra("isFromMember", false)) {
            buttonDivider.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }

        introEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box clears the counter instead of showing 100. With 30 characters
                // typed, the counter reads "70".
                if (TextUtils.isEmpty(introEditText.getText().toString())) {
                    remainCountView.setText("");
                } else {
                    remainCountView.setText("" +(100 - introEditText.getText().length()));
                }
            }
        });
        // The text is set after the watcher is attached, so the counter is already filled for an
        // existing introduction.
        introEditText.setText(member.introduction);
        // The cursor goes to the end of the loaded text.
        introEditText.setSelection(introEditText.getText().length());
    }

    public void save(View v) {
        String comment = introEditText.getText().toString();
        // Both introduction and intro get the same text, so code reading either field sees the
        // edit.
        member.introduction = comment;
        member.intro = comment;

        // pid falls back to 0 and isFromMember to false when the extras are absent.
        new MemberIntroducePresenter(this).saveMember(comment, getIntent().getIntExtra("pid", 0), member.uid, getIntent().getBooleanExtra("isFromMember", false), member);
    }

    public void delete(View v) {
        new MemberIntroducePresenter(this).deleteMember(getIntent().getIntExtra("pid", 0), member.uid, member);
    }
}
