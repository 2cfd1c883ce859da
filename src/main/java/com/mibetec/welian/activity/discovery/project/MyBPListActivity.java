/*
 * Hosts a single MyBPListFragment showing the business plans for one project, under a title bar
 * whose right-hand action goes to MyBPListTopTitleListener. When state is restored,
 * initData(Bundle) picks up the fragment the FragmentManager already holds under the tag
 * "fragment", so initData() does not add a second copy. The activity registers with EventBus in
 * initData() and unregisters in onDestroy. In between, a FinishActivityEventBusEntity that names
 * this screen closes it.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.BPEntity;
import com.mibetec.entity.eventbus.FinishActivityEventBusEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

/**
 * description：我的商业计划书列表
 */
public class MyBPListActivity extends BaseActivity {
    /**
     * Null until found by the restore step or created in initData(); the null check there decides
     * whether a new fragment is added.
     */
    private MyBPListFragment fragment;
    //--------------------------------接收传过来的值-----------------------------
    private static final String PROJECT_ID_EXTRA = "projectId";
    private static final String BP_ENTITY_EXTRA = "bpEntity";

    /**
     * Both extras are needed; if either is missing, initData() adds no fragment and the container
     * stays empty.
     */
    public static void start(Context context, int projectId, BPEntity bpEntity) {
        Intent intent = new Intent(context, MyBPListActivity.class);
        intent.putExtra(PROJECT_ID_EXTRA, projectId);
        intent.putExtra(BP_ENTITY_EXTRA, bpEntity);
        context.startActivity(intent);
    }

    //--------------------------------UI相关--------------------------------
    private TopTitleView topTitle;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only restored state can carry an existing fragment; on a fresh launch savedInstanceState
        // is null and fragment stays null.
        if (savedInstanceState != null) {
            // The tag must match the one used in add below, or the restored fragment is not found
            // and a duplicate gets stacked on it.
            if (getSupportFragmentManager().findFragmentByTag("fragment") != null) {
                fragment = (MyBPListFragment) getSupportFragmentManager().findFragmentByTag("fragment");
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_bp_list);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        //初始化EventBus
        de.greenrobot.event.EventBus.getDefault().register(this);
        // The default bus keeps registered subscribers, which is why onDestroy unregisters this
        // one.
        setupTopTitle();

        //接受Intent传过来的Extra
        if (getIntent() != null && getIntent().hasExtra(PROJECT_ID_EXTRA) && getIntent().hasExtra(BP_ENTITY_EXTRA)) {
            int projectId = getIntent().getIntExtra(PROJECT_ID_EXTRA, 0);
            BPEntity bpEntity = (BPEntity) getIntent().getSerializableExtra(BP_ENTITY_EXTRA);

            // Skipped when the restore step already found the tagged fragment, so the restored one
            // is reused instead of duplicated.
            if (fragment == null) {
                fragment = MyBPListFragment.newInstance(projectId, bpEntity);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.mContainer, fragment, "fragment")
                        .commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    //--------------------------------EventBus----------------------------------
    public void onEventMainThread(FinishActivityEventBusEntity eventBusEntity) {
        // Only the MyBPListActivity finish type closes this screen; the same event class carries
        // other types, which are ignored here.
        switch (eventBusEntity.getFinishViewType()) {
            case MyBPListActivity:
                close();
                break;

            default:
                break;
        }
    }

    //--------------------------------ActivityView交互相关----------------------------------

    /***
     * 设置标题栏
     */
    public void setupTopTitle() {
        // Left text is empty, the title is the plan list and the right text is the upload action
        // handled by MyBPListTopTitleListener.
        TopTitleDescriptor descriptor = new TopTitleDescriptor("", "我的商业计划书", "我要上传", true, true, false);
        topTitle.bind(descriptor, new MyBPListTopTitleListener(this));
        topTitle.refresh();
    }

    //--------------------------------生命周期----------------------------------
    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are reported in pairs so the statistics agent can track time on this
        // screen.
        StatisticsAgent.onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onActivityPause(this);
    }
}
