package com.mibetec.welian.presenter.biz.work;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import android.text.TextUtils;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.FeedbackItem;
import com.mibetec.welian.datasource.net.bean.resp.BpFeedbackInfo;
import com.mibetec.welian.ui.activity.work.BPDeliverFeedbackActivity;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.presenter.BasePresenter;

public class BpDeliverFeedbackActivityPresenter extends BasePresenter<BPDeliverFeedbackActivity> {

    /**
     * Set only by the response callback once a response with data arrives; null before that.
     */
    BpFeedbackInfo feedback;

    private final ProjectApi projectApi = new ProjectApi();
    private int deliverType;
    private int bpId;

    static {
        fixHelper.fixfunchotfix(new int[]{3028, 3029, 3030, 3031, 3032});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Loads the feedback on the delivered BP.
     */
    public void a() {
        projectApi.getBpFeedback(bpId, deliverType, new BpDeliverFeedbackActivityPresenter$1(this));
    }

    /**
     * Only stores the view and both ids; no request is started here.
     */
    public BpDeliverFeedbackActivityPresenter(BPDeliverFeedbackActivity view, int deliverType, int bpId) {
        super(view);
        this.deliverType = deliverType;
        this.bpId = bpId;
    }

    /**
     * Sends the feedback written on the screen; the screen loads again once the server has it.
     * Empty feedback sends nothing.
     */
    public void b() {
        String text = view.getFeedbackInput();
        if (TextUtils.isEmpty(text)) {
            view.showToast(R.string.bp_feedback_empty);
            return;
        }
        view.showLoading();
        projectApi.sendBpFeedback(bpId, deliverType, text, new NetCallback<ApiResponse2>() {
            @Override
            public boolean onSuccess(int requestId, int code, int message, ApiResponse2 data, ResponseInfo request) {
                view.showToast(R.string.bp_feedback_sent);
                view.clearFeedbackInput();
                // Qualified: inside the callback a plain a() is the callback's own start hook.
                BpDeliverFeedbackActivityPresenter.this.a();
                return true;
            }

            @Override
            public void onFinish() {
                view.hideProgress();
            }
        });
    }

    /**
     * Shows the feedback items; count is the server's total, which may exceed the items sent.
     */
    public void a(int count, ArrayList<FeedbackItem> items) {
        view.setFeedbackItems(count, items);
    }

    /**
     * Loads the feedback again.
     */
    public void c() {
        a();
    }

    /**
     * The feedback as last loaded, or null.
     */
    public BpFeedbackInfo d() {
        return feedback;
    }
}
