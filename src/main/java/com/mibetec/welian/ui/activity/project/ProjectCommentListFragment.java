/*
 * Shows the paged comment list of one project, loaded by a ProjectCommentPresenter built from the
 * EXTRA_PID argument, and lets the user post, reply to, copy and delete comments. A new comment is
 * added to the top of the list before the presenter sends it, and refreshComment later swaps such
 * a local row for the saved comment. Tapping your own comment opens the delete flow; tapping
 * another user's hands it to the host activity, which the casts require to be a
 * ProjectCommentListActivity. adapter5 is set in createAdapter, and the comment methods need it to
 * have run.
 */
package com.mibetec.welian.ui.activity.project;

import android.view.ViewGroup;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.bean.ClientInfo;
import com.common.util.ApplicationUtils;
import com.common.util.DateUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.ProjectComment;
import com.mibetec.welian.presenter.biz.project.ProjectCommentPresenter;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.statistics.youmeng.ProjectDetailCalculate;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.adapter.project.ProjectCommentAdapter;
import com.mibetec.welian.ui.popupwindow.CommentMenuPopup;
import com.mibetec.welian.ui.view.project.ProjectItemCommentItemView;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.dialog.ItemsDialog;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

public class ProjectCommentListFragment extends SwipeRefreshRecycleViewFragment<ProjectComment, ProjectCommentAdapter.ViewHolder> {
    /**
     * Created in createPageProvider; the post and delete paths call it.
     */
    private ProjectCommentPresenter presenter;
    private View footerView2;

