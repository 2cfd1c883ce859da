/*
 * Hosts the investment-organization list fragment under a simple title bar with a back control and
 * a search icon. initViews wires both controls to onClick. initData sets the title, hides the
 * first image slot and attaches the list fragment. List resume and pause are reported to the
 * statistics agent.
 */
package com.mibetec.welian.activity.discovery.investorg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;

/**
 * 投资机构列表界面
 */
public class InvestOrgListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout leftLayout;
    private TextView centerName;
    private ImageView searchImage;

    private InvestOrgListFragment listFragment;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invest_org);
    }

    @Override
    protected void initViews() {
        leftLayout = (LinearLayout)findViewById(R.id.mLeftLayout);
        centerName = (TextView)findViewById(R.id.mCenterName);
        searchImage = (ImageView)findViewById(R.id.mTwoImg);
        leftLayout.setOnClickListener(this);
        searchImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTitleBar();
        // Reuses a fragment already in the container, such as one the fragment manager restored
        // after the activity was recreated, so a second copy is not added on top of it.
        if (listFragment == null) {
            listFragment = (InvestOrgListFragment) getSupportFragmentManager().findFragmentById(R.id.mContainer);
        }
        if (listFragment == null) {
            listFragment = new InvestOrgListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, listFragment).commit();
        }
    }

    private void initTitleBar() {
        centerName.setText(getString(R.string.invest_org));
        searchImage.setImageResource(R.drawable.navbar_search);
        // Only the second image slot is used, as the search button, so the first slot is hidden.
        findViewById(R.id.mOneImg).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftLayout:
                finish();
                break;
            // Opens the search screen and then records an event through the application's event
            // recorder.
            case R.id.mTwoImg:
                Navigator.openInvestOrgSearch(this);
                MyApplication.contextHelper.getEventRecorder().record();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onListResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onListPause(this);
    }
}
