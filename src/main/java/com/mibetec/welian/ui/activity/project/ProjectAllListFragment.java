/*
 * Shows every project as a swipe-refresh list, fed by a FinancingNewsPresenter built with the
 * argument 3, with a filter header above the rows. showLayout inflates the header and sets up its
 * ConditionSelectView with industry, stage and city selectors. Each selector's callback writes its
 * choice into the presenter and starts a refresh. Tapping a row opens the project detail page for
 * that item's projectId. The presenter field is only assigned in createPageProvider, so the filter
 * callbacks depend on that call having run before the user picks anything.
 */
package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.os.Build;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.NewsItem;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.presenter.biz.project.FinancingNewsPresenter;
import com.mibetec.welian.ui.adapter.project.ProjectAllListAdapter;
import com.mibetec.welian.ui.view.ConditionSelectView;
import com.mibetec.welian.ui.view.IndustryView;

import java.util.ArrayList;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

public class ProjectAllListFragment extends SwipeRefreshRecycleViewFragment<NewsItem,ProjectAllListAdapter.ProjectAllListViewHolder> {

    @Override
    public BaseRecyclerAdapter<NewsItem, ProjectAllListAdapter.ProjectAllListViewHolder> createAdapter() {
        // The adapter gets the host activity as its context.
        return new ProjectAllListAdapter(baseActivity);
    }

    private FinancingNewsPresenter presenter;

    @Override
    public ListPresenter<NewsItem> createPageProvider() {
        // A typed reference is kept because the filter listeners call presenter setters that the
        // ListPresenter return type does not expose.
        presenter = new FinancingNewsPresenter(this,3);
        return presenter;
    }

    @Override
    protected void showLayout(RelativeLayout layoutView) {
        // The header is built and handed to addHeaderView, not placed in layoutView directly.
        View header = createFilterHeader(layoutView);
        addHeaderView(header);
    }

    private View createFilterHeader(RelativeLayout layoutView) {
        // layoutView is passed only so the inflated root gets matching layout params; attachToRoot
        // is false because addHeaderView attaches it.
        View inflate = LayoutInflater.from(baseActivity).inflate(R.layout.view_project_all_list_header, layoutView, false);
        filterView = (ConditionSelectView)inflate.findViewById(R.id.filter_view);
        setupFilters(filterView);
        return inflate;
    }

    private ConditionSelectView filterView;

    private void setupFilters(ConditionSelectView filterView) {
        // Each selector gets a title string and the layout and checkbox pair the view itself
        // exposes; the stage selector also takes a leading 1.
        filterView.setFieldLinearLayout("\u9879\u76ee\u9886\u57df",filterView.fieldLayout,filterView.fieldCheckBox);
        filterView.setStageLinearLayout(1,"\u5f53\u524d\u9636\u6bb5",filterView.timeLayout,filterView.timeCheckBox);
        filterView.setCityLinearLayout(filterView.cityLayout,filterView.cityCheckBox);
        // Only the three sections set up above receive listeners.
        filterView.setFothLinearLayoutGone();
        // Each choice goes to the presenter, then the list reloads.
        filterView.setIndustryItemClick(new IndustryView.IndustryClickListener() {
            static {
                fixHelper.fixfunchotfix(new int[]{2350, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void onIndustrySelected(ArrayList<IndustryEntity> industryEntitys, IndustryEntity industryEntity) {
                // The whole current selection list replaces the presenter's industries; the single
                // industryEntity argument is not used.
                presenter.setIndustries(industryEntitys);
                setRefreshing(true);
            }
        });

        filterView.setFinancingRoundClick(new ConditionSelectView.PairSelectListener() {
            static {
                fixHelper.fixfunchotfix(new int[]{2180, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void onSelect(Pair<Integer, String> pair) {
                // Only the integer key of the pair reaches the presenter; its string label is
                // dropped.
                presenter.setFinancingRound(pair.first);
                setRefreshing(true);
            }
        });

        filterView.setCityItemClick(new ConditionSelectView.PairSelectListener() {
            static {
                fixHelper.fixfunchotfix(new int[]{2269, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void onSelect(Pair<Integer, String> pair) {
                // As with the financing round, only the pair's integer key is stored.
                presenter.setCity(pair.first);
                setRefreshing(true);
            }
        });
    }

    @Override
    public void onItemClick(View view, NewsItem item, int position) {
        // Rows are opened by projectId, a field of the cached news item.
        ProjectDetailActivity.jumpToCurrentPage(baseActivity,item.projectId);
    }

    public static ProjectAllListFragment newInstance() {
        return new ProjectAllListFragment();
    }
    @Override
    protected int getLoadingLayoutId() {
        return baseActivity.getResources().getColor(R.color.project_all_list_loading);
    }

    @Override
    protected String getErrorText() {
        return "\u4f60\u7684\u7b5b\u9009\u8981\u6c42\u6ee1\u8db3\u4e0d\u4e86T.T";
    }

}
