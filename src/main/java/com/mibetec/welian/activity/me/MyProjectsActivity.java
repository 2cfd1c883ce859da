/*
 * Shows the signed-in user's projects in two tabs, both hosted in the one R.id.mContainer layout
 * and switched by hiding one fragment and showing the other. initData(Bundle) creates the two
 * fragments, or on recreation finds them again by their tags. initLayout then packs them into the
 * fragments array, so it depends on initData(Bundle) having set both fields first. initData()
 * fills the tip count from the locally stored user and then asks the network model for fresh user
 * info.
 */
package com.mibetec.welian.activity.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.dao.UserInfoStore;
import com.mibetec.entity.model.IGetUserInfoModel;
import com.mibetec.entity.model.impl.GetUserInfoModelImpl;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.MyProjectsPageSwitchView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.discovery.project.ProjectMyCreatedListFragment;
import com.mibetec.welian.activity.discovery.project.ProjectMyCollectionListFragment;
import com.mibetec.entity.UserInfo;
import com.common.util.LogUtil;

public class MyProjectsActivity extends BaseActivity implements View.OnClickListener {

    private TopTitleView topTitle;
    TextView tipText;
    private RelativeLayout tipLayout;

    private MyProjectsPageSwitchView pageSwitchView;
    /**
     * Index 0 is the created-projects list and index 1 the collection list; the same index is the
     * suffix of each fragment's tag ("fragments0", "fragments1").
     */
    private Fragment[] fragments;

    private ProjectMyCreatedListFragment listFragment;
    private ProjectMyCollectionListFragment secondaryFragment;

    /**
     * Index of the fragment now visible. It starts at the Java default 0, which matches the
     * fragment added or shown first in initData(Bundle).
     */
    private int currentIndex;
    int initialIndex;

    private IGetUserInfoModel userInfoModel;

    @Override
    protected void initData(Bundle mBundle) {
        super.initData(mBundle);
        // On a fresh start only the created list is attached. The collection fragment stays
        // unattached until switchPage adds it the first time tab 1 is chosen.
        if (mBundle == null) {
            listFragment = new ProjectMyCreatedListFragment();
            secondaryFragment = new ProjectMyCollectionListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, listFragment, "fragments0").commit();
        } else {
            // After recreation the fragment manager has already re-attached any fragments it kept,
            // so they are looked up by tag instead of adding duplicates. Showing tab 0 and hiding
            // tab 1 matches currentIndex, which is 0 again in the new instance.
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentByTag("fragments0") != null) {
                listFragment = (ProjectMyCreatedListFragment) getSupportFragmentManager().findFragmentByTag("fragments0");
                mFragmentTransaction.show(listFragment);
            } else {
                listFragment = new ProjectMyCreatedListFragment();
            }
            if (getSupportFragmentManager().findFragmentByTag("fragments1") != null) {
                secondaryFragment = (ProjectMyCollectionListFragment) getSupportFragmentManager().findFragmentByTag("fragments1");
                mFragmentTransaction.hide(secondaryFragment);
            } else {
                // A new instance here reports isAdded() as false, so switchPage attaches it when
                // its tab is selected.
                secondaryFragment = new ProjectMyCollectionListFragment();
            }
            mFragmentTransaction.commit();
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_projects);
        // Both entries are null unless initData(Bundle) ran earlier; switchPage indexes this array
        // directly.
        fragments = new Fragment[]{listFragment, secondaryFragment};
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        tipText = (TextView) findViewById(R.id.mTip);
        tipLayout = (RelativeLayout) findViewById(R.id.mTipLayout);
        pageSwitchView = (MyProjectsPageSwitchView) findViewById(R.id.mMyProjectsPageSwitchView);

        tipLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        userInfoModel = new GetUserInfoModelImpl();

        initTopTitle();
        initPageSwitchView();

        LogUtil.d("MyProjectsActivity_getuserinfo_from_db_before", "" + System.currentTimeMillis());
        UserInfo meUser = UserInfoStore.getUserInfo(MyApplication.getInstance().getUserId());
        // The cached record gives an immediate count before the network reply. A missing user or a
        // count of zero clears the tip text.
        if (meUser != null && meUser.investcount != 0) {
            tipText.setText("" + meUser.investcount +  "");
        }
        else {
            tipText.setText("");
        }
        LogUtil.d("MyProjectsActivity_getuserinfo_from_db_after", "" + System.currentTimeMillis());

        // The callback is given this activity; the request runs after the cached value has already
        // been shown.
        userInfoModel.getUserInfoByUidFromNet(MyApplication.getInstance().getUserId(), true, new UserInfoCallback(this));
    }

    public void initTopTitle() {
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor(getString(R.string.me), getString(R.string.my_projects), getString(R.string.create_project), true, true, false);
        topTitle.bind(topTitleDescriptor, new TopTitleClickListener(this));
        topTitle.refresh();
    }

    private void initPageSwitchView() {
        // Tab changes are routed through PageSwitchListener, which holds this activity.
        pageSwitchView.bindTabs("", "", new PageSwitchListener(this));
    }

    /**
     * Hides the current fragment and shows the requested one in a single transaction. A fragment
     * not yet attached is added first, with the tag that initData(Bundle) looks up after
     * recreation. Example: the first switch from 0 to 1 hides the created list, adds the
     * collection fragment as "fragments1" and shows it; a later switch back to 0 only hides 1 and
     * shows 0.
     */
    public void switchPage(int index) {
        if (currentIndex != index) {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.hide(fragments[currentIndex]);
            if (!fragments[index].isAdded())
                mFragmentTransaction.add(R.id.mContainer, fragments[index], "fragments" + index);
            mFragmentTransaction.show(fragments[index]).commit();
        }
        currentIndex = index;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTipLayout:
                UIHelper.jumpToMyProjectDelivery(this);
                // The old version cleared its investor-feedback tip here; the store that kept that
                // tip is not in the project, and this screen never shows it.
                tipLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume and pause reports to StatisticsAgent are paired for this screen.
        StatisticsAgent.onMyProjectsResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onMyProjectsPause(this);
    }
}
