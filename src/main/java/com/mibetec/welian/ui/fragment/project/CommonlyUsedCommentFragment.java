/*
 * Lists CommentBean items in a swipe-refresh recycler page: CommonlyUsedCommentAdapter draws them
 * and a CommentPresenter bound to this fragment supplies the pages. Item taps do nothing, and
 * checkRefreshable answers false to the base class.
 */
package com.mibetec.welian.ui.fragment.project;

import android.view.View;

import com.mibetec.welian.datasource.net.bean.resp.CommentBean;
import com.mibetec.welian.presenter.biz.project.CommentPresenter;
import com.mibetec.welian.ui.adapter.project.CommonlyUsedCommentAdapter;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

public class CommonlyUsedCommentFragment extends SwipeRefreshRecycleViewFragment<CommentBean, CommonlyUsedCommentAdapter.CommentViewHolder> {

    public static CommonlyUsedCommentFragment newInstance() {
        return new CommonlyUsedCommentFragment();
    }

    @Override
    public BaseRecyclerAdapter<CommentBean, CommonlyUsedCommentAdapter.CommentViewHolder> createAdapter() {
        return new CommonlyUsedCommentAdapter(baseActivity);
    }

    @Override
    protected ListPresenter<CommentBean> createPageProvider() {
        return new CommentPresenter(this);
    }

    /**
     * Tapping a comment has no effect on this page.
     */
    @Override
    public void onItemClick(View itemView, CommentBean item, int index) {

    }

    @Override
    protected boolean checkRefreshable() {
        // Returning false tells the base class the list is not refreshable.
        return false;
    }
}
