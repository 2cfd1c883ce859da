/*
 * Shows a list of friend entries with a search box as its header row and an alphabet side bar
 * beside it. initData wraps the layout's SwipeRefreshLayout in a SwipeListViewHelper and makes a
 * FirstFriendPresenter its refresh source. The presenter also receives every keyword typed in the
 * search box, and its results come back through the IFirstFriendListView callbacks at the bottom,
 * which pass them to the helper only while the fragment is attached. Touching a side-bar letter
 * scrolls to the first friend under that letter, and tapping a friend opens their detail page.
 * initData reads the views that initViews binds, so it depends on running after it.
 */
package com.mibetec.welian.activity.friend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mibetec.adapter.me.FirstFriendAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.ClearEditDescriptor;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.iview.ui.friend.IFirstFriendListView;
import com.mibetec.entity.presenter.ui.friend.FirstFriendPresenter;
import com.mibetec.entity.presenter.ui.friend.IFirstFriendPresenter;
import com.mibetec.itf.OnTextChangedListener;
import com.mibetec.view.ClearEditTextLeftImg;
import com.mibetec.welian.ui.view.SideBar;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import com.belbebex.view.listviewhelper.imp.DeFaultLoadViewFactory;
import com.belbebex.view.listviewhelper.imp.LoadViewFactory;

import java.util.List;

public class FirstFriendFragment extends BaseFragment2 implements IFirstFriendListView
{
    private SwipeRefreshLayout mRefreshListView;
    private SwipeListViewHelper<List<FriendEntity>> iListViewHelper;

    private SideBar mSideBar;
    private TextView mDialog;

    private IFirstFriendPresenter iFirstFriendPresenter;

    public static Fragment newInstance()
        {
        FirstFriendFragment fragment = new FirstFriendFragment();
        return fragment;
        }

    @Override
    public int initContentView()
        {
        return R.layout.fragment_friend;
        }

    @Override
    public void initViews(View view)
        {
        mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
        mSideBar = (SideBar) view.findViewById(R.id.mSideBar);
        mDialog = (TextView) view.findViewById(R.id.mDialog);

        // Gives the side bar the overlay TextView that shows the letter currently being touched.
        mSideBar.setTextView(mDialog);
        }

    @Override
    public void initData(Bundle savedInstanceState)
        {
        // Load errors reported by the helper's tip view are shown as a toast instead of being
        // drawn in the list.
        iListViewHelper = new SwipeListViewHelper<>(mRefreshListView, new LoadViewFactory(true, "", new LoadViewFactory.OnTipErrorListener() {

            @Override
            public void onTipError(String errorMsg)
                {
                showToast(errorMsg);
                }
        }), new DeFaultLoadViewFactory().madeLoadMoreView());
        iFirstFriendPresenter = new FirstFriendPresenter(FirstFriendFragment.this);

        // The search box is inflated with no parent because the list helper attaches it as a
        // header row below.
        ClearEditTextLeftImg convertView = (ClearEditTextLeftImg) LayoutInflater.from(getActivity()).inflate(R.layout.include_edit_btn, null);
        ClearEditDescriptor clearEditDescriptor = new ClearEditDescriptor("搜索", "搜索");
        convertView.initData(clearEditDescriptor, new OnTextChangedListener() {

            @Override
            public void onTextChanged(String keyword)
                {
                // Each text change goes straight to the presenter, with no delay or minimum
                // length, and its results arrive later through updateListByKeyword.
                iFirstFriendPresenter.autoCompleteSearch(keyword);
                }
        });
        convertView.notifyDataSetChanged();
        convertView.setBtnGone();
        convertView.setEditTextFocus();

        // The search box becomes list row 0, so every friend's list position is one higher than
        // its adapter index.
        iListViewHelper.addHeaderView(convertView);
        iListViewHelper.setFooterDividersEnabled(false);
        iListViewHelper.setHeaderDividersEnabled(false);

        // The presenter made above is the helper's refresh source, so helper refreshes are served
        // by the same object that handles searches.
        iListViewHelper.setRefreshPresenter(iFirstFriendPresenter);
        iListViewHelper.setAdapter(new FirstFriendAdapter(getActivity()));

        iListViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                // getItem may return null, for example for the search header row, and such rows
                // are ignored.
                FriendEntity entity = (FriendEntity) parent.getAdapter().getItem(position);
                if (entity != null) {
                    UIHelper.jumpToFriendDetails(getActivity(), entity.getUid(),
                            getString(R.string.good_friend), false);
                }
                }
        });

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s)
                {
                // 该字母首次出现的位置
                int position = ((FirstFriendAdapter) iListViewHelper.getAdapter()).getPositionForSection(s.charAt(0));
                // getPositionForSection returns -1 when no friend falls under the touched letter,
                // and the list then stays where it is.
                if (position != -1)
                    {
                    // Adds one for the search header, so a letter whose first friend is at adapter
                    // index 3 scrolls to list row 4.
                    iListViewHelper.getListView().setSelection(position + 1);
                    }
                }
        });

        // The first load is requested only after the helper, adapter and listeners are in place,
        // so data delivered through the callbacks below reaches a fully built list.
        iFirstFriendPresenter.getCacheData();
        }

    @Override
    public void updateListByKeyword(List<FriendEntity> friendEntities)
        {
        // Search results use the same refreshComplete path as a full refresh, not the load-more
        // path, and are dropped if the fragment has been detached by the time they arrive.
        if (isAdded())
            {
            iListViewHelper.refreshComplete(friendEntities);
            }
        }

    @Override
    public void refresh()
        {
        if (isAdded())
            {
            iListViewHelper.refresh();
            }
        }

    @Override
    public void refreshComplete(List<FriendEntity> friendEntities)
        {
        if (isAdded())
            {
            iListViewHelper.refreshComplete(friendEntities);
            }
        }

    @Override
    public void loadMoreComplete(List<FriendEntity> friendEntities)
        {
        // Appended pages use loadMoreDataComplete rather than refreshComplete, and the same
        // detached check applies.
        if (isAdded())
            {
            iListViewHelper.loadMoreDataComplete(friendEntities);
            }
        }

}
