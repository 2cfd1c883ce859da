/*
 * Holds the filter values set from the list header and sends them, with the page arguments, to the
 * recommend request each time the paging base asks for a page. The setters only store values, so a
 * new filter applies from the next page fetch the caller starts, such as a refresh.
 */
package com.mibetec.welian.presenter.biz.project;

import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.ui.activity.project.ProjectDeepRecommendListFragment;

import android.text.TextUtils;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Pages recommended projects under the filters chosen in the list header.
 */
public class DeepRecommendPresenter extends ProjectBasePresenter {

    private int timeType;
    private ArrayList<IndustryEntity> industries;
    private int financingRound;
    /**
     * resource and round are set together through setFilter. Like the other filter ints, they stay
     * 0 until their setter runs.
     */
    private int resource;
    private int round;

    public DeepRecommendPresenter(ProjectDeepRecommendListFragment fragment) {
        super(fragment);
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setIndustries(ArrayList<IndustryEntity> industries) {
        this.industries = industries;
    }

    public void setFinancingRound(int financingRound) {
        this.financingRound = financingRound;
    }

    public void setFilter(int resource, int round) {
        this.resource = resource;
        this.round = round;
    }

    @Override
    protected void fetchPage(int pageNum, int pageSize, boolean isLoadMore, NetCallback<DataResult<ProjectEntity>> callback) {
        // Industries are sent as their ids joined by commas in list order; for example, ids 3 and
        // 17 become "3,17". A null or empty list sends no ids.
        ArrayList<String> industryIds = new ArrayList<>();
        if (industries != null) {
            for (IndustryEntity industry : industries) {
                industryIds.add(String.valueOf(industry.id));
            }
        }
        projectApi.getRecommendProjects(timeType, TextUtils.join(",", industryIds), financingRound, resource, round, pageNum, pageSize, callback);
    }
}
