/*
 * Shows a project's milestones as text rows and adds new ones, calling ProjectApi directly without
 * a presenter. onCreate loads the list once. The add button checks the two inputs and sends them,
 * and the server's reply replaces the whole list. After a successful add, the activity posts a
 * ReviseProjectProgresses event with the project id and the new list so subscribers can update.
 * Each request shows the loading indicator first and hides it in the callback's onFinish.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.ProgressItem;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * A project's milestones, newest first, with a row to add one.
 */
public class ProjectProgressActivity extends TitleToolBarActivity {

    private int projectId;
    private LinearLayout listLayout;
    private EditText dateInput;
    private EditText titleInput;
    /**
     * One ProjectApi instance serves both the initial load and every add.
     */
    private ProjectApi projectApi = new ProjectApi();

    /**
     * The id goes in as "projectId", and a missing extra reads back as 0.
     */
    public static void jumpToCurrentPage(Context context, int projectId, int progressState) {
        Intent intent = new Intent(context, ProjectProgressActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("progressState", progressState);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_progress);
        setTitleText("项目进展");
        projectId = getIntent().getIntExtra("projectId", 0);
        listLayout = (LinearLayout) findViewById(R.id.progress_list);
        dateInput = (EditText) findViewById(R.id.progress_date_input);
        titleInput = (EditText) findViewById(R.id.progress_title_input);
        findViewById(R.id.progress_add_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProgress();
            }
        });
        showLoading();
        projectApi.getProgresses(projectId, new NetCallback<DataResult<ProgressItem>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, DataResult<ProgressItem> result, ResponseInfo info) {
                // A null result clears the list rather than leaving it as it was.
                showProgresses(result == null ? null : result.data);
                return true;
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * Always empties the layout first, so null leaves an empty list and a new list fully replaces
     * the old rows. Each row is the date, two spaces and the title.
     */
    private void showProgresses(ArrayList<ProgressItem> progresses) {
        listLayout.removeAllViews();
        if (progresses == null) {
            return;
        }
        for (ProgressItem progress : progresses) {
            TextView row = new TextView(this);
            row.setText(progress.date + "  " + progress.title);
            listLayout.addView(row);
        }
    }

    /**
     * Both inputs are trimmed before the check, so text of only spaces counts as empty and gets
     * the toast without any request.
     */
    private void addProgress() {
        String date = dateInput.getText().toString().trim();
        String title = titleInput.getText().toString().trim();
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请填写日期和进展");
            return;
        }
        showLoading();
        projectApi.addProgress(projectId, date, title, new NetCallback<DataResult<ProgressItem>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, DataResult<ProgressItem> result, ResponseInfo info) {
                // A null result becomes an empty list, so the display is cleared and the event
                // carries an empty list. A result whose data is null also clears the display, and
                // the event then carries null as its value.
                ArrayList<ProgressItem> progresses = result == null ? new ArrayList<ProgressItem>() : result.data;
                showProgresses(progresses);
                // The inputs are cleared only inside onSuccess, so without a successful reply the
                // typed text stays for another try.
                dateInput.setText("");
                titleInput.setText("");
                EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(
                        ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectProgresses, projectId, progresses));
                return true;
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }
}
