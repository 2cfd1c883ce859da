/*
 * Tracks three lifecycle flags that the CsmActivity getters report. Launching lasts from onCreate
 * until the first onPostResume. Restoring is true in the same window, but only when the activity
 * is re-created from saved state. Resuming lasts from onResume until the next onPause.
 */
package com.mibetec.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the older investor screens: a FragmentActivity that knows where it is in its life
 * (CsmActivity). It is launching from its creation until its first resume is over, restoring when
 * created again from a saved state, and resuming between a resume and the next pause.
 */
public abstract class CsmBaseFragmentActivity extends FragmentActivity implements CsmActivity {

    private boolean launching;
    private boolean restoring;
    private boolean resuming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launching = true;
        // True only when the activity is re-created with saved state; on a first start the bundle
        // is null.
        restoring = savedInstanceState != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resuming = true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Cleared after the first resume completes, so both flags read false on every later
        // resume.
        launching = false;
        restoring = false;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so code that runs during the pause already sees false.
        resuming = false;
        super.onPause();
    }

    @Override
    public Intent getCurrentIntent() {
        return getIntent();
    }

    @Override
    public boolean isRestoring() {
        return restoring;
    }

    @Override
    public boolean isLaunching() {
        return launching;
    }

    @Override
    public boolean isResuming() {
        return resuming;
    }
}
