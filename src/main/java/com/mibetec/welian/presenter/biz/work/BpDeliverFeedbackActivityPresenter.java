package com.mibetec.welian.presenter.biz.work;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.FeedbackItem;
import com.mibetec.welian.datasource.net.bean.resp.BpFeedbackInfo;
import com.mibetec.welian.ui.activity.work.BPDeliverFeedbackActivity;

import java.util.ArrayList;

import org.jalvedex.selfui.presenter.BasePresenter;

public class BpDeliverFeedbackActivityPresenter extends BasePresenter<BPDeliverFeedbackActivity> {

    /**
     * Set only by the response callback once a response with data arrives; null before that.
     */
    BpFeedbackInfo feedback;

    private int deliverType;
    private int bpId;

    // Registers the hot-fix implementations of the native methods
    static {
        fixHelper.fixfunchotfix(new int[]{3028, 3029, 3030, 3031, 3032});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public native void a();


    /**
     * Only stores the view and both ids; no request is started here.
     */
    public BpDeliverFeedbackActivityPresenter(BPDeliverFeedbackActivity view, int deliverType, int bpId) {
        super(view);
        this.deliverType = deliverType;
        this.bpId = bpId;
    }

    public native void b();

    public native void a(int count, ArrayList<FeedbackItem> items);
    

    public native void c();

    public native void d();
}
