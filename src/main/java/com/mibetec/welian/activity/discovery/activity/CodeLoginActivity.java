/*
 * Hosts a CodeLoginFragment in mContainer under the tag "CodeLoginFragment", built from the
 * KEY_EXTRA string; an empty string is used when the extra is absent. On recreation the existing
 * fragment is found by its tag. The first back-key press tells that fragment to finish before the
 * default back handling runs.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

/**
 * 二维码扫描登陆
 */

public class CodeLoginActivity extends BaseActivity {
    /**
     * Extra name under which the caller passes the string given to CodeLoginFragment.newInstance.
     */
    public static final String KEY_EXTRA="EXTRA_KEY";

    private TopTitleView topTitleView;

    CodeLoginFragment loginFragment;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_history_conversation_list);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
    }



    @Override
    protected void initData() {
        initTopTitle();
        loginFragment = (CodeLoginFragment) getSupportFragmentManager().findFragmentByTag("CodeLoginFragment");
        if (loginFragment == null) {
            Bundle bundle = getIntent().getExtras();
            loginFragment = CodeLoginFragment.newInstance(bundle.getString(KEY_EXTRA,""));

            // Unlike CodeAlertActivity this uses commit(), which throws if it runs after the
            // activity's state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mContainer, loginFragment, "CodeLoginFragment")
                    .commit();
        }
    }

    private void initTopTitle() {
        topTitleView.setDescriptor(null);
        topTitleView.refresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Repeats of a held key are skipped, so didFinish runs once per press. The event still
        // goes on to super, which performs the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (loginFragment != null)
                loginFragment.didFinish();
        }
        return super.onKeyDown(keyCode, event);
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
