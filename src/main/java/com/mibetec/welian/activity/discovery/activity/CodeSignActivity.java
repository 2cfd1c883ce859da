/*
 * Hosts a CodeSignFragment in mContainer under the tag "CodeSignFragment". The fragment is built
 * from an activity id, a ticket number and a serializable result passed as extras. On recreation
 * the existing fragment is found by its tag, so it is not added twice. The title bar is cleared by
 * giving it no descriptor.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.os.Bundle;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

public class CodeSignActivity extends BaseActivity {

  private TopTitleView topTitleView;

  private CodeSignFragment signFragment;

  /**
   * Extra keys used both here and by CodeAlertActivity to read the same three values.
   */
  public static final String KEY_TICKET_NO = "EXTRA_TICKETNO";
  public static final String KEY_ACTIVITY_ID = "EXTRA_ACTIVITYID";
  public static final String KEY_ACTIVITY_RESULT = "EXTRA_ACTIVITYRESULT";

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
    signFragment = (CodeSignFragment) getSupportFragmentManager().findFragmentByTag("CodeSignFragment");
    // Missing extras fall back to 0 and ""; a missing result is passed on as null. getExtras()
    // itself must be non-null.
    if (signFragment == null) {
      Bundle bundle = getIntent().getExtras();
      signFragment = CodeSignFragment.newInstance(
              bundle.getInt(KEY_ACTIVITY_ID, 0),
              bundle.getString(KEY_TICKET_NO, ""),
              bundle.getSerializable(KEY_ACTIVITY_RESULT));
      getSupportFragmentManager().beginTransaction()
              .add(R.id.mContainer, signFragment, "CodeSignFragment")
              .commit();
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
