/*
 * Comment thread for one project, built on BaseInputActivity's input bar. The project id and
 * starting comment count come from intent extras, and parseIntent accepts the intent only when the
 * id is non-zero. A ProjectCommentListFragment shows the list. Selecting a comment makes it the
 * reply target and changes the input hint. Sending posts either a top-level comment or a reply to
 * that comment's user through the fragment. The count in the title follows AddComment and
 * DeleteComment events for this project received over EventBus.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mibetec.welian.datasource.net.bean.resp.ProjectComment;
import com.mibetec.welian.ui.activity.BaseInputActivity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.pelroren.utility.StringUtils;

import de.greenrobot.event.EventBus;

import net.sourceforge.zbar.android.CameraTest.R;

public class ProjectCommentListActivity extends BaseInputActivity{

    /**
     * Null means the next send is a top-level comment; otherwise it is a reply to this comment's
     * user.
     */
    ProjectComment replyTarget;

    /**
     * 项目的ID
     */
    private int projectId = 0;
    /**
     * 评论数目
     */
    private int commentCount = 0;

    ProjectCommentListFragment commentListFragment;

    public static void jumpToCurrentPage(Context context, int projectId, int commentCount) {
        Intent intent = new Intent(context, ProjectCommentListActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("commentCount", commentCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Uses projectId and commentCount as parseIntent left them. If they were not filled before
        // this point, the fragment gets project id 0.
        refreshTitle();
        setTitleCount(commentCount);
        commentListFragment = ProjectCommentListFragment.newInstance(projectId);
        addFragment(R.id.container, commentListFragment);
    }

    @Override
    protected View createExtraView() {
        View view = View.inflate(parentActivity, R.layout.activity_container,null);
        view.setBackgroundColor(getResources().getColor(R.color.project_comment_background));
        return view;
    }

    @Override
    protected boolean parseIntent(Intent intent) {
        if(intent != null){
            if (intent.hasExtra("projectId"))
                projectId = intent.getIntExtra("projectId", 0);
            if (intent.hasExtra("commentCount"))
                commentCount = intent.getIntExtra("commentCount", 0);
            // Missing extras keep their 0 defaults. Only a non-zero projectId is accepted, while a
            // missing count just leaves the title without a number.
            if (projectId != 0)return true;
        }
        return false;
    }

    private void setTitleCount(int count) {
        // A count of 5 appends "(5)" to the base title; 0 or a negative count appends nothing.
        StringBuffer titleText = new StringBuffer();
        titleText.append("\u8bc4\u8bba");
        if (count > 0) {
            titleText.append("(");
            titleText.append(count);
            titleText.append(")");
        }
        setTitleText(titleText.toString());
    }

    public void onCommentSelected(ProjectComment comment) {
        updateReplyTarget(comment);
        showInputLayout();
    }

    /**
     * Starts with no reply target and opens the input bar.
     */
    public void initViews() {
        onCommentSelected(null);
    }

    /**
     * setReplyTarget clears the input, so it is only called when the target really changes.
     * Selecting the same comment again, matched by id, keeps the text already typed.
     */
    public void updateReplyTarget(ProjectComment comment){
        if (comment == null){
            if (replyTarget != null){
                setReplyTarget((ProjectComment) null);
            }
        }else {
            if (replyTarget == null || comment.id != replyTarget.id){
                setReplyTarget(comment);
            }
        }
    }

    public void setReplyTarget(ProjectComment replyTarget) {
        this.replyTarget = replyTarget;
        setInputText("");
        refreshTitle();
    }

    private void refreshTitle() {
        // The reply hint needs both a target and its user; otherwise the generic comment hint is
        // shown.
        if (replyTarget != null && replyTarget.user != null){
            setInputHint(buildReplyHint(replyTarget.user.name));
        }else {
            setInputHint(getString(R.string.project_comment_hint));
        }
    }

    private String buildReplyHint(String name) {
        return getString(R.string.project_comment_reply_hint, StringUtils.getText(name));
    }

    @Override
    public boolean isShowKeyboardAtStart() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is first offered to the emoji panel, then closes the input bar if it is shown, and
        // only then finishes.
        if(!emotionFragment.handleBackPressed()) {
            if (inputContainer.isShown()) {
                hideInputLayout();
            } else {
                finish();
            }
        }
    }

    public void onEventMainThread(ReviseProjectInfoEventBusEntity reviseProjectInfo) {
        switch (reviseProjectInfo.reviseType) {
            case AddComment:
                // Only events whose value is an Integer equal to this projectId count, so events
                // for other projects leave the title alone.
                if (reviseProjectInfo.value != null
                        && reviseProjectInfo.value instanceof Integer
                        && (int) reviseProjectInfo.value == projectId) {
                    commentCount++;
                    setTitleCount(commentCount);
                }
                break;
            case DeleteComment:
                if (reviseProjectInfo.value != null
                        && reviseProjectInfo.value instanceof Integer
                        && (int) reviseProjectInfo.value == projectId) {
                    // The count is kept at zero or above even if more deletes arrive than were
                    // counted.
                    if (commentCount > 0) {
                        commentCount--;
                    }
                    setTitleCount(commentCount);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getMaxInputLength() {
        // Limit passed to the base input bar for comment text.
        return 200;
    }

    @Override
    protected void onSendText(String content) {
        // A reply also carries the target comment's user to the fragment.
        if(replyTarget == null)
            commentListFragment.postComment(content);
        else
            commentListFragment.postComment(content, replyTarget.user);
        // After sending, the input hides and the target is cleared, so the next message starts as
        // a top-level comment.
        hideInputLayout();
        setReplyTarget((ProjectComment)null);
    }
}
