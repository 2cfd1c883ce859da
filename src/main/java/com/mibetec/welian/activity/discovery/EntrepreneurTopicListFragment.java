/*
 * Lists entrepreneurship case articles with pull-to-refresh and opens a tapped one on the in-app
 * web detail page. initData builds EntrepreneurTopicListPagePresenter and a SwipeListViewHelper,
 * connects them with an adapter and a click handler, and starts the first load with
 * refreshWithCache. Results return through refreshComplete and loadMoreComplete, which pass them
 * to the helper only while the fragment is attached.
 */
package com.mibetec.welian.activity.discovery;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.EntrepreneurTopicAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.EntrepreneurTopicEntity;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.presenter.ui.circle.impl.EntrepreneurTopicListPagePresenter;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.belbebex.view.IRefreshPresenter;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;

import java.util.List;

/**
 *  @des:创业案例
 *
 */

public class EntrepreneurTopicListFragment extends BaseFragment2 implements IBaseRefreshListView<List<EntrepreneurTopicEntity>> {

    private SwipeRefreshLayout mRefreshListView;
    private IRefreshPresenter iEntrepreneurTopicPagePresenter;
    private IListViewHelper<List<EntrepreneurTopicEntity>> listViewHelper;


    /**
     * Takes no arguments; everything the list needs is created in initData.
     */
    public static EntrepreneurTopicListFragment newInstance() {
        EntrepreneurTopicListFragment fragment = new EntrepreneurTopicListFragment();
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initViews(View rootView) {
        mRefreshListView = (SwipeRefreshLayout) rootView.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        iEntrepreneurTopicPagePresenter = new EntrepreneurTopicListPagePresenter(this);
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
        listViewHelper.setDivider(0);
        // The presenter must be attached before refreshWithCache below, which loads through it.
        listViewHelper.setRefreshPresenter(iEntrepreneurTopicPagePresenter);
        listViewHelper.setAdapter(new EntrepreneurTopicAdapter(getActivity()));
        listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Null items are skipped; otherwise the topic's title, photo, url and id are
                // copied into a WebEntity for the detail page.
                EntrepreneurTopicEntity entrepreneurTopicEntity = (EntrepreneurTopicEntity) parent.getAdapter().getItem(position);
                if (null != entrepreneurTopicEntity) {
                    WebEntity webEntity = new WebEntity();
                    webEntity.setDisplayName(entrepreneurTopicEntity.getTitle());
                    webEntity.setImageUrl(entrepreneurTopicEntity.getPhoto());
                    // The stored url is passed through StringUtils.getUrlForOpenInWelian instead
                    // of being used as it is.
                    webEntity.setWebSiteUrl(StringUtils.getUrlForOpenInWelian(entrepreneurTopicEntity.getUrl()));
                    webEntity.setToutiaoId(entrepreneurTopicEntity.getId());
                    // The page title comes from the entrepreneur_topic string resource, not from
                    // the item.
                    UIHelper.jumpToWebDetail(getActivity(), webEntity, getString(R.string.entrepreneur_topic));
                }
            }
        });
        // Only this first load uses the cached variant; refresh below clears the rows and uses
        // plain refresh.
        listViewHelper.refreshWithCache();
    }

    @Override
    public void refresh() {
        // Clearing first makes the reload start from an empty list.
        listViewHelper.clearData();
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<EntrepreneurTopicEntity> t) {
        // isAdded drops results that arrive after the fragment has left its activity.
        if (isAdded()) {
            listViewHelper.refreshComplete(t);
        }
    }

    @Override
    public void loadMoreComplete(List<EntrepreneurTopicEntity> t) {
        if (isAdded()) {
            listViewHelper.loadMoreDataComplete(t);
        }
    }
}
