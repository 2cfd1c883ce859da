package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.common.net.model.DataItem;

import org.jalvedex.selfui.presenter.DataPresenter;
import org.jalvedex.selfui.presenter.ListPresenter;

public abstract class SwipeRefreshPageFragment<T extends DataItem> extends SwipeRefreshFragment<T> {
    protected View contentView2;
    /**
     * Built by the field initializer before the constructor body runs; as an inner class, each
     * footer holds its owning fragment.
     */
    protected SwipeRefreshPageFragment<T>.LoadMoreFooter footer = new SwipeRefreshPageFragment.LoadMoreFooter();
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

    private native View i();

    /**
     * Final, so subclasses cannot replace the presenter here; createPageProvider is the hook left
     * to them.
     */
    @Override
    public final native DataPresenter<T> C();

    protected native View H();

    protected native int I();

    protected native String J();

    protected native int K();

    protected native String L();

    protected native String M();

    protected native View.OnClickListener N();

    public native boolean P();

    public native boolean Q();

    protected native boolean R();

    public native int e();

    protected native int f();

    protected native String g();

    protected native int h();

    protected native int n();

    protected native int o();

    public native boolean q();

    protected native View q_();

    /**
     * Both hooks are abstract, so every concrete paged fragment must handle load-more and refresh
     * itself.
     */
    protected abstract void onLoadMore();

    protected abstract void onRefreshPage();

    @Override
    public native void a(boolean refreshing);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Inner, not static, so a footer exists only with an owning SwipeRefreshPageFragment.
     */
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
            // Default hint text, set on every footer before its click listener is created.
            this.hintText = "没有更多啦";
            // One listener per footer, created once in the constructor.
            this.clickListener = new View.OnClickListener() {
                static {
                    fixHelper.fixfunchotfix(new int[]{4254, 1});
                    // Never true; only keeps a reference to Exists0.
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                @Override
                public native void onClick(View view);
            };
        }

        public native View a(ViewGroup container);

        public native void a();

        public native void b();

        public native void c();

        public native void d();
    }
}
