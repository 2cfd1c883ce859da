/*
 * Extends the pull-to-refresh page for paged lists: C is final and stores the ListPresenter from
 * createPageProvider, and P asks it whether another page exists. It builds the parts a list screen
 * needs: a load-more footer with loading, no-more and failed states, and an empty view whose tap
 * calls onRefreshPage. It holds the loadingMore and loadFailed flags that Q, q and the footer
 * read. setRefreshing(true) clears loadFailed, and the footer retries a page only while loadFailed
 * is set. Subclasses decide in shouldLoad whether the first refresh runs and in getRefreshMode
 * whether pulling is allowed.
 */
package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.common.net.model.DataItem;

import org.jalvedex.R;
import org.jalvedex.selfui.presenter.DataPresenter;
import org.jalvedex.selfui.presenter.ListPresenter;

public abstract class SwipeRefreshPageFragment<T extends DataItem> extends SwipeRefreshFragment<T> {
    /**
     * The footer view, inflated once by H and then reused.
     */
    protected View contentView2;
    /**
     * An inner-class instance, so its click listener reads this fragment's loadFailed and calls
     * its onLoadMore.
     */
    protected SwipeRefreshPageFragment<T>.LoadMoreFooter footer = new SwipeRefreshPageFragment.LoadMoreFooter();
    /**
     * Set in C, which SwipeRefreshFragment calls from onCreateView; null before that, and P then
     * returns false.
     */
    private ListPresenter<T> pageProvider;

    static {
        fixHelper.fixfunchotfix(new int[]{5059, 5060, 5061, 5062, 5063, 5064, 5065, 5066, 5067, 5068, 5069, 5070, 5071,
                5072, 5073, 5074, 5075, 5076, 5077, 5078, 5079, 5080});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public SwipeRefreshPageFragment() {
    }

    protected abstract ListPresenter<T> createPageProvider();

    protected int pageSize = 20;
    protected boolean loadingMore;
    /**
     * Set false by setRefreshing(true) and by a footer retry; the footer click does nothing unless
     * it is true.
     */
    protected boolean loadFailed;

    /**
     * 列表底部的加载更多视图
     */
    private View i() {
        // Each call inflates a new view, not attached, and repoints the footer's fields to it,
        // which is why H caches the result.
        return footer.a(rootContainer);
    }

    @Override
    public final DataPresenter<T> C() {
        // SwipeRefreshFragment calls this only while its presenter is null, so the page presenter
        // is built once per fragment.
        pageProvider = createPageProvider();
        return pageProvider;
    }

    protected View H() {
        if (contentView2 == null) {
            contentView2 = i();
        }
        return contentView2;
    }

    /**
     * 空列表的图片
     */
    protected int I() {
        // The image resource comes from getHeaderLayoutId; 0 hides the image in q_.
        return getHeaderLayoutId();
    }

    protected String getErrorText() {
        return getString(R.string.list_empty);
    }

    /**
     * 空列表的图片，0 表示不显示
     */
    protected int getHeaderLayoutId() {
        return 0;
    }

    protected String getEmptyText() {
        // Defaults to the list_empty text through getErrorText, so overriding either one changes
        // the empty message.
        return getErrorText();
    }

    /**
     * 加载更多失败的提示
     */
    protected String M() {
        return getString(R.string.load_more_failed);
    }

    /**
     * 加载失败后点击重新加载
     */
    protected View.OnClickListener N() {
        return new ReloadClickListener(this);
    }

    /**
     * 还有下一页
     */
    public boolean P() {
        // False until C has built the presenter.
        return pageProvider != null && pageProvider.canLoadMore();
    }

    public boolean Q() {
        return loadingMore;
    }

    protected boolean shouldLoad() {
        return true;
    }

    public int getPageSize() {
        return pageSize;
    }

    protected int getItemSpacing() {
        return 0;
    }

    /**
     * 加载中的提示
     */
    protected String g() {
        return getString(R.string.loading);
    }

    /**
     * 自定义加载视图的布局，0 使用默认
     */
    protected int getLoadingLayoutId() {
        return 0;
    }

    /**
     * 0: 单列列表，其它: 按 getColumnCount 分列的网格
     */
    protected int getLayoutMode() {
        return 0;
    }

    /**
     * 1: 不能下拉刷新
     */
    protected int getRefreshMode() {
        return 0;
    }

    public boolean q() {
        return loadFailed;
    }

    /**
     * 空列表视图：图片加文字
     */
    protected View q_() {
        // The inflater comes from getActivity, so the page must be attached; the view is not added
        // to rootContainer, the caller places it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.selfui_empty_view, rootContainer, false);
        ImageView image = (ImageView) view.findViewById(R.id.empty_image);
        // I() is called twice when nonzero, so an override should return the same value both
        // times.
        if (I() != 0) {
            image.setImageResource(I());
        } else {
            image.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.empty_text)).setText(getEmptyText());
        // A tap anywhere on the empty view calls onRefreshPage through N.
        view.setOnClickListener(N());
        return view;
    }

