/*
 * Gives the main tabs their me tab, a plain TabMeFragment.
 */
package com.mibetec.welian.fragment;

import com.mibetec.base.BaseFragment2;

/** The main tabs' "me" tab. */
public class MeFragment extends TabMeFragment {

    public static BaseFragment2 newInstance() {
        return new MeFragment();
    }
}
