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
    public final native void setTitleRes(int titleRes);

    public final native void setTitle(String title);

    @Override
    protected native void setupToolbar(Toolbar toolbar);

    /**
     * Overrides the getContentView declared in ToolbarFragment.
     */
    @Override
    protected native View getContentView();

    @Override
    protected native void initData();
}
