/*
 * Loads the user's projects once, in onCreate, through ProjectApi.getMyProjects and shows them
 * with ProjectMyFinancingDeliveryAdapter, which reports taps back through
 * FinancingDeliveryListener. A BP tap leads to the BP list when a BP exists, or to the upload tip
 * otherwise. A detail tap opens the project page.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;
import com.mibetec.welian.ui.adapter.project.ProjectMyFinancingDeliveryAdapter;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * The user's projects with their BP, to pick the one taken to a financing event. A project
 * without a BP leads to the BP upload tip.
 */
public class ProjectMyFinancingDeliveryListActivity extends TitleToolBarActivity implements ProjectMyFinancingDeliveryAdapter.FinancingDeliveryListener {

    private ProjectMyFinancingDeliveryAdapter adapter;

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, ProjectMyFinancingDeliveryListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_recycler_list);
        setTitleText("我的项目");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.project_recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProjectMyFinancingDeliveryAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        showLoading();
        new ProjectApi().getMyProjects(new NetCallback<DataResult<ProjectEntity>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, DataResult<ProjectEntity> result, ResponseInfo info) {
                // A null result or null data gives an empty list, so the adapter never receives
                // null.
                adapter.setData(result == null || result.data == null ? new ArrayList<ProjectEntity>() : result.data);
                return true;
            }

            @Override
            public void onFinish() {
                // Loading is hidden here rather than in onSuccess.
                hideLoading();
            }
        });
    }

    @Override
    public void onBpClick(ProjectEntity project, int isBpExist, int pid, BPEntity bpInfo) {
        // Only 1 counts as having a BP. Any other value goes to the upload tip.
        if (isBpExist == 1) {
            // The BP comes from the adapter first, then from the project, and last is an empty
            // BPEntity, so MyBPListActivity always gets one. Example: with bpInfo null and
            // project.bp set, project.bp is passed.
            BPEntity bp = bpInfo != null ? bpInfo : (project.bp != null ? project.bp : new BPEntity());
            MyBPListActivity.jumpToCurrentPage(this, pid, bp);
        } else {
            MyBPUploadByPCTipActivity.jumpToCurrentPage(this, pid);
        }
    }

    @Override
    public void onDetailClick(ProjectEntity project) {
        ProjectDetailActivity.jumpToCurrentPage(this, project.pid);
    }
}
