/*
 * Lets the user tick which operating data types to edit. The presenter receives the project id and
 * config list from the intent, then getOperateData renders them through initData(List) as titled
 * groups of checkboxes. Each toggle writes isChoosed into its entity and tells the presenter,
 * which is expected to update the counter through initChooseCount. The bottom counter text is also
 * the button: its click goes to presenter.clickBottomBtn, and jumpToProjectOperateDataEditorPage
 * opens the editor. The screen closes when a FinishActivityEventBusEntity of its own type arrives.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.dataresult.OperatingConfig;
import com.mibetec.entity.eventbus.FinishActivityEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectOperateDataTypeView;
import com.mibetec.entity.presenter.impl.ProjectOperateDataTypePresenterImpl;
import com.mibetec.entity.presenter.ui.project.IProjectOperateDataTypePresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.EmptyContentView;
import com.mibetec.welian.ui.view.FlowRadioGroup;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.statistics.agent.StatisticsAgent;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProjectOperateDataTypeActivity extends BaseActivity implements View.OnClickListener, IProjectOperateDataTypeView {

    public static final String EXTRA_PROJECT_ID = "projectId";
    public static final String EXTRA_OPERATING_CONFIGS = "operatingConfigs";

    private TopTitleView topTitle;
    private LinearLayout container;
    /**
     * Serves as both the chosen-count label and the button that continues to editing.
     */
    private TextView chosenText;

    IProjectOperateDataTypePresenter presenter;
    private EmptyContentView emptyView;

    public static void start(Context context, ArrayList<OperatingConfig> operatingConfigs, int projectId) {
        Intent intent = new Intent(context, ProjectOperateDataTypeActivity.class);
        intent.putExtra(EXTRA_OPERATING_CONFIGS, operatingConfigs);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_project_data_type);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        container = (LinearLayout) findViewById(R.id.mContainter);
        chosenText = (TextView) findViewById(R.id.mChoosedText);
        emptyView = (EmptyContentView) findViewById(R.id.mEmptyContent);
        chosenText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setupTopTitle();
        // Registered before the extras check, so the unregister in onDestroy is always matched.
        EventBus.getDefault().register(this);
        if (getIntent() != null && getIntent().hasExtra(EXTRA_OPERATING_CONFIGS) && getIntent().hasExtra(EXTRA_PROJECT_ID)) {
            // Bound once here; showEmptyView and hideEmptyView only toggle it.
            ContentEmptyDescriptor descriptor = new ContentEmptyDescriptor(0, "你已添加完所有的运营数据类型，无法再添加", null, getResources().getColor(R.color.activity_bg));
            emptyView.setDescriptor(descriptor);
            emptyView.bindContent();
            int projectId = getIntent().getIntExtra(EXTRA_PROJECT_ID, 0);
            ArrayList<OperatingConfig> operatingConfigs = (ArrayList<OperatingConfig>) getIntent().getSerializableExtra(EXTRA_OPERATING_CONFIGS);
            presenter = new ProjectOperateDataTypePresenterImpl(this);
            presenter.receiveDataFromFormalPage(projectId, operatingConfigs);
            presenter.getOperateData();
        } else {
            close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupTopTitle() {
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor("", "选择数据类型", "", true, false, false);
        topTitle.bind(topTitleDescriptor, new TopTitleView.TopTitleOnClickListener() {
            @Override
            public void mLeftMenuOnClick() {
                finish();
            }

            @Override
            public void mRightMenuOnClick() {

            }
        });
        topTitle.refresh();
    }

    /**
     * Called by EventBus on the main thread; only the finish type for this screen closes it, and
     * other types fall through.
     */
    public void onEventMainThread(FinishActivityEventBusEntity finishActivityEventBusEntity) {
        switch (finishActivityEventBusEntity.getFinishViewType()) {
            case ProjectOperateDataTypeActivity:
                close();
                break;
        }
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        // INVISIBLE keeps the empty view's space, unlike GONE.
        emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData(List<OperatingConfig> operatingConfigs) {
        if (operatingConfigs != null && !operatingConfigs.isEmpty()) {
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            int tmpSize = operatingConfigs.size();
            for (int i = 0; i < tmpSize; i++) {
                final OperatingConfig tmpOperatingConfig = operatingConfigs.get(i);
                if (tmpOperatingConfig != null) {
                    // Inflated for every non-null config, but added to the container only when the
                    // config has data.
                    LinearLayout tmpLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_project_data_type, null);
                    TextView mTitle = (TextView) tmpLayout.findViewById(R.id.mTitle);
                    FlowRadioGroup flowRadioGroup = (FlowRadioGroup) tmpLayout.findViewById(R.id.mFlowRadioGroup);
                    mTitle.setText(tmpOperatingConfig.title);
                    if (tmpOperatingConfig.data != null && !tmpOperatingConfig.data.isEmpty()) {
                        int tmpSubdataSize = tmpOperatingConfig.data.size();
                        for (int j = 0; j < tmpSubdataSize; j++) {
                            final OperateDataEntity tmpOperateDataEntity = tmpOperatingConfig.data.get(j);
                            // The cast requires the root of view_checkbox to be a CheckBox.
                            final CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.view_checkbox, null);
                            checkBox.setBackgroundResource(R.drawable.btn_check_operate_data);
                            checkBox.setTag(tmpOperateDataEntity);
                            checkBox.setText(tmpOperateDataEntity.name);
                            // The checked state is set before the listener is attached, so
                            // restoring it does not count as a change.
                            if (tmpOperateDataEntity.isChoosed) {
                                checkBox.setChecked(true);
                            } else {
                                checkBox.setChecked(false);
                            }
                            flowRadioGroup.addView(checkBox, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    // The choice is kept on the entity itself; the presenter is
                                    // only told that something changed.
                                    tmpOperateDataEntity.isChoosed = b;
                                    presenter.onOperateDataChoosedChanged();
                                }
                            });
                        }
                        container.addView(tmpLayout);
                    }
                }
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void initChooseCount(int count) {
        // The count is shown inside the text, for example 3 chosen gives a label containing 3.
        chosenText.setText("选中" + count + "个，进行编辑");
        // One background when at least one type is chosen, a different one when none is.
        if (count > 0) {
            chosenText.setBackgroundResource(R.color.color_04a6e9);
        } else {
            chosenText.setBackgroundResource(R.color.color_cccccc);
        }
    }

    @Override
    public void jumpToProjectOperateDataEditorPage(int projectId, ArrayList<OperatingConfig> operatingConfigs) {
        // Passes operate type 2, the same value the editor falls back to when its extra is absent.
        ProjectOperateDataEditorActivity.start(this, operatingConfigs, projectId, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mChoosedText:
                presenter.clickBottomBtn();
                break;
        }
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
