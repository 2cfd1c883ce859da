/*
 * Loads investor feedback pages by posting page, size and type to /investor/inbox/items through
 * InvestorApi. The base presenter's callback receives the answer. conditionParams is protected and
 * read again for every page, so a subclass that changes it affects the next request it builds.
 */
package com.mibetec.welian.presenter.biz.chat;

import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.InvestorApi;
import com.mibetec.welian.datasource.net.bean.param.ConditionParam;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.activity.chat.InvestorFeedbackListFragment;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Pages the investors' feedback (the inbox items of the user's projects), narrowed to
 * conditionParams when a filter is set.
 */
public class BaseFeedbackPresenter extends SwipeLayoutPageBizPresenter<FeedItem> {

    protected InvestorFeedbackListFragment feedbackView;
    /** The chosen filter; null lists all feedback. */
    protected ArrayList<ConditionParam> conditionParams;
    protected int feedbackType;
    private final InvestorApi api = new InvestorApi();

    public BaseFeedbackPresenter(InvestorFeedbackListFragment view, int feedbackType) {
        super(view);
        this.feedbackView = view;
        this.feedbackType = feedbackType;
    }

    @Override
    protected void fetchPage(int pageIndex, int pageSize, boolean isLoadMore, NetCallback<DataResult<FeedItem>> callback) {
        // feedbackType is fixed at construction and sent with every page next to the page index
        // and size.
        ApiParams params = new ApiParams().put("page", pageIndex).put("size", pageSize).put("type", feedbackType);
        if (conditionParams != null) {
            // Only a null list is left out; an empty list is still sent as conditions.
            params.put("conditions", conditionParams);
        }
        api.post("/investor/inbox/items", params, callback);
    }
}
