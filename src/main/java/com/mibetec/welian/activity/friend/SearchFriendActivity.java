/*
 * Searches for friends by a typed keyword and shows the results in a swipe-refresh list. A
 * FriendSearchPresenter is created with this activity as its view. The search button passes the
 * keyword to the presenter, and results come back through refreshComplete and loadMoreComplete,
 * which hand them to the list helper. Tapping a result opens that user's detail page.
 * initializeData uses the views found in initializeViews, so initializeViews must run first.
 */
package com.mibetec.welian.activity.friend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.me.SearchFriendAdapter;
import com.mibetec.base.BaseFragmentActivity;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.entity.ClearEditDescriptor;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.presenter.ui.friend.FriendSearchPresenter;
import com.mibetec.itf.OnTopTitleEditBtnClickListener;
import com.mibetec.utility.Toaster;
import com.mibetec.view.ClearEditTextLeftImg;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;

import java.util.List;

/**
 * 查询好友Activity
 */
public class SearchFriendActivity extends BaseFragmentActivity implements IBaseRefreshListView<List<FriendEntity>> {

    /**
     * Performs the search, and is also set as the list helper's refresh presenter.
     */
    private FriendSearchPresenter iFriendSearchPresenter;
    /**
     * 头部输入框
     */
    private ClearEditTextLeftImg mClearView;
    /**
     * 列表刷新
     */
    private SwipeRefreshLayout mRefreshListView;

    /**
     * Wraps mRefreshListView and holds the adapter and the loaded list data.
     */
    private IListViewHelper<List<FriendEntity>> listViewHelper;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_search_friend);
    }

    @Override
    protected void initializeViews() {
        mClearView = (ClearEditTextLeftImg) findViewById(R.id.mClearView);
        mRefreshListView = (SwipeRefreshLayout) findViewById(R.id.mRefreshListView);
    }

    @Override
    protected void initializeData() {
        initClearView();
        iFriendSearchPresenter = new FriendSearchPresenter(this);
        // Needs mRefreshListView already found in initializeViews. The presenter is created just
        // above so that it exists before being handed to the helper.
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
        listViewHelper.setHeaderDividersEnabled(false);
        listViewHelper.setFooterDividersEnabled(false);
        listViewHelper.setRefreshPresenter(iFriendSearchPresenter);
        listViewHelper.setAdapter(new SearchFriendAdapter(this));
        listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is read from the list's own adapter, and a null item is ignored.
                // The detail page receives the user's uid, the search_friend string and false.
                FriendEntity entity = (FriendEntity) parent.getAdapter().getItem(position);
                if (entity != null)
                    UIHelper.jumpToDataDetails(SearchFriendActivity.this,entity.getUid(),getString(R.string.search_friend),false);
            }
        });
    }

    protected void initClearView() {
        // Sets the input's placeholder and button text before the listener is attached;
        // notifyDataSetChanged at the end applies them to the view.
        ClearEditDescriptor clearEditDescriptor = new ClearEditDescriptor("手机号/姓名", "搜索");
        mClearView.initData(clearEditDescriptor);
        mClearView.setTitleBtnClickListener(new OnTopTitleEditBtnClickListener() {
            @Override
            public void onTopTitleEditBtnClick(ClearEditTextLeftImg.ChangeButtonType changeButtonType, String keyword) {

                // Cancel closes the screen. Search forwards a non-empty keyword to the presenter;
                // an empty keyword shows a toast and does not search.
                switch (changeButtonType) {
                    case IsCancel:
                        finish();
                        break;
                    case IsSearch:
                        if (!TextUtils.isEmpty(keyword)) {
                            iFriendSearchPresenter.clickSearchBtn(keyword);
                        } else {
                            Toaster.getInstance().displayToast("请输入内容", -1);
                        }
                        break;

                }

            }
        });
        mClearView.notifyDataSetChanged();
    }

    /**
     * Empties the list before refreshing so old results are not shown alongside new ones.
     */
    @Override
    public void refresh() {
        listViewHelper.clearData();
        listViewHelper.refresh();
    }

    /**
     * Results reach the list only while isActivityLive is set, so a reply arriving after the
     * activity has ended is dropped.
     */
    @Override
    public void refreshComplete(List<FriendEntity> t) {
        if (isActivityLive)
            listViewHelper.refreshComplete(t);
    }


    /**
     * Applies the same guard to pages appended by load-more.
     */
    @Override
    public void loadMoreComplete(List<FriendEntity> t) {
        if (isActivityLive)
            listViewHelper.loadMoreDataComplete(t);

    }

    /**
     * onResume and onPause report this page to CalculateManager as a pair.
     */
    @Override
    public void onResume() {
        super.onResume();
        CalculateManager.onResumePage(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPausePage(this);
    }

}
