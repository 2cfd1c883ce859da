/*
 * Lists the topics of one category: newInstance stores the category id in the arguments,
 * initArguments reads it back, and createPageProvider hands it to the
 * TopicListOfCategoryPresenter.
 */
package com.mibetec.welian.ui.fragment.topic;

import android.os.Bundle;

import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.presenter.biz.topic.TopicListOfCategoryPresenter;

import org.jalvedex.selfui.presenter.ListPresenter;

public class TopicListOfCategoryFragment extends TopicCommonListFragment {

    TopicListOfCategoryPresenter presenter;
    int categoryId;

    public static TopicListOfCategoryFragment newInstance(int categoryId) {
        TopicListOfCategoryFragment fragment = new TopicListOfCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_CATEGORY_ID", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as 0 and is still accepted; only a missing bundle returns false,
            // which makes the base class close the activity.
            categoryId = bundle.getInt("EXTRA_CATEGORY_ID");
            return true;
        }
        return false;
    }

    @Override
    protected ListPresenter<TopicBean> createPageProvider() {
        presenter = new TopicListOfCategoryPresenter(this);
        presenter.setCategoryId(categoryId);
        return presenter;
    }

    @Override
    public int getRefreshMode() {
        return 1;
    }
}
