/*
 * Condition list page of the investor-feedback filter screen. Confirm posts InvestorFeedbackEvent
 * type 3 with flag true and the current list. Reset passes the list through
 * InvestorFeedbackMainPresenter.chooseScreenCondition(conditions, 0, "") and posts type 3 with
 * flag false. Either way the host activity is then closed. While it exists the page is registered
 * on the EventBus and copies option picks of ScreenConditionEvent type 2 into its own list.
 */
package com.mibetec.welian.ui.activity.chat;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.util.SizeUtils;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.mibetec.welian.presenter.biz.chat.InvestorFeedbackMainPresenter;
import com.pelroren.entity.eventbus.InvestorFeedbackEvent;
import com.pelroren.entity.eventbus.ScreenConditionEvent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class ScreenConditionDetailInFeedbackFragment extends ScreenConditionBaseFragment {

    public static ScreenConditionDetailInFeedbackFragment newInstance(ArrayList<ScreenCondition> allCondition){
        ScreenConditionDetailInFeedbackFragment fragment = new ScreenConditionDetailInFeedbackFragment();
        Bundle bundle = new Bundle();
        // The key must be "screenCondition", the one ScreenConditionBaseFragment.initData reads.
        bundle.putSerializable("screenCondition", allCondition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        // Registered from onCreate to onDestroy, so picks are received for as long as the page
        // fragment lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfirm(ArrayList<ScreenCondition> conditions) {
        // conditions can be null here, since the base onClick passes it unchecked, and then the
        // event carries null.
        EventBus.getDefault().post(new InvestorFeedbackEvent(3, conditions, true));
        baseActivity.finish();
    }

    @Override
    public void onReset(ArrayList<ScreenCondition> conditions) {
        if (conditions != null){
            // Only the parameter is reassigned; the posted event carries whatever list
            // chooseScreenCondition returns.
            conditions = InvestorFeedbackMainPresenter.chooseScreenCondition(conditions, 0, "");
            EventBus.getDefault().post(new InvestorFeedbackEvent(3, conditions, false));
        }
        // Runs even when conditions is null, in which case the screen closes without posting
        // anything.
        baseActivity.finish();
    }

    public void onEventMainThread(ScreenConditionEvent event){
        switch (event.type){
            case 2:
                // Type 2 is posted by ScreenSingleListFragment.OptionClickListener after an option is picked. Only
                // the first condition with a matching id is updated, and updates whose selection
                // or value is null are ignored.
                if (event.condition != null && conditions != null && !conditions.isEmpty()){
                    int size = conditions.size();
                    for (int i = 0; i < size; i ++){
                        ScreenCondition condition = conditions.get(i);
                        if (event.condition.id == condition.id && event.condition.selection != null && event.condition.selection.value != null){
                            condition.selection = event.condition.selection;
                            // adapter is not null here, because initData creates it in the same
                            // step that sets conditions.
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new FeedbackItemDecoration();
    }

    /**
     * Position 0 gets 8 dp below it and position 1 gets 1 dp; every other side stays at the zero
     * that RecyclerView sets before calling getItemOffsets.
     */
    class FeedbackItemDecoration extends RecyclerView.ItemDecoration {

        public FeedbackItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.bottom = SizeUtils.dip2px(8.0F);
            } else if (parent.getChildAdapterPosition(view) == 1){
                outRect.bottom = SizeUtils.dip2px(1.0F);
            }
        }
    }
}
