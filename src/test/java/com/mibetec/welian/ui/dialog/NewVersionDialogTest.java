/*
 * Shows NewVersionDialog in a bare AppCompat host and checks three things: the message is the
 * remark passed in, the negative and positive buttons reach onCancel and onConfirm in that order,
 * and a forced version hides the negative button and cannot be cancelled. The same dialog instance
 * is shown again after the negative click, so both buttons are pressed on one instance.
 */
package com.mibetec.welian.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.mibetec.welian.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewVersionDialogTest {

    /**
     * Sets the app theme before super.onCreate so the support AlertDialog can be built with the
     * AppCompat theme attributes it needs.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Idling the main looper runs the pending fragment transaction. Until then getDialog returns
     * null and the cast would yield nothing to click.
     */
    private static AlertDialog show(Host host, NewVersionDialog dialog) {
        dialog.show(host.getSupportFragmentManager(), "version");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void showsTheRemarkAndHandsUpdateToTheListener() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Records calls in order: the string "later" for onCancel and the dialog itself for
        // onConfirm. The asserts can then check both the order and which instance was passed.
        final ArrayList<Object> calls = new ArrayList<>();
        NewVersionDialog.NewVersionDialogListener listener = new NewVersionDialog.NewVersionDialogListener() {
            @Override
            public void onConfirm(NewVersionDialog dialog) {
                calls.add(dialog);
            }

            @Override
            public void onCancel() {
                calls.add("later");
            }
        };
        // true lets the user postpone the update; the forced case below passes false.
        NewVersionDialog dialog = NewVersionDialog.newInstance(true, "修复了若干问题", listener);
        AlertDialog shown = show(host, dialog);
        assertEquals("修复了若干问题", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        shown.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown = show(host, dialog);
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("later", calls.get(0));
        assertSame(dialog, calls.get(1));

        // A version that must be installed offers no "later" and can't be dismissed.
        NewVersionDialog forced = NewVersionDialog.newInstance(false, "必须更新", listener);
        AlertDialog forcedShown = show(host, forced);
        assertFalse(forced.isCancelable());
        View later = forcedShown.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.GONE, later.getVisibility());
    }
}
