/*
 * Builds the two view helpers that a refreshable project-collection list uses to show its load
 * states. LoadMoreHelper adds a footer view under the list. LoadViewHelper swaps the list for
 * loading, error and empty layouts through a VaryViewHelper and puts the list back on restore.
 * LoadViewHelper must be initialised with the list view before any other call, because its other
 * methods use the helper and context that init sets.
 */
package com.mibetec.refresh.dataresource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.refresh.helper.ILoadViewFactory;
import com.belbebex.view.vary.VaryViewHelper;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;

public class ProjectCollectionLoadViewFactory implements ILoadViewFactory {

    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new LoadMoreHelper();
    }

    @Override
    public ILoadView madeLoadView() {
        return new LoadViewHelper();
    }

    private class LoadMoreHelper implements ILoadMoreView {
        protected TextView footView;
        protected View.OnClickListener onClickRefreshListener;

        @Override
        public void init(ListView listView, View.OnClickListener onClickRefreshListener) {
            // Inflated with the list as parent but not attached, so the footer's layout params
            // come from the list and addFooterView below adds it only once.
            footView = (TextView) LayoutInflater.from(listView.getContext()).inflate(
                    R.layout.layout_listview_foot_no, listView, false);
            listView.addFooterView(footView);
            this.onClickRefreshListener = onClickRefreshListener;
            showNormal();
        }

        @Override
        public void showNormal() {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showFail() {
        }

        @Override
        public void showNomore() {
        }
    }

    private class LoadViewHelper implements ILoadView {
        private VaryViewHelper helper;
        private Context context;
        private View.OnClickListener onClickRefreshListener;

        @Override
        public void init(ListView mListView, View.OnClickListener onClickRefreshListener) {
            // VaryViewHelper wraps the list so that whole-screen state layouts can replace it and
            // restoreView can bring the list back.
            helper = new VaryViewHelper(mListView);
            // The application context is kept for the toast and resources, so this helper does not
            // hold on to the activity.
            context = mListView.getContext().getApplicationContext();
            this.onClickRefreshListener = onClickRefreshListener;
        }

        @Override
        public void restore() {
            helper.restoreView();
        }

        @Override
        public void showLoading() {
            View layout = helper.inflate(R.layout.load_ing);
            helper.showLayout(layout);
        }

        @Override
        public void tipFail(int errCode, String msg) {
            // Shows the same fixed short toast for every failure; errCode and msg are not used.
            Toast.makeText(context, "网络加载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showFail(int errCode, String msg) {
            // Builds the error screen from the no-network icon and string on the page background
            // colour; a tap on it runs the refresh listener given to init.
            View layout = helper.inflate(R.layout.load_error);
            EmptyContentView mEmptyContent = (EmptyContentView) layout.findViewById(R.id.mEmptyContent);
            ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(R.drawable.no_net_connected, context.getString(R.string.no_net_connected), null, context.getResources().getColor(R.color.activity_bg));
            mEmptyContent.initData(emptyDescriptor);
            mEmptyContent.notifyDataSetChanged();
            mEmptyContent.setOnClickListener(onClickRefreshListener);
            // The layout is fully configured before showLayout puts it in place of the list.
            helper.showLayout(layout);
        }

        @Override
        public void showEmpty() {
            View layout = helper.inflate(R.layout.load_empty);
            EmptyContentView mEmptyContent = (EmptyContentView) layout.findViewById(R.id.mEmptyContent);
            // Uses a fixed no-results message written inline with the screening icon, instead of a
            // string from resources; tapping it also triggers the refresh listener.
            ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(R.drawable.project_screening_no_result, "无筛选结果", null, context.getResources().getColor(R.color.activity_bg));
            mEmptyContent.initData(emptyDescriptor);
            mEmptyContent.notifyDataSetChanged();
            mEmptyContent.setOnClickListener(onClickRefreshListener);
            helper.showLayout(layout);
        }
    }

}
