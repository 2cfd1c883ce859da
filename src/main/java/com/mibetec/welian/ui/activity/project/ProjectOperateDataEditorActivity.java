/*
 * Lets the user type values for the operating data items handed over in the Intent, one EditText
 * per item under group headings. Each EditText writes its trimmed text straight into its BpItem,
 * so nothing reads the fields back later. The presenter receives pid, groups and operateType in
 * onCreate and draws the list through showOperateData. The save button then asks
 * ProjectOperateDataTypeEditorPresenterImpl to validate and submit.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.BpItem;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeGroup;
import com.mibetec.welian.presenter.biz.project.ProjectOperateDataTypeEditorPresenterImpl;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Fills in the values of the chosen operating data (operateType 1 adds, 2 revises).
 */
public class ProjectOperateDataEditorActivity extends TitleToolBarActivity {

    private ProjectOperateDataTypeEditorPresenterImpl presenter;
    private LinearLayout listLayout;

    /**
     * dataTypes goes in as a Serializable extra; onCreate casts it back, and a missing extra
     * arrives there as null.
     */
    public static void jumpToCurrentPage(Context context, int pid, ArrayList<DataTypeGroup> dataTypes, int operateType) {
        Intent intent = new Intent(context, ProjectOperateDataEditorActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("dataTypes", dataTypes);
        intent.putExtra("operateType", operateType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_operate_data);
        setTitleText("填写经营数据");
        listLayout = (LinearLayout) findViewById(R.id.operate_data_list);
        TextView saveButton = (TextView) findViewById(R.id.operate_data_button);
        saveButton.setText("保存");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.validateAndSubmit();
            }
        });
        presenter = new ProjectOperateDataTypeEditorPresenterImpl(this);
        presenter.setEditData(getIntent().getIntExtra("pid", 0),
                (ArrayList<DataTypeGroup>) getIntent().getSerializableExtra("dataTypes"),
                getIntent().getIntExtra("operateType", 1));
        presenter.showDataTypes();
    }

    /**
     * Reads the Intent on every call with the same default of 1 used in onCreate, so both agree
     * when the extra is absent.
     */
    public int getOperateType() {
        return getIntent().getIntExtra("operateType", 1);
    }

    /**
     * Clears the layout before rebuilding, so repeated calls replace rows rather than add to them.
     * Type-2 items get a "（%）" suffix in the hint only; the stored value is whatever is typed.
     */
    public void showOperateData(ArrayList<DataTypeGroup> groups) {
        listLayout.removeAllViews();
        for (DataTypeGroup group : groups) {
            TextView groupView = new TextView(this);
            groupView.setText(group.name);
            listLayout.addView(groupView);
            if (group.items == null) {
                continue;
            }
            for (final BpItem item : group.items) {
                EditText input = new EditText(this);
                input.setHint(item.type == 2 ? item.name + "（%）" : item.name);
                // The value is set before the watcher is attached, so filling the field does not
                // write back into the item.
                input.setText(item.value);
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Trimming means "  12 " is stored as "12", and a field holding only
                        // spaces stores an empty string.
                        item.value = s.toString().trim();
                    }
                });
                listLayout.addView(input);
            }
        }
    }
}
