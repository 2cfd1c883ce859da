/*
 * Hosts a WechatChoosePositionFragment and turns its callbacks into this activity's result. The
 * position name from the intent is handed to the fragment. A back event finishes without setting a
 * result. The other handled events return the name taken from the event under the same
 * "positionName" key.
 */
package com.mibetec.welian.activity.login;

import android.content.Intent;
import android.os.Bundle;

import com.solrebex.utilities.CallbackInfo;
import com.mibetec.base.BaseActivity;
import com.mibetec.enums.LoginFragmentType;
import com.mibetec.itf.FragmentCallback;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.welian.R;

/**
 * Host for WechatChoosePositionFragment that returns the chosen position name to the caller. It acts on events
 * of type WriteOrChoosePosition.
 */
public class WechatChoosePositionActivity extends BaseActivity implements
    FragmentCallback {

  /**
   * The same key is used for the incoming extra, the fragment's event data and the returned
   * result.
   */
  private static final String EXTRA_POSITION_NAME = "positionName";

  private Bundle savedState;
  private String positionName;

  @Override
  protected void initData(Bundle savedState) {
    super.initData(savedState);
    if (savedState != null) {
      // Kept only to tell a recreated activity from a fresh start in initViews.
      this.savedState = savedState;
    }
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_root);
  }

  @Override
  protected void initViews() {
    // The fragment is added only on a fresh start; after recreation the fragment manager restores
    // the existing one, and adding it again would stack a duplicate.
    if (savedState == null) {
      if (getIntent().getExtras() != null
          && getIntent().getExtras().containsKey(EXTRA_POSITION_NAME)) {
        positionName = getIntent().getExtras().getString(EXTRA_POSITION_NAME);
      }

      WechatChoosePositionFragment f = WechatChoosePositionFragment.newInstance(positionName);

      getSupportFragmentManager().beginTransaction().add(R.id.mRootLayout, f).commitAllowingStateLoss();
    }
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void callback(LoginFragmentType eventType,
                      CallbackInfo event) {
    // Events of any other type are ignored.
    switch (eventType) {
      case WriteOrChoosePosition:
        handleEvent(event);
        break;
    }
  }

  private void handleEvent(CallbackInfo event) {
    // Pops the back stack before acting on the event. The operation type is read from the event
    // under the simple name of its enum class.
    getSupportFragmentManager().popBackStackImmediate();
    final WechatChoosePositionFragment.ChoosePositionOpreateType eventType = (WechatChoosePositionFragment.ChoosePositionOpreateType) event
        .getInfoValue(WechatChoosePositionFragment.ChoosePositionOpreateType.class.getSimpleName());
    switch (eventType) {
      case ClickBack:
        finish();
        break;
      case ClickBtn:
        returnPositionResult(event
            .getString(EXTRA_POSITION_NAME));
        break;
      case ClickOneOfPositions:
        returnPositionResult(event
            .getString(EXTRA_POSITION_NAME));
        break;
      case ClickListViewItem:
        returnPositionResult(event
            .getString(EXTRA_POSITION_NAME));
        break;
    }
  }

  public void returnPositionResult(String positionName) {
    Intent intent = new Intent();
    intent.putExtra(EXTRA_POSITION_NAME, positionName);
    // The name is returned with RESULT_OK; a ClickBack event finishes without a result instead.
    setResult(RESULT_OK, intent);
    finish();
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
