/*
 * Shows the comment list for one project and lets the user post, reply to, copy and delete
 * comments. initData reads the project id from the arguments, builds a ProjectCommentPresenter
 * bound to this fragment, and hands it to a SwipeListViewHelper as its refresh source. Loading and
 * paging therefore go through the presenter and come back through refreshComplete and
 * loadMoreComplete. The presenter is also the one that calls addComment and removeComment, and
 * those methods edit the helper's data list in place before redrawing it. Tapping one's own
 * comment leads to a two-step delete confirmation, while tapping someone else's sets up a reply in
 * the send box.
 */
package com.mibetec.welian.activity.discovery.project;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.ProjectCommentListAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.welian.MyApplication;
import com.mibetec.dialog.BottomTwoBtnDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.ProjectCommentEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.dialog.BottomTwoBtnDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.iview.ui.project.IProjectCommentListView;
import com.mibetec.entity.presenter.impl.ProjectCommentPresenter;
import com.mibetec.entity.presenter.ui.project.IProjectCommentPresenter;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnSendButtonClickListener1;
import com.mibetec.itf.OnTwoBtnClickListener;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.popupwindow.CommentOperatePopupWindow;
import com.mibetec.utility.ClipboardUtils;
import com.mibetec.utility.SizeUtils;
import com.mibetec.view.SendContentView1;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import com.belbebex.view.listviewhelper.imp.DeFaultLoadViewFactory;
import com.belbebex.view.listviewhelper.imp.LoadViewFactory;

import java.util.List;

/**
 * @Desc 项目评论列表Fragment
 */
public class ProjectCommentListFragment extends BaseFragment2 implements IProjectCommentListView {
    /**
     * Argument key for the project id; newInstance writes it and initData reads it.
     */
    public static final String EXTRA_PID = "EXTRA_PID";

    private SwipeRefreshLayout mRefreshListView;
    private SendContentView1 mSendContentView;

    private IProjectCommentPresenter iProjectCommentPresenter;
    private IListViewHelper<List<ProjectCommentEntity>> listViewHelper;

