/*
 * Default ILoadViewFactory that builds a footer-based load-more view and a whole-list state view
 * for the refresh list fragment. LoadMoreHelper inflates a footer with a text and a progress bar
 * and toggles them for each state. It attaches the load-more click listener only in the normal and
 * fail states. LoadViewHelper uses VaryViewHelper to show loading, error or empty layouts in place
 * of the list, and brings the list back with restore; the error and empty screens wire their icon
 * to the refresh listener. init must be called on each helper before any show method, because the
 * views and helper are created there.
 */
package com.mibetec.refresh.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.belbebex.view.vary.VaryViewHelper;
import com.mibetec.welian.R;

public class DeFaultLoadViewFactory implements ILoadViewFactory {

    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new LoadMoreHelper();
    }

    @Override
    public ILoadView madeLoadView() {
        return new LoadViewHelper();
    }

    private class LoadMoreHelper implements ILoadMoreView {


        protected TextView loadingText;
        protected ProgressBar loadingProgressBar;
        protected View.OnClickListener onClickLoadMoreListener;


        @Override
        public void init(ListView listView, View.OnClickListener onClickLoadMoreListener) {
            // Inflated with the list as parent but not attached, so that addFooterView can add it
            // afterwards.
            RelativeLayout footView = (RelativeLayout) LayoutInflater.from(listView.getContext()).inflate(R.layout.layout_listview_foot, listView, false);
            loadingText = (TextView) footView.findViewById(R.id.loadingText);
            loadingProgressBar = (ProgressBar) footView.findViewById(R.id.loadingProgressBar);
            listView.addFooterView(footView);

            this.onClickLoadMoreListener = onClickLoadMoreListener;
        }

        @Override
        public void showNormal() {
            loadingText.setText("\u70b9\u51fb\u52a0\u8f7d\u66f4\u591a");
            loadingText.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.GONE);

            // In the normal state the text is tappable and triggers the next load.
            loadingText.setOnClickListener(onClickLoadMoreListener);
        }

        @Override
        public void showLoading() {
            loadingText.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d..");
            // The listener is removed while loading so that repeated taps cannot start another
            // load.
            loadingText.setOnClickListener(null);
            loadingText.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void showFail() {
            loadingText.setText("\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u65b0\u52a0\u8f7d");
            loadingText.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.GONE);

            loadingText.setOnClickListener(onClickLoadMoreListener);
        }

        @Override
        public void showNomore() {
            loadingText.setText("\u6ca1\u6709\u6570\u636e\u4e86");
            // Both the text and the progress bar are hidden and the listener is dropped, so the
            // footer shows nothing and cannot be tapped.
            loadingText.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.GONE);
            loadingText.setOnClickListener(null);
        }
    }

    private class LoadViewHelper implements ILoadView {


        private VaryViewHelper helper;
        private Context context;
        private View.OnClickListener onClickRefreshListener;

        @Override
        public void init(ListView listView, View.OnClickListener onClickRefreshListener) {
            // The helper is built on the list view, and every later state change goes through it.
            helper = new VaryViewHelper(listView);
            // The application context is used for the toast and for resource lookups in the state
            // screens.
            context = listView.getContext().getApplicationContext();
            this.onClickRefreshListener = onClickRefreshListener;
        }

        @Override
        public void restore() {
            helper.restoreView();
        }

        @Override
        public void showLoading() {
            // Each call inflates a fresh layout instead of reusing an earlier one.
            View layout = helper.inflate(R.layout.load_ing);
            helper.showLayout(layout);
        }


        @Override
        public void tipFail(int errorNo, String strMsg) {
            // Shows a short toast and leaves the list in place, whereas showFail replaces the list
            // with an error screen.
            Toast.makeText(context, "\u7f51\u7edc\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showFail(int errorNo, String strMsg) {
            View layout = helper.inflate(R.layout.load_error);
            EmptyContentView mEmptyContent = (EmptyContentView) layout.findViewById(R.id.mEmptyContent);
            // The error screen always uses the no-network image and string, whatever errorNo and
            // strMsg hold.
            ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(R.drawable.no_net_connected, context.getString(R.string.no_net_connected), null, context.getResources().getColor(R.color.activity_bg));
            mEmptyContent.initData(emptyDescriptor);
            mEmptyContent.notifyDataSetChanged();
            // Tapping the icon calls the refresh listener given to init.
            mEmptyContent.icon.setOnClickListener(onClickRefreshListener);
            helper.showLayout(layout);

        }

        @Override
        public void showEmpty() {
            View layout = helper.inflate(R.layout.load_empty);
            EmptyContentView mEmptyContent = (EmptyContentView) layout.findViewById(R.id.mEmptyContent);
            // The empty screen uses the content-empty image, a fixed message and the same
            // background colour as the error screen.
            ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(R.drawable.content_empty, "\u6682\u65e0\u6570\u636e", null, context.getResources().getColor(R.color.activity_bg));
            mEmptyContent.initData(emptyDescriptor);
            mEmptyContent.notifyDataSetChanged();
            mEmptyContent.icon.setOnClickListener(onClickRefreshListener);
            helper.showLayout(layout);
        }

    }
}
