/*
 * Lists search history under a toolbar search box and swaps in a result fragment once a search is
 * shown. onCreate sets the layout, then initData reads the optional "keyword" extra, builds the
 * adapter with a header and a clear-history footer, and creates a HistoryPresenter whose type
 * comes from the subclass. With no keyword the presenter loads history. With a keyword, the query
 * is put into the search view and submitted, which reaches onSearch and presenter.search through
 * BaseSearchActivity's submit listener. setHistoryList, showList, hideList and showSearchResult
 * are the public entry points for updating the list and showing results.
 */
package com.mibetec.welian.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.net.model.DataItem;
import com.mibetec.welian.datasource.db.cache.DynamicEntity;
import com.mibetec.welian.presenter.biz.HistoryPresenter;
import com.mibetec.welian.ui.adapter.HistoryAdapter;
import com.mibetec.welian.ui.fragment.BaseHistorySearchFragment;

import java.util.ArrayList;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.adapter.BaseViewHolder;

public abstract class BaseHistorySearchActivity<T extends DataItem, VH extends BaseViewHolder> extends BaseSearchActivity {
    private ListView listView;
    private HistoryAdapter adapter;
    protected HistoryPresenter presenter;

    /**
     * Set in initData from the "keyword" extra, or to an empty string when the extra is absent;
     * showSearchResult overwrites it with the query whose results are shown.
     */
    protected String keyword;
    private BaseHistorySearchFragment<T,VH> fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_history);
        initViews();
        initData();
    }

    protected void initViews() {
        listView = (ListView) findViewById(R.id.listView);
    }

    protected void initData() {
        if(getIntent().hasExtra("keyword")){
            keyword= getIntent().getStringExtra("keyword");
        }else{
            keyword = "";
        }
        adapter = new HistoryAdapter(this);
        // The header and footer are added before setAdapter, because ListView on older platform
        // versions rejects header views added after the adapter is set.
        addHeaderView();
        addFooterView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position > 0 && position <= adapter.getCount()) {
                    // List positions count the header, so position 1 maps to adapter item 0. With
                    // 3 entries, positions 1 to 3 map to items 0 to 2, and position 4 is the
                    // footer, which the range check skips.
                    setSearchQuery(adapter.getKeyword(position - 1));
                }
            }
        });
        int presenterType = getPresenterType();
        presenter = new HistoryPresenter(this, presenterType);

        if (TextUtils.isEmpty(keyword)) {
            presenter.loadHistory();
        } else {
            // setSearchQuery does nothing while searchView is null, and searchView is only set
            // when the options menu is built, so the keyword is replayed after a delay instead of
            // directly from onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setSearchQuery(keyword);
                }
            },300);
        }
    }

    private void addHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_search_header, null);
        listView.addHeaderView(headerView);
    }

    private void addFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_search_footer, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearHistory();
            }
        });
        listView.addFooterView(footerView);
    }

    @Override
    protected void onSearch(String query) {
        presenter.search(query);
    }

    public void setHistoryList(ArrayList<DynamicEntity> histories) {
        adapter.setItems(histories);
    }

    public void showList(){
        listView.setVisibility(View.VISIBLE);
    }

    public void hideList(){
        listView.setVisibility(View.GONE);
    }

    public void showSearchResult(String keyword) {
        this.keyword = keyword;
        // A new fragment is created on every call and replaces whatever is in R.id.container.
        fragment = createFragment();
        replaceFragment(R.id.container,fragment);
    }

    protected abstract int getPresenterType();

    protected abstract BaseHistorySearchFragment<T,VH> createFragment();
}
