/*
 * Presenter for the screen that shows feedback on one delivered BP, identified by the bpId and
 * deliverType it is built with. loadFeedback (and reload) ask ProjectApi for the feedback, and a
 * FeedbackCallback stores the reply in the feedback field and fills the view from it. sendFeedback
 * posts the text typed on the screen and, on success, clears the input and calls loadFeedback
 * again so the screen shows what the server now holds. Progress is hidden by whichever callback
 * handles each request.
 */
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
import com.mibetec.welian.util.DateUtils;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.presenter.BasePresenter;

public class BpDeliverFeedbackActivityPresenter extends BasePresenter<BPDeliverFeedbackActivity> {

    /**
     * Written only by FeedbackCallback when a reply carries data, so it stays null before the
     * first successful load and keeps the last value if a later reply has no data.
     */
    BpFeedbackInfo feedback;

    private final ProjectApi projectApi = new ProjectApi();
    /**
     * deliverType and bpId are set once by the constructor and sent with every load and send
     * request.
     */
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
    public void loadFeedback() {
        // A new FeedbackCallback per request; it writes feedback on this presenter and fills the
        // view.
        projectApi.getBpFeedback(bpId, deliverType, new FeedbackCallback(this));
    }

    public BpDeliverFeedbackActivityPresenter(BPDeliverFeedbackActivity view, int deliverType, int bpId) {
        super(view);
        this.deliverType = deliverType;
        this.bpId = bpId;
    }

    /**
     * Sends the feedback written on the screen; the screen loads again once the server has it.
     * Empty feedback sends nothing.
     */
    public void sendFeedback() {
        String text = view.getFeedbackInput();
        // Only null or zero-length text is refused; text made only of spaces passes this test and
        // is sent.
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
                // Qualified: the presenter's loadFeedback, not a method of this callback.
                BpDeliverFeedbackActivityPresenter.this.loadFeedback();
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
    public void showFeedbackItems(int count, ArrayList<FeedbackItem> items) {
        view.setFeedbackItems(count, items);
    }

    /**
     * Loads the feedback again.
     */
    public void reload() {
        // Same request as loadFeedback, with a fresh callback, so feedback is replaced when the
        // reply arrives.
        loadFeedback();
    }

    /**
     * The feedback as last loaded, or null.
     */
    public BpFeedbackInfo getFeedback() {
        return feedback;
    }

    /**
     * Response handler for the feedback request. It fills the view from the returned feedback and
     * hides progress when beforeHandle() runs.
     */
    static class FeedbackCallback extends NetCallback<ApiResponse<BpFeedbackInfo>> {
        final BpDeliverFeedbackActivityPresenter presenter;
        FeedbackCallback(BpDeliverFeedbackActivityPresenter presenter) {
            this.presenter = presenter;
        }
        @Override
        public boolean interceptSuccess(int id, int statusCode, int type, ApiResponse<BpFeedbackInfo> dataManagerResponseResponse, ResponseInfo info) {
            // A null response or null data leaves feedback and the view as they were; the method
            // still returns true.
            if (dataManagerResponseResponse != null && dataManagerResponseResponse.data != null) {
                presenter.feedback = dataManagerResponseResponse.data;
                presenter.view.hideProgress();
                presenter.view.setCounts(presenter.feedback.count, presenter.feedback.rate);

                // 阅读时间
                boolean hasDetail = false;
                // Read time and score arrive as text, and parseLong turns them into numbers with 0
                // meaning absent. Each nonzero value is shown and marks the feedback as having
                // detail.
                long readTime = parseLong(presenter.feedback.readTime);
                if (readTime != 0) {
                    hasDetail = true;
                    presenter.view.setReadTime(DateUtils.bpReadTime(readTime));
                }

                // 分数
                int score = (int) parseLong(presenter.feedback.score);
                if (score != 0) {
                    hasDetail = true;
                    presenter.view.setScore(score);
                }

                // The empty state shows only when read time and score are both 0.
                if (!hasDetail) {
                    presenter.view.showEmptyState();
                }

                // 文本反馈
                String text = "";
                // Feedback strings are joined with newlines, so ["Good", "Needs numbers"] gives
                // "Good\nNeeds numbers". A null or empty list gives "", which still replaces any
                // earlier text.
                if (presenter.feedback.feedbacks != null && presenter.feedback.feedbacks.size() > 0) {
                    text = presenter.feedback.feedbacks.get(0);
                    for (int i = 1; i < presenter.feedback.feedbacks.size(); i++) {
                        text += "\n" + presenter.feedback.feedbacks.get(i);
                    }
                }
                presenter.view.setFeedbackText(text);

                // Section one and the feedback list are shown or hidden together by the same test
                // on items.
                if (presenter.feedback.items != null && presenter.feedback.items.size() > 0) {
                    presenter.view.showSectionOne();
                } else {
                    presenter.view.hideSectionOne();
                }

                if (presenter.feedback.items == null || presenter.feedback.items.size() <= 0) {
                    presenter.view.hideFeedbackList();

                } else {
                    presenter.view.showFeedbackList();
                    // The list gets the server's total as its count, not items.size().
                    presenter.showFeedbackItems(presenter.feedback.total, presenter.feedback.items);
                }
            }

            return true;
        }

        @Override
        public void beforeHandle() {
            super.beforeHandle();
            // interceptSuccess hides progress only when data arrived; this hides it whenever
            // beforeHandle runs.
            presenter.view.hideProgress();
        }

        /** The bean carries the numbers as text; empty or unreadable text counts as zero. */
        private static long parseLong(String text) {
            if (text == null || text.trim().isEmpty()) {
                return 0;
            }
            try {
                // Parsed as a double so decimal text works, then cut toward zero: "12.9" gives 12,
                // "1e3" gives 1000, and "abc" falls into the catch and gives 0.
                return (long) Double.parseDouble(text.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
