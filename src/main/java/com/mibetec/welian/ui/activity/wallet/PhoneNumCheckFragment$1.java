package com.mibetec.welian.ui.activity.wallet;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

class PhoneNumCheckFragment$1 implements Runnable
{
  final PhoneNumCheckFragment fragment;

  // The native run() body is bound by the hotfix helper when the class loads.
  static
  {
    fixHelper.fixfunchotfix(new int[]{2979, 1});
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  /**
   * Holds a strong reference to the fragment for as long as this runnable is kept or queued.
   */
  PhoneNumCheckFragment$1(PhoneNumCheckFragment paramPhoneNumCheckFragment)
  {
    this.fragment = paramPhoneNumCheckFragment;
  }

  @Override
  public void run()
  {
    // The phone is checked: this screen gives way to the next step.
    if (fragment.baseActivity != null) {
      fragment.baseActivity.finish();
    }
  }
}
