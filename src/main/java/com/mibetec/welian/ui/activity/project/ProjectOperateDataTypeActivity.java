/*
 * Lists operating data type groups with a check box per item and passes the ticked ones to
 * ProjectOperateDataEditorActivity. The Intent's type and chosenTypes go to
 * ProjectOperateDataTypePresenterImpl, which loads the groups and calls back into showDataTypes,
 * the empty/content switches and showSelectedCount. Ticking a box sets the item's selected flag
 * and notifies the presenter. The next button asks the presenter to submit, which ends in
 * returnSelection.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.BpItem;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeGroup;
import com.mibetec.welian.presenter.biz.project.ProjectOperateDataTypePresenterImpl;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Picks operating data types; the chosen ones are filled in next.
 */
public class ProjectOperateDataTypeActivity extends TitleToolBarActivity {

    private ProjectOperateDataTypePresenterImpl presenter;
    private LinearLayout listLayout;
    private View contentView;
    private View emptyView;
    private TextView nextButton;

    /**
     * pid is not given to the presenter; only returnSelection reads it back, to pass it on to the
     * editor.
     */
    public static void jumpToCurrentPage(Context context, int pid, int type, ArrayList<DataTypeGroup> chosenTypes) {
        Intent intent = new Intent(context, ProjectOperateDataTypeActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("type", type);
        intent.putExtra("chosenTypes", chosenTypes);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_operate_data);
        setTitleText("选择数据类型");
        contentView = findViewById(R.id.operate_data_content);
        listLayout = (LinearLayout) findViewById(R.id.operate_data_list);
        emptyView = findViewById(R.id.operate_data_empty);
        nextButton = (TextView) findViewById(R.id.operate_data_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitSelection();
            }
        });
        // chosenTypes is cast back from a Serializable extra and is null when absent.
        presenter = new ProjectOperateDataTypePresenterImpl(this);
        presenter.setDataType(getIntent().getIntExtra("type", 1),
                (ArrayList<DataTypeGroup>) getIntent().getSerializableExtra("chosenTypes"));
        presenter.loadDataTypes();
    }

    public void showDataTypes(ArrayList<DataTypeGroup> groups) {
        listLayout.removeAllViews();
        for (DataTypeGroup group : groups) {
            TextView groupView = new TextView(this);
            groupView.setText(group.name);
            listLayout.addView(groupView);
            if (group.items == null) {
                continue;
            }
            for (final BpItem item : group.items) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(item.name);
                // The initial state is set before the listener is attached, so drawing the list
                // never calls updateSelection.
                checkBox.setChecked(item.selected);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The flag is written on the BpItem first, so it already holds the new
                        // state when updateSelection runs.
                        item.selected = isChecked;
                        presenter.updateSelection();
                    }
                });
                listLayout.addView(checkBox);
            }
        }
    }

    /**
     * The two switches are exclusive: each shows one of the empty and content views and hides the
     * other.
     */
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    public void showContentView() {
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * A count of 3 reads "下一步(3)"; 0 or a negative count shows the plain label.
     */
    public void showSelectedCount(int count) {
        nextButton.setText(count > 0 ? "下一步(" + count + ")" : "下一步");
    }

    /**
     * type becomes the editor's operateType. finish() removes the picker from the back stack, so
     * going back from the editor skips it.
     */
    public void returnSelection(int type, ArrayList<DataTypeGroup> selectedGroups) {
        ProjectOperateDataEditorActivity.jumpToCurrentPage(this, getIntent().getIntExtra("pid", 0), selectedGroups, type);
        finish();
    }
}
