/*
 * Shows the feedback gathered for one delivered BP and lets the user send more. onCreate first
 * looks up every view. It then builds a BpDeliverFeedbackActivityPresenter from the "type" and
 * "relationId" extras and asks it to load. The public setters, show/hide methods and input
 * accessors are what that presenter can drive. The send button does nothing itself; it only
 * forwards to presenter.sendFeedback, and getFeedbackInput and clearFeedbackInput give access to
 * the text box.
 */
package com.mibetec.welian.ui.activity.work;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.FeedbackItem;
import com.mibetec.welian.presenter.biz.work.BpDeliverFeedbackActivityPresenter;
import com.mibetec.welian.ui.view.DonutProgress;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Feedback on a delivered BP: how many answered and the rate, the read time and the score as
 * donuts, the written feedback and its items; new feedback can be written and sent.
 */
public class BPDeliverFeedbackActivity extends TitleToolBarActivity implements View.OnClickListener {
    static {
        fixHelper.fixfunchotfix(new int[]{1700, 1701, 1702, 1703, 1704, 1705, 1706, 1707, 1708, 1709, 1710, 1711, 1712, 1713, 1714, 1715, 1716, 1717});
        // never true; only keeps a reference to the class
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Built once in onCreate; both the initial load and every send click go through it.
     */
    private BpDeliverFeedbackActivityPresenter presenter;

    private View loadingView;
    private EditText feedbackInput;
    private TextView countText;
    private TextView rateText;

    /**
     * Read-time donut: setReadTime shows it and sets only its label, never its progress.
     */
    private DonutProgress progressDonut;
    /**
     * Score donut: setScore uses the same number both as its progress and as its label.
     */
    private DonutProgress scoreDonut;

    private LinearLayout sectionOne;
    /**
     * Holds the feedback item lines; setFeedbackItems rebuilds all of its children on each call.
     */
    private LinearLayout sectionTwo;
    /**
     * Empty-state note, made visible by showEmptyState and not hidden again anywhere in this
     * class.
     */
    private TextView noteText;
    private TextView feedbackText;

    /**
     * projectId travels as the "relationId" extra and mode as "type", the keys onCreate reads
     * back, each defaulting to 0 when absent.
     */
    public static void jumpToCurrentPage(Context context, int projectId, int mode) {
        Intent intent = new Intent(context, BPDeliverFeedbackActivity.class);
        intent.putExtra("relationId", projectId);
        intent.putExtra("type", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bp_deliver_feedback);
        setTitleText(getString(R.string.bp_feedback_title));
        loadingView = findViewById(R.id.bp_feedback_loading);
        countText = (TextView) findViewById(R.id.bp_feedback_count);
        rateText = (TextView) findViewById(R.id.bp_feedback_rate);
        progressDonut = (DonutProgress) findViewById(R.id.bp_feedback_read_time);
        scoreDonut = (DonutProgress) findViewById(R.id.bp_feedback_score);
        noteText = (TextView) findViewById(R.id.bp_feedback_empty);
        feedbackText = (TextView) findViewById(R.id.bp_feedback_text);
        sectionOne = (LinearLayout) findViewById(R.id.bp_feedback_section_one);
        sectionTwo = (LinearLayout) findViewById(R.id.bp_feedback_items);
        feedbackInput = (EditText) findViewById(R.id.bp_feedback_input);
        findViewById(R.id.bp_feedback_send).setOnClickListener(this);
        // All view fields are assigned above this point, so the setters already have their views
        // when the presenter starts loading.
        presenter = new BpDeliverFeedbackActivityPresenter(this, getIntent().getIntExtra("type", 0),
                getIntent().getIntExtra("relationId", 0));
        presenter.loadFeedback();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bp_feedback_send) {
            presenter.sendFeedback();
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * How many investors answered, and the answer rate.
     */
    public void setCounts(int count, String rate) {
        countText.setText(getString(R.string.bp_feedback_count, count));
        // A null rate is passed to the format as an empty string, so the text never shows the word
        // null.
        rateText.setText(getString(R.string.bp_feedback_rate, rate == null ? "" : rate));
    }

    public void setReadTime(String readTime) {
        progressDonut.setVisibility(View.VISIBLE);
        progressDonut.setText(readTime);
    }

    public void setScore(int score) {
        scoreDonut.setVisibility(View.VISIBLE);
        // One number drives both ring and label: a score of 80 sets progress 80 and text "80".
        scoreDonut.setProgress(score);
        scoreDonut.setText(String.valueOf(score));
    }

    /**
     * Neither a read time nor a score yet.
     */
    public void showEmptyState() {
        noteText.setVisibility(View.VISIBLE);
    }

    public void setFeedbackText(String text) {
        feedbackText.setText(text);
        // GONE for null or empty text, so a missing feedback leaves no blank gap in the layout.
        feedbackText.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void showSectionOne() {
        sectionOne.setVisibility(View.VISIBLE);
    }

    public void hideSectionOne() {
        sectionOne.setVisibility(View.GONE);
    }

    public void showFeedbackList() {
        sectionTwo.setVisibility(View.VISIBLE);
    }

    public void hideFeedbackList() {
        sectionTwo.setVisibility(View.GONE);
    }

    /**
     * One line a feedback item: its title and content.
     */
    public void setFeedbackItems(int count, ArrayList<FeedbackItem> items) {
        // Old lines are dropped first, so a second call replaces the list rather than appending to
        // it.
        sectionTwo.removeAllViews();
        TextView header = new TextView(this);
        // The header shows the count argument, not items.size(), so the two can differ if the
        // caller passes different numbers.
        header.setText(getString(R.string.bp_feedback_items, count));
        sectionTwo.addView(header);
        // items must not be null; the loop would throw after the header has already been added.
        for (FeedbackItem item : items) {
            TextView line = new TextView(this);
            // Title and content are joined by a full-width colon: title "Team" and content
            // "Strong" give "Team：Strong", and a null field prints as "null".
            line.setText(item.title + "：" + item.content);
            sectionTwo.addView(line);
        }
    }

    public String getFeedbackInput() {
        // Trimmed, so input of only spaces comes back as an empty string.
        return feedbackInput.getText().toString().trim();
    }

    public void clearFeedbackInput() {
        feedbackInput.setText("");
    }
}