    /**
     * Puts the project id in the fragment's arguments so it is still there when the fragment
     * manager recreates the fragment.
     */
    public static ProjectCommentListFragment newInstance(int pid) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_PID, pid);
        ProjectCommentListFragment fragment = new ProjectCommentListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_project_comment_list;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
        mSendContentView = (SendContentView1) view.findViewById(R.id.mSendContentView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each guard returns before the presenter and list helper are created, so a missing key or
        // an id of 0 leaves the screen without data.
        if (getArguments() == null) return;
        if (!getArguments().containsKey(EXTRA_PID)) return;
        if (getArguments().getInt(EXTRA_PID) == 0) return;

        iProjectCommentPresenter = new ProjectCommentPresenter(this);
        iProjectCommentPresenter.getDataFromArgs(getArguments().getInt(EXTRA_PID));

        // The send box reports the target user, the text and a position; the position is not used
        // here, because the presenter builds the comment from the user and content alone.
        mSendContentView.setSendButtonClickListener(new OnSendButtonClickListener1() {
            @Override
            public void onSendButtonClick(String content, UserInfo userInfo, int position) {
                iProjectCommentPresenter.addComment(userInfo, content);
            }
        });

        // The tip text is shown when the list is empty, and load errors reported by the factory
        // are shown as a toast.
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView, new LoadViewFactory("好项目，要用评论顶起来^^", new LoadViewFactory.OnTipErrorListener() {
            @Override
            public void onTipError(String errorMsg) {
                showToast(errorMsg);
            }
        }), new DeFaultLoadViewFactory().madeLoadMoreView());
        // Refresh and load-more requests from the helper go to the presenter, which answers
        // through refreshComplete and loadMoreComplete.
        listViewHelper.setRefreshPresenter(iProjectCommentPresenter);

        ProjectCommentListAdapter projectCommentListAdapter = new ProjectCommentListAdapter(getActivity());
        projectCommentListAdapter.setOnCommentContentClickListener(new ProjectCommentListAdapter.OnCommentContentClickListener() {
            @Override
            public void clickItemAvatar(int uid) {
                UIHelper.jumpToDataDetails(getActivity(), uid, "", false);
            }

            @Override
            public void clickItemReplyIcon(ProjectCommentEntity entity) {
                if (entity == null || entity.getUser() == null) return;
                // When the comment's uid matches the logged-in uid, the user is offered deletion
                // instead of a reply.
                if (entity.getUser().getUid() == MyApplication.getInstance().getCurrentUid()) {
                    createDeleteDialog(entity);
                    return;
                }

                // Reply icon clicks pass position 0, while row clicks pass the row's position.
                mSendContentView.initData(entity.getUser(), 0);
            }
        });
        listViewHelper.setAdapter(projectCommentListAdapter);
        listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter the helper installed, which is why it can be
                // cast to ProjectCommentEntity.
                ProjectCommentEntity entity = (ProjectCommentEntity) parent.getAdapter().getItem(position);
                if (entity == null || entity.getUser() == null) return;
                if (entity.getUser().getUid() == MyApplication.getInstance().getCurrentUid()) {
                    createDeleteDialog(entity);
                    return;
                }

                mSendContentView.initData(entity.getUser(), position);
            }
        });
        listViewHelper.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectCommentEntity entity = (ProjectCommentEntity) parent.getAdapter().getItem(position);
                if (entity != null) {
                    createCopyPopupWindow(entity, view);
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire and open a reply.
                return true;
            }
        });
        // Starts the first load only after the adapter and all listeners are in place.
        listViewHelper.refresh();
    }

    @Override
    public void refresh() {
        // Presenter callbacks can arrive after the fragment is detached, and isAdded skips
        // touching the list in that case.
        if (isAdded()) {
            // Clearing first means the refreshed page replaces the old rows instead of being
            // appended to them.
            listViewHelper.clearData();
            listViewHelper.refresh();
        }
    }

    @Override
    public void refreshComplete(List<ProjectCommentEntity> projectCommentEntities) {
        if (isAdded()) {
            listViewHelper.refreshComplete(projectCommentEntities);
        }
    }

    @Override
    public void loadMoreComplete(List<ProjectCommentEntity> projectCommentEntities) {
        if (isAdded()) {
            listViewHelper.loadMoreDataComplete(projectCommentEntities);
        }
    }

    @Override
    public void updateList() {
        if (isAdded()) {
            listViewHelper.updateList();
        }
    }

    @Override
    public void removeComment(ProjectCommentEntity projectCommentEntity) {
        // Removes the entry by equality from the helper's backing list, then redraws.
        listViewHelper.getData().remove(projectCommentEntity);

        updateList();
    }

    @Override
    public void addComment(ProjectCommentEntity projectCommentEntity) {
        // Inserting at index 0 puts the new comment at the top without reloading from the server.
        listViewHelper.getData().add(0, projectCommentEntity);
        updateList();
        // After a successful post the keyboard is hidden and the input box is reset.
        mSendContentView.hideInputMethod();
        mSendContentView.initEdittext(0);

        // Tells the project-detail calculate manager that a comment was posted.
        new com.mibetec.calculate.manager.CalculateManager(com.common.BaseApplication.appContext).getProjectDetailCalculate().commentSuccess();
    }

    private void createCopyPopupWindow(ProjectCommentEntity commentEntity, View view) {
        CommentOperatePopupWindow popupWindow = new CommentOperatePopupWindow(getActivity(), commentEntity.getComment());
        popupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {
            @Override
            public void onCopyBtnClick(String content) {
                ClipboardUtils.copyText(getActivity(), content);
            }
        });

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup is centred horizontally by using half the screen width as x (for example 540
        // on a 1080-pixel-wide screen) and is placed at the row's on-screen top edge as y.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, SizeUtils.getScreenWidth(getActivity()) / 2, location[1]);
    }

    private void createDeleteDialog(final ProjectCommentEntity commentEntity) {
        BottomTwoBtnDescriptor descriptor = new BottomTwoBtnDescriptor(
                getString(R.string.delete),
                getString(R.string.cancel));
        // Only the first button, labelled delete, goes on to the confirmation; any other click
        // type does nothing.
        new BottomTwoBtnDialog(getActivity(), descriptor, new OnTwoBtnClickListener() {
            @Override
            public void onTwoBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
                switch (clickType) {
                    case ClickOne:
                        createSubmitDeleteDialog(commentEntity);
                        break;
                }
            }
        });
    }

    protected void createSubmitDeleteDialog(final ProjectCommentEntity commentEntity) {
        YesOrNoDialogEntity dialogEntity = new YesOrNoDialogEntity("您确定删除此评论吗？", "", "取消", "确定");
        // Only BtnOk sends the comment to the presenter for deletion; any other choice does
        // nothing here.
        new YesOrNoDialog(getActivity(), dialogEntity, new OnYesOrNoDialogClickListener() {
            @Override
            public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                switch (yesOrNoType) {
                    case BtnOk:
                        iProjectCommentPresenter.deleteComment(commentEntity);
                        break;
                }
            }
        });
    }
}
