/*
 * Keeps the header's current filters and turns them into one financing-news request for each page
 * the paging base asks for. The constructor fixes the list type. The setters can change city,
 * time, round and industries at any moment, but each value is read only when the next page is
 * fetched, so the caller must start a refresh to apply a change.
 */
package com.mibetec.welian.presenter.biz.project;

import com.mibetec.welian.datasource.db.cache.NewsItem;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;

import android.text.TextUtils;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Pages financing news under the filters of the list header (city, industries, time, round). The
 * type tells the lists apart: 1 for the financing news page, 3 for the project library.
 */
public class FinancingNewsPresenter extends SwipeLayoutPageBizPresenter<NewsItem> {

    private ProjectApi projectApi = new ProjectApi();
    private int type;
    /**
     * city, time and financingRound stay 0 until their setters run, and the request then carries
     * 0.
     */
    private int city;
    private int time;
    private int financingRound;
    private ArrayList<IndustryEntity> industries;

    public FinancingNewsPresenter(SwipeRefreshPageFragment<NewsItem> fragment, int type) {
        super(fragment);
        this.type = type;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setFinancingRound(int financingRound) {
        this.financingRound = financingRound;
    }

    public void setIndustries(ArrayList<IndustryEntity> industries) {
        this.industries = industries;
    }

    @Override
    protected void fetchPage(int pageNum, int pageSize, boolean isLoadMore, NetCallback<DataResult<NewsItem>> callback) {
        // Industry ids are joined with commas in list order; for example, industries with ids 2
        // and 5 give "2,5". A null industries list sends no ids.
        ArrayList<String> industryIds = new ArrayList<>();
        if (industries != null) {
            for (IndustryEntity industry : industries) {
                industryIds.add(String.valueOf(industry.id));
            }
        }
        // The filters are read at call time, so a setter called while a page is loading affects
        // only later pages.
        projectApi.getFinancingNews(type, city, TextUtils.join(",", industryIds), time, financingRound, pageNum, pageSize, callback);
    }
}
