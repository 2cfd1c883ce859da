/*
 * Adds pull-to-refresh to BasePager: the page frame sits inside a SwipeRefreshLayout, and a pull,
 * the first data load or setRefreshing(true) all end in F, which asks the presenter from C to
 * refresh. The indicator is changed by tasks posted to the layout, and reloadPending links a
 * setRefreshing(true) call to the reload that the posted task performs. Subclasses supply the
 * presenter through C and can turn off the automatic first refresh with d(false).
 */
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

import org.jalvedex.R;
import org.jalvedex.selfui.presenter.DataPresenter;

public abstract class SwipeRefreshFragment<T extends DataItem> extends BasePager implements OnPageListener<T> {
    protected SwipeRefreshLayout refreshLayout;
    /**
     * Last state asked for through setRefreshing; the layout's own indicator catches up only when
     * the posted task runs.
     */
    protected boolean refreshing;
    private DataPresenter<T> dataProvider;
    /**
     * When true, initData starts a refresh on the first load of each created view.
     */
    private boolean autoRefresh = true;
    /**
     * A reload asked for by setRefreshing(true) that no refresh has started yet;
     * ShowRefreshingTask starts it.
     */
    boolean reloadPending;

    static {
        fixHelper.fixfunchotfix(new int[]{3781, 3782, 3783, 3784, 3785, 3786, 3787, 3788, 3789, 3790, 3791, 3792});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public SwipeRefreshFragment() {
    }

    public abstract DataPresenter<T> C();

    public DataPresenter<T> getDataProvider() {
        return dataProvider;
    }

    public SwipeRefreshLayout E() {
        return refreshLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The page frame sits inside a SwipeRefreshLayout; the presenter is made here, once the
     * fragment has its activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (dataProvider == null) {
            // The presenter is kept across view re-creation, so C runs only the first time.
            dataProvider = C();
        }
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        refreshLayout.addView(super.onCreateView(inflater, refreshLayout, savedInstanceState),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        a(refreshLayout);
        return refreshLayout;
    }

    private void a(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(R.color.toolbar_bg);
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
    }

    /**
     * The indicator is switched on the layout's message queue, so it also works before layout;
     * true also reloads the list there, as a pull does, once for all calls made before it runs.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // OR-ed in, so a later setRefreshing(false) before the task runs does not cancel the
        // reload.
        reloadPending |= refreshing;
        if (refreshLayout != null) {
            // With no layout yet, the flag stays set and no task is posted; the reload waits for a
            // later setRefreshing(true) once a layout exists.
            refreshLayout.post(refreshing ? new ShowRefreshingTask(this) : new HideRefreshingTask(this));
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshEnabled(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enable);
        }
    }

    /**
     * 刷新：不可刷新时只收起刷新指示
     */
    protected void F() {
        // Ends with setRefreshing(false), which posts a hide task and leaves reloadPending as it
        // was.
        if (!checkRefreshable() || dataProvider == null) {
            setRefreshing(false);
            return;
        }
        // Trace: an outside setRefreshing(true) sets the flag and posts task A; A runs and calls
        // F, which posts task B and clears the flag here; B then only shows the indicator, so no
        // second refresh starts.
        setRefreshing(true);
        reloadPending = false;
        dataProvider.refresh();
    }

    protected boolean checkRefreshable() {
        return true;
    }

    /**
     * 首次加载时是否自动刷新
     */
    protected void d(boolean show) {
        autoRefresh = show;
    }

    @Override
    protected void initData() {
        super.initData();
        if (autoRefresh) {
            // Reached through BasePager's load gate, so this happens once per created view unless
            // reloadData is called.
            F();
        }
    }

    static class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        static {
            fixHelper.fixfunchotfix(new int[]{5759, 1});
            // Never true; only keeps a reference to Exists0.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public void onRefresh() {
            fragment.F();
        }

        PullRefreshListener(SwipeRefreshFragment fragment) {
            this.fragment = fragment;
        }

        final SwipeRefreshFragment fragment;
    }

    static class ShowRefreshingTask implements Runnable {

        static {
            fixHelper.fixfunchotfix(new int[]{5475, 1});
            // Never true; only keeps a reference to Exists0.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public void run() {
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.setRefreshing(true);
                if (fragment.reloadPending) {
                    fragment.F();
                }
            }
        }

        ShowRefreshingTask(SwipeRefreshFragment fragment) {
            this.fragment = fragment;
        }

        final SwipeRefreshFragment fragment;
    }

    static class HideRefreshingTask implements Runnable {

        static {
            fixHelper.fixfunchotfix(new int[]{5553, 1});
            // Never true; only keeps a reference to Exists0.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public void run() {
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.setRefreshing(false);
            }
        }

        HideRefreshingTask(SwipeRefreshFragment fragment) {
            this.fragment = fragment;
        }

        final SwipeRefreshFragment fragment;
    }
}
