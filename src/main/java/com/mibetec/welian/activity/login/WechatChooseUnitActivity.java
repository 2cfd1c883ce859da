/*
 * Hosts a WechatChooseUnitFragment and turns its callbacks into this activity's result. The unit
 * name from the intent is passed to the fragment, which is added only on a fresh start. A back
 * event finishes without setting a result. ClickSureBtn and ClickListViewItem return the event's
 * name under the same "unitName" key.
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
 * Host for WechatChooseUnitFragment that returns the chosen unit name to the caller. It acts on events of type
 * WriteOrChooseUnit.
 */
public class WechatChooseUnitActivity extends BaseActivity implements
    FragmentCallback {

  /**
   * Serves as the incoming extra, the key read from fragment events and the key of the returned
   * result.
   */
  private static final String EXTRA_UNIT_NAME = "unitName";

  private Bundle savedState;
  private String unitName;

  @Override
  protected void initData(Bundle savedState) {
    super.initData(savedState);
    if (savedState != null) {
      // Non-null only when the activity is recreated, so that initViews skips adding a second
      // fragment.
      this.savedState = savedState;
    }
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_root);
  }

  @Override
  protected void initViews() {
    // On recreation the fragment manager restores the existing fragment, so nothing is added.
    if (savedState == null) {
      if (getIntent().getExtras() != null
          && getIntent().getExtras().containsKey(EXTRA_UNIT_NAME)) {
        unitName = getIntent().getExtras().getString(EXTRA_UNIT_NAME);
      }

      WechatChooseUnitFragment f = WechatChooseUnitFragment.newInstance(unitName);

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
    // Events of other types are ignored.
    switch (eventType) {
      case WriteOrChooseUnit:
        handleEvent(event);
        break;
    }
  }

  private void handleEvent(CallbackInfo event) {
    // Pops the back stack first. The operation type is looked up in the event under the simple
    // name of ChooseUnitOpreateType.
    getSupportFragmentManager().popBackStackImmediate();
    final WechatChooseUnitFragment.ChooseUnitOpreateType eventType = (WechatChooseUnitFragment.ChooseUnitOpreateType) event
        .getInfoValue(WechatChooseUnitFragment.ChooseUnitOpreateType.class.getSimpleName());
    switch (eventType) {
      case ClickBack:
        finish();
        break;
      case ClickSureBtn:
        returnUnitResult(event.getString(EXTRA_UNIT_NAME));
        break;
      case ClickListViewItem:
        returnUnitResult(event.getString(EXTRA_UNIT_NAME));
        break;
    }
  }

  public void returnUnitResult(String unitName) {
    Intent intent = new Intent();
    intent.putExtra(EXTRA_UNIT_NAME, unitName);
    // Returns the chosen name with RESULT_OK and closes the screen.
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
