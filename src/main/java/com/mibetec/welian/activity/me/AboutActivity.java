/*
 * Shows the about screen: a title bar and a text line with the app's version name. Views are bound
 * in initViews and filled in initData, and each visible period is reported to StatisticsAgent as
 * one page start and end.
 */
package com.mibetec.welian.activity.me;

import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.utility.DeviceUtils;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

public class AboutActivity extends BaseActivity {

    private TopTitleView titleView;
    private TextView aboutText;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initViews() {
        titleView = (TopTitleView) findViewById(R.id.mTopTitle);
        aboutText = (TextView) findViewById(R.id.mAboutText);
    }

    @Override
    protected void initData() {
        setupTopTitle();
        // The version text is set in initData, so the view fields from initViews must already be
        // bound.
        aboutText.setText("Ver " + DeviceUtils.getVersionName(this));
    }

    /**
     * Builds the title from two string resources and a false flag and binds it with a listener
     * that holds this activity. refresh() is called after bind so the new descriptor is applied to
     * the bar.
     */
    private void setupTopTitle()
    {
        TopTitleDescriptor descriptor = new TopTitleDescriptor(
                getString(R.string.setting),
                getString(R.string.about_welian),
                false);
        titleView.bind(descriptor, new AboutTitleListener(this));
        titleView.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each resume-to-pause stretch is reported as one
        // page visit.
        StatisticsAgent.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPageEnd(this);
    }
}
