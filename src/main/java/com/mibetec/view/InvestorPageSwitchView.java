/*
 * Draws a row of four tabs (feedback, latest, hot, screening) and reports taps to an
 * OnPageSwitchListener as a ClickType. Each tap first restyles the tabs through a select method
 * and then notifies the listener, so the highlight is already updated when the listener runs. A
 * highlighted tab has blue text and a visible cursor, while the others get grey text and hidden
 * cursors. setCurrentPage and selectDefault change only the highlight and never call the listener.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;

public class InvestorPageSwitchView extends RelativeLayout implements View.OnClickListener {

    /**
     * Layout of the latest tab, whose id is mSwitchLatestLayout.
     */
    private RelativeLayout deliveredLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout hotLayout;
    private RelativeLayout screeningLayout;

    private TextView latestText;
    private TextView hotText;
    private TextView feedbackText;
    private TextView screeningText;

    private ImageView latestCursor;
    private ImageView hotCursor;
    private ImageView feedbackCursor;
    private ImageView screeningCursor;

    /**
     * Kept for the color lookups in the select methods.
     */
    private Context context;
    private OnPageSwitchListener listener;

    /**
     * ClickOne to ClickThree have ordinals 0, 1 and 2, which match the positions setCurrentPage
     * takes for feedback, latest and hot. ClickFour belongs to screening, which has no position
     * there.
     */
    public enum ClickType {
        ClickOne,
        ClickTwo,
        ClickThree,
        ClickFour
    }


    public InvestorPageSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public InvestorPageSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InvestorPageSwitchView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_investor_page_switch_button, this);
        deliveredLayout = (RelativeLayout) findViewById(R.id.mSwitchLatestLayout);
        hotLayout = (RelativeLayout) findViewById(R.id.mSwitchHotLayout);
        feedbackLayout = (RelativeLayout) findViewById(R.id.mSwitchFeedbackLayout);
        screeningLayout = (RelativeLayout) findViewById(R.id.mSwitchScreeningLayout);

        latestText = (TextView) findViewById(R.id.mSwitchLatestText);
        hotText = (TextView) findViewById(R.id.mSwitchHotText);
        feedbackText = (TextView) findViewById(R.id.mSwitchFeedbackText);
        screeningText = (TextView) findViewById(R.id.mSwitchScreeningText);

        latestCursor = (ImageView) findViewById(R.id.mSwitchLatestIconCursor);
        hotCursor = (ImageView) findViewById(R.id.mSwitchHotIconCursor);
        feedbackCursor = (ImageView) findViewById(R.id.mSwitchFeedbackIconCursor);
        screeningCursor = (ImageView) findViewById(R.id.mSwitchScreeningIconCursor);

        // All four tab layouts share this view as their click handler, and onClick tells them
        // apart by id.
        deliveredLayout.setOnClickListener(this);
        hotLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        screeningLayout.setOnClickListener(this);


    }

    public void setListener(OnPageSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the feedback tab without notifying the listener, and always returns true.
     */
    public boolean selectDefault() {
        selectFeedbackTab();

        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tabs map to ClickType as follows: feedback is ClickOne, latest ClickTwo, hot
            // ClickThree and screening ClickFour. Tapping screening still notifies the listener.
            case R.id.mSwitchLatestLayout: {
                selectLatest();

                if (listener != null) {
                    listener.onSwitch(ClickType.ClickTwo);
                }
            }
            break;
            case R.id.mSwitchHotLayout: {
                selectHot();

                if (listener != null) {
                    listener.onSwitch(ClickType.ClickThree);
                }
            }
            break;
            case R.id.mSwitchScreeningLayout: {
                selectScreening();

                if (listener != null) {
                    listener.onSwitch(ClickType.ClickFour);
                }
            }
            break;
            case R.id.mSwitchFeedbackLayout: {
                selectFeedbackTab();

                if (listener != null) {
                    listener.onSwitch(ClickType.ClickOne);
                }
            }
            break;
        }
    }

    // The screening tab does not change the highlighted tab.
    private void selectScreening() {
    }

    /**
     * Each select method sets all four texts and cursors, so the result does not depend on which
     * tab was shown before.
     */
    private void selectLatest() {
        // color_04a6e9 marks the selected tab and color_9b9b9b marks the others.
        latestText.setTextColor(context.getResources().getColor(R.color.color_04a6e9));
        hotText.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
        feedbackText.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
        screeningText.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));

        latestCursor.setVisibility(View.VISIBLE);
        hotCursor.setVisibility(View.GONE);
        feedbackCursor.setVisibility(View.GONE);
        screeningCursor.setVisibility(View.GONE);
    }

    private void selectHot() {
        latestText.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
        hotText.setTextColor(context.getResources().getColor(R.color.color_04a6e9));
        feedbackText.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
        screeningText.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));

        latestCursor.setVisibility(View.GONE);
        hotCursor.setVisibility(View.VISIBLE);
        feedbackCursor.setVisibility(View.GONE);
        screeningCursor.setVisibility(View.GONE);
    }

    private void selectFeedbackTab() {
        latestText.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
        hotText.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
        feedbackText.setTextColor(context.getResources().getColor(R.color.color_04a6e9));
        screeningText.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));

        latestCursor.setVisibility(View.GONE);
        hotCursor.setVisibility(View.GONE);
        feedbackCursor.setVisibility(View.VISIBLE);
        screeningCursor.setVisibility(View.GONE);
    }

    /**
     * Position 0 selects feedback, 1 latest and 2 hot; any other value, screening included,
     * changes nothing. Unlike onClick, it does not call the listener.
     */
    public void setCurrentPage(int position) {
        switch (position) {
            case 0:
                selectFeedbackTab();
                break;

            case 1:
                selectLatest();
                break;

            case 2:
                selectHot();
                break;
        }
    }

    /**
     * Receives the ClickType of the tapped tab after the highlight has changed.
     */
    public interface OnPageSwitchListener {
        public void onSwitch(ClickType clickType);
    }
}
