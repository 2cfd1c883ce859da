/*
 * Builds an ActionBarHelper when the activity is created and attaches it to the toolbar once the
 * content view is set. Back navigation finishes the screen and reports the event as handled by
 * returning true.
 */
package org.jalvedex.selfui.base;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;

import org.jalvedex.selfui.actionbar.ActionBarActivity;

public abstract class ActionBarListActivity extends ActionBarActivity implements ActionBarHelper.Listener {
    protected ActionBarHelper helper = null;

    static {
        fixHelper.fixfunchotfix(new int[]{4490, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new ActionBarHelper(this);
    }

    /**
     * 标题栏建好后交给 helper
     */
    @Override
    protected void onContentViewSet() {
        // helper is created in onCreate, so this relies on onContentViewSet running after
        // onCreate; any earlier call would find helper still null.
        helper.attach(toolbar);
    }

    @Override
    public boolean onNavigationBack() {
        finish();
        return true;
    }
}
