/*
 * Topic list filled by TopicMyPresenter, taking the common rows, taps and topic-update handling
 * from TopicCommonListFragment and reading no arguments.
 */
package com.mibetec.welian.ui.fragment.topic;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.presenter.biz.topic.TopicMyPresenter;

import org.jalvedex.selfui.presenter.ListPresenter;

public class TopicMyListFragment extends TopicCommonListFragment {

    TopicMyPresenter presenter;

    // hotfix registration for the native methods below
    static {
        fixHelper.fixfunchotfix(new int[]{1358, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static TopicMyListFragment newInstance() {
        return new TopicMyListFragment();
    }

    @Override
    protected ListPresenter<TopicBean> createPageProvider() {
        // Kept in a field as well as returned, so the concrete presenter type is reachable without
        // a cast.
        presenter = new TopicMyPresenter(this);
        return presenter;
    }
}
