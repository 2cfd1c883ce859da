/*
 * Exposes an activity's current intent and whether it is restoring, launching or resuming.
 */
package com.mibetec.base;

import android.content.Intent;

public interface CsmActivity {

    Intent getCurrentIntent();

    boolean isRestoring();

    boolean isLaunching();

    boolean isResuming();
}
