/*
 * Runs a swipe-refresh feedback list from InvestorFeedbackMainPresenter, which is built from the
 * feedbackType and keyword arguments. Tapping the filter text in the header shows a loading dialog
 * and calls presenter.loadData. The presenter then uses showScreenCondition to open the conditions
 * screen and updateLoadingState to clear the dialog. The chosen conditions come back over the
 * EventBus and are stored in the presenter before a refresh.
 */
package com.mibetec.welian.ui.activity.chat;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.mibetec.welian.presenter.biz.chat.InvestorFeedbackMainPresenter;
import com.mibetec.welian.ui.adapter.chat.InvestorFeedbackAdapter;
import com.pelroren.entity.eventbus.InvestorFeedbackEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * The investors' feedback on the user's projects, with a filter header that opens the screen
 * conditions; the filter chosen there (InvestorFeedbackEvent type 3) reloads the list.
 */
public class InvestorFeedbackListFragment extends SwipeRefreshRecycleViewFragment<FeedItem, BaseViewHolder> {

    /**
     * Set in createPageProvider. The header click and the event handler both use it, so they
     * depend on that having run first.
     */
    private InvestorFeedbackMainPresenter presenter;

    public static InvestorFeedbackListFragment newInstance(int feedbackType, String keyword) {
        InvestorFeedbackListFragment fragment = new InvestorFeedbackListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("feedbackType", feedbackType);
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the fragment, so a filter result is received while the
        // conditions screen covers this one. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected ListPresenter<FeedItem> createPageProvider() {
        // Missing arguments fall back to an empty bundle, which gives type 0 and a null keyword.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        presenter = new InvestorFeedbackMainPresenter(this, args.getInt("feedbackType"), args.getString("keyword"));
        return presenter;
    }

    @Override
    public BaseRecyclerAdapter<FeedItem, BaseViewHolder> createAdapter() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The adapter gets the same keyword as the presenter.
        return new InvestorFeedbackAdapter((CommonBaseActivity) getActivity(), args.getString("keyword"));
    }

    @Override
    public View createLoadingView(RecyclerView recyclerView) {
        // The header is the title-bar layout with the search area INVISIBLE, so it keeps its space
        // but cannot be seen. Only the filter text reacts to taps.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.titlebar_alike_project_inbox, recyclerView, false);
        header.findViewById(R.id.toSearchLayout).setVisibility(View.INVISIBLE);
        ((TextView) header.findViewById(R.id.filterTextView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                presenter.loadData();
            }
        });
        return header;
    }

    /** The conditions have arrived: the loading dialog goes. */
    public void updateLoadingState() {
        hideLoadingDialog();
    }

    public void showScreenCondition(ArrayList<ScreenCondition> cards) {
        // The isAdded check stops a late callback from starting a screen once the fragment has
        // left its activity, where getActivity would be null.
        if (isAdded()) {
            ScreenConditionInInvestorFeedbackActivity.jumpToCurrentPage(getActivity(), cards);
        }
    }

    /** Type 3 carries the conditions from the filter screen: confirmed (flag) or reset. */
    public void onEventMainThread(InvestorFeedbackEvent event) {
        if (event.type == 3 && event.data instanceof ArrayList) {
            // The instanceof test only proves the data is a list, so its items are assumed to be
            // ScreenCondition.
            ArrayList<ScreenCondition> cards = (ArrayList<ScreenCondition>) event.data;
            presenter.setCards(cards);
            // The cards are stored either way. The filter items are the cards only when flag is
            // set, and null clears them. For example, a reset event with flag false keeps the
            // cards but reloads unfiltered.
            presenter.setFilterItems(event.flag ? cards : null);
            // Starting the refresh reloads the list with the new filter.
            setRefreshing(true);
        }
    }
}
