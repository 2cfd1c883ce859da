/*
 * Hosts a CodeAlertFragment in mContainer under the tag "CodeAlertFragment". It is built from the
 * activity id, ticket number and result extras, read with the key constants from CodeSignActivity.
 * On recreation the existing fragment is found by its tag instead of adding a second one. A later
 * intent sends its "code" extra to that fragment.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

public class CodeAlertActivity extends BaseActivity {

    private TopTitleView topTitleView;

    private CodeAlertFragment alertFragment;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_history_conversation_list);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    /**
     * Uses alertFragment from initData and requires the new intent to carry extras; the missing
     * "code" defaults to "". setIntent is not called, so getIntent() still returns the launching
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            alertFragment.setWeChatCode(intent.getExtras().getString("code", ""));
        }
    }

    @Override
    protected void initData() {
        initTopTitle();
        alertFragment = (CodeAlertFragment) getSupportFragmentManager().findFragmentByTag("CodeAlertFragment");
        if (alertFragment == null) {
            Bundle bundle = getIntent().getExtras();
            alertFragment = CodeAlertFragment.newInstance(
                    bundle.getInt(CodeSignActivity.KEY_ACTIVITY_ID, 0),
                    bundle.getString(CodeSignActivity.KEY_TICKET_NO, ""),
                    bundle.getSerializable(CodeSignActivity.KEY_ACTIVITY_RESULT));
            // commitAllowingStateLoss lets the add go through even after state has been saved, but
            // then the add can be lost on restore.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mContainer, alertFragment, "CodeAlertFragment")
                    .commitAllowingStateLoss();
        }
    }

    private void initTopTitle() {
        topTitleView.setDescriptor(null);
        topTitleView.refresh();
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
