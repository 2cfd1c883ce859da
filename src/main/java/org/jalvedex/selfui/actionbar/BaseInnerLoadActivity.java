/*
 * Concrete activity on top of BaseActivity; onCreate only forwards to the superclass, so it keeps
 * the inherited toolbar, layout and status bar behaviour.
 */
package org.jalvedex.selfui.actionbar;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;

public class BaseInnerLoadActivity extends BaseActivity {
    static {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
