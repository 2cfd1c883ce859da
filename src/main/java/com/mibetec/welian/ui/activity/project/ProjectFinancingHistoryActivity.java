/*
 * Lists a project's financing history inside ProjectFinancingHistoryListFragment and offers a
 * button to add an entry. The entries either come with the intent or, when the caller passes none,
 * are fetched with the project's financing info before the fragment is added.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.FinancingEntity;
import com.mibetec.welian.datasource.net.bean.resp.FinancingHistory;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * A project's financing history, with a button to add an entry.
 */
public class ProjectFinancingHistoryActivity extends TitleToolBarActivity {

    /**
     * The histories travel as a Serializable extra, so FinancingHistory must be serializable. A
     * null list makes onCreate fetch the entries from the server.
     */
    public static void jumpToCurrentPage(Context context, int projectId, ArrayList<FinancingHistory> histories) {
        Intent intent = new Intent(context, ProjectFinancingHistoryActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("histories", histories);
        context.startActivity(intent);
    }

    /**
     * From the project editor, which knows only the history's edit state: the entries are loaded
     * with the project's financing.
     */
    public static void jumpToCurrentPage(Context context, int projectId, int financingHistoryState) {
        // The cast selects the list overload. Passing a null list sends onCreate down the fetch
        // path.
        jumpToCurrentPage(context, projectId, (ArrayList<FinancingHistory>) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list_with_add);
        setTitleText("融资历史");
        // Reads 0 when the extra is missing.
        final int projectId = getIntent().getIntExtra("projectId", 0);
        ArrayList<FinancingHistory> histories = (ArrayList<FinancingHistory>) getIntent().getSerializableExtra("histories");
        TextView addButton = (TextView) findViewById(R.id.project_list_add_button);
        addButton.setText("添加融资历史");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the history editor with no entry, only the project id.
                ProjectFinancingHistoryEditActivity.jumpToCurrentPage(ProjectFinancingHistoryActivity.this, null, projectId);
            }
        });
        // Returning here keeps the fetch from running when the caller already had the entries.
        if (histories != null) {
            addFragment(R.id.container, ProjectFinancingHistoryListFragment.newInstance(projectId, histories));
            return;
        }
        // From the project editor: the entries so far come with the project's financing.
        showLoading();
        new ProjectApi().getFinancingInfo(projectId, 0, new NetCallback<ApiResponse<FinancingEntity>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, ApiResponse<FinancingEntity> response, ResponseInfo info) {
                // An empty response still adds the fragment, with a null list.
                addFragment(R.id.container, ProjectFinancingHistoryListFragment.newInstance(projectId,
                        response == null || response.data == null ? null : response.data.histories));
                return true;
            }

            @Override
            public void onFinish() {
                // Hides the loading shown before the request.
                hideLoading();
            }
        });
    }
}
