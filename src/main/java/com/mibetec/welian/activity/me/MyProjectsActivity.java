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
import com.mibetec.db.UserDao;
import com.mibetec.entity.model.IGetUserInfoModel;
import com.mibetec.entity.model.impl.GetUserInfoModelImpl;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.MyProjectsPageSwitchView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.activity.discovery.project.MyProjectsListFragment;
import com.mibetec.welian.activity.discovery.project.ProjectSecondaryFragment;
import com.mibetec.welian.entity.User;
import com.common.util.LogUtil;

public class MyProjectsActivity extends BaseActivity implements View.OnClickListener {

    private TopTitleView topTitle;
    TextView tipText;
    private RelativeLayout tipLayout;

    private MyProjectsPageSwitchView pageSwitchView;
    private Fragment[] fragments;

    private MyProjectsListFragment listFragment;
    private ProjectSecondaryFragment secondaryFragment;

    private int currentIndex;
    int initialIndex;

    private IGetUserInfoModel userInfoModel;

    @Override
    protected void initFragments(Bundle mBundle) {
        super.initFragments(mBundle);
        if (mBundle == null) {
            listFragment = new MyProjectsListFragment();
            secondaryFragment = new ProjectSecondaryFragment();
            getSupportFragmentManager().a().a(R.id.mContainer, listFragment, "fragments0").h();
        } else {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().a();
            if (getSupportFragmentManager().findFragmentByTag("fragments0") != null) {
                listFragment = (MyProjectsListFragment) getSupportFragmentManager().findFragmentByTag("fragments0");
                mFragmentTransaction.b(listFragment);
            } else {
                listFragment = new MyProjectsListFragment();
            }
            if (getSupportFragmentManager().findFragmentByTag("fragments1") != null) {
                secondaryFragment = (ProjectSecondaryFragment) getSupportFragmentManager().findFragmentByTag("fragments1");
                mFragmentTransaction.c(secondaryFragment);
            } else {
                secondaryFragment = new ProjectSecondaryFragment();
            }
            mFragmentTransaction.h();
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_projects);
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

        Logger.log("MyProjectsActivity_getuserinfo_from_db_before", "" + System.currentTimeMillis());
        User meUser = UserDao.getUser(MyApplication.getInstance().getUserId());
        if (meUser != null && meUser.investcount != 0) {
            tipText.setText("" + meUser.investcount +  "");
        }
        else {
            tipText.setText("");
        }
        Logger.log("MyProjectsActivity_getuserinfo_from_db_after", "" + System.currentTimeMillis());

        userInfoModel.getUserInfoByUidFromNet(MyApplication.getInstance().getUserId(), true, new UserInfoCallback(this));
    }

    public void initTopTitle() {
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor(getString(R.string.me), getString(R.string.my_projects), getString(R.string.create_project), true, true, false);
        topTitle.bind(topTitleDescriptor, new TopTitleClickListener(this));
        topTitle.refresh();
    }

    private void initPageSwitchView() {
        pageSwitchView.setup("", "", new PageSwitchListener(this));
    }

    public void switchPage(int index) {
        if (currentIndex != index) {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().a();
            mFragmentTransaction.b(fragments[currentIndex]);
            if (!fragments[index].isAdded())
                mFragmentTransaction.a(R.id.mContainer, fragments[index], "fragment" + index);
            mFragmentTransaction.c(fragments[index]).h();
        }
        currentIndex = index;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTipLayout:
                Navigator.openMyInvestments(this);
                MyApplication.contextHelper.getTipManager().clearInvestTip();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onMyProjectsResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onMyProjectsPause(this);
    }
}
