package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.content.DialogInterface;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.ShareInfoEntity;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;
import com.mibetec.welian.presenter.biz.project.ProjectMyBPPresenter;
import com.mibetec.welian.ui.adapter.project.MyBPAdapter;
import com.pelroren.entity.eventbus.BPListEvent;
import com.pelroren.entity.eventbus.ProjectBPEventBusEntity;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.dialog.ItemsDialog;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * Lists the user's BPs for one project: a tap offers to make one the project's BP, share it or
 * delete it.
 */
public class MyBPListFragment extends SwipeRefreshRecycleViewFragment<BPEntity, MyBPAdapter.MyBPViewHolder> {

    private ProjectMyBPPresenter presenter;
    int projectId;
    BPEntity bpEntity;
    private MyBPAdapter adapter;

    // Registers the hot-fixed bodies of the native methods below
    static {
        fixHelper.fixfunchotfix(new int[]{1208, 1209, 1210, 1211, 1212, 1213, 1214, 1215, 1216, 1217, 1218, 1219, 1220,
                1221, 1222});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * A public no-argument constructor is required so the framework can recreate the fragment.
     * Arguments must go through newInstance, not through constructor parameters.
     */
    public  MyBPListFragment() {

    }

    /**
     * A static accessor that lets the nested helper classes in this package read the private
     * presenter.
     */
    static ProjectMyBPPresenter getPresenter(MyBPListFragment fragment) {
        return fragment.presenter;
    }

    /**
     * The project id is stored under "pid", although the activity's extra is named "projectId".
     */
    public static MyBPListFragment newInstance(int projectId, BPEntity bpEntity) {
        Bundle bundle = new Bundle();
        bundle.putInt("pid", projectId);
        bundle.putSerializable("bpEntity", bpEntity);
        MyBPListFragment fragment = new MyBPListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectId = getArguments().getInt("pid");
        bpEntity = (BPEntity) getArguments().getSerializable("bpEntity");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus's older API matches handlers by the onEventMainThread name and calls them on the
     * main thread. Renaming either handler stops its delivery.
     */
    public void onEventMainThread(ProjectBPEventBusEntity bpEventBusEntity) {
        if (bpEventBusEntity == null) {
            return;
        }
        if (BPOperateTypeSwitchMap.$SwitchMap$com$deprecated$entity$eventbus$ProjectBPEventBusEntity$BPOperateType[bpEventBusEntity.operateType.ordinal()] == 1) {
            // A BP was uploaded: it joins the top of the list.
            reloadBPList(projectId);
        }
    }

    public void onEventMainThread(BPListEvent bpListEvent) {
        reloadBPList(projectId);
    }

    public void reloadBPList(int projectId) {
        this.projectId = projectId;
        presenter.setProjectId(projectId);
        setRefreshing(true);
    }

    /**
     * A tap offers the options of the tapped BP.
     */
    public void onItemClick(View v, BPEntity item, int position) {
        if (item != null) {
            showBPOptions(projectId, item);
        }
    }

    /**
     * type 0 makes the BP the project's BP, 1 shares it, 2 deletes it.
     */
    public void handleBPAction(int projectId, BPEntity bpEntity, int type) {
        switch (type) {
            case 0:
                presenter.reviseBP(projectId, bpEntity);
                break;
            case 1:
                shareBP(projectId, bpEntity);
                break;
            case 2:
                int position = indexOf(bpEntity);
                if (position >= 0) {
                    presenter.deleteBP(position, bpEntity);
                }
                break;
        }
    }

    public void showBPOptions(int projectId, BPEntity bpEntity) {
        showDialog(ItemsDialog.newInstance(new String[]{"设为项目BP", "分享", "删除"}, bpEntity.name,
                new BPOptionsListener(this, projectId, bpEntity)));
    }

    public void onItemLongClick(View v, BPEntity item, int position) {
        if (item != null) {
            showDialog(ConfirmAlertDialog.newInstance("确定删除该商业计划书吗？", new DeleteConfirmListener(this, projectId, item)));
        }
    }

    @Override
    protected ListPresenter<BPEntity> createPageProvider() {
        presenter = new ProjectMyBPPresenter(this);
        presenter.setProjectId(getArguments().getInt("pid"));
        return presenter;
    }

    @Override
    public BaseRecyclerAdapter<BPEntity, MyBPAdapter.MyBPViewHolder> createAdapter() {
        adapter = new MyBPAdapter(baseActivity);
        return adapter;
    }

    /**
     * With no BP yet the empty view leads to the upload tip.
     */
    @Override
    protected View q_() {
        LinearLayout emptyView = new LinearLayout(baseActivity);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        TextView uploadText = new TextView(baseActivity);
        uploadText.setText("还没有商业计划书，点击上传");
        uploadText.setOnClickListener(new UploadTipClickListener(this));
        TextView refreshText = new TextView(baseActivity);
        refreshText.setText("已在电脑上传？点击刷新");
        refreshText.setOnClickListener(new RefreshClickListener(this));
        emptyView.addView(uploadText);
        emptyView.addView(refreshText);
        return emptyView;
    }

    @Override
    protected boolean shouldLoad() {
        return getArguments() != null && getArguments().getInt("pid") != 0;
    }

    @Override
    public void onBindViewHolder(View view, Object item, int position) {
        if (item instanceof BPEntity) {
            presenter.showBPStatus(position, (BPEntity) item);
        }
    }

    private int indexOf(BPEntity bp) {
        for (int i = 0; i < getItemCount(); i++) {
            BPEntity item = (BPEntity) getItem(i);
            if (item != null && item.bpId == bp.bpId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A share link is made for the BP and its settings page opened.
     */
    void shareBP(final int projectId, final BPEntity bp) {
        showLoading();
        new ProjectApi().createShare(projectId, bp.bpId, new NetCallback<ApiResponse<ShareInfoEntity>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, ApiResponse<ShareInfoEntity> response, ResponseInfo info) {
                if (response != null && response.data != null) {
                    ProjectEntity project = new ProjectEntity();
                    project.pid = projectId;
                    project.name = bp.name;
                    ProjectCreateSharePermissionActivity.jumpToCurrentPage(baseActivity, response.data, project);
                }
                return true;
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * The chosen BP is now the project's BP.
     */
    public void onBPRevised() {
        ToastUtils.showToast("设置成功");
        baseActivity.finish();
    }

    /**
     * Shows the review state of one row: statusRes is a string resource, 0 for none.
     */
    public void updateItem(int position, BPEntity bp, int statusRes) {
        bp.statusText = statusRes == 0 ? null : getString(statusRes);
        replaceItem(position, bp);
    }

    /**
     * Dialog button listener holding the fragment, project id and BP captured when the dialog was
     * built. The fields are final and set only here.
     */
    static class BPOptionsListener
            implements DialogInterface.OnClickListener {
        final MyBPListFragment fragment;
        final int projectId;
        final BPEntity bpEntity;

        // Registers the hot-fixed body of the native method below
        static {
            fixHelper.fixfunchotfix(new int[]{109, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * The values are fixed at construction, so a later change to the fragment's own fields does
         * not reach this listener.
         */
        BPOptionsListener(MyBPListFragment paramMyBPListFragment, int paramInt, BPEntity paramBPEntity) {
            fragment = paramMyBPListFragment;
            projectId = paramInt;
            bpEntity = paramBPEntity;
        }

        /**
         * The options of one BP: 0 makes it the project's BP, 1 shares it, 2 asks before deleting.
         */
        @Override
        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            switch (paramInt) {
                case 0:
                    if (fragment.bpEntity != null && fragment.bpEntity.bpId != 0 && fragment.bpEntity.bpId != bpEntity.bpId) {
                        // The project has another BP: replacing it is confirmed first.
                        fragment.showDialog(ConfirmAlertDialog.newInstance("替换项目当前的商业计划书？", new ReplaceConfirmListener(fragment, projectId, bpEntity)));
                    } else {
                        fragment.handleBPAction(projectId, bpEntity, 0);
                    }
                    break;
                case 1:
                    fragment.handleBPAction(projectId, bpEntity, 1);
                    break;
                case 2:
                    fragment.showDialog(ConfirmAlertDialog.newInstance("确定删除该商业计划书吗？", new DeleteConfirmListener(fragment, projectId, bpEntity)));
                    break;
            }
        }

    }

    /**
     * Dialog button listener holding the fragment, project id and BP as they were at construction.
     */
    static class DeleteConfirmListener
            implements DialogInterface.OnClickListener {
        final MyBPListFragment fragment;
        final int projectId;
        final BPEntity bpEntity;

        // Registers the hot-fixed body of the native method below
        static {
            fixHelper.fixfunchotfix(new int[]{100, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * All three fields are final and are assigned once in this constructor.
         */
        DeleteConfirmListener(MyBPListFragment paramMyBPListFragment, int paramInt, BPEntity paramBPEntity) {
            fragment = paramMyBPListFragment;
            projectId = paramInt;
            bpEntity = paramBPEntity;
        }

        /**
         * Confirms deleting the BP.
         */
        @Override
        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            fragment.handleBPAction(projectId, bpEntity, 2);
        }

    }

    /**
     * Dialog button listener carrying the fragment, project id and BP for one action.
     */
    static class ReplaceConfirmListener
            implements DialogInterface.OnClickListener {
        final MyBPListFragment fragment;
        final int projectId;
        final BPEntity bpEntity;

        // Registers the hot-fixed body of the native method below
        static {
            fixHelper.fixfunchotfix(new int[]{55, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * The stored values are those passed when the dialog was created and cannot be reassigned.
         */
        ReplaceConfirmListener(MyBPListFragment paramMyBPListFragment, int paramInt, BPEntity paramBPEntity) {
            fragment = paramMyBPListFragment;
            projectId = paramInt;
            bpEntity = paramBPEntity;
        }

        /**
         * Confirms replacing the project's BP with this one.
         */
        @Override
        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            fragment.handleBPAction(projectId, bpEntity, 0);
        }

    }

    /**
     * View click listener tied to a single fragment instance.
     */
    static class UploadTipClickListener
            implements View.OnClickListener {
        final MyBPListFragment fragment;

        // Registers the hot-fixed body of the native method below
        static {
            fixHelper.fixfunchotfix(new int[]{503, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        UploadTipClickListener(MyBPListFragment paramMyBPListFragment) {
            fragment = paramMyBPListFragment;
        }

        /**
         * Leads to the BP upload tip.
         */
        @Override
        public void onClick(View paramView) {
            MyBPUploadByPCTipActivity.jumpToCurrentPage(fragment.getActivity(), fragment.projectId);
        }

    }

    /**
     * View click listener tied to a single fragment instance.
     */
    static class RefreshClickListener
            implements View.OnClickListener {
        final MyBPListFragment fragment;

        // Registers the hot-fixed body of the native method below
        static {
            fixHelper.fixfunchotfix(new int[]{480, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        RefreshClickListener(MyBPListFragment paramMyBPListFragment) {
            fragment = paramMyBPListFragment;
        }

        /**
         * Reloads the list, e.g. after a BP was uploaded from a computer.
         */
        @Override
        public void onClick(View paramView) {
            fragment.reloadBPList(fragment.projectId);
        }

    }

    // Switch table over ProjectBPEventBusEntity.BPOperateType
    static class BPOperateTypeSwitchMap {
        /**
         * Maps each BPOperateType ordinal to a case number. Only Add is set to 1, and every other
         * constant stays 0.
         */
        static final int[] $SwitchMap$com$deprecated$entity$eventbus$ProjectBPEventBusEntity$BPOperateType = new int[ProjectBPEventBusEntity.BPOperateType.values().length];

        static {
            // If Add no longer exists in the enum, the NoSuchFieldError is caught so that class
            // loading still succeeds.
            try {
                $SwitchMap$com$deprecated$entity$eventbus$ProjectBPEventBusEntity$BPOperateType[ProjectBPEventBusEntity.BPOperateType.Add.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
        }
    }

}
