/*
 * Shows project search results for a set of filters (industry, stage, city) in a pull-to-refresh
 * list whose header row names the active filters, and swaps in an empty-result view when the list
 * has no entries. Filters arrive as ScreenConditionEntity events on the EventBus or from saved
 * state, and both paths go through setScreenConditions. That method updates the labels, shows the
 * list, and after a short delay starts the refresh indicator and posts a search request. The
 * response replaces the contents of mDatas, the list shared with ProjectAdapter; initEmpty then
 * picks the list or the empty view, and onRefreshComplete ends the indicator. The loaded list and
 * the last filter entity are saved so both survive recreation.
 */
package com.mibetec.welian.fragment.project;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选低下的项目列表
 */
public class ProjectScreeningListFragment2 extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener,OnImageClickListener{
    public static final String INDUSTRY = "industry";
    public static final String STAGE = "stage";
    public static final String CITY = "city";
    private FrameLayout mFrameLayout;
    private EmptyContentView mEmptyContentView;
    private LinearLayout mProjectScreeningConditionLayout;
    private TextView mProjectScreeningField;
    private TextView mProjectScreeningStage;
    private TextView mProjectScreeningCity;

    private PullToRefreshListView mRefreshListView;
    private ProjectAdapter mAdapter;
    /**
     * This is the list given to ProjectAdapter. The search response refreshes it in place with
     * clear and addAll, so the adapter keeps seeing the same instance.
     */
    private ArrayList<ProjectEntity> mDatas = new ArrayList<ProjectEntity>();
    private static final String LIST = "ProjectCollectionList";
    private static final String SCREEN_CONDITION_ENTITY = "screenConditionEntity";

    /**
     * Holds the last filter set received by event or restored from state, and may be null before
     * any arrives; onSaveInstanceState saves it so a recreated fragment can repeat the same
     * search.
     */
    private ScreenConditionEntity screenConditionEntity;

    public static ProjectScreeningListFragment2 newInstance(InvestorIndustry industry, InvestStageEntity stage, CityEntity city) {
        ProjectScreeningListFragment2 fragment = new ProjectScreeningListFragment2();
        Bundle bundle = new Bundle();
        bundle.putParcelable(INDUSTRY, industry);
        bundle.putSerializable(STAGE, stage);
        bundle.putSerializable(CITY, city);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ProjectScreeningListFragment2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.activity_list_screen, null, false);

