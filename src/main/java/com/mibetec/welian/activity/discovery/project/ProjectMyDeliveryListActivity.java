/*
 * Hosts ProjectMyDeliveryFragment for the uid and name passed to start, under a title bar whose
 * clicks go to DeliveryListTitleListener. A fragment restored under the tag "fragment" is reused,
 * so recreation does not add a second one. A FinishActivityEventBusEntity whose type is
 * MyBPListActivity closes the screen.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.eventbus.FinishActivityEventBusEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import de.greenrobot.event.EventBus;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

public class ProjectMyDeliveryListActivity extends BaseActivity {
    private TopTitleView topTitle;
    private ProjectMyDeliveryFragment fragment;

    /**
     * initData requires both extras, and a missing one closes the screen.
     */
    private static final String uidKey = "uid";
    private static final String nameKey = "name";

    public static void start(Context from, int uid, String name) {
        Intent starter = new Intent(from, ProjectMyDeliveryListActivity.class);
        starter.putExtra(uidKey, uid);
        starter.putExtra(nameKey, name);
        from.startActivity(starter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Recovers the fragment that the fragment manager re-adds after recreation, so initData()
        // skips adding another.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentByTag("fragment") != null)
            fragment = (ProjectMyDeliveryFragment) getSupportFragmentManager().findFragmentByTag("fragment");
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_bp_list);
    }

    @Override
    protected void initViews() {
        this.topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        // Registration comes before the extras check, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        initTopTitle();

        if (getIntent() != null && getIntent().hasExtra(uidKey) && getIntent().hasExtra(nameKey)) {

            // uid falls back to 0 if the extra does not hold an int.
            int uid = getIntent().getIntExtra(uidKey, 0);
            String name = getIntent().getStringExtra(nameKey);

            if (fragment == null) {
                fragment = ProjectMyDeliveryFragment.newInstance(uid, name);
                getSupportFragmentManager().beginTransaction().add(R.id.mContainer, fragment, "fragment").commit();
            }
        }
        else
            close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(FinishActivityEventBusEntity finishActivityEventBusEntity) {

        // Only the MyBPListActivity finish type closes this screen; any other type is ignored.
        switch (finishActivityEventBusEntity.getFinishViewType()) {
            case MyBPListActivity:
                close();
                break;
        }
    }

    public void initTopTitle() {
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor("", "项目选择", "新建", true, true, false);
        topTitle.bind(topTitleDescriptor, new DeliveryListTitleListener(this));
        topTitle.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.resume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.pause(this);
    }
}
