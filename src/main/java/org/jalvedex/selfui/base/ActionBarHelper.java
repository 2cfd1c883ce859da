/*
 * Wires a toolbar's navigation button to a Listener and keeps the toolbar so that titles can be
 * set on it later.
 */
package org.jalvedex.selfui.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * 列表页的标题栏：标题与返回键，返回键交给 Listener
 */
public class ActionBarHelper {

    private Toolbar toolbar;
    private final Listener listener;

    public interface Listener {
        /**
         * @return true 表示已处理返回
         */
        boolean onNavigationBack();
    }

    public ActionBarHelper(Listener listener) {
        this.listener = listener;
    }

    public void attach(Toolbar toolbar) {
        this.toolbar = toolbar;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNavigationBack();
            }
        });
    }

    public void setTitle(CharSequence title) {
        // Before attach there is no toolbar, so a title set then is dropped, not kept for later.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }
}
