/*
 * Supplies the default loading visuals for a list: a whole-area state switcher for loading,
 * failure and empty, built on a VaryViewHelper around the list view, and a list footer for loading
 * more. madeLoadView and madeLoadMoreView each return a new inner-class instance. Each instance
 * needs init before any other call, because init builds the helper or attaches the footer and
 * stores the click listener that later states use. The failure and empty states bind the refresh
 * listener to the EmptyContentView icon. The footer binds the load-more listener to its text only
 * in the normal and failed states.
 */
package com.belbebex.view.listviewhelper.imp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.ILoadViewFactory;
import com.belbebex.view.vary.VaryViewHelper;

/**
 * 默认实现的加载视图工厂<br/>
 * 需要自定义加载视图，实现 ILoadViewFactory 即可
 */
public class DeFaultLoadViewFactory implements ILoadViewFactory {

	/**
	 * Each call returns a new footer helper, which holds no views until init attaches a footer to
	 * a list.
	 */
	public ILoadMoreView madeLoadMoreView() {
		return new LoadMoreHelper();
	}

	/**
	 * Each call returns a new state helper; its fields stay null until init runs.
	 */
	public ILoadView madeLoadView() {
		return new LoadViewHelper();
	}

	private class LoadViewHelper implements ILoadView {
		private VaryViewHelper helper;
		private Context context;
		private View.OnClickListener onClickRefreshListener;

		public void init(View mListView,View.OnClickListener onClickListener) {
			helper = new VaryViewHelper(mListView);
			// The application context is stored only for the string and color lookups in tipFail,
			// showFail and showEmpty.
			context = mListView.getContext().getApplicationContext();
            onClickRefreshListener=onClickListener;
		}

		public void restore() {
			helper.restoreView();
		}

		public void showLoading() {
			View layout = helper.inflate(R.layout.load_ing);
			helper.showLayout(layout);
		}

		/**
		 * Only shows a toast and leaves whatever layout is currently displayed untouched.
		 */
		public void tipFail() {
			Toaster.getInstance().displayToast(context.getString(R.string.loading_data_failed_please_reload),-1);
		}

		/**
		 * Inflates a new failure layout on every call and fills its EmptyContentView with the
		 * image, the failure text and the background color. It then binds the refresh listener to
		 * the icon so a tap retries. showLayout runs last, so the view is fully set up before it
		 * is shown.
		 */
		public void showFail() {
			View layout = helper.inflate(R.layout.load_error);
            EmptyContentView mEmptyContent=(EmptyContentView)layout.findViewById(R.id.mEmptyContent);
            ContentEmptyDescriptor emptyDescriptor=new ContentEmptyDescriptor(R.drawable.content_empty,context.getString(R.string.loading_failed),null,context.getResources().getColor(R.color.activity_bg));
            mEmptyContent.initData(emptyDescriptor);
            mEmptyContent.notifyDataSetChanged();
            mEmptyContent.icon.setOnClickListener(onClickRefreshListener);
			helper.showLayout(layout);
		}

		/**
		 * Same steps as showFail, but with the empty layout and the no-data text.
		 */
		public void showEmpty() {
			View layout = helper.inflate(R.layout.load_empty);
            EmptyContentView mEmptyContent=(EmptyContentView)layout.findViewById(R.id.mEmptyContent);
            ContentEmptyDescriptor emptyDescriptor=new ContentEmptyDescriptor(R.drawable.content_empty,context.getString(R.string.dong_have_data),null,context.getResources().getColor(R.color.activity_bg));
            mEmptyContent.initData(emptyDescriptor);
            mEmptyContent.notifyDataSetChanged();
            mEmptyContent.icon.setOnClickListener(onClickRefreshListener);
            helper.showLayout(layout);
		}
	}

	private class LoadMoreHelper implements ILoadMoreView {

		protected TextView loadingText;
		protected ProgressBar loadingProgressBar;
        protected View.OnClickListener onClickLoadMoreListener;

		public void init(ListView listView,View.OnClickListener onClickListener) {
			// Inflating with the list as parent and attachToRoot false gives the footer list
			// layout params, but adds it only through addFooterView below. Each init call adds
			// another footer.
			RelativeLayout footView = (RelativeLayout) LayoutInflater.from(listView.getContext()).inflate(R.layout.layout_listview_foot, listView, false);
			loadingText = (TextView) footView.findViewById(R.id.loadingText);
			loadingProgressBar = (ProgressBar) footView.findViewById(R.id.loadingProgressBar);
			listView.addFooterView(footView);
			onClickLoadMoreListener=onClickListener;
		}

		/**
		 * The normal state shows the prompt text and hides the spinner, and makes the text
		 * clickable to request the next page.
		 */
		@Override
		public void showNormal() {
			loadingText.setText("点击加载更多");
			loadingText.setVisibility(View.VISIBLE);
			loadingProgressBar.setVisibility(View.GONE);
			loadingText.setOnClickListener(onClickLoadMoreListener);
		}

		@Override
		public void showLoading() {
			loadingText.setText("正在加载中..");
			// The click listener is removed while loading, so taps on the footer cannot start a
			// second request.
			loadingText.setOnClickListener(null);
			loadingText.setVisibility(View.GONE);
			loadingProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void showFail() {
			// The failed state is laid out like the normal state, with the same listener, so a tap
			// retries the load.
			loadingText.setText("加载失败，点击重新加载");
			loadingText.setVisibility(View.VISIBLE);
			loadingProgressBar.setVisibility(View.GONE);
			loadingText.setOnClickListener(onClickLoadMoreListener);
		}

		@Override
		public void showNomore() {
			// The text is set but then hidden along with the spinner, so the footer stays attached
			// yet shows nothing and ignores taps.
			loadingText.setText("没有数据了");
			loadingText.setVisibility(View.GONE);
			loadingProgressBar.setVisibility(View.GONE);
			loadingText.setOnClickListener(null);
		}

	}

}
