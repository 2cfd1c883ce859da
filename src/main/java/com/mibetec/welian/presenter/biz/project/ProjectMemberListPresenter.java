/*
 * Pages a project's member list through SwipeLayoutPageBizPresenter and saves a chosen team size.
 * fetchPage builds a DataResult from the fragment's members and hands it, with the pager's
 * callback, to getMemberList. removeMember shows loading and calls saveTeamScale. On success, it
 * tells the fragment and posts a ReviseTeamScale event, which the detail presenter answers with a
 * reload.
 */
package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.TeamScale;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.fragment.project.ProjectMemberListFragment;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.datasource.net.base.SimpleResponse;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

import de.greenrobot.event.EventBus;

public class ProjectMemberListPresenter extends SwipeLayoutPageBizPresenter<FriendEntity> {
    /**
     * Despite its name, this is a ProjectApi, serving both the list and the team-size request.
     */
    ProjectApi memberApi = new ProjectApi();

    /**
     * Gives code outside the instance the inherited activity.
     */
    static CommonBaseActivity getActivity(ProjectMemberListPresenter presenter) {
        return presenter.activity;
    }

    /**
     * Gives code outside the instance the inherited pageFragment.
     */
    static SwipeRefreshPageFragment getPageFragment(ProjectMemberListPresenter presenter) {
        return presenter.pageFragment;
    }

    public ProjectMemberListPresenter(ProjectMemberListFragment fragment) {
        super(fragment);
    }

    @Override
    protected void fetchPage(int pageNum, int pageSize, boolean refresh, NetCallback<DataResult<FriendEntity>> callback) {
        DataResult data = new DataResult<>();
        // The fragment's current members list becomes the result's data before the request is
        // sent.
        data.data = ((ProjectMemberListFragment) pageFragment).members;
        // This same value is then the first argument of getMemberList.
        data.count = 1000;
        memberApi.getMemberList(data.count, data, callback);
    }

    /**
     * Saves the chosen team size. scale must be non-null, because scale.id is read when the request
     * is built. Loading is shown before the request is sent.
     */
    public void removeMember(final int projectId, final TeamScale scale){
        activity.showLoading();
        memberApi.saveTeamScale(projectId, scale.id, new NetCallback<SimpleResponse>() {
            // Hot-fix registration for the native methods of this class.
            static {
                fixHelper.fixfunchotfix(new int[]{1975, 1976, 1977});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void onFinish() {
                // Loading is hidden here, without regard to the outcome.
                activity.hideLoading();
            }

            @Override
            public boolean onSuccess(int flag, int netId, int result, SimpleResponse response, ResponseInfo info) {
                ((ProjectMemberListFragment) pageFragment).onScaleSelected();
                // ReviseTeamScale maps to case 9 in ProjectDetailActivityPresenter, which reloads
                // the project.
                EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(
                        ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseTeamScale, projectId, scale));
                return true;
            }
        });
    }
}
