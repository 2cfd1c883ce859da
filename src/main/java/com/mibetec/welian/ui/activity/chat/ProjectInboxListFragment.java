/*
 * The main project-inbox list, with a header row that holds a search entry and a filter button,
 * fed by a ProjectInboxMainPresenter. A tap on filter asks the presenter for the screen
 * conditions, and showScreenCondition opens the condition screen with the list it is given. When
 * that screen confirms or resets, it posts an InvestorFeedbackEvent of type 4. onEventMainThread
 * then stores the choice in the presenter, recolours the filter button and refreshes the list.
 * presenter3 is only set in createPageProvider, so the click handler and the event handler both
 * need that call to have run first.
 */
package com.mibetec.welian.ui.activity.chat;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.SizeUtils;
import com.mibetec.welian.datasource.net.bean.resp.ProjectInboxItem;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.mibetec.welian.presenter.biz.work.ProjectInboxBasePresenter;
import com.mibetec.welian.presenter.biz.work.ProjectInboxMainPresenter;
import com.mibetec.welian.util.NotificationUtils;
import com.pelroren.entity.eventbus.InvestorFeedbackEvent;

import java.util.ArrayList;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.presenter.ListPresenter;

public class ProjectInboxListFragment extends ProjectInboxBaseListFragment{

    /**
     * Same object as the inherited presenter field, kept with its concrete type so the filter
     * methods can be called on it.
     */
    private ProjectInboxMainPresenter presenter3;

    /**
     * Assigned only in createLoadingView, so the event handler needs the header to have been built
     * before a type-4 event arrives.
     */
    private TextView filterTextView;

    public ProjectInboxListFragment(){
    }

    public static ProjectInboxListFragment newInstance(){
        return new ProjectInboxListFragment();
    }

    @Override
    public View createLoadingView(RecyclerView recyclerView) {
        // Inflated against the RecyclerView without attaching it (false), so it gets the list's
        // layout params but is added by the caller.
        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.titlebar_alike_project_inbox, recyclerView, false);
        LinearLayout searchLayout = (LinearLayout) loadingView.findViewById(R.id.toSearchLayout);
        TextView text = (TextView) loadingView.findViewById(R.id.textView);
        text.setText(getString(R.string.work_search_dream_project));
        filterTextView = (TextView) loadingView.findViewById(R.id.filterTextView);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectInboxSearchActivity.jumpToCurrentPage(baseActivity);
            }
        });
        filterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer comes back through showScreenCondition, which opens the condition
                // screen.
                presenter3.requestScreenCondition();
            }
        });
        return loadingView;
    }

    @Override
    protected ListPresenter<ProjectInboxItem> createPageProvider() {
        // Both fields point at one presenter, so the base class and this fragment share its state.
        presenter3 = new ProjectInboxMainPresenter(this);
        presenter = presenter3;
        return presenter3;
    }


    @Override
    protected int getLoadingLayoutId() {
        return -1;
    }

    @Override
    protected RecyclerView.ItemDecoration createFooter() {
        // Pixel spacing for TopSpacingDecoration; 10 dp becomes 10 times the screen density in
        // pixels, and positions 0 and 1 get none.
        return new TopSpacingDecoration(SizeUtils.dip2px(10.0F));
    }

    @Override
    public void onItemDeleted(ProjectInboxItem deletedItem) {
        // The whole list is reloaded rather than one row being removed.
        adapter2.refresh();
    }

    @Override
    public void setPageSize(int size) {
        super.setPageSize(size);
        // Sizes 0, 2 and 3 clear notification id 1008 and fetch the inbox preference; any other
        // size is only passed on to super.
        switch (size){
            case 2:
            case 3:
            case 0:
                NotificationUtils.clearNotification(baseActivity, 1008);
                ProjectInboxBasePresenter.getProjectInboxPreference();
                break;
        }
    }

    public void showScreenCondition(ArrayList<ScreenCondition> allCondition){
        // Skips the jump if the fragment is no longer attached, for example when the condition
        // request returns after the user has left.
        if (isAdded()){
            ScreenConditionInProjectInboxActivity.jumpToCurrentPage(baseActivity, allCondition);
        }
    }

    public void onEventMainThread(InvestorFeedbackEvent event){
        switch (event.type){
            // Type 4 is posted by ScreenConditionDetailInProjectInboxFragment, with flag true on
            // confirm and false on reset.
            case 4:
                //拿到所有筛选条件后的动作
                if (event.data != null && event.data instanceof ArrayList){
                    ArrayList<ScreenCondition> allCondition = (ArrayList<ScreenCondition>) event.data;
                    // On confirm the list becomes the selected condition and the button turns blue
                    // with the selected icon. On reset the selection is cleared and the normal
                    // colour and icon come back. In both cases the full list is stored.
                    if (event.flag == true){
                        presenter3.setSelectedCondition(allCondition);
                        filterTextView.setTextColor(baseActivity.getResources().getColor(R.color.blue_new_app));
                        filterTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.inbox_filter_selected, 0);
                    }else {
                        presenter3.setSelectedCondition(null);
                        filterTextView.setTextColor(baseActivity.getResources().getColor(R.color.font_color));
                        filterTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.inbox_filter_normal, 0);
                    }
                    presenter3.setAllCondition(allCondition);
                    // Asks the list to refresh so that it follows the new conditions.
                    setRefreshing(true);
                }
                break;
        }
    }

    class TopSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Already in pixels; the caller converts from dp.
         */
        private int spacing;

        public TopSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Items at adapter positions 0 and 1 get no top offset. All others get
            // spacing.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            } else if (parent.getChildAdapterPosition(view) == 1){
                outRect.top = 0;
            }
            else {
                outRect.top = spacing;
            }
        }
    }
}
