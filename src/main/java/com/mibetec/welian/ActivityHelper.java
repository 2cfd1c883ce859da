/*
 * Keeps the Activity given at construction in a final field, and no method here reads it.
 */
package com.mibetec.welian;

import android.app.Activity;

/**
 * What the older detail screens keep about the screen that made it (nothing is asked of it yet).
 */
public class ActivityHelper {

    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
