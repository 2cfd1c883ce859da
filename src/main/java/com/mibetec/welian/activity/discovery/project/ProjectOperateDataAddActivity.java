/*
 * Shows a project's operating data as titled sections, one per config, with one tappable row per
 * entity. In initData the presenter receives the project id, prepares the page and loads the data.
 * It then calls back into the view methods here, such as initGroup, the show and hide methods, and
 * jumpToProjectOperateDataChoosePage. Tapping a row opens ProjectOperateDataEditorActivity in
 * REVISE mode for that row alone. A long press on a deletable row offers deletion through the
 * presenter. Results from the other screens come back as ReviseProjectInfoEventBusEntity events
 * and are passed to the presenter. The bus registration made in initData is released in onDestroy.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.dataresult.OperatingConfig;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectOperateDataTypeAddView;
import com.mibetec.entity.presenter.impl.ProjectOperateDataTypeAddPresenterImpl;
import com.mibetec.entity.presenter.ui.project.IProjectOperateDataTypeAddPresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.entity.presenter.impl.ProjectOperateDataTypeEditorPresenterImpl;
import com.mibetec.popup.CommentPopup;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.view.EmptyContentView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.statistics.agent.StatisticsAgent;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProjectOperateDataAddActivity extends BaseActivity implements View.OnClickListener, IProjectOperateDataTypeAddView {

    /**
     * Int extra holding the project id; initData closes the screen when it is absent.
     */
    public static final String EXTRA_PROJECT_ID = "projectId";

    /**
     * Created in initData only when the project id extra is present; clicks, long-press deletes
     * and bus events are all forwarded to it.
     */
    IProjectOperateDataTypeAddPresenter presenter;

    private TopTitleView topTitle;
    private LinearLayout dataLayout;
    private LinearLayout addButton;
    private EmptyContentView emptyView;
    /**
     * Toggled as a whole by showOperateDataView and hideOpeateDataView; initGroup always shows
     * either it or emptyView, never both.
     */
    private ScrollView scrollView;

    /**
     * Launch helper; the project id is the only extra this screen reads.
     */
    public static void start(Context context, int projectId) {
        Intent intent = new Intent(context, ProjectOperateDataAddActivity.class);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_project_data_type_add);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        dataLayout = (LinearLayout) findViewById(R.id.mDataLayout);
        emptyView = (EmptyContentView) findViewById(R.id.mEmptyContent);
        scrollView = (ScrollView) findViewById(R.id.mScrollView);
        addButton = (LinearLayout) findViewById(R.id.mBtnAdd);
        addButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setupTopTitle();
        // Registration happens before the extra check, so the unregister in onDestroy has a
        // matching register even when the screen closes at once.
        EventBus.getDefault().register(this);
        if (getIntent() != null && getIntent().hasExtra(EXTRA_PROJECT_ID)) {
            // The empty-state content is bound once here; afterwards initGroup and the presenter
            // only change its visibility.
            ContentEmptyDescriptor contentEmptyDescriptor = new ContentEmptyDescriptor(0, "暂无运营数据，点击底部添加", null, getResources().getColor(R.color.activity_bg));
            emptyView.setDescriptor(contentEmptyDescriptor);
            emptyView.bindContent();
            // The fallback 0 is never used, because hasExtra was checked just above.
            int projectId = getIntent().getIntExtra(EXTRA_PROJECT_ID, 0);
            presenter = new ProjectOperateDataTypeAddPresenterImpl(this);
            // The project id is handed over before initPage and getOperateData run, so both are
            // called with it already set.
            presenter.receiveDataFromFormalPage(projectId);
            presenter.initPage();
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

    /**
     * Delivered on the main thread. The Add payload is the chosen ArrayList<OperatingConfig>, the
     * Revise payload the edited ArrayList<OperateDataEntity>. Other revise types are ignored.
     */
    public void onEventMainThread(ReviseProjectInfoEventBusEntity reviseProjectInfoEventBusEntity) {
        // The payload is cast without a check; the sender must put an ArrayList in it, or the cast
        // throws ClassCastException here.
        switch (reviseProjectInfoEventBusEntity.getReviseType()) {
            case ReviseProjectOperateDataAdd:
                presenter.getDataAdd((ArrayList<OperatingConfig>) reviseProjectInfoEventBusEntity.getObject());
                break;
            case ReviseProjectOperateDataRevise:
                presenter.getDataRevise((ArrayList<OperateDataEntity>) reviseProjectInfoEventBusEntity.getObject());
                break;
        }
    }

    private void setupTopTitle() {
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor("", "编辑数据类型", "", true, false, false);
        topTitle.bind(topTitleDescriptor, new TopTitleView.TopTitleOnClickListener() {
            @Override
            public void mLeftMenuOnClick() {
                finish();
            }

            @Override
            public void mRightMenuOnClick() {

            }
        });
        // Called after bind so the bar reflects the descriptor just set.
        topTitle.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnAdd:
                presenter.clickBottomBtn();
                break;
        }
    }

    @Override
    public void initGroup(List<OperatingConfig> operatingConfigs, final int projectId) {
        if (operatingConfigs != null && !operatingConfigs.isEmpty()) {
            // Clearing happens only in this non-empty branch; a null or empty list instead hides
            // the scroll view, together with any rows it still holds.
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
                            final OperateDataEntity tmpOperateDataEntity = tmpOperatingConfig.data.get(j);
                            // Each row gets its own wrapper config that copies type, sort and
                            // title but holds only this one entity. Tapping a row therefore opens
                            // the editor for that row alone. A group of four entities yields four
                            // wrappers, each with data of size 1. The entity object itself is
                            // shared, not copied.
                            final OperatingConfig tmpOperatingConfig1 = new OperatingConfig();
                            tmpOperatingConfig1.type = tmpOperatingConfig.type;
                            tmpOperatingConfig1.sort = tmpOperatingConfig.sort;
                            tmpOperatingConfig1.title = tmpOperatingConfig.title;
                            List<OperateDataEntity> tmpOperateDataEntities = new ArrayList<>();
                            tmpOperateDataEntities.add(tmpOperateDataEntity);
                            tmpOperatingConfig1.data = tmpOperateDataEntities;
                            mDataContentLayout.addView(initView(tmpOperateDataEntity, tmpSize, j, projectId, tmpOperatingConfig1));
                        }
                        dataLayout.addView(subLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
            // Visibility depends on the sections actually added, not on the size of the input
            // list.
            if (dataLayout.getChildCount() > 0) {
                hideEmptyView();
                showOperateDataView();
            } else {
                hideOpeateDataView();
                showEmptyView();
            }
        } else {
            hideOpeateDataView();
            showEmptyView();
        }
    }

    @Override
    public View initView(final OperateDataEntity operateDataEntity, int tmpSize, int j, final int projectId, final OperatingConfig operatingConfig) {
        LinearLayout subLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listitem_operate_data_add, null);
        TextView mLabel = (TextView) subLayout.findViewById(R.id.mLabel);
        TextView mText = (TextView) subLayout.findViewById(R.id.mText);
        View endView = subLayout.findViewById(R.id.mEndView);
        switch (operateDataEntity.valuetype) {
            case 0:
                mLabel.setText(operateDataEntity.name);
                break;
            case 1:
                mLabel.setText(operateDataEntity.name);
                break;
            case 2:
                mLabel.setText(operateDataEntity.name + "" + "(%)");
                break;
            default:
                mLabel.setText(operateDataEntity.name);
                break;
        }
        //数据赋值
        if (!TextUtils.isEmpty(operateDataEntity.content)) {
            mText.setText(operateDataEntity.content);
        }
        //横线显示
        if (j != tmpSize - 1) {
            endView.setVisibility(View.VISIBLE);
        } else {
            endView.setVisibility(View.GONE);
        }
        //条目点击
        subLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor's start method takes an ArrayList, so the single wrapper is put into
                // a new one-element list.
                ArrayList<OperatingConfig> configs = new ArrayList<OperatingConfig>();
                configs.add(operatingConfig);
                ProjectOperateDataEditorActivity.start(ProjectOperateDataAddActivity.this, configs, projectId,
                        ProjectOperateDataTypeEditorPresenterImpl.REVISE);
            }
        });
        //条目长按
        subLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only entities with delable equal to 1 get the menu. Returning false for the rest
                // leaves the long press unconsumed, so the normal tap handling can still run.
                if (operateDataEntity.delable == 1) {
                    showDeleteMenu(v, operateDataEntity);
                    return true;
                }
                return false;
            }
        });
        return subLayout;
    }

    @Override
    public void jumpToProjectOperateDataChoosePage(int projectId, ArrayList<OperatingConfig> operatingConfigs) {
        // Opens the type chooser with the list the presenter supplies; choices made there return
        // through the Add bus event.
        ProjectOperateDataTypeActivity.start(this, operatingConfigs, projectId);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showOperateDataView() {
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOpeateDataView() {
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public void showBottomBtn() {
        addButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomBtn() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        addButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示删除菜单
     */
    private void showDeleteMenu(View v, final OperateDataEntity operateDataEntity) {
        CommentPopup commentPopup = new CommentPopup(this, operateDataEntity.name);
        commentPopup.getTextView().setText("删除");
        commentPopup.setListener(new CommentPopup.CopyListener() {
            @Override
            public void onCopy(String content) {
                // The popup's content argument is ignored; the entity captured from the pressed
                // row is what gets deleted.
                presenter.deleteView(operateDataEntity);
            }
        });
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        commentPopup.showAtLocation(v, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(this) / 2, location[1]);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the statistics agent sees each visible period.
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
