/*
 * Shows the paged list of recommended projects with a filter header on top; tapping a project
 * opens BPDetailActivity for its pid. The header is a ConditionSelectView inflated from
 * common_report and added through addHeaderView once the base class has built the list. Each
 * filter choice is written into the DeepRecommendPresenter, which is also the page provider. A
 * refresh is then started with setRefreshing(true).
 */
package com.mibetec.welian.ui.activity.project;

import android.os.Bundle;
import android.view.ViewGroup;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.util.SizeUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.presenter.biz.project.DeepRecommendPresenter;
import com.mibetec.welian.ui.adapter.project.DeepRecommendAdapter;
import com.mibetec.welian.ui.view.ConditionSelectView;
import com.mibetec.welian.ui.view.IndustryView;

import java.util.ArrayList;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;

public class ProjectDeepRecommendListFragment extends ProjectBaseFragment<DeepRecommendAdapter.ViewHolder> {
    /**
     * Set in createPageProvider. The filter listeners write into it, so it must be created before
     * they fire.
     */
    private DeepRecommendPresenter presenter;

    public static ProjectDeepRecommendListFragment newInstance() {
        return new ProjectDeepRecommendListFragment();
    }

    @Override
    public void onItemClick(final View v, final ProjectEntity item, int position) {
        // item.pid is read, so item must be non-null.
        BPDetailActivity.jumpToCurrentPage(baseActivity, item.pid);
    }

    protected int getTintColor() {
        return baseActivity.getResources().getColor(R.color.colorPrimary);
    }

    @Override
    protected String getErrorText() {
        return "你的筛选要求满足不了T.T";
    }

    @Override
    public BaseRecyclerAdapter<ProjectEntity, DeepRecommendAdapter.ViewHolder> createAdapter() {
        return new DeepRecommendAdapter(baseActivity);
    }

    @Override
    public ListPresenter<ProjectEntity> createPageProvider() {
        presenter = new DeepRecommendPresenter(this);
        return presenter;
    }

    /**
     * The list is built by the base class; this page adds its own row to it.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createContentView(inflater, container, savedInstanceState);
        // The base layout's root must be a RelativeLayout for this cast.
        addHeader((RelativeLayout) view);
        return view;
    }

    protected void addHeader(RelativeLayout container) {
        View conditionView = createConditionView(container);
        addHeaderView(conditionView);
    }

    @Override
    public int getItemSpacing() {
        // 10 dp between rows, converted to pixels.
        return SizeUtils.dip2px(10f);
    }


    //头部筛选项
    private View createConditionView(RelativeLayout container) {
        // Inflated against the container for its layout params but not attached, since
        // addHeaderView adds it.
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.common_report, container, false);
        bindConditionView((ConditionSelectView)view.findViewById(R.id.report));
        return view;
    }

    //绑定头部筛选项点击事件
    private void bindConditionView(ConditionSelectView conditionSelectView) {
            // Sets up the four filter slots, passing each setter a layout and checkbox pair of the
            // view as written here.
            conditionSelectView.setNewLinearLayout(2, conditionSelectView.cityLayout, conditionSelectView.cityCheckBox);

            conditionSelectView.setFieldLinearLayout("项目领域", conditionSelectView.timeLayout, conditionSelectView.timeCheckBox);

            conditionSelectView.setStageLinearLayout(2, "融资阶段", conditionSelectView.fieldLayout, conditionSelectView.fieldCheckBox);

            conditionSelectView.setFilterLinearLayout(conditionSelectView.fothLayout, conditionSelectView.filterCheckBox);

        conditionSelectView.setNewsItemClick(new ConditionSelectView.PairSelectListener() {
            @Override
            public void onSelect(Pair<Integer, String> item) {
                // item.first is the chosen option's id; the label in item.second is not used.
                presenter.setTimeType(item.first);
                setRefreshing(true);
            }
        });
        conditionSelectView.setIndustryItemClick(new IndustryView.IndustryClickListener() {
            @Override
            public void onIndustrySelected(ArrayList<IndustryEntity> secondIndustries, IndustryEntity item) {
                // The presenter gets the whole second-level industry list passed by the view.
                presenter.setIndustries(secondIndustries);
                setRefreshing(true);
            }
        });
        conditionSelectView.setFinancingRoundClick(new ConditionSelectView.PairSelectListener() {
            @Override
            public void onSelect(Pair<Integer, String> item) {
                // Same pattern for the financing round.
                presenter.setFinancingRound(item.first);
                setRefreshing(true);
            }
        });
        conditionSelectView.setFilterClickListener(new ConditionSelectView.FilterClickListener() {
            @Override
            public void onFilterSelected(int resource, int round) {
                // Both values are passed through together.
                presenter.setFilter(resource,round);
                // Each listener ends with setRefreshing(true), after the presenter has the new
                // filter value.
                setRefreshing(true);
            }
        });
    }

}
