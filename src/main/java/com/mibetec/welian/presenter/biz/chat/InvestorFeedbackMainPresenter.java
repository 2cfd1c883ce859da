/*
 * Loads the screening conditions for the investor feedback list once and keeps them in cards;
 * later loadData calls show the kept list without sending a request. Before the list is stored,
 * chooseScreenCondition prepares each card's request param for the page's feedback type and
 * keyword. setFilterItems turns the cards the screening page returns into the inherited
 * conditionParams, and setCards replaces the kept list.
 */
package com.mibetec.welian.presenter.biz.chat;

import android.text.TextUtils;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.util.CardComparator;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.param.ConditionParam;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.mibetec.welian.ui.activity.chat.InvestorFeedbackListFragment;

import java.util.ArrayList;
import java.util.Collections;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * 投资人反馈界面的筛选条件
 */
public class InvestorFeedbackMainPresenter extends BaseFeedbackPresenter {
    /**
     * An empty list means not loaded. loadData fetches only while the list is empty, so an empty
     * server answer makes the next call fetch again.
     */
    private ArrayList<ScreenCondition> cards = new ArrayList<>();
    private int feedbackType;
    private String keyword;
    private InvestorFeedbackListFragment listFragment;

    public InvestorFeedbackMainPresenter(InvestorFeedbackListFragment listFragment, int feedbackType, String keyword) {
        super(listFragment, feedbackType);
        this.feedbackType = feedbackType;
        this.keyword = keyword;
        this.listFragment = listFragment;
    }

    public void loadData() {
        if(cards.isEmpty()) {
            ProjectApi.prepareRequest();
            new ProjectApi().getScreenConditions(0, new NetCallback<DataResult<ScreenCondition>>() {
                @Override
                public boolean onResponse(int resultCode, int errorCode, int pageType, DataResult<ScreenCondition> data, ResponseInfo response) {
                    if(data != null && data.data != null) {
                        ArrayList<ScreenCondition> cardsTemp = data.data;
                        // Cleared inside the callback, so a second answer replaces the list rather
                        // than adding to it.
                        cards.clear();
                        cardsTemp = chooseScreenCondition(cardsTemp, feedbackType, keyword);
                        cards.addAll(cardsTemp);
                        listFragment.showScreenCondition(cards);
                    }
                    return true;
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // Lets the feedback view update its loading state once the request starts.
                    feedbackView.updateLoadingState();
                }
            });
        } else {
            listFragment.showScreenCondition(cards);
        }
    }

    /**
     * Keeps cards of type 0, 1 and 2, drops all other types, fills each kept card's param in
     * place, then sorts with CardComparator. Types 1 and 2 get cardType 1 when unset, and a param
     * with feedbackType 0 and no keyword. Type 0 gets cardType 2 when unset and carries the page's
     * keyword, plus its feedbackType unless that is 0. For example, feedbackType 3 and keyword ""
     * give a type 0 param with feedbackType 3 and keyword null.
     */
    public static ArrayList<ScreenCondition> chooseScreenCondition(ArrayList<ScreenCondition> cardsTemp, int feedbackType, String keyword) {
        ArrayList<ScreenCondition> result = new ArrayList<>();
        int length = cardsTemp.size();
        for(int i = 0; i < length; i++) {
            ScreenCondition data = cardsTemp.get(i);
            // Changes the input objects, so the caller's list holds the same changed cards. A card
            // with a null param throws NullPointerException here.
            data.param.type = data.type;
            switch (data.type) {
                case 1:
                    if(data.cardType == 0) {
                        data.cardType = 1;
                    }
                    data.param.feedbackType = 0;
                    data.param.keyword = null;
                    result.add(data);
                    break;
                case 2:
                    if(data.cardType == 0) {
                        data.cardType = 1;
                    }
                    data.param.feedbackType = 0;
                    data.param.keyword = null;
                    result.add(data);
                    break;
                case 0:
                    if(data.cardType == 0) {
                        data.cardType = 2;
                    }
                    // With feedbackType 0, the value the server put in the param stays.
                    if(feedbackType != 0) {
                        data.param.feedbackType = feedbackType;
                    }
                    if(!TextUtils.isEmpty(keyword)) {
                        data.param.keyword = keyword;
                    } else {
                        data.param.keyword = null;
                    }
                    result.add(data);
                    break;
                default:
                    break;
            }
        }

        Collections.sort(result, new CardComparator());
        return result;
    }

    /**
     * Every card with a param is kept (feedbackType is a plain int), and the params are the same objects as in the
     * cards. A null or empty list clears conditionParams.
     */
    public void setFilterItems(ArrayList<ScreenCondition> cards) {
        if(cards != null && !cards.isEmpty()) {
            ArrayList<ConditionParam> conditions = new ArrayList<>();
            int length = cards.size();
            for (int i = 0; i < length; i++) {
                ScreenCondition condition = cards.get(i);
                if(condition.param != null) {
                    // the screening page writes the pick into the filter (or the selection), the request sends the param
                    condition.param.values = condition.filter != null && condition.filter.values != null ? condition.filter.values
                            : condition.selection != null && condition.selection.value != null ? new ArrayList<>(Collections.singletonList(condition.selection.value)) : null;
                    conditions.add(condition.param);
                }
            }
            conditionParams = conditions;
        } else {
            conditionParams = null;
        }
    }

    /**
     * Replaces the list by reference. A non-empty list stops loadData from fetching, and null
     * makes loadData throw on isEmpty().
     */
    public void setCards(ArrayList<ScreenCondition> cards) {
        this.cards = cards;
    }
}
