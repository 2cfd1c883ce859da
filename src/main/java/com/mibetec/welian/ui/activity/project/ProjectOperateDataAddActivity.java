/*
 * Shows a project's operating data as group headings with one row per item, and routes every
 * action through a ProjectOperateDataTypeAddPresenterImpl that calls back into showOperateData and
 * the show/hide methods. The add button asks the presenter to submit, which leads to
 * selectDataTypes. A long press on a row deletes that item, and tapping the error view reloads.
 * Results from the picker and editor arrive as ReviseProjectInfoEventBusEntity events on the main
 * thread, so the activity stays registered with EventBus from onCreate until onDestroy.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.BpItem;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeGroup;
import com.mibetec.welian.presenter.biz.project.ProjectOperateDataTypeAddPresenterImpl;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

import de.greenrobot.event.EventBus;

/**
 * A project's operating data by group. New data types are picked on ProjectOperateDataTypeActivity
 * and filled in on ProjectOperateDataEditorActivity; the results come back as events.
 */
public class ProjectOperateDataAddActivity extends TitleToolBarActivity {

    private ProjectOperateDataTypeAddPresenterImpl presenter;
    private View contentView;
    private LinearLayout listLayout;
    private View emptyView;
    private View errorView;

    /**
     * The project id travels as the int extra "pid"; onCreate reads it back with 0 as the default
     * when it is absent.
     */
    public static void jumpToCurrentPage(Context context, int pid) {
        Intent intent = new Intent(context, ProjectOperateDataAddActivity.class);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_operate_data);
        setTitleText("经营数据");
        contentView = findViewById(R.id.operate_data_content);
        listLayout = (LinearLayout) findViewById(R.id.operate_data_list);
        emptyView = findViewById(R.id.operate_data_empty);
        errorView = findViewById(R.id.operate_data_error);
        TextView addButton = (TextView) findViewById(R.id.operate_data_button);
        addButton.setText("添加数据类型");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitSelection();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadOperateData();
            }
        });
        // The presenter is created after the click listeners are set, which works because no click
        // can arrive before onCreate returns. It is given the project id before either load
        // starts.
        presenter = new ProjectOperateDataTypeAddPresenterImpl(this);
        presenter.setProjectId(getIntent().getIntExtra("pid", 0));
        EventBus.getDefault().register(this);
        presenter.loadDataTypes();
        presenter.loadOperateData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the whole list on each call, starting with removeAllViews, so repeated calls never
     * duplicate rows. A group with null items still shows its heading. Each row is the name, two
     * spaces, the value (empty when null) and a "%" suffix for type 2. For example, name "营收" with
     * value "12" and type 2 gives "营收  12%", and a null value with type 1 gives "营收  ".
     */
    public void showOperateData(ArrayList<DataTypeGroup> groups, int pid) {
        listLayout.removeAllViews();
        for (DataTypeGroup group : groups) {
            TextView groupView = new TextView(this);
            groupView.setText(group.name);
            listLayout.addView(groupView);
            if (group.items == null) {
                continue;
            }
            for (final BpItem item : group.items) {
                TextView itemView = new TextView(this);
                itemView.setText(item.name + "  " + (item.value == null ? "" : item.value) + (item.type == 2 ? "%" : ""));
                // Returning true consumes the long press, so the deletion request is the only
                // reaction to it.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        presenter.deleteOperateItem(item);
                        return true;
                    }
                });
                listLayout.addView(itemView);
            }
        }
    }

    /**
     * Opens the type picker; the types already used are left out there.
     */
    public void selectDataTypes(int pid, ArrayList<DataTypeGroup> selectedTypes) {
        // The 1 passed as type reaches ProjectOperateDataEditorActivity as its operateType through
        // the picker's returnSelection, which is the adding mode there.
        ProjectOperateDataTypeActivity.jumpToCurrentPage(this, pid, 1, selectedTypes);
    }

    /**
     * Each show/hide method sets a single view; the presenter decides which combination of
     * content, empty and error views is visible.
     */
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    public void showContentView() {
        contentView.setVisibility(View.VISIBLE);
    }

    public void hideContentView() {
        contentView.setVisibility(View.GONE);
    }

    public void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * Only events whose value is an ArrayList are handled, and the element type is not checked, so
     * the casts rely on the sender. Add events carry groups to merge in, and Revise events carry
     * edited items. Other revise types fall to default and are ignored, such as the progress event
     * that ProjectProgressActivity posts with an ArrayList value.
     */
    public void onEventMainThread(ReviseProjectInfoEventBusEntity event) {
        if (event == null || !(event.value instanceof ArrayList)) {
            return;
        }
        switch (event.reviseType) {
            case ReviseProjectOperateDataAdd:
                presenter.mergeTypes((ArrayList<DataTypeGroup>) event.value);
                break;
            case ReviseProjectOperateDataRevise:
                presenter.reviseOperateItems((ArrayList<BpItem>) event.value);
                break;
            default:
                break;
        }
    }
}
