/*
 * Lists the user's BP entries in a pull-to-refresh list; tapping one asks for confirmation and
 * then links that BP to the project whose pid came in with the fragment arguments. initData
 * registers with the default EventBus and builds an IProjectMyBPPresenter for the pid. It also
 * builds a list helper whose empty view tells the user to upload from the top-right corner, then
 * loads. removeBP and addBP edit the helper's data in place and call updateList to redraw, and an
 * Add event from EventBus reaches addBP. Registration in initData is paired with unregistering in
 * onDestroy.
 */
package com.mibetec.welian.activity.discovery.project;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.ProjectMyBPAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.BPEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.ProjectBPEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectMyBPListView;
import com.mibetec.entity.presenter.impl.ProjectMyBPPresenter;
import com.mibetec.entity.presenter.ui.project.IProjectMyBPPresenter;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.popupwindow.CommentOperatePopupWindow;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import com.belbebex.view.listviewhelper.imp.DeFaultLoadViewFactory;
import com.belbebex.view.listviewhelper.imp.LoadViewFactory;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 我的bp列表
 */
public class MyBPListFragment extends BaseFragment2 implements IProjectMyBPListView {
    public static final String PID = "pid";
    /**
     * Both PID and BP_ENTITY must be present in the arguments; if either is missing, initData
     * builds no presenter or helper.
     */
    public static final String BP_ENTITY = "bpEntity";
    private IListViewHelper<List<BPEntity>> listViewHelper;
    private IProjectMyBPPresenter iProjectMyBPPresenter;
    private SwipeRefreshLayout mRefreshListView;

    public static MyBPListFragment newInstance(int pid, BPEntity mBPEntity) {
        Bundle bundle = new Bundle();
        bundle.putInt(PID, pid);
        // The BP entity travels as a Serializable and is later handed to the adapter.
        bundle.putSerializable(BP_ENTITY, mBPEntity);
        MyBPListFragment projectCommentListFragment = new MyBPListFragment();
        projectCommentListFragment.setArguments(bundle);
        return projectCommentListFragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration happens before the argument check; onDestroy unregisters to match this
        // call.
        EventBus.getDefault().register(this);
        if(getArguments() != null && getArguments().containsKey(PID) && getArguments().containsKey(BP_ENTITY)){
            // pid is final because the row click listener captures it and passes it on to the
            // confirm dialog.
            final int pid = getArguments().getInt(PID);
            final BPEntity myBPEntity=(BPEntity)getArguments().getSerializable(BP_ENTITY);
            iProjectMyBPPresenter = new ProjectMyBPPresenter(this);
            iProjectMyBPPresenter.getDataFromFormalPage(pid);

            // The helper gets a custom empty view saying no BP exists yet and to upload from the
            // top-right corner, passes error tips to showToast, and keeps the library's default
            // load-more footer.
            listViewHelper = new SwipeListViewHelper<>(mRefreshListView, new LoadViewFactory("暂无bp，请点击右上角进行上传", new LoadViewFactory.OnTipErrorListener() {
                @Override
                public void onTipError(String errorMsg) {
                    showToast(errorMsg);
                }
            }), new DeFaultLoadViewFactory().madeLoadMoreView());
            listViewHelper.setRefreshPresenter(iProjectMyBPPresenter);
            listViewHelper.setAdapter(new ProjectMyBPAdapter(getActivity(),myBPEntity));
            listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A null item is ignored; otherwise the user must confirm before the BP is
                    // linked to the project.
                    BPEntity mBPEntity = (BPEntity) parent.getAdapter().getItem(position);
                    if(mBPEntity!=null){
                        showSureChooseDialog(pid,mBPEntity);
                    }
                }
            });
            listViewHelper.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers ProjectBPEventBusEntity posts here on the main thread; only Add with a
     * non-null entity changes the list, and every other operate type is ignored.
     */
    public void onEventMainThread(ProjectBPEventBusEntity changeEntity) {
        if (changeEntity.getEntity() != null) {
            switch (changeEntity.getOperateType()) {
                case Add:
                    addBP(changeEntity.getEntity());
                    break;
            }
        }
    }

    @Override
    public void refresh() {
        // Unlike the other callbacks, the clear-and-reload itself is skipped when the fragment is
        // not attached.
        if(isAdded()) {
            listViewHelper.clearData();
            listViewHelper.refresh();
        }
    }

    @Override
    public void refreshComplete(List<BPEntity> projectCommentEntities) {
        if(isAdded()) {
            listViewHelper.refreshComplete(projectCommentEntities);
        }
    }

    @Override
    public void loadMoreComplete(List<BPEntity> projectCommentEntities) {
        if(isAdded()) {
            listViewHelper.loadMoreDataComplete(projectCommentEntities);
        }
    }

    @Override
    public void updateList() {
        if(isAdded()) {
            listViewHelper.updateList();
        }
    }

    @Override
    public void removeBP(BPEntity projectCommentEntity) {
        // The entity is removed from the helper's own data list, so it must match an element there
        // by equals; updateList then redraws.
        listViewHelper.getData().remove(projectCommentEntity);
        updateList();
    }

    @Override
    public void addBP(BPEntity bpEntity) {
        // Inserts at index 0, so the new BP appears first: a list [A, B] becomes [new, A, B]. The
        // data changes even while the fragment is detached; only the redraw is skipped.
        listViewHelper.getData().add(0, bpEntity);
        updateList();
    }

    private void createCopyPopupWindow(final BPEntity bpEntity, View view){
        CommentOperatePopupWindow commentOperatePopupWindow = new CommentOperatePopupWindow(getActivity(), bpEntity.getBpname());
        commentOperatePopupWindow.setOnPopupClickListener(new CommentOperatePopupWindow.OnPopupClickListener() {
            @Override
            public void onCopyBtnClick(String content) {
                createSubmitDeleteDialog(bpEntity);
            }
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        commentOperatePopupWindow.showAtLocation(view, 0, SizeUtils.getScreenWidth(getActivity()) / 2, location[1]);
    }

    protected void createSubmitDeleteDialog(final BPEntity bpEntity) {
        YesOrNoDialogEntity mYysDialogEntity = new YesOrNoDialogEntity("您确定删除此bp吗？","","取消","确定");
        YesOrNoDialog yesOrNoDialog = new YesOrNoDialog(getActivity(), mYysDialogEntity, new OnYesOrNoDialogClickListener() {
            @Override
            public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                // Only the confirm button, BtnOk, asks the presenter to delete the BP; any other
                // choice does nothing.
                switch (yesOrNoType) {
                    case BtnOk:
                        iProjectMyBPPresenter.deleteBP(bpEntity);
                        break;
                }
            }
        });
    }

    /*确认选择bp*/
    public void showSureChooseDialog(final int pid,final BPEntity bpEntity) {
        // Confirming with BtnOk asks the presenter to link this BP to project pid; cancelling
        // leaves everything unchanged.
        YesOrNoDialogEntity mYysDialogEntity = new YesOrNoDialogEntity("您确定选择此BP吗？","","取消","确定");
        YesOrNoDialog yesOrNoDialog = new YesOrNoDialog(getActivity(), mYysDialogEntity, new OnYesOrNoDialogClickListener() {
            @Override
            public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                switch (yesOrNoType) {
                    case BtnOk:
                        iProjectMyBPPresenter.relationBPToProject(pid, bpEntity);
                        break;
                }
            }
        });
    }
}
