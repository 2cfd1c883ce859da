/*
 * Editable form for the operating data entities passed in, grouped under their config titles. All
 * three extras are required. The presenter receives the project id, the config list and the
 * operate type, and initPage is expected to render through initGroup. Every keystroke in a row is
 * written straight into that row's entity, so the edits sit in those objects when the title bar's
 * save button calls presenter.saveData.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.dataresult.OperatingConfig;
import com.mibetec.entity.iview.ui.project.IProjectOperateDataTypeEditorView;
import com.mibetec.entity.presenter.impl.ProjectOperateDataTypeEditorPresenterImpl;
import com.mibetec.entity.presenter.ui.project.IProjectOperateDataTypeEditorPresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.statistics.agent.StatisticsAgent;

import java.util.ArrayList;
import java.util.List;

public class ProjectOperateDataEditorActivity extends BaseActivity implements IProjectOperateDataTypeEditorView {

    /**
     * Serializable ArrayList of OperatingConfig; required together with the two keys below.
     */
    public static final String EXTRA_OPERATING_CONFIGS = "operatingConfigs";
    public static final String EXTRA_PROJECT_ID = "projectId";
    public static final String EXTRA_OPERATE_TYPE = "operateType";

    /**
     * Read from the intent; callers pass either ProjectOperateDataTypeEditorPresenterImpl.REVISE
     * or the literal 2.
     */
    private int operateType;

    private TopTitleView topTitle;
    private LinearLayout dataLayout;

    IProjectOperateDataTypeEditorPresenter presenter;

    public static void start(Context context, ArrayList<OperatingConfig> operatingConfigs, int projectId, int operateType) {
        Intent intent = new Intent(context, ProjectOperateDataEditorActivity.class);
        intent.putExtra(EXTRA_OPERATING_CONFIGS, operatingConfigs);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        intent.putExtra(EXTRA_OPERATE_TYPE, operateType);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_project_data_type_editor);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        dataLayout = (LinearLayout) findViewById(R.id.mDataLayout);
    }

    @Override
    protected void initData() {
        setupTopTitle();
        // Any missing extra closes the screen without creating the presenter.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_OPERATING_CONFIGS) && getIntent().hasExtra(EXTRA_PROJECT_ID)
                && getIntent().hasExtra(EXTRA_OPERATE_TYPE)) {
            int projectId = getIntent().getIntExtra(EXTRA_PROJECT_ID, 0);
            ArrayList<OperatingConfig> operatingConfigs = (ArrayList<OperatingConfig>) getIntent().getSerializableExtra(EXTRA_OPERATING_CONFIGS);
            // The fallback 2 is never used, because hasExtra was checked above.
            operateType = getIntent().getIntExtra(EXTRA_OPERATE_TYPE, 2);
            presenter = new ProjectOperateDataTypeEditorPresenterImpl(this);
            presenter.receiveDataFromFormalPage(projectId, operatingConfigs, operateType);
            presenter.initPage();
        } else {
            close();
        }
    }

    private void setupTopTitle() {
        // Unlike the list screens, this title bar enables its right-hand save menu.
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor("", "编辑数据类型", "保存", true, true, false);
        topTitle.bind(topTitleDescriptor, new TopTitleView.TopTitleOnClickListener() {
            @Override
            public void mLeftMenuOnClick() {
                finish();
            }

            @Override
            public void mRightMenuOnClick() {
                // Saving is left to the presenter; this screen keeps no copy of its own of the
                // edited values.
                presenter.saveData();
            }
        });
        topTitle.refresh();
    }

    @Override
    public void initGroup(List<OperatingConfig> operatingConfigs) {
        if (operatingConfigs != null && !operatingConfigs.isEmpty()) {
            dataLayout.setVisibility(View.VISIBLE);
            dataLayout.removeAllViews();
            int tmpGroupSize = operatingConfigs.size();
            for (int i = 0; i < tmpGroupSize; i++) {
                OperatingConfig tmpOperatingConfig = operatingConfigs.get(i);
                if (tmpOperatingConfig != null) {
                    if (tmpOperatingConfig.data != null && !tmpOperatingConfig.data.isEmpty()) {
                        LinearLayout subLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_project_data_type_editor, null);
                        TextView mTitle = (TextView) subLayout.findViewById(R.id.mTitle);
                        LinearLayout mDataContentLayout = (LinearLayout) subLayout.findViewById(R.id.mDataContentLayout);
                        mTitle.setText(tmpOperatingConfig.title);
                        int tmpSize = tmpOperatingConfig.data.size();
                        for (int j = 0; j < tmpSize; j++) {
                            OperateDataEntity tmpOperateDataEntity = tmpOperatingConfig.data.get(j);
                            mDataContentLayout.addView(initView(tmpOperateDataEntity, tmpSize, j));
                        }
                        dataLayout.addView(subLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        } else {
            dataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View initView(final OperateDataEntity operateDataEntity, int tmpSize, int j) {
        LinearLayout subLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listitem_operate_data, null);
        TextView mLabel = (TextView) subLayout.findViewById(R.id.mLabel);
        EditText mEdit = (EditText) subLayout.findViewById(R.id.mEdit);
        // Rows share one view id, so the framework must not restore text into them by id.
        mEdit.setSaveEnabled(false);
        View endView = subLayout.findViewById(R.id.mEndView);
        switch (operateDataEntity.valuetype) {
            case 0:
                mLabel.setText(operateDataEntity.name);
                mEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case 1:
                mLabel.setText(operateDataEntity.name);
                mEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case 2:
                mLabel.setText(operateDataEntity.name + "" + "(%)");
                mEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // The key listener limits typed characters to digits and '.'; the input type only
                // picks the keyboard.
                mEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                mEdit.setHint("支持小数，0~100%");
                // setFilters replaces the whole filter array, so each branch sets its own single
                // length limit.
                mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                break;
            default:
                mLabel.setText(operateDataEntity.name);
                break;
        }
        // The initial text is set before the watcher is attached, so loading it does not write
        // back into the entity.
        if (!TextUtils.isEmpty(operateDataEntity.content)) {
            mEdit.setText(operateDataEntity.content);
        }
        //横线显示
        if (j != tmpSize - 1) {
            endView.setVisibility(View.VISIBLE);
        } else {
            endView.setVisibility(View.GONE);
        }
        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including clearing the field to "", is stored into the entity the
                // presenter will save.
                operateDataEntity.content = s.toString();
            }
        });
        return subLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
