/*
 * The action bar at the bottom of an event's detail page. setData stores the detail and the
 * listener, and only refresh applies them. refresh maps detail.operationStatus to a title, an
 * optional status line, a button background and a SignUpEnumType. Button clicks report the
 * activity id and that type. For status 3 with a non-empty groupChat, a details container is also
 * shown, and clicking it reports the groupChat. A status outside 1–10 hides the whole view.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.net.bean.resp.SignUpInfo;

public class ActivityDetailOpreateView extends RelativeLayout
        implements View.OnClickListener {

    private TextView titleText;
    private LinearLayout detailsContainer;
    private TextView statusText;
    private View actionButton;

    private ActivityDetailResp detail;
    private OnSignUpListener listener;
    /**
     * Set by refresh and sent with each button click; it is None until the first refresh.
     */
    private ActivityDetailOpreateView.SignUpEnumType signUpState;

    public ActivityDetailOpreateView(Context context) {
        super(context);
        this.signUpState = ActivityDetailOpreateView.SignUpEnumType.None;
        this.initViews(context);
    }

    public ActivityDetailOpreateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.signUpState = ActivityDetailOpreateView.SignUpEnumType.None;
        this.initViews(context);
    }

    public ActivityDetailOpreateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.signUpState = ActivityDetailOpreateView.SignUpEnumType.None;
        this.initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_activity_page_signup, this);
        this.titleText = (TextView) this.findViewById(R.id.view_activity_page_signup_title);
        this.detailsContainer = (LinearLayout) this.findViewById(R.id.view_activity_signup_detail_container);
        this.actionButton = this.findViewById(R.id.buttons_bottom_container);
        this.statusText = (TextView) this.findViewById(R.id.view_activity_page_signup_status);
    }

    /**
     * Nothing is shown until refresh is called.
     */
    public void setData(ActivityDetailResp detail, OnSignUpListener listener) {
        this.detail = detail;
        this.listener = listener;
    }

    public boolean refresh() {
        // With no detail the view hides and refresh returns false.
        if (detail == null) {
            this.setVisibility(GONE);
            return false;
        }else{
            setVisibility(VISIBLE);
        }



        this.actionButton.setOnClickListener(this);
        this.actionButton.setVisibility(View.VISIBLE);
        this.titleText.setVisibility(View.VISIBLE);
        // Colours are reset to white on each refresh because statuses 4 and 5 turn the title and
        // status red.
        this.titleText.setTextColor(getResources().getColor(org.jalvedex.R.color.white));
        this.statusText.setTextColor(getResources().getColor(org.jalvedex.R.color.white));

        // Each case sets the title text, the status line's visibility, the button background and
        // the state sent on click.
        switch (detail.operationStatus) {
            case 1:
                titleText.setText(R.string.activity_ongoing_page_signup_signuped_label);
                this.statusText.setVisibility(View.GONE);
                this.actionButton.setBackgroundResource(R.color.button_background);
                this.signUpState = ActivityDetailOpreateView.SignUpEnumType.None;
                break;

            // Statuses 2 and 8 look the same but report different types: 2 sends WantToFreeSignUp
            // and 8 sends WantToBuyTicket.
            case 2:
                this.titleText.setText(R.string.activity_ongoing_page_signup_freesignup_title);
                this.statusText.setVisibility(View.GONE);
                this.actionButton.setBackgroundResource(R.color.button_red);
                this.signUpState = ActivityDetailOpreateView.SignUpEnumType.WantToFreeSignUp;
                break;
            case 3:
                this.titleText.setText(R.string.activity_ongoing_page_signup_lookupmytickets_title);
                this.statusText.setText(R.string.activity_ongoing_page_signup_lookupmytickets_status);
                this.statusText.setVisibility(View.VISIBLE);
                this.actionButton.setBackgroundResource(R.color.button_background_lightpurple);
                this.signUpState = ActivityDetailOpreateView.SignUpEnumType.LookUpMyTickets;
                break;
            // Statuses 4 and 5 differ only in the title string; both send LookRecords.
            case 4:
                this.titleText.setTextColor(getResources().getColor(R.color.button_red));
                this.statusText.setTextColor(getResources().getColor(R.color.button_red));
                this.titleText.setText(R.string.activity_ongoing_page_signup_lookrecords_title);
                this.statusText.setText(R.string.activity_ongoing_page_signup_lookrecords_status);
                this.statusText.setVisibility(View.VISIBLE);
                this.actionButton.setBackgroundResource(R.color.button_background_red_grey);
                this.signUpState = ActivityDetailOpreateView.SignUpEnumType.LookRecords;
                break;
            case 5:
                this.titleText.setTextColor(getResources().getColor(R.color.button_red));
                this.statusText.setTextColor(getResources().getColor(R.color.button_red));
                this.titleText.setText(R.string.activity_ongoing_page_signup_successlookrecords_title);
                this.statusText.setText(R.string.activity_ongoing_page_signup_lookrecords_status);
                this.statusText.setVisibility(View.VISIBLE);
                this.actionButton.setBackgroundResource(R.color.button_background_red_grey);
                this.signUpState = ActivityDetailOpreateView.SignUpEnumType.LookRecords;
                break;
            case 6:
                // Statuses 1, 6, 7 and 9 only show a label. The button is still clickable and
                // reports None.
                this.titleText.setText(R.string.activity_ongoing_page_signup_beforesignup_label);
                this.statusText.setVisibility(View.GONE);
                this.actionButton.setBackgroundResource(R.color.button_background);
                this.signUpState = ActivityDetailOpreateView.SignUpEnumType.None;
                break;
            case 7:
                this.titleText.setText(R.string.activity_ongoing_page_signup_saleskantclick_label);
                this.statusText.setVisibility(View.GONE);
                this.actionButton.setBackgroundResource(R.color.button_background);
                this.signUpState = ActivityDetailOpreateView.SignUpEnumType.None;
                break;
            case 8:
                this.titleText.setText(R.string.activity_ongoing_page_signup_freesignup_title);
                this.statusText.setVisibility(View.GONE);
                this.actionButton.setBackgroundResource(R.color.button_red);
                this.signUpState = ActivityDetailOpreateView.SignUpEnumType.WantToBuyTicket;
                break;
            case 9:
                this.titleText.setText(R.string.activity_ongoing_page_signup_saleout_label);
                this.statusText.setVisibility(View.GONE);
                this.actionButton.setBackgroundResource(R.color.button_background);
                this.signUpState = ActivityDetailOpreateView.SignUpEnumType.None;
                break;
            case 10:
                // The button is hidden only for status 10. Each refresh shows it again before the
                // switch.
                this.actionButton.setVisibility(View.GONE);
                this.signUpState = ActivityDetailOpreateView.SignUpEnumType.None;
                break;
            default:
                // The whole view hides, yet refresh still returns true below.
                this.setVisibility(View.GONE);
                this.signUpState = ActivityDetailOpreateView.SignUpEnumType.None;
        }

        // The details container is offered only for status 3, and only when the group chat has a
        // non-zero count.
        if(detail.operationStatus != 3){
            detailsContainer.setVisibility(View.GONE);
        }else{
            if(detail.groupChat == null || detail.groupChat.count == 0){
                detailsContainer.setVisibility(View.GONE);
            }else{
                // The container's click listener is attached only here, so it responds only after
                // a status-3 refresh.
                detailsContainer.setOnClickListener(this);
                this.detailsContainer.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttons_bottom_container:
                if (this.listener != null) {
                    // Sends the state chosen by the most recent refresh, not one computed at click
                    // time.
                    this.listener.onSignUp(this.detail.activityId, this.signUpState);
                }
                break;
            case R.id.view_activity_signup_detail_container:
                if(listener != null){
                    // Passes the same groupChat that made the container visible.
                    listener.onTicketsClick(detail.groupChat);
                }
                break;
        }
    }



    /**
     * Receives button clicks through onSignUp and details-container clicks through onTicketsClick.
     */
    public interface OnSignUpListener {
        void onSignUp(int id, ActivityDetailOpreateView.SignUpEnumType type);
        void onTicketsClick(SignUpInfo signUpInfo);
    }

    /**
     * The action a button click asks for; None means the click asks for no action.
     */
    public static enum SignUpEnumType {
        WantToBuyTicket,
        WantToFreeSignUp,
        LookUpMyTickets,
        LookRecords,
        None;

        private SignUpEnumType() {
        }
    }
}
