/*
 * Tests two account rules in MyApplication. jumpToAccountComplete reads the comma-separated level
 * string stored for the current uid. If any entry is -1 it opens AccountCompleteInfoActivity and
 * returns true. logout clears the stored uid, session id and user detail, and broadcasts
 * "activity.close". Every test starts and ends from LoginFlowTest.freshStart, so stored
 * preferences never leak between tests.
 */
package com.mibetec.welian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mibetec.welian.ui.activity.login.AccountCompleteInfoActivity;
import com.mibetec.welian.ui.activity.login.LoginFlowTest;
import com.mibetec.welian.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account is incomplete while one of its levels is -1; logging out forgets the session. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Runs both before and after each test, so neither this class nor the next one sees a leftover
     * uid, session or level string.
     */
    @Before
    @After
    public void loggedOut() {
        LoginFlowTest.freshStart();
    }

    @Test
    public void userLevelsDecideWhetherTheProfileMustBeCompleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceUtils.setUid(7);

        // "1,-1,3" contains -1, so the profile is incomplete. The call returns true and starts the
        // completion screen.
        PreferenceUtils.setUserLevels("1,-1,3");
        assertTrue(MyApplication.jumpToAccountComplete(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountCompleteInfoActivity.class.getName(), next.getComponent().getClassName());

        // Empty entries are skipped; no -1 means complete, and nothing opens.
        PreferenceUtils.setUserLevels("1,,2");
        assertFalse(MyApplication.jumpToAccountComplete(activity));
        // Returning false must also start nothing, checked through the empty started-activity
        // queue.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Levels are kept per account: another uid has none stored yet.
        PreferenceUtils.setUid(8);
        // Levels were stored under uid 7, so uid 8 reads none and counts as complete.
        assertFalse(MyApplication.jumpToAccountComplete(activity));
    }

    @Test
    public void logoutForgetsTheSessionAndClosesScreens() {
        PreferenceUtils.setUid(7);
        PreferenceUtils.setSessionId("s-1");

        MyApplication.logout(false, "");

        assertEquals(0, PreferenceUtils.getUid());
        assertEquals("", PreferenceUtils.getSessionId());
        assertNull(MyApplication.getInstance().getUserDetail());
        boolean closeSent = false;
        // The close broadcast may be one of several, so every recorded broadcast is scanned for
        // its action.
        for (Intent intent : shadowOf(MyApplication.getInstance()).getBroadcastIntents()) {
            closeSent |= "activity.close".equals(intent.getAction());
        }
        assertTrue(closeSent);
    }
}
