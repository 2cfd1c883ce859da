/*
 * Checks that generated R ids resolve against the packaged resources. The app name is read once
 * through the plain Application set in @Config and once through an AppCompatActivity given the app
 * theme.
 */
package com.mibetec.welian;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The aapt step and the Robolectric config: R ids resolve against the packaged resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    /**
     * Both reads must give the same app_name string, so the id points at the same packaged value
     * in both contexts.
     */
    @Test
    public void generatedRReadsPackagedResources() {
        assertEquals("微链", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.setTheme(R.style.AppTheme);
        assertEquals("微链", activity.getString(R.string.app_name));
    }
}
