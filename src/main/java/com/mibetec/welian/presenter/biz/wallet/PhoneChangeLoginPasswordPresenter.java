/*
 * Checks the user's login password before a phone number change. submit shows the loading dialog
 * and sends the password through AccountDataSource. LoginPasswordCallback reaches the fragment
 * through getFragment, hides the dialog and, on success, opens the number modify screen.
 */
package com.mibetec.welian.presenter.biz.wallet;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.ui.fragment.me.PhoneChangeLoginPasswordFragment;

import org.jalvedex.selfui.presenter.BaseFragmentPresenter;

public class PhoneChangeLoginPasswordPresenter extends BaseFragmentPresenter<PhoneChangeLoginPasswordFragment>
{
    static {
        fixHelper.fixfunchotfix(new int[]{133, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public PhoneChangeLoginPasswordPresenter(PhoneChangeLoginPasswordFragment fragment)
    {
        super(fragment);
    }
    /**
     * This is package-private so that LoginPasswordCallback in the same package can reach the
     * fragment; the callback checks the result for null before each use.
     */
    PhoneChangeLoginPasswordFragment getFragment()
    {
        return fragment;
    }

    /** The login password proves the user; the new number is then set with a code. */
    public void submit(String password)
    {
        fragment.showLoadingDialog();
        // Sent as typed, as the login screen sends it, so the server compares it with the same value.
        new AccountDataSource().checkPassword(password, new LoginPasswordCallback(this));
    }
}