    protected abstract void onLoadMore();

    protected abstract void onRefreshPage();

    /**
     * The screen's loading indicator, while a change to the list is sent.
     */
    public void showLoading() {
        // Skipped when the page has no CommonBaseActivity host.
        if (baseActivity != null) {
            baseActivity.showLoading();
        }
    }

    public void hideLoading() {
        if (baseActivity != null) {
            baseActivity.hideLoading();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (refreshing) {
            // A new refresh starts from a clean state, so an old load-more failure no longer arms
            // the footer retry.
            loadFailed = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // shouldLoad reads the arguments that createPageProvider (run in super) builds the presenter from.
        boolean load = shouldLoad();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Mode 1 turns pulling off; any other value leaves the layout enabled.
        if (getRefreshMode() == 1) {
            setRefreshEnabled(false);
        }
        // d(false) runs after super but before onViewCreated calls initData, so the automatic
        // first refresh is skipped.
        if (!load) {
            d(false);
        }
        return view;
    }

    public final class LoadMoreFooter {
        private String hintText;
        private RelativeLayout container;
        private ProgressBar progressBar;
        private TextView tipView;
        private View.OnClickListener clickListener;

        static {
            fixHelper.fixfunchotfix(new int[]{4034, 4035, 4036, 4037, 4038});
            // Never true; only keeps a reference to Exists0.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public LoadMoreFooter() {
            // Text that b shows when no page is left.
            this.hintText = "没有更多啦";
            this.clickListener = new View.OnClickListener() {
                static {
                    fixHelper.fixfunchotfix(new int[]{4254, 1});
                    // Never true; only keeps a reference to Exists0.
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                /**
                 * Only a failed load-more is retried from the footer.
                 */
                @Override
                public void onClick(View view) {
                    if (loadFailed) {
                        loadFailed = false;
                        // The footer switches to its loading state before onLoadMore is asked for
                        // the next page.
                        a();
                        onLoadMore();
                    }
                }
            };
        }

        /**
         * The footer starts hidden through d; its other methods do nothing until this has run
         * once.
         */
        public View a(ViewGroup container) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.selfui_load_more_footer, container, false);
            this.container = (RelativeLayout) view;
            progressBar = (ProgressBar) view.findViewById(R.id.load_more_progress);
            tipView = (TextView) view.findViewById(R.id.load_more_text);
            this.container.setOnClickListener(clickListener);
            d();
            return view;
        }

        /**
         * 正在加载
         */
        public void a() {
            if (container == null) {
                return;
            }
            container.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // The text comes from g, the loading-message hook.
            tipView.setText(g());
        }

        /**
         * 没有更多
         */
        public void b() {
            if (container == null) {
                return;
            }
            container.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tipView.setText(hintText);
        }

        /**
         * 加载失败，点击重试
         */
        public void c() {
            if (container == null) {
                return;
            }
            container.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // The text comes from M; the click listener retries only while loadFailed is set.
            tipView.setText(M());
        }

        public void d() {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }
    }

    static class ReloadClickListener implements View.OnClickListener {
        static {
            fixHelper.fixfunchotfix(new int[]{4861, 1});
            // Never true; only keeps a reference to Exists0.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        ReloadClickListener(SwipeRefreshPageFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            // Reloading is left to the subclass, the same entry a manual page refresh uses.
            fragment.onRefreshPage();
        }
        final SwipeRefreshPageFragment fragment;
    }

    static class LoadMoreRetryListener implements View.OnClickListener {
        static {
            fixHelper.fixfunchotfix(new int[]{5038, 1});
            // Never true; only keeps a reference to Exists0.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        LoadMoreRetryListener(SwipeRefreshPageFragment fragment) {
            this.fragment = fragment;
        }
        /**
         * 加载更多失败后点击重试
         */
        @Override
        public void onClick(View v) {
            fragment.onLoadMore();
        }
        final SwipeRefreshPageFragment fragment;
    }
}
