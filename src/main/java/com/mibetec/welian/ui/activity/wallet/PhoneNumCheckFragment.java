package com.mibetec.welian.ui.activity.wallet;

import com.mibetec.welian.R;
import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;
import com.common.BaseApplication;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.presenter.biz.wallet.PhoneNumCheckFragmentPresenter;
import com.mibetec.welian.ui.activity.login.BaseCodeFragment;

public class PhoneNumCheckFragment extends BaseCodeFragment implements View.OnClickListener {

    private int checkType;

    // The native method bodies below are bound by the hotfix helper when the class loads.
    static {
        fixHelper.fixfunchotfix(new int[]{2251, 2252, 2253, 2254, 2255, 2256, 2257, 2258, 2259});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The check type travels in the arguments bundle, which the system keeps when the fragment is
     * recreated, unlike a constructor parameter.
     */
    public static PhoneNumCheckFragment newInstance(int checkType) {
        PhoneNumCheckFragment fragment = new PhoneNumCheckFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_CHECK_TYPE", checkType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.phone_check_title;
    }

    /** 6 binds a withdrawal account, 7 sets the pay password again; the base hands both to onVerified. */
    @Override
    protected int getCodeType() {
        return checkType;
    }

    @Override
    protected boolean hasAreaCodeRow() {
        return false;
    }

    @Override
    protected boolean hasSecondRow() {
        return false;
    }

    @Override
    protected boolean isPasswordOptional() {
        return true;
    }

    /** The code goes to the logged-in user's own number, without its area code. */
    @Override
    protected String getMobile() {
        String mobile = MyApplication.getInstance().getUserDetail().mobile;
        String[] parts = mobile.split("-");
        return parts.length > 1 ? parts[1] : mobile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkType = getArguments().getInt("EXTRA_CHECK_TYPE");
    }

    @Override
    public void onVerified() {
        if (checkType == 7) {
            WalletInputPayPasswordActivity.jumpToCurrentPage(baseActivity, 2);
            BaseApplication.mainHandler.post(new FinishScreenRunnable(this));
        } else {
            new PhoneNumCheckFragmentPresenter(this).requestPhoneVerify();
        }
    }

    static class FinishScreenRunnable implements Runnable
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
      FinishScreenRunnable(PhoneNumCheckFragment paramPhoneNumCheckFragment)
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

}
