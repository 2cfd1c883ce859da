/*
 * Base presenter for paged project inbox lists backed by InvestorApi. fetchPage sends the page
 * number, type, keyword, pageType and filter list, and converts each returned page into the
 * DataResult the pager's callback expects. loadProjects posts an action on one row and, once the
 * server takes it, hands the row to the subclass through onItemHandled. getProjectInboxPreference
 * stores the user's inbox preference in a static field that every instance shares. Subclasses
 * choose pageType and items, which each later fetch reads.
 */
package com.mibetec.welian.presenter.biz.work;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.api.InvestorApi;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.PageResponse;
import com.mibetec.welian.datasource.net.bean.req.InboxFilter;
import com.mibetec.welian.datasource.net.bean.resp.ProjectInboxItem;
import com.mibetec.welian.datasource.net.bean.resp.ProjectPreference;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.BaseResponse;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

public abstract class ProjectInboxBasePresenter extends SwipeLayoutPageBizPresenter<ProjectInboxItem> {

    /**
     * One InvestorApi per presenter, used for page fetches and row actions;
     * getProjectInboxPreference makes its own.
     */
    protected InvestorApi dataManager = new InvestorApi();

    /**
     * Filters sent with every page request; this class never sets them, so they stay null unless a
     * subclass does.
     */
    protected ArrayList<InboxFilter> items;
    /**
     * Stays null when the one-argument constructor is used.
     */
    protected String keyword;
    /** The user's inbox preference, as last loaded by getProjectInboxPreference. */
    public static ProjectPreference preference;
    /**
     * Sent as the page type with every fetch: 3 when a keyword is given, 0 from the one-argument
     * constructor unless a subclass changes it (the main presenter sets 1).
     */
    protected int pageType;

    public ProjectInboxBasePresenter(SwipeRefreshPageFragment<ProjectInboxItem> view,
                                     String keyword) {
        super(view);
        this.keyword = keyword;
        this.pageType = 3;
    }

    public ProjectInboxBasePresenter(SwipeRefreshPageFragment<ProjectInboxItem> view) {
        super(view);
    }

    @Override
    public void fetchPage(int pageNo, int type, boolean refresh, NetCallback<DataResult<ProjectInboxItem>> callback) {

        // Wraps the page callback with a converter from a page of projects to a list result
        BaseDataManagerUICallBack uiCallBack
                = NetCallback.newCallback(callback, new BaseDataManagerUICallBack.Converter<DataResult<ProjectInboxItem>, PageResponse<ProjectInboxItem>>() {
            static {
                fixHelper.fixfunchotfix(new int[]{3414, 3415});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public DataResult<ProjectInboxItem> convert(PageResponse<ProjectInboxItem> response, ResponseInfo info) {
                return toDataResult(response, info);
            }

            /**
             * A page of projects becomes the list result, with the page's status and message.
             */
            public DataResult<ProjectInboxItem> toDataResult(PageResponse<ProjectInboxItem> data, ResponseInfo info) {
                DataResult<ProjectInboxItem> result = new DataResult<>();
                // A null page gives a result with default code, message and data. A page whose
                // data or list is null gets an empty list, so the pager receives zero items
                // instead of null.
                if (data != null) {
                    result.code = data.code;
                    result.message = data.message;
                    result.data = data.data == null || data.data.list == null ? new ArrayList<ProjectInboxItem>() : data.data.list;
                }
                return result;
            }
        });
        // keyword, pageType and items are read at call time, so any change to them takes effect on
        // the next page fetched.
        dataManager.fetchProjects(pageNo, type, keyword,pageType, items, uiCallBack);
    }

    public void loadProjects(final int type, final int index, int pageSize,  final ProjectInboxItem item, final int position) {
        // The dialog shown here is hidden in the callback's beforeHandle.
        fragment.showLoadingDialog();
        // Arguments go as index, type, pageSize; position and item are kept only for the success
        // step.
        dataManager.loadItems(index, type, pageSize, new NetCallback<BaseResponse>(){
            static {
                fixHelper.fixfunchotfix(new int[]{3439, 3440, 3441});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void beforeHandle() {
                super.beforeHandle();
                fragment.hideLoadingDialog();
            }

            /**
             * The project's row is handled once the server has taken the request.
             */
            @Override
            public boolean interceptSuccess(int id, int statusCode, int type, BaseResponse response, ResponseInfo info) {
                // The same item object is passed on, and the response body is not read. The
                // callback's own type parameter hides loadProjects' type here.
                ProjectInboxBasePresenter.this.onItemHandled(position, item);
                return true;
            }
        });
    }

    public static void getProjectInboxPreference() {
        new InvestorApi().fetchPreference(new NetCallback<ApiResponse<ProjectPreference>>() {
            static {
                fixHelper.fixfunchotfix(new int[]{3214, 3215});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            /**
             * Keeps the user's inbox preference for the inbox screens.
             */
            @Override
            public boolean interceptSuccess(int id, int statusCode, int type, ApiResponse<ProjectPreference> dataManagerResponseResponse, ResponseInfo info) {
                // A reply without data keeps the earlier preference instead of clearing it.
                if (dataManagerResponseResponse != null && dataManagerResponseResponse.data != null) {
                    preference = dataManagerResponseResponse.data;
                }
                return true;
            }
        });
    }

    /**
     * Handles a single project item.
     */
    protected abstract void onItemHandled(int position, ProjectInboxItem item);

}
