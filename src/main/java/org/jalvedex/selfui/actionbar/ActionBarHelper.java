/*
 * Creates a page's toolbar and connects its menu to an ActionBarListener. createToolbar stores the
 * activity that setupStatusBar and setupMenu use, and bind stores the listener. setupMenu
 * therefore does nothing before bind has run. bind also sends the toolbar's menu clicks straight
 * to that listener. teardown drops every reference, after which setupStatusBar and setupMenu do
 * nothing.
 */
package org.jalvedex.selfui.actionbar;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import org.jalvedex.R;

/**
 * 创建并配置页面的 Toolbar，把菜单事件交给 ActionBarListener
 */
public class ActionBarHelper {

    private AppCompatActivity activity;
    private Toolbar toolbar;
    private ActionBarListener listener;

    /**
     * 带 Toolbar 的页面实现它来提供菜单并接收菜单点击
     */
    public interface ActionBarListener {
        void onMenuCreated(Menu menu);

        boolean onMenuItemClicked(MenuItem item);

        int getMenuRes();
    }

    /**
     * 新建 Toolbar 并设为页面的 ActionBar（主题已带 ActionBar 时只作为普通标题栏）
     */
    public Toolbar createToolbar(AppCompatActivity activity) {
        this.activity = activity;
        toolbar = new Toolbar(activity);
        toolbar.setBackgroundResource(R.color.toolbar_bg);
        try {
            // If the theme already has a window decor action bar, AppCompat throws
            // IllegalStateException here. The catch keeps the new toolbar usable as an ordinary
            // view.
            activity.setSupportActionBar(toolbar);
        } catch (IllegalStateException e) {
            // the theme supplies a window decor action bar
        }
        return toolbar;
    }

    public void configure(Toolbar toolbar) {
        toolbar.setTitleTextColor(toolbar.getResources().getColor(R.color.toolbar_title));
        // Zero insets let custom content start at the toolbar's very edges, with no default start
        // inset.
        toolbar.setContentInsetsAbsolute(0, 0);
    }

    /**
     * 状态栏与标题栏同色
     */
    public void setupStatusBar() {
        // setStatusBarColor exists only from API 21, so older systems keep their default status
        // bar.
        if (activity != null && Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.toolbar_bg));
        }
    }

    public void teardown() {
        toolbar = null;
        listener = null;
        activity = null;
    }

    /**
     * 页面的选项菜单：由监听者提供的菜单资源填充
     */
    public void setupMenu(Menu menu) {
        if (listener != null) {
            // A menu resource of 0 skips inflation, yet onMenuCreated still runs with the menu as
            // it stands.
            if (listener.getMenuRes() != 0 && activity != null) {
                new MenuInflater(activity).inflate(listener.getMenuRes(), menu);
            }
            listener.onMenuCreated(menu);
        }
    }

    /**
     * 把菜单绑定到独立的 Toolbar（Fragment 自带的标题栏）
     */
    public void bind(Toolbar toolbar, final ActionBarListener listener) {
        this.toolbar = toolbar;
        this.listener = listener;
        Menu menu = toolbar.getMenu();
        // Clearing first keeps a repeated bind from stacking a second copy of the items.
        menu.clear();
        if (listener.getMenuRes() != 0) {
            toolbar.inflateMenu(listener.getMenuRes());
        }
        // Clicks go to the listener captured here, not the field, so teardown does not detach
        // them.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return listener.onMenuItemClicked(item);
            }
        });
        listener.onMenuCreated(menu);
    }
}
