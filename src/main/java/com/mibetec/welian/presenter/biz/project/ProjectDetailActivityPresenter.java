package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.net.api.InvestorApi;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import com.pelroren.entity.ProjectBundle;
import com.pelroren.entity.eventbus.InvestorEventBusEntity;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.presenter.BasePresenter;

/**
 * Presenter for ProjectDetailActivity. Its nested callbacks read and write the shared detail
 * bundle, so detail.project must be set before any collect, uncollect or BP-download response
 * arrives.
 */
public class ProjectDetailActivityPresenter extends BasePresenter<ProjectDetailActivity> {

    /**
     * Package-private so the callbacks can update it in place. $3 fills financing, and $4 and $5
     * change project.collectFlag.
     */
    ProjectBundle detail = new ProjectBundle();

    private ProjectApi projectApi = new ProjectApi();

    private InvestorApi bpApi = new InvestorApi();

    private ReportApi memberApi = new ReportApi();

    private int projectId;

    private boolean collecting = false;

    /**
     * Set to true only by the financing callback in $3, just before it calls c().
     */
    boolean bpLoaded = false;

    /**
     * In $8, a value above zero gives reader role 2, and zero or below gives role 3.
     */
    int sourceType;

    // Hot-fix registration for the native methods of this class.
    static {
        fixHelper.fixfunchotfix(new int[]{2436, 2437, 2438, 2439, 2440, 2441, 2442, 2443, 2444, 2445, 2446, 2447, 2448,
                2449, 2450, 2451});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    static CommonBaseActivity access$000(ProjectDetailActivityPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$100(ProjectDetailActivityPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$200(ProjectDetailActivityPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$2400(ProjectDetailActivityPresenter presenter) {
        return presenter.activity;
    }

    static int access$2500(ProjectDetailActivityPresenter presenter) {
        return presenter.projectId;
    }

    static CommonBaseActivity access$2600(ProjectDetailActivityPresenter presenter) {
        return presenter.activity;
    }

    /**
     * Returns the value it stored, so a caller can use the assignment as an expression.
     */
    static boolean access$402(ProjectDetailActivityPresenter presenter, boolean collecting) {
        presenter.collecting = collecting;
        return collecting;
    }

    public ProjectDetailActivityPresenter(ProjectDetailActivity activity) {
        super(activity);
    }

    public native void a();

    public native void a(int projectId, int sourceType);

    public native void a(ProjectChangedEventBusEntity eventData);

    public native void a(ReviseProjectInfoEventBusEntity eventData);

    public native void a(InvestorEventBusEntity eventData);

    public native void a(ProjectBundle bundle);

    public native void b();

    public native void c();

    public native void d();

    public native void e();

    public native void f();

    public native void g();

    public native void i();

    public native CardEntity j();

    public native void k();

    public native ProjectBundle l();

}
