/*
 * Abstract activity base that inherits its toolbar-wrapped layout and status bar setup from
 * TitleToolBarActivity.
 */
package org.jalvedex.selfui.actionbar;

import a.does.not.Exists0;

import android.os.Build;

public abstract class BaseActivity extends TitleToolBarActivity {
    public BaseActivity() {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
}
