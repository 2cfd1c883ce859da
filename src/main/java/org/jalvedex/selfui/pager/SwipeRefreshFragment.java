package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.common.net.model.DataItem;

import org.jalvedex.selfui.presenter.DataPresenter;

/**
 * Subclasses supply the presenter through the abstract C(); T is limited to DataItem subtypes.
 */
public abstract class SwipeRefreshFragment<T extends DataItem> extends BasePager implements OnPageListener<T> {
    protected SwipeRefreshLayout refreshLayout;
    protected boolean refreshing;
    private DataPresenter<T> dataProvider;
    /**
     * Starts true on every new instance.
     */
    private boolean autoRefresh = true;

    static {
        // Runs once at class initialization, before any refresh page is built.
        fixHelper.fixfunchotfix(new int[]{3781, 3782, 3783, 3784, 3785, 3786, 3787, 3788, 3789, 3790, 3791, 3792});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public SwipeRefreshFragment() {
    }

    /**
     * Abstract presenter factory; SwipeRefreshPageFragment makes it final, so paged subclasses
     * implement createPageProvider instead.
     */
    public abstract DataPresenter<T> C();

    public native DataPresenter<T> D();

    public native SwipeRefreshLayout E();

    @Override
    public native void onActivityCreated(Bundle savedInstanceState);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private native void a(SwipeRefreshLayout refreshLayout);

    public native void a(boolean refreshing);

    public native boolean r_();

    public native void e(boolean enable);

    protected native void F();

    protected native boolean g_();

    protected native void d(boolean show);

    @Override
    protected native void v();
}
