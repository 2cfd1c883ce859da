package com.mibetec.welian.presenter.biz.work;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.DataCountInfo;
import com.mibetec.welian.ui.fragment.work.DataCountFragment;
import com.mibetec.welian.util.DateUtils;

import org.jalvedex.selfui.presenter.BaseFragmentPresenter;

/**
 * Presenter for the data-count fragment. Its response callback caches the data on the view and
 * fills the charts and donuts from it.
 */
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
    public void a(int pId, int bpId) {
        new ProjectApi().getBpDataCount(pId, bpId, new DataCountFragmentPresenter$1(this));
    }

    /**
     * Shows statistics that are already at hand: the viewer count, the donuts, both charts and
     * the description.
     */
    public void a(DataCountInfo dataCountInfo) {
        if (dataCountInfo == null) {
            a();
            return;
        }
        view.emptyView.setVisibility(View.GONE);
        view.barChart.setVisibility(View.VISIBLE);
        view.lineChart.setVisibility(View.VISIBLE);
        view.setViewerCount(dataCountInfo.viewerCount);
        view.firstDonut.setProgress(dataCountInfo.firstPercent);
        view.firstDonut.setText(String.valueOf(dataCountInfo.firstPercent));
        view.secondDonut.setProgress(dataCountInfo.secondPercent);
        view.secondDonut.setText(dataCountInfo.secondPercent + "％");
        view.thirdDonut.setText(DateUtils.bpReadTime(dataCountInfo.readTime));
        view.setLineData(dataCountInfo.lineCount, dataCountInfo.lineData);
        view.setBarData(dataCountInfo.barData);
        if (dataCountInfo.descriptionVisible == 1) {
            view.descriptionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No statistics: the charts are cleared and the empty prompt shows.
     */
    public void a() {
        view.cachedData = null;
        view.barChart.setData(null);
        view.lineChart.setData(null);
        view.barChart.setVisibility(View.GONE);
        view.lineChart.setVisibility(View.GONE);
        view.emptyView.setVisibility(View.VISIBLE);
    }
}
