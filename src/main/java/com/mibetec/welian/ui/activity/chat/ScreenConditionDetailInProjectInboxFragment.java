/*
 * Condition list page of the project-inbox filter screen. Confirm checks every range selection and
 * then posts InvestorFeedbackEvent type 4 with flag true, which ProjectInboxListFragment handles.
 * Reset posts type 4 with flag false and the list returned by
 * ProjectInboxMainPresenter.chooseScreenCondition. Both close the host activity. While registered
 * on the EventBus, the page copies the selection from ScreenConditionEvent types 5 and 8 into the
 * entry with the same id.
 */
package com.mibetec.welian.ui.activity.chat;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.util.SizeUtils;
import com.mibetec.welian.datasource.net.bean.model.ScreenConditionRange;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.mibetec.welian.presenter.biz.work.ProjectInboxMainPresenter;
import com.pelroren.entity.eventbus.InvestorFeedbackEvent;
import com.pelroren.entity.eventbus.ScreenConditionEvent;

import java.util.ArrayList;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class ScreenConditionDetailInProjectInboxFragment extends ScreenConditionBaseFragment {

    public static ScreenConditionDetailInProjectInboxFragment newInstance(ArrayList<ScreenCondition> allCondition){
        ScreenConditionDetailInProjectInboxFragment fragment = new ScreenConditionDetailInProjectInboxFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("screenCondition", allCondition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfirm(ArrayList<ScreenCondition> conditions) {
        // A range needs both bounds set before it is checked. For example, min 100 with max 50
        // shows a toast and returns, so nothing is posted and the screen stays open; min 50 with
        // max 100 passes.
        if (conditions != null){
            for (ScreenCondition cond : conditions){
                if (cond.selection != null && cond.selection.range != null){
                    ScreenConditionRange range = cond.selection.range;
                    if (range.max != null && range.min != null && range.max < range.min){
                        ToastUtils.showToast(R.string.please_chose_right_count);
                        return;
                    }
                }
            }
        }
        // A null list is posted as it is.
        EventBus.getDefault().post(new InvestorFeedbackEvent(4, conditions, true));
        baseActivity.finish();
    }

    @Override
    public void onReset(ArrayList<ScreenCondition> conditions) {
        // With a null list reset does nothing at all, and the screen stays open.
        if (conditions != null){
            conditions = ProjectInboxMainPresenter.chooseScreenCondition(conditions);
            EventBus.getDefault().post(new InvestorFeedbackEvent(4, conditions, false));
            baseActivity.finish();
        }
    }

    public void onEventMainThread(ScreenConditionEvent event){
        switch (event.type){
            // Types 5 and 8 are handled the same way. Only the first entry with a matching id is
            // updated, and a pick whose selection or value is null is ignored.
            case 5:
                if (event.condition != null && conditions != null && !conditions.isEmpty()){
                    int size = conditions.size();
                    for (int i = 0; i < size; i ++){
                        ScreenCondition condition = conditions.get(i);
                        if (event.condition.id == condition.id && event.condition.selection != null && event.condition.selection.value != null){
                            condition.selection = event.condition.selection;
                            // adapter is not null here, because it is created together with
                            // conditions in initData.
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                break;
            case 8:
                if (event.condition != null && conditions != null && !conditions.isEmpty()){
                    int size = conditions.size();
                    for (int i = 0; i < size; i ++){
                        ScreenCondition condition = conditions.get(i);
                        if (event.condition.id == condition.id && event.condition.selection != null && event.condition.selection.value != null){
                            condition.selection = event.condition.selection;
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
        return new ProjectInboxItemDecoration();
    }

    /**
     * Position 0 gets 12 dp above. Positions 0 to 3 get 1 dp below, position 4 gets none, position
     * 5 gets 15 dp, and from position 6 on the bottom stays at zero. So the first row gets 12 dp
     * above and 1 dp below.
     */
    class ProjectInboxItemDecoration extends RecyclerView.ItemDecoration {

        public ProjectInboxItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = SizeUtils.dip2px(12.0F);
            }
            if (parent.getChildAdapterPosition(view) < 4) {
                outRect.bottom = SizeUtils.dip2px(1.0F);
            }
            else if (parent.getChildAdapterPosition(view) < 5){
                outRect.bottom = 0;
            }
            else if (parent.getChildAdapterPosition(view) < 6){
                outRect.bottom = SizeUtils.dip2px(15.0F);
            }
        }
    }
}
