package com.mibetec.welian.presenter.biz.work;

import android.view.View;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.DataCountInfo;
import com.mibetec.welian.ui.fragment.work.DataCountFragment;
import com.mibetec.welian.util.DateUtils;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

class  DataCountFragmentPresenter$1 extends NetCallback<ApiResponse<DataCountInfo>> {
    final DataCountFragmentPresenter presenter;
    DataCountFragmentPresenter$1(DataCountFragmentPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public boolean a(int id, int statusCode, int type, ApiResponse<DataCountInfo> dataManagerResponseResponse, ResponseInfo info) {
        // A detached fragment is left alone, and false is returned instead of touching its views.
        if (!presenter.view.isAdded()) {
            return false;
        }

        // Data counts as missing when the response is null, its data is null, or both chart lists
        // are null. One chart list is enough to go on. Missing data resets through a() and shows
        // zero viewers.
        if (dataManagerResponseResponse == null || dataManagerResponseResponse.data == null
                || (dataManagerResponseResponse.data.lineData == null
                && dataManagerResponseResponse.data.barData == null)) {
            presenter.a();
            presenter.view.setViewerCount(0);
            return true;
        }

        // Cached on the view first, because the next line reads it back from there.
        presenter.view.cachedData = dataManagerResponseResponse.data;
        presenter.a(presenter.view.cachedData);
        presenter.view.setViewerCount(dataManagerResponseResponse.data.viewerCount);
        presenter.view.firstDonut.setProgress(dataManagerResponseResponse.data.firstPercent);
        presenter.view.firstDonut.setText(String.valueOf(dataManagerResponseResponse.data.firstPercent));
        presenter.view.thirdDonut.setText(DateUtils.bpReadTime(dataManagerResponseResponse.data.readTime));
        presenter.view.secondDonut.setProgress(dataManagerResponseResponse.data.secondPercent);
        // Only the second donut gets the full-width percent sign; the first shows the bare number.
        presenter.view.secondDonut.setText(dataManagerResponseResponse.data.secondPercent + "％");
        presenter.view.setLineData(dataManagerResponseResponse.data.lineCount, dataManagerResponseResponse.data.lineData);
        presenter.view.setBarData(dataManagerResponseResponse.data.barData);
        // Only 1 makes the description visible; other values leave its visibility unchanged.
        if (dataManagerResponseResponse.data.descriptionVisible == 1) {
            presenter.view.descriptionText.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public boolean onError(int id, String statusMsg, ResponseInfo responseInfo) {
        // Errors reset like missing data, but the viewer count is not set.
        if (!presenter.view.isAdded()) {
            return false;
        }

        presenter.a();

        return true;
    }
}
