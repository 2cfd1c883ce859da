/*
 * Presenter that loads share statistics for a project or one BP and draws them on a
 * DataCountFragment. loadDataCount sends the request, and DataCountCallback either caches the
 * reply in the fragment's cachedData and draws it through showDataCount, or falls back to
 * showEmpty. showDataCount can also draw data already at hand without a request, while showEmpty
 * clears the charts and the cache. Both callback paths first check view.isAdded() and leave the
 * view alone when it is false.
 */
package com.mibetec.welian.presenter.biz.work;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.DataCountInfo;
import com.mibetec.welian.ui.fragment.work.DataCountFragment;
import com.mibetec.welian.util.DateUtils;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.BaseFragmentPresenter;

public class DataCountFragmentPresenter extends BaseFragmentPresenter<DataCountFragment> {
    // Registers the hot-fix implementations of the native methods
    static {
        fixHelper.fixfunchotfix(new int[]{2564, 2565, 2566});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public DataCountFragmentPresenter(DataCountFragment view) {
        super(view);
    }

    /**
     * Asks the server for the share statistics of a project, or of one BP when bpId is not 0.
     */
    public void loadDataCount(int pId, int bpId) {
        // A new ProjectApi and a new DataCountCallback are made for each call; the reply reaches
        // the view only through the callback.
        new ProjectApi().getBpDataCount(pId, bpId, new DataCountCallback(this));
    }

    /**
     * Shows statistics that are already at hand: the viewer count, the donuts, both charts and
     * the description.
     */
    public void showDataCount(DataCountInfo dataCountInfo) {
        // A null info goes to showEmpty, which also drops the fragment's cachedData.
        if (dataCountInfo == null) {
            showEmpty();
            return;
        }
        // Reverses what showEmpty hid: the empty prompt goes, both charts show.
        view.emptyView.setVisibility(View.GONE);
        view.barChart.setVisibility(View.VISIBLE);
        view.lineChart.setVisibility(View.VISIBLE);
        view.setViewerCount(dataCountInfo.viewerCount);
        // The first donut shows the bare number and the second adds a full-width percent sign, so
        // secondPercent 40 gives "40％". The third shows the read time as formatted by
        // DateUtils.bpReadTime.
        view.firstDonut.setProgress(dataCountInfo.firstPercent);
        view.firstDonut.setText(String.valueOf(dataCountInfo.firstPercent));
        view.secondDonut.setProgress(dataCountInfo.secondPercent);
        view.secondDonut.setText(dataCountInfo.secondPercent + "％");
        view.thirdDonut.setText(DateUtils.bpReadTime(dataCountInfo.readTime));
        view.setLineData(dataCountInfo.lineCount, dataCountInfo.lineData);
        view.setBarData(dataCountInfo.barData);
        // This method never hides descriptionText, so a later call with descriptionVisible other
        // than 1 leaves it as it was.
        if (dataCountInfo.descriptionVisible == 1) {
            view.descriptionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No statistics: the charts are cleared and the empty prompt shows.
     */
    public void showEmpty() {
        // Clearing cachedData means a later showDataCount(view.cachedData) lands back here. Chart
        // data is set to null before the charts are hidden.
        view.cachedData = null;
        view.barChart.setData(null);
        view.lineChart.setData(null);
        view.barChart.setVisibility(View.GONE);
        view.lineChart.setVisibility(View.GONE);
        view.emptyView.setVisibility(View.VISIBLE);
    }

    static class DataCountCallback extends NetCallback<ApiResponse<DataCountInfo>> {
        final DataCountFragmentPresenter presenter;
        DataCountCallback(DataCountFragmentPresenter presenter) {
            this.presenter = presenter;
        }
        @Override
        public boolean interceptSuccess(int id, int statusCode, int type, ApiResponse<DataCountInfo> dataManagerResponseResponse, ResponseInfo info) {
            // If the view is not added when the reply arrives, nothing is touched and false is
            // returned.
            if (!presenter.view.isAdded()) {
                return false;
            }

            // Data counts as missing when the response is null, its data is null, or both chart lists
            // are null. One chart list is enough to go on. Missing data resets through showEmpty() and shows
            // zero viewers.
            if (dataManagerResponseResponse == null || dataManagerResponseResponse.data == null
                    || (dataManagerResponseResponse.data.lineData == null
                    && dataManagerResponseResponse.data.barData == null)) {
                // Example: lineData null with barData set goes on to draw; both null ends here.
                presenter.showEmpty();
                presenter.view.setViewerCount(0);
                return true;
            }

            // The data is cached on the fragment before it is drawn, so it can be drawn again
            // later from cachedData.
            presenter.view.cachedData = dataManagerResponseResponse.data;
            presenter.showDataCount(presenter.view.cachedData);
            presenter.view.setViewerCount(dataManagerResponseResponse.data.viewerCount);
            presenter.view.firstDonut.setProgress(dataManagerResponseResponse.data.firstPercent);
            presenter.view.firstDonut.setText(String.valueOf(dataManagerResponseResponse.data.firstPercent));
            presenter.view.thirdDonut.setText(DateUtils.bpReadTime(dataManagerResponseResponse.data.readTime));
            presenter.view.secondDonut.setProgress(dataManagerResponseResponse.data.secondPercent);
            presenter.view.secondDonut.setText(dataManagerResponseResponse.data.secondPercent + "％");
            presenter.view.setLineData(dataManagerResponseResponse.data.lineCount, dataManagerResponseResponse.data.lineData);
            presenter.view.setBarData(dataManagerResponseResponse.data.barData);
            if (dataManagerResponseResponse.data.descriptionVisible == 1) {
                presenter.view.descriptionText.setVisibility(View.VISIBLE);
            }
            return true;
        }

        @Override
        public boolean onError(int id, String statusMsg, ResponseInfo responseInfo) {
            if (!presenter.view.isAdded()) {
                return false;
            }

            // Unlike the missing-data path above, the viewer count is not reset to 0 here.
            presenter.showEmpty();

            return true;
        }
    }
}
