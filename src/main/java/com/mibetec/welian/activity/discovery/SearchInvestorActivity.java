/*
 * Searches investors by name and shows the matches in a pull-to-refresh list, thirty entries per
 * page. A search from the edit bar or a pull down resets pageIndex to 1, and a pull up advances
 * it; each of these posts to /user/investors with this activity as the LoadDataHandler. onSuccess
 * replaces the shared entity list on page 1 and appends to it otherwise. onFailure steps pageIndex
 * back, so the next pull up asks for the same page again. The list and the empty-content view take
 * turns being visible; the request paths and initEmptyContent swap them.
 */
package com.mibetec.welian.activity.discovery;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.mibetec.adapter.InvestorListAdapter;
import com.mibetec.base.BaseFragmentActivity;
import com.mibetec.entity.ClearEditDescriptor;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.UserInfo;
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.itf.OnTopTitleEditBtnClickListener;
import com.mibetec.utility.Toaster;
import com.mibetec.view.ClearEditTextLeftImg;
import com.mibetec.view.ClearEditTextLeftImg.ChangeButtonType;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.DiscoveryApi.DiscoverySupportedType;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.WeLianState;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索投资人
 */
public class SearchInvestorActivity extends BaseFragmentActivity implements
        OnRefreshListener2<ListView>, OnItemClickListener, LoadDataHandler, OnImageClickListener{

    /**
     * Placeholder shown in place of the list when a search finds nothing or the network is
     * unavailable; it and mRefreshList are always set to opposite visibility.
     */
    private EmptyContentView mEmptyContent;
    private PullToRefreshListView mRefreshList;
    private InvestorListAdapter mAdapter;
    /**
     * Created in the constructor so it exists before initializeData hands it to
     * InvestorListAdapter; onSuccess then clears or appends to this same list and notifies the
     * adapter.
     */
    private List<Investor> mEntities;
    private ClearEditTextLeftImg mClearView;
    /**
     * Only an accepted search sets this; both pull gestures reuse it, so before the first search
     * it is still null.
     */
    private String keyword;//投资人姓名
    /**
     * 1-based page of the latest request; a pull up raises it before requesting, and a failure
     * lowers it again.
     */
    private int pageIndex = 1;

    public SearchInvestorActivity() {
        mEntities = new ArrayList<Investor>();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_search_investor);
    }

    @Override
    protected void initializeViews() {
        mEmptyContent = (EmptyContentView) findViewById(R.id.mEmptyContent);
        mRefreshList = (PullToRefreshListView) findViewById(R.id.mRefreshList);
        mClearView = (ClearEditTextLeftImg) findViewById(R.id.mClearView);
    }

    @Override
    protected void initializeData() {
        initSearchView();

        mAdapter = new InvestorListAdapter(mEntities, this);
        // Mode.BOTH enables both gestures: pull down reloads page 1 and pull up fetches the next
        // page.
        mRefreshList.setMode(Mode.BOTH);
        mRefreshList.getRefreshableView().setOnItemClickListener(this);
        mRefreshList.setOnRefreshListener(this);
        mRefreshList.setAdapter(mAdapter);
    }

    private void initSearchView(){
        ClearEditDescriptor clearEditDescriptor = new ClearEditDescriptor("输入姓名", "搜索");
        mClearView.initData(clearEditDescriptor);
        mClearView.setTitleBtnClickListener(new OnTopTitleEditBtnClickListener() {
            @Override
            public void onTopTitleEditBtnClick(ChangeButtonType changeButtonType,
                                               String editStr) {
                // The cancel button closes the screen; the search button starts a fresh search
                // with the edit text.
                switch (changeButtonType) {
                    case IsCancel:
                        finish();
                        break;
                    case IsSearch:
                        keyword = editStr;
                        // An empty name only shows a toast and sends no request, although keyword
                        // has already been overwritten with it.
                        if(TextUtils.isEmpty(keyword)){
                            Toaster.getInstance().displayToast("请输入投资人姓名", -1);
                            break;
                        }
                        mEmptyContent.setVisibility(View.GONE);
                        mRefreshList.setVisibility(View.VISIBLE);
                        // A new search always restarts at page 1, so onSuccess clears the old
                        // results instead of appending to them.
                        pageIndex = 1;
                        Request<Investor> request = DiscoveryApi.InvestorModel.getList(pageIndex, 30, keyword);
                        HttpApi.getInstance().post2(SearchInvestorActivity.this, "/user/investors", SearchInvestorActivity.this, request, true);
                        // Shows the refresh indicator for the request just posted;
                        // onRefreshComplete in onSuccess or onFailure hides it.
                        mRefreshList.setRefreshing();

                        break;

                }
            }
        });
        mClearView.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mEmptyContent.setVisibility(View.GONE);
        mRefreshList.setVisibility(View.VISIBLE);
        // Same request as a search, but with the stored keyword and no empty check.
        pageIndex = 1;
        Request<Investor> request = DiscoveryApi.InvestorModel.getList(pageIndex, 30, keyword);
        HttpApi.getInstance().post2(this, "/user/investors", this, request, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mEmptyContent.setVisibility(View.GONE);
        mRefreshList.setVisibility(View.VISIBLE);
        // Incremented before the request so that onSuccess sees pageIndex > 1 and appends; for
        // example, from 2 the request asks for page 3, and a failure drops back to 2.
        pageIndex ++;
        Request<Investor> request = DiscoveryApi.InvestorModel.getList(pageIndex, 30, keyword);
        HttpApi.getInstance().post2(this, "/user/investors", this, request, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Item positions from the refreshable ListView run one ahead of mEntities, so position 1
        // maps to mEntities.get(0).
        Investor entity = mEntities.get(position-1);
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(entity.user.uid);
        userInfo.setName(entity.user.name);
        userInfo.setAvatar(entity.user.avatar);
        userInfo.setCompany(entity.user.company);
        userInfo.setPosition(entity.user.position);
        userInfo.setCityname(entity.cityName);
        userInfo.setRelationship(entity.user.friendship);
        userInfo.setInvestorauth(entity.user.investorauth);
        // Only the uid is passed on; the detail screen opens with the investor label and false as
        // its last argument.
        UIHelper.jumpToDataDetails(this, userInfo.getUid(), "投资人", false);
    }

    @Override
    public void onImageClick() {
        mEmptyContent.setVisibility(View.GONE);
        mRefreshList.setVisibility(View.VISIBLE);
        // Retry from the no-network image: nothing is posted here; the list is shown again at page
        // 1 and put into the refreshing state.
        pageIndex = 1;
        mRefreshList.setRefreshing();
    }

    public void onResume() {
        super.onResume();
        // Page tracking for analytics, paired with onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart("SearchInvestorActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchInvestorActivity");
        MobclickAgent.onPause(this);
    }


    /**
     * Shared by the empty-result and no-network cases: fills the placeholder with the given image
     * and hint, hides the list and stops its refresh indicator.
     */
    public void initEmptyContent(PullToRefreshListView mRefreshList, EmptyContentView mEmptyContent, int img_sign, String hint) {
        ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(img_sign, hint, null, getResources().getColor(R.color.activity_bg));
        mEmptyContent.initData(emptyDescriptor);
        mEmptyContent.notifyDataSetChanged();
        mEmptyContent.setVisibility(View.VISIBLE);
        mRefreshList.setVisibility(View.GONE);
        mRefreshList.onRefreshComplete();
    }

    @Override
    public <T> void onRequestStart(Request<T> request) {

    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        if (request != null) {
            DiscoverySupportedType type = DiscoverySupportedType
                    .getSupportedTypeByType(request.getType());
            switch (type) {
                case INVESTOR_GET_LIST:
                    // The cast relies on the handler delivering a List<Investor> for
                    // INVESTOR_GET_LIST results.
                    List<Investor> requestEntities = (List<Investor>) result;
                    // Page 1 replaces the rows and later pages append; for example, 30 rows
                    // followed by a page of 12 leaves 42.
                    if (pageIndex == 1) {
                        mEntities.clear();
                    }
                    mEntities.addAll(requestEntities);
                    // Checked after merging, so an empty later page keeps the rows already shown;
                    // only an empty total shows the placeholder and resets to page 1.
                    if (mEntities.size() == 0) {
                        pageIndex = 1;
                        initEmptyContent(mRefreshList, mEmptyContent, R.drawable.empty_search,
                                getString(R.string.dont_have_investors));
                    }
                    mAdapter.notifyDataSetChanged();
                    mRefreshList.onRefreshComplete();
                    break;
            }
        }
    }

    public <T> void onFailure(Request<T> request, int failState,
                              String failMsg) {
        if (request != null) {
            DiscoverySupportedType type = DiscoverySupportedType
                    .getSupportedTypeByType(request.getType());
            switch (type) {
                case INVESTOR_GET_LIST:
                    switch (WeLianState.valueOf(failState)) {
                        case NETWORK_INVALIDATE:
                            // The no-network placeholder is shown only when nothing is listed yet;
                            // with results already on screen they stay visible, the page index
                            // steps back and the refresh spinner stops.
                            if (mEntities.size() == 0) {
                                pageIndex = 1;
                                initEmptyContent(mRefreshList, mEmptyContent, R.drawable.no_net_connected,
                                        getString(R.string.no_net_connected));
                                mEmptyContent.setOnImageClickListener(this);
                            } else if (pageIndex > 1) {
                                pageIndex--;
                            }
                            break;
                        default:
                            // For any other failure, undo a pull-up increment (for example, 4 back
                            // to 3); page 1 is never lowered.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            break;
                    }
                    // The refresh indicator is stopped in every failure branch of this request
                    // type.
                    mRefreshList.onRefreshComplete();
                    break;
            }
        }
    }

    @Override
    public <T> void onProgress(Request<T> request, int bytesWritten,
                               int totalSize) {

    }
}
