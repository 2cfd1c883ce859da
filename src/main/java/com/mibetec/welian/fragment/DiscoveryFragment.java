/*
 * Gives the main tabs their discovery tab, a plain TabDiscoveryFragment.
 */
package com.mibetec.welian.fragment;

import com.mibetec.base.BaseFragment2;

/** The main tabs' discovery tab. */
public class DiscoveryFragment extends TabDiscoveryFragment {

    public static BaseFragment2 newInstance() {
        return new DiscoveryFragment();
    }
}