    /**
     * Loading needs a non-zero pid: shouldLoad rejects a missing or 0 EXTRA_PID.
     */
    public static ProjectCommentListFragment newInstance(int pid) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_PID", pid);
        ProjectCommentListFragment projectCommentListFragment = new ProjectCommentListFragment();
        projectCommentListFragment.setArguments(bundle);
        return projectCommentListFragment;
    }

    @Override
    protected boolean shouldLoad() {
        return getArguments() != null && getArguments().containsKey("EXTRA_PID") && getArguments().getInt("EXTRA_PID") != 0;
    }

    /**
     * The list is built by the base class; this page adds its own row to it.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createContentView(inflater, container, savedInstanceState);
        addFooterView((RelativeLayout) footerView);
        return view;
    }

    protected void addFooterView(RelativeLayout layout) {
        // Inflated without a parent, so it gets its layout params from addView below.
        footerView2 = LayoutInflater.from(baseActivity).inflate(R.layout.circle_comment_top_item_2, null);
        footerView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ProjectCommentListActivity)baseActivity).initViews();
            }
        });
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        layout.addView(footerView2, -1, -2);
    }

    @Override
    protected String getErrorText() {
        return "好项目，要用评论顶起来^^";
    }

    @Override
    public int getItemSpacing() {
        // No gap between comment rows.
        return 0;
    }

    private ProjectCommentAdapter adapter5;

    public void removeComment(ProjectComment delComment) {
        // indexOf gives a negative index for a comment not in the list, and that case is ignored.
        // The row is removed through the base class's removeItem.
        int index = adapter5.indexOf(delComment);
        if (index >= 0) {
            removeItem(index);
        }
    }

    public void postComment(String content) {
        postComment(content, null);
    }

    /**
     * Posts optimistically: the comment is built locally, inserted at position 0 and the empty
     * view hidden before presenter.addComment runs. The success statistic is counted at that
     * point, not on a server reply. Always returns 0.
     */
    public int postComment(String content, UserEntity reply) {
        ProjectComment comment = createComment(content, reply);
        adapter5.add(0, comment);
        hideEmptyView();
        presenter.addComment(comment);
        ProjectDetailCalculate.commentSuccess();
        return 0;
    }

    /**
     * Builds the unsaved comment: the current user as author, reply as the replied-to user (null
     * for a plain comment), and a timestamp from RongCloudManager.getCurrentTime() in
     * year-month-day-hour-minute-second form. No commentId is set here, and refreshComment swaps
     * only rows whose commentId is 0.
     */
    public ProjectComment createComment(String content, UserEntity reply) {
        ProjectComment comment = new ProjectComment();
        comment.replyUser = reply;
        comment.content = content;
        comment.user = MyApplication.getInstance().getUserDetail();
        comment.createTime = DateUtil.formatYMDHms(RongCloudManager.getCurrentTime());
        return comment;
    }

    /**
     * Only a row still holding an unsaved comment (commentId 0) is swapped for the given one. A
     * null comment, a position below 0, or a position at or past getColumnCount() is ignored.
     */
    public void refreshComment(ProjectComment comment) {
        if (comment != null) {
            int index = adapter5.positionOf(comment);
            if (index >= 0 && index < getColumnCount()) {
                ProjectComment old = getItem(index);
                if (old != null && old.commentId == 0) {
                    setItem(index, comment);
                }
            }
        }
    }

    /**
     * Long-press menu with a copy action for the comment text. It is placed at half the screen
     * width horizontally and at the tapped row's top edge on screen.
     */
    private void showCommentMenu(final ProjectComment comment, View view) {
        CommentMenuPopup popup = new CommentMenuPopup(
                baseActivity,
                comment.content
        );

        popup.setCopyListener(new CommentMenuPopup.CopyListener() {
            @Override
            public void onCopy(String text) {
                ApplicationUtils.setTextToClipBoard(baseActivity, text);
            }
        });

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        popup.showAtLocation(
                view,
                Gravity.NO_GRAVITY,
                ClientInfo.getInstance().screenWidth / 2,
                location[1]
        );
    }

    /**
     * First step of deleting: an items dialog whose click, whatever item index it gets, moves on
     * to the confirm dialog.
     */
    private void showDeleteDialog(final ProjectComment delComment) {
        final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDeleteConfirm(delComment);
            }
        };

        showDialog(ItemsDialog.newInstance(R.array.circle_delete_items, clickListener));
    }

    /**
     * Confirming only asks the presenter to delete; the row stays until removeComment is called.
     */
    protected void showDeleteConfirm(final ProjectComment delComment) {
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteComment(delComment);
            }
        };

        showDialog(ConfirmAlertDialog.newInstance(R.string.ask_delete_comment, clickListener));
    }

    @Override
    public BaseRecyclerAdapter<ProjectComment, ProjectCommentAdapter.ViewHolder> createAdapter() {
        // Kept in adapter5 because removeComment, postComment and refreshComment work on this
        // adapter directly.
        adapter5 =  new ProjectCommentAdapter(baseActivity);
        adapter5.setCommentActionListener(new ProjectItemCommentItemView.OnCommentActionListener() {
            @Override
            public void onReply(UserEntity user) {
                // A null user is ignored; otherwise that user's profile opens.
                if (user != null) {
                    PersonDetailsActivity.jumpToCurrentPage(baseActivity, user.uid);
                }
            }

            @Override
            public void onItemClick(ProjectComment comment, int position) {
                if(comment == null ||comment.user == null)
                    return;

                // Own comments, matched by uid against the logged-in user, go to the delete
                // dialog; all others go to the host activity's onCommentSelected.
                if(comment.user.uid == MyApplication.getInstance().getUid()) {
                    showDeleteDialog(comment);
                } else {
                    ((ProjectCommentListActivity)baseActivity).onCommentSelected(comment);
                }
            }
        });
        return adapter5;
    }

    @Override
    public void onItemClick(View v, ProjectComment item, int position) {
        // Same rule as the adapter listener's onItemClick: a null comment or author is ignored, an
        // own comment offers delete, and any other goes to onCommentSelected.
        final ProjectComment delComment = item;
        if(delComment == null || delComment.user == null)
            return;

        if(delComment.user.uid == MyApplication.getInstance().getUid()) {
            showDeleteDialog(delComment);
        } else {
            ((ProjectCommentListActivity)baseActivity).onCommentSelected(item);
        }
    }

    @Override
    public void onItemLongClick(View v, ProjectComment item, int position) {
        if (item != null) {
            showCommentMenu(item, v);
        }
        // The base class's long-click handling still runs after the menu is shown.
        super.onItemLongClick(v, item, position);
    }

    @Override
    protected ListPresenter<ProjectComment> createPageProvider() {
        // The presenter is also the list's page provider, so this one object loads the pages and
        // receives the add and delete calls.
        presenter = new ProjectCommentPresenter(this);
        int pid = getArguments().getInt("EXTRA_PID");
        presenter.setProjectId(pid);
        return presenter;
    }


}
