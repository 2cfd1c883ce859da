package com.mibetec.welian.ui.activity.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.ActivitySignResult;
import com.mibetec.welian.presenter.biz.qrcode.CodeAlertPresenter;

import java.io.Serializable;

import org.jalvedex.selfui.pager.BasePager;

/**
 * The page after a scanned ticket that cannot be signed at once: the activity, and either a code
 * to verify, a phone number to look the ticket up by, or the reason it fails.
 */
public class CodeAlertFragment extends BasePager implements View.OnClickListener {
    private TextView activityNameText;
    private TextView alertText;
    private View verifyLayout;
    private View queryLayout;
    private EditText verifyInput;
    private EditText queryPhoneInput;
    private CodeAlertPresenter presenter;

    public static CodeAlertFragment newInstance(int activityid, String ticketno, Serializable activityResultEntity) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_ACTIVITYID", activityid);
        args.putString("EXTRA_TICKETNO", ticketno);
        args.putSerializable("EXTRA_ACTIVITYRESULT", activityResultEntity);
        CodeAlertFragment fragment = new CodeAlertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_code_alert, container, false);
        activityNameText = (TextView) view.findViewById(R.id.code_activity_name);
        alertText = (TextView) view.findViewById(R.id.code_alert_text);
        verifyLayout = view.findViewById(R.id.code_verify_layout);
        queryLayout = view.findViewById(R.id.code_query_layout);
        verifyInput = (EditText) view.findViewById(R.id.code_verify_input);
        queryPhoneInput = (EditText) view.findViewById(R.id.code_query_phone);
        activityNameText.setOnClickListener(this);
        view.findViewById(R.id.code_verify_button).setOnClickListener(this);
        view.findViewById(R.id.code_query_button).setOnClickListener(this);
        presenter = new CodeAlertPresenter(this);
        presenter.restoreArguments(getArguments());
        return view;
    }

    public void loadData() {
        verifyLayout.setVisibility(View.GONE);
        queryLayout.setVisibility(View.GONE);
    }

    /** A code handed to the page again (a new intent) goes into the verify input. */
    public void updateCode(String code) {
        verifyInput.setText(code);
    }

    public void showResult(ActivitySignResult result) {
        if (result != null && result.activity != null) {
            activityNameText.setText(result.activity.title);
        }
    }

    public void showVerifyView() {
        verifyLayout.setVisibility(View.VISIBLE);
        queryLayout.setVisibility(View.GONE);
        alertText.setText("请输入活动签到码");
    }

    public void showQueryView() {
        verifyLayout.setVisibility(View.GONE);
        queryLayout.setVisibility(View.VISIBLE);
        alertText.setText("请输入报名时的手机号");
    }

    public void showError(String error) {
        verifyLayout.setVisibility(View.GONE);
        queryLayout.setVisibility(View.GONE);
        alertText.setText(error);
    }

    public void openActivity(int activityId) {
        ActivityEntrepreneureDetailActivity.jumpToCurrentPage(baseActivity, activityId);
    }

    /** The ticket is good: the sign page takes over. */
    public void goToSign(int activityId, String ticketNo, ActivitySignResult result) {
        if (activityId != 0) {
            CodeSignActivity.jumpToCodeSign(baseActivity, activityId, result);
        } else {
            CodeSignActivity.jumpToCodeSign(baseActivity, ticketNo, result);
        }
        baseActivity.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.code_activity_name) {
            presenter.showActivity();
        } else if (id == R.id.code_verify_button) {
            presenter.verifyCode(verifyInput.getText().toString().trim());
        } else if (id == R.id.code_query_button) {
            presenter.queryTicket(verifyInput.getText().toString().trim(), "", queryPhoneInput.getText().toString().trim());
        }
    }
}