        this.mRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.mRefreshList);
        // Only pulling from the top of the list is enabled; pulling from the end is off.
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mFrameLayout = (FrameLayout) mRootView.findViewById(R.id.empty_list_layout);
        mEmptyContentView = (EmptyContentView) mRootView.findViewById(R.id.mEmptyContent);

        //筛选条件视图，作为listview的头部
        LinearLayout mConditionView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_project_screening_conditions, null);

        this.mProjectScreeningConditionLayout = (LinearLayout) mConditionView.findViewById(R.id.mProjectScreeningConditionLayout);
        this.mProjectScreeningField = (TextView) mConditionView.findViewById(R.id.mProjectScreeningField);
        this.mProjectScreeningStage = (TextView) mConditionView.findViewById(R.id.mProjectScreeningStage);
        this.mProjectScreeningCity = (TextView) mConditionView.findViewById(R.id.mProjectScreeningCity);
        // The header is added before setAdapter below, which older ListView versions require.
        // Because the header lives inside the list, hiding the list also hides the filter labels.
        mRefreshListView.getRefreshableView().addHeaderView(mConditionView);

        mAdapter = new ProjectAdapter(mDatas, getActivity(), true);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.getRefreshableView().setOnItemClickListener(this);

        // The restored list replaces mDatas and is handed to the adapter, so later in-place
        // updates still reach it. A restored filter entity triggers a fresh search through
        // setScreenConditions, which replaces the restored rows when its response arrives.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(LIST)) {
                mDatas = (ArrayList<ProjectEntity>) savedInstanceState.getSerializable(LIST);
                mAdapter.setList(mDatas);
                mAdapter.notifyDataSetChanged();
            }

            if (savedInstanceState.containsKey(SCREEN_CONDITION_ENTITY)) {
                screenConditionEntity = (ScreenConditionEntity) savedInstanceState.getSerializable(SCREEN_CONDITION_ENTITY);
                if (screenConditionEntity != null) {
                    setScreenConditions(screenConditionEntity.getIndustry(), screenConditionEntity.getStage(), screenConditionEntity.getCityEntity());
                }
            }
        }

        // This runs after any restore. If mDatas is still empty, it hides the list that
        // setScreenConditions may just have shown, and the list stays hidden until a search
        // response calls initEmpty again.
        initEmpty();
        // Registered here and unregistered in onDestroy. If the view is created again without
        // onDestroy in between, the existing registration is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    private void requestList(final InvestorIndustry industry,final InvestorStage stageEntity,final CityEntity cityEntity) {
        // The request object carries the filter values and is posted to "/project/search". The
        // handler below dispatches each callback on the request's type, and only PROJECT_SEARCH
        // results change the list.
        Request<ProjectEntity> request = DiscoveryApi.ProjectModel.screeningProject(industry, stageEntity, cityEntity);
        HttpApi.getInstance().post2(getActivity(), "/project/search", new LoadDataHandler() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onSuccess(Request<T> request, Object data) {
                if (request == null) {
                    return;
                }
                switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                    case PROJECT_SEARCH:
                        // A response that is not a List leaves mDatas unchanged, but the empty
                        // check and the end of the refresh indicator still run, so the indicator
                        // is not left spinning.
                        if (data instanceof List) {
                            List<ProjectEntity> gainEntities = (List<ProjectEntity>) data;
                            mDatas.clear();
                            mDatas.addAll(gainEntities);
                            mAdapter.setList(mDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                        initEmpty();
                        onRefreshComplete();
                        break;
                }
            }

            @Override
            public <T> void onRequestStart(Request<T> request) {
                if (request == null) {
                    return;
                }
                switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                }
            }

            @Override
            public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
            }

            @Override
            public <T> void onFailure(Request<T> request, int statusCode, String error) {
                if (request == null) {
                    return;
                }
                switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                    case PROJECT_SEARCH:
                        onRefreshComplete();
                        String msg = "请求失败";
                        // A status code below 2000 shows the error text from the callback, and
                        // 2000 or above shows the fixed message. For example, 404 shows the given
                        // error text and 2001 shows the fixed text.
                        if (statusCode < 2000) {
                            msg = error;
                        }
                        // The toast is shown only while the fragment is attached, since this
                        // callback can arrive after the fragment has been removed.
                        if (isAdded()) {
                            Toaster.getInstance().displayToast(msg, -1);
                        }
                        break;
                }
            }
        }, request, true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted ScreenConditionEntity, so the view
     * changes in setScreenConditions happen on the UI thread. Null events are ignored. The entity
     * is stored so a later save keeps the latest filters.
     */
    public void onEventMainThread(ScreenConditionEntity entity) {
        if (entity != null) {
            setScreenConditions(entity.getIndustry(), entity.getStage(), entity.getCityEntity());
            screenConditionEntity = entity;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mDatas is an ArrayList, so it can be stored as Serializable. screenConditionEntity may
        // be null; on restore, onCreateView reads the null and skips the search.
        outState.putSerializable(LIST, mDatas);
        outState.putSerializable(SCREEN_CONDITION_ENTITY, screenConditionEntity);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    private void initEmpty() {
        // A null or empty mDatas hides the whole list, filter header included, and shows the
        // empty-result frame instead.
        if (mDatas == null || mDatas.isEmpty()) {
            this.mRefreshListView.setVisibility(View.GONE);
            this.mFrameLayout.setVisibility(View.VISIBLE);
        } else {
            this.mRefreshListView.setVisibility(View.VISIBLE);
            this.mFrameLayout.setVisibility(View.GONE);
        }
        // getResources needs an attached fragment, so the empty view is filled only while isAdded.
        // The descriptor is rebuilt on every call with the no-result image and message.
        if (isAdded()) {
            ContentEmptyDescriptor descriptor = new ContentEmptyDescriptor(
                    R.drawable.project_screening_no_result, "无搜索结果", null,
                    getResources().getColor(R.color.activity_bg));
            mEmptyContentView.initData(descriptor);
            mEmptyContentView.notifyDataSetChanged();
        }
    }

    /**
     * 刷新动画
     */
    public void onRefreshComplete() {
        // The end of the refresh indicator is posted to the list's queue with a 100 ms delay, so
        // it runs after the current callback has returned.
        mRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.onRefreshComplete();
            }
        }, 100);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header row counts as a position here. For a ListView with a header, the adapter
        // returned wraps ProjectAdapter and gives null for a header position, so the null check
        // stops header taps from opening details.
        ProjectEntity projectEntity = (ProjectEntity)parent.getAdapter().getItem(position);
        if (projectEntity != null) {
            UIHelper.jumpToProjectDetails(getActivity(), projectEntity);
        }
    }

    @Override
    public void onImageClick() {
        // Tapping the empty view's image swaps the list back in and, after 200 ms, puts it into
        // the refreshing state.
        mFrameLayout.setVisibility(View.GONE);
        mRefreshListView.setVisibility(View.VISIBLE);
        mRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.setRefreshing();
            }
        }, 200);
    }


    /**
     * Each label shows its name only when its filter is non-null and has a non-empty name, and is
     * hidden otherwise. The container is made visible whenever any label is shown and is never
     * hidden by this method, so it stays visible after the first named filter.
     */
    private void setScreeningConditionName(InvestorIndustry industry, InvestorStage stageEntity, CityEntity cityEntity){
        //筛选条件
        if (industry != null && !TextUtils.isEmpty(industry.industryname)) {
            this.mProjectScreeningField.setText(industry.industryname);
            this.mProjectScreeningField.setVisibility(View.VISIBLE);
            this.mProjectScreeningConditionLayout.setVisibility(View.VISIBLE);
        } else {
            this.mProjectScreeningField.setVisibility(View.GONE);
        }

        if (stageEntity != null && !TextUtils.isEmpty(stageEntity.investStageName)) {
            this.mProjectScreeningStage.setText(stageEntity.investStageName);
            this.mProjectScreeningStage.setVisibility(View.VISIBLE);
            this.mProjectScreeningConditionLayout.setVisibility(View.VISIBLE);
        } else {
            this.mProjectScreeningStage.setVisibility(View.GONE);
        }

        if (cityEntity != null && !TextUtils.isEmpty(cityEntity.getCityName())){
            this.mProjectScreeningCity.setText(cityEntity.getCityName());
            this.mProjectScreeningCity.setVisibility(View.VISIBLE);
            this.mProjectScreeningConditionLayout.setVisibility(View.VISIBLE);
        }else{
            this.mProjectScreeningCity.setVisibility(View.GONE);
        }
    }



    /**
     * 设置筛选条件
     */
    public void setScreenConditions(final InvestorIndustry industry, final InvestorStage stageEntity, final CityEntity cityEntity){
        setScreeningConditionName(industry, stageEntity, cityEntity);
        // The list is shown before the request so the filter header is visible while loading. The
        // 500 ms post then starts setRefreshing and the search, and onRefreshComplete ends that
        // indicator on either a success or a failure response of type PROJECT_SEARCH.
        mFrameLayout.setVisibility(View.GONE);
        mRefreshListView.setVisibility(View.VISIBLE);
        mRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.setRefreshing();
                requestList(industry, stageEntity, cityEntity);
            }
        }, 500);
    }
}
