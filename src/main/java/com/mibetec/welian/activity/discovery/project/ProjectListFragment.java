/*
 * Shows one server-paged list of projects, chosen by the type argument, and opens a project's
 * detail when it is tapped. The list helper drives paging through this fragment, which is its
 * refresh presenter. refreshRequest asks for page 1, loadMoreRequest asks for the page after the
 * last one loaded, and hasData reports whether more may follow. load picks the server call by type
 * and hands the result back to the helper, either as a finished refresh or as more data.
 */
package com.mibetec.welian.activity.discovery.project;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.belbebex.view.IRefreshPresenter;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

/**
 * One project list of the older project pages, 30 a page, newest first: type 1 all projects, 2 the
 * featured ones, 3 those financing. A project opens its detail.
 */
public class ProjectListFragment extends BaseFragment2 implements IRefreshPresenter, AdapterView.OnItemClickListener {

    private static final String TYPE = "type";
    /**
     * A reply with exactly this many items is taken to mean another page may follow.
     */
    private static final int PAGE_SIZE = 30;

    private SwipeRefreshLayout refreshLayout;
    private SwipeListViewHelper<List<ProjectEntity>> listViewHelper;
    private final GetProjectInfoModelImpl model = new GetProjectInfoModelImpl();
    /**
     * Last page number that came back successfully. It starts at 0, so a load-more after a failed
     * first load asks for page 1 again.
     */
    private int page;
    /**
     * Set only on success; a failed request leaves the previous value in place.
     */
    private boolean hasMore;

    public static ProjectListFragment newInstance(int type) {
        ProjectListFragment fragment = new ProjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        listViewHelper = new SwipeListViewHelper<List<ProjectEntity>>(refreshLayout);
        listViewHelper.setAdapter(new ProjectAdapter(getActivity()));
        listViewHelper.setRefreshPresenter(this);
        listViewHelper.setOnItemClickListener(this);
        listViewHelper.refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProjectEntity project = (ProjectEntity) parent.getAdapter().getItem(position);
        if (project != null) {
            UIHelper.jumpToProjectDetails(getActivity(), project);
        }
    }

    /**
     * No cache is used for this list, so there is nothing to load here.
     */
    @Override
    public void getCacheData() {
    }

    @Override
    public void refreshRequest() {
        load(1);
    }

    @Override
    public void loadMoreRequest() {
        // After pages 1 and 2 have loaded, page is 2 and this asks for page 3.
        load(page + 1);
    }

    @Override
    public boolean hasData() {
        return hasMore;
    }

    /**
     * pageNo is final so the callback can tell a refresh (page 1) from a load-more, and can record
     * the page once the reply arrives.
     */
    private void load(final int pageNo) {
        OnNetResponseCallback callback = new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // A result that is not a List is treated as null, and the helper then receives no
                // data.
                List<ProjectEntity> projects = result instanceof List ? (List<ProjectEntity>) result : null;
                // Page and hasMore are updated even when the fragment is detached, so the next
                // load still counts from the right page.
                page = pageNo;
                // 30 items sets hasMore to true; 29 items or a null result marks the last page.
                hasMore = projects != null && projects.size() == PAGE_SIZE;
                // Once the fragment is no longer attached, the helper's views must not be touched.
                if (!isAdded()) {
                    return;
                }
                // Page 1 ends a refresh; later pages end a load-more.
                if (pageNo == 1) {
                    listViewHelper.refreshComplete(projects);
                } else {
                    listViewHelper.loadMoreDataComplete(projects);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity error) {
                if (!isAdded()) {
                    return;
                }
                // The helper is still told the request ended, with null data, so its refresh or
                // load-more state finishes before the error is shown.
                if (pageNo == 1) {
                    listViewHelper.refreshComplete(null);
                } else {
                    listViewHelper.loadMoreDataComplete(null);
                }
                showToastOrDialogWithCode(error);
            }
        };
        // Types 2 and 3 pick their own server lists; type 1 and any unknown type fall through to
        // the full list. The leading 1 and the zero arguments are passed the same way for every
        // type.
        switch (getArguments().getInt(TYPE)) {
            case 2:
                model.getFeaturedProjectListFromNet(1, 0, 0, 0, pageNo, PAGE_SIZE, callback);
                break;
            case 3:
                model.getFinancingProjectListFromNet(1, 0, 0, 0, 0, pageNo, PAGE_SIZE, callback);
                break;
            default:
                model.getProjectListFromNet(1, 0, 0, 0, pageNo, PAGE_SIZE, callback);
                break;
        }
    }
}
