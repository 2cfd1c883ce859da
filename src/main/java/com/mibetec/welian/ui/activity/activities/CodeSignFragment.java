/*
 * Drives a ticket sign-in page from CodeSignPresenter. newInstance packs the activity id, ticket
 * number and a serializable result into the arguments. createContentView binds the views and gives
 * those arguments to a new presenter. The presenter then calls back into loadData, showResult,
 * showSigned, showItems, hideItems and openActivity, and taps on the activity name and the sign
 * button go back to it. The view fields are set only in createContentView, so every callback needs
 * the view to have been built first.
 */
package com.mibetec.welian.ui.activity.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.ActivityRecord;
import com.mibetec.welian.datasource.net.bean.resp.ActivitySignResult;
import com.mibetec.welian.presenter.biz.qrcode.CodeSignPresenter;

import java.io.Serializable;

import org.jalvedex.selfui.pager.BasePager;

/**
 * Signing in to an activity with a scanned ticket: the activity, the ticket's items and the sign
 * button, then the signed state.
 */
public class CodeSignFragment extends BasePager implements View.OnClickListener {
    private TextView activityNameText;
    private TextView statusText;
    private LinearLayout itemsLayout;
    private TextView signButton;
    private CodeSignPresenter presenter;

    /**
     * The three keys written here are the ones the presenter's restoreArguments receives.
     */
    public static CodeSignFragment newInstance(int activityid, String ticketno, Serializable activityResultEntity) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_ACTIVITYID", activityid);
        args.putString("EXTRA_TICKETNO", ticketno);
        args.putSerializable("EXTRA_ACTIVITYRESULT", activityResultEntity);
        CodeSignFragment fragment = new CodeSignFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_code_sign, container, false);
        activityNameText = (TextView) view.findViewById(R.id.code_activity_name);
        statusText = (TextView) view.findViewById(R.id.code_sign_status);
        itemsLayout = (LinearLayout) view.findViewById(R.id.code_sign_items);
        signButton = (TextView) view.findViewById(R.id.code_sign_button);
        activityNameText.setOnClickListener(this);
        signButton.setOnClickListener(this);
        // The presenter keeps this fragment for its callbacks and reads the bundle built by
        // newInstance.
        presenter = new CodeSignPresenter(this);
        presenter.restoreArguments(getArguments());
        return view;
    }

    /**
     * Hides the item list and the sign button until a result arrives. showResult brings the button
     * back for status 0, but the list stays hidden until showItems.
     */
    public void loadData() {
        itemsLayout.setVisibility(View.GONE);
        signButton.setVisibility(View.GONE);
    }

    /** Status 0 may sign in; any other status has been signed or cannot be. */
    public void showResult(ActivitySignResult result) {
        if (result.activity != null) {
            activityNameText.setText(result.activity.title);
        }
        // Old rows are cleared first, so a second result replaces the list instead of adding to
        // it.
        itemsLayout.removeAllViews();
        if (result.items != null) {
            for (ActivityRecord item : result.items) {
                TextView row = new TextView(baseActivity);
                // A row reads as the name, then " x" and the count. For example, an item named
                // Ticket with count 2 shows "Ticket x2".
                row.setText(item.name + " x" + item.count);
                itemsLayout.addView(row);
            }
        }
        // Status 0 sets the unsigned text and reveals the button. Any other value goes through
        // showSigned, which hides it.
        if (result.signStatus == 0) {
            statusText.setText("未签到");
            signButton.setVisibility(View.VISIBLE);
        } else {
            showSigned(result);
        }
    }

    public void showItems() {
        itemsLayout.setVisibility(View.VISIBLE);
    }

    public void hideItems() {
        itemsLayout.setVisibility(View.GONE);
    }

    public void showSigned(ActivitySignResult result) {
        // When signData is present it follows the signed text after a space; when it is null only
        // the signed text shows.
        statusText.setText(result.signData == null ? "已签到" : "已签到 " + result.signData);
        signButton.setVisibility(View.GONE);
    }

    public void openActivity(int activityId) {
        ActivityEntrepreneureDetailActivity.jumpToCurrentPage(baseActivity, activityId);
    }

    /**
     * Shows the loading dialog when the page is hidden; onPageShow removes it again.
     */
    public void onPageHide() {
        showLoadingDialog();
    }

    public void onPageShow() {
        hideLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // The activity name leads to the activity through the presenter, and the button asks the
        // presenter to sign in.
        if (v.getId() == R.id.code_activity_name) {
            presenter.showActivity();
        } else if (v.getId() == R.id.code_sign_button) {
            presenter.signIn();
        }
    }
}
