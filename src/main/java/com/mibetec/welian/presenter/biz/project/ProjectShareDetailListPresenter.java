/*
 * Supplies pages of share-detail records for one project to a swipe-refresh paged fragment. Each
 * page is requested from ProjectApi, and the response is converted into the DataResult that the
 * paging base class consumes. While converting, the response's summary is pushed straight to the
 * fragment.
 */
package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.ShareDetailItem;
import com.mibetec.welian.datasource.net.bean.resp.ShareDetailListResp;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.activity.project.ProjectShareDetailListFragment;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

public class ProjectShareDetailListPresenter extends SwipeLayoutPageBizPresenter<ShareDetailItem> {

    private ProjectApi shareDetailApi = new ProjectApi();
    public int projectId;
    private ProjectShareDetailListFragment fragment;

    /**
     * The view must be a ProjectShareDetailListFragment, because the cast throws
     * ClassCastException otherwise.
     */
    public ProjectShareDetailListPresenter(SwipeRefreshPageFragment view, int pid) {
        super(view);
        this.projectId = pid;
        this.fragment = (ProjectShareDetailListFragment)view;
    }

    @Override
    public void fetchPage(int page, int pageSize, boolean isScrollToButtom, NetCallback<DataResult<ShareDetailItem>> callback) {
        BaseDataManagerUICallBack responseCallback = NetCallback.newCallback(callback, new BaseDataManagerUICallBack.Converter<DataResult<ShareDetailItem>, ApiResponse<ShareDetailListResp>>() {
            @Override
            public DataResult<ShareDetailItem> convert(ApiResponse<ShareDetailListResp> response, ResponseInfo info) {
                DataResult<ShareDetailItem> data = new DataResult<ShareDetailItem>();
                data.code = response.code;
                data.message = response.message;
                // When the response has no data, an empty list is returned along with the code and
                // message, so the pager still gets a non-null page, and the summary is left as it
                // was.
                if (null != response.data) {
                    fragment.showSummary(response.data.summary);
                    data.data = response.data.list;
                }else{
                    data.data = new ArrayList<>();
                }
                return data;
            }
        });
        // projectId is read on each request, so changing the public field changes which project
        // later pages come from.
        shareDetailApi.getShareDetailList(page, pageSize, projectId, responseCallback);
    }

}
