package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ali.fixHelper;

/**
 * 标题工具栏Fragment的父类
 */
public abstract class TitleToolbarFragment extends ToolbarFragment {

    static {
        fixHelper.fixfunchotfix(new int[]{5519, 5520, 5521, 5522, 5523});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Final. The title can be set by resource id here or by string below, and neither can be
     * overridden.
     */
    private CharSequence title;

    public final void setTitleRes(int titleRes) {
        setTitle(getString(titleRes));
    }

    /**
     * May be called before the toolbar exists; the title is applied when it is bound.
     */
    public final void setTitle(String title) {
        this.title = title;
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        if (title != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Overrides the getContentView declared in ToolbarFragment.
     */
    @Override
    protected View getContentView() {
        return super.getContentView();
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
