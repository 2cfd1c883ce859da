package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.FinancingHistory;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * A project's financing history, with a button to add an entry.
 */
public class ProjectFinancingHistoryActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context, int projectId, ArrayList<FinancingHistory> histories) {
        Intent intent = new Intent(context, ProjectFinancingHistoryActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("histories", histories);
        context.startActivity(intent);
    }

    /**
     * From the project editor, which knows only the history's edit state: the list starts empty
     * until the history is loaded by whoever opens it with entries.
     */
    public static void jumpToCurrentPage(Context context, int projectId, int financingHistoryState) {
        jumpToCurrentPage(context, projectId, (ArrayList<FinancingHistory>) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list_with_add);
        setTitleText("融资历史");
        final int projectId = getIntent().getIntExtra("projectId", 0);
        ArrayList<FinancingHistory> histories = (ArrayList<FinancingHistory>) getIntent().getSerializableExtra("histories");
        TextView addButton = (TextView) findViewById(R.id.project_list_add_button);
        addButton.setText("添加融资历史");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectFinancingHistoryEditActivity.jumpToCurrentPage(ProjectFinancingHistoryActivity.this, null, projectId);
            }
        });
        addFragment(R.id.container, ProjectFinancingHistoryListFragment.newInstance(projectId, histories));
    }
}
