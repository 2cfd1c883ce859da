/*
 * Builds the first main tab on TabEntrepreneurCricleFragment. The signed-in user is handed to it
 * under the key userInfo, and the host can show or hide its no-network bar.
 */
package com.mibetec.welian.fragment;

import android.os.Bundle;
import android.view.View;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;

/**
 * The main tabs' first tab: the entrepreneur circle's feed of the signed-in user, with its
 * no-network bar shown while the connection is down.
 */
public class DynamicFragment extends TabEntrepreneurCricleFragment {

    public static DynamicFragment newInstance() {
        DynamicFragment fragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments at creation, so the fragment gets the user who was signed in at
        // that moment.
        bundle.putSerializable("userInfo", MyApplication.getInstance().getCurrentUser());
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setNetworkUnavailable(boolean unavailable) {
        // Before the view exists, or when the layout has no such bar, the call does nothing. The
        // state is not kept for later.
        View errorNet = getView() == null ? null : getView().findViewById(R.id.mErrorNetView);
        if (errorNet != null) {
            errorNet.setVisibility(unavailable ? View.VISIBLE : View.GONE);
        }
    }
}
