package com.mibetec.welian.presenter.biz.work;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Handles screen-condition results: replaces the presenter's list and passes it to the list
 * fragment.
 */
class  ProjectInboxMainPresenter$1 extends NetCallback<DataResult<ScreenCondition>> {
    final ProjectInboxMainPresenter presenter;
    ProjectInboxMainPresenter$1(ProjectInboxMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean a(int id, int statusCode, int type, DataResult<ScreenCondition> dataManagerResponseResponse, ResponseInfo info) {
        // A null result or null data keeps the previous conditions and still returns true.
        if (dataManagerResponseResponse != null && dataManagerResponseResponse.data != null) {
            ArrayList<ScreenCondition> condition = dataManagerResponseResponse.data;
            // The list is cleared and refilled rather than swapped, so any holder of this list
            // sees the new content.
            presenter.projects.clear();
            presenter.projects.addAll(ProjectInboxMainPresenter.chooseScreenCondition(condition));

            presenter.listFragment.showScreenCondition(presenter.projects);
        }

        return true;
    }

    @Override
    public void a() {
        super.a();
        presenter.fragment.onPageShow();
    }
}
