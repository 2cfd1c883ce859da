package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;
import com.common.net.data.DataItem;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;
import com.mibetec.welian.presenter.biz.project.ProjectMyBPPresenter;
import com.mibetec.welian.ui.adapter.project.MyBPAdapter;
import com.pelroren.entity.eventbus.BPListEvent;
import com.pelroren.entity.eventbus.ProjectBPEventBusEntity;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

/**
 * Lists the user's BPs for one project. Apart from newInstance, the constructor and access$000,
 * every method is native and registered in the static block.
 */
public class MyBPListFragment extends SwipeRefreshRecycleViewFragment {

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
     * A static accessor that lets the numbered helper classes in this package read the private
     * presenter.
     */
    static ProjectMyBPPresenter access$000(MyBPListFragment fragment) {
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
    public native void onDestroy();

    /**
     * EventBus's older API matches handlers by the onEventMainThread name and calls them on the
     * main thread. Renaming either handler stops its delivery.
     */
    public native void onEventMainThread(ProjectBPEventBusEntity bpEventBusEntity);

    public native void onEventMainThread(BPListEvent bpListEvent);

    public native void reloadBPList(int projectId);

    /**
     * There are three onItemClick overloads, taking BPEntity, DataItem and Object, and all are
     * native.
     */
    public native void onItemClick(View v, BPEntity item, int position);

    @Override
    public native void onItemClick(View v, DataItem data, int position);

    public native void handleBPAction(int projectId, BPEntity bpEntity, int type);

    public native void showBPOptions(int projectId, BPEntity bpEntity);

    @Override
    public native void onItemClick(View view, Object item, int position);

    public native void onItemLongClick(View v, BPEntity item, int position);

    @Override
    protected native ListPresenter<BPEntity> createPageProvider();

    @Override
    public native BaseRecyclerAdapter<BPEntity, MyBPAdapter.MyBPViewHolder> createAdapter();

    @Override
    protected native View createEmptyView();

    @Override
    protected native boolean shouldLoad();

    @Override
    public native void onItemBound(View view, Object item, int position);

}
