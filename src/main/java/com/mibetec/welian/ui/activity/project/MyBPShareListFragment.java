/*
 * Lists the BP share records of one project. The project id travels in the fragment arguments
 * under "pid", and BPShareListLoader pages records for that id. A tap on a row opens the
 * data-count page for that share, passing the same id with the row's shareId and title.
 */
package com.mibetec.welian.ui.activity.project;

import android.os.Bundle;
import android.view.View;

import com.mibetec.welian.datasource.net.bean.resp.BPEntity;
import com.mibetec.welian.presenter.biz.project.BPShareListLoader;
import com.mibetec.welian.ui.activity.work.SingleDataCountFragmentActivity;
import com.mibetec.welian.ui.adapter.project.MyBPShareAdapter;

import org.jalvedex.R;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

/**
 * 我的bp分享历史
 */
public class MyBPShareListFragment extends SwipeRefreshRecycleViewFragment<BPEntity, MyBPShareAdapter.MyBPShareViewHolder>{

    public static MyBPShareListFragment newInstance(int pid){
        MyBPShareListFragment fragment = new MyBPShareListFragment();
        Bundle bundle = new Bundle();
        // putSerializable boxes the int to an Integer, and the getInt calls below read it back as
        // an int.
        bundle.putSerializable("pid", pid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(View v,BPEntity data ,int position) {
        // Null rows are ignored. Others open the count page with the project id, the share id and
        // the share title.
        if(data!=null)
            SingleDataCountFragmentActivity.jumpToCurrentPage(getActivity(), getArguments().getInt("pid"),data.shareId,data.title);
    }

    @Override
    public BaseRecyclerAdapter<BPEntity, MyBPShareAdapter.MyBPShareViewHolder> createAdapter() {
        return new MyBPShareAdapter(baseActivity);
    }

    @Override
    public ListPresenter<BPEntity> createPageProvider() {
        // The loader is built with this fragment and the project id from the arguments, so the id
        // must be set through newInstance.
        return new BPShareListLoader(this,getArguments().getInt("pid"));
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.drawable.empty_empty;
    }

    @Override
    protected String getErrorText() {
        return "暂无BP历史记录";
    }
}
