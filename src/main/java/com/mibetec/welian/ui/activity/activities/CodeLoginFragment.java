/*
 * Shows the state of a scan-to-login request with confirm and cancel buttons. A CodeLoginPresenter
 * built with this fragment drives it: the request starts as soon as the view exists, and the
 * presenter changes the text and the confirm button through the show methods below.
 */
package com.mibetec.welian.ui.activity.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.presenter.biz.qrcode.CodeLoginPresenter;

import org.jalvedex.selfui.pager.BasePager;

/**
 * Confirms a login on the computer that shows the scanned code, or cancels it.
 */
public class CodeLoginFragment extends BasePager implements View.OnClickListener {
    private TextView stateText;
    private View confirmButton;
    private CodeLoginPresenter presenter;

    public static CodeLoginFragment newInstance(String loginKey) {
        Bundle args = new Bundle();
        // Same key string as CodeLoginActivity.KEY_EXTRA; the presenter reads these arguments in
        // restoreArguments.
        args.putString("EXTRA_KEY", loginKey);
        CodeLoginFragment fragment = new CodeLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_code_login, container, false);
        stateText = (TextView) view.findViewById(R.id.code_login_text);
        confirmButton = view.findViewById(R.id.code_login_confirm);
        confirmButton.setOnClickListener(this);
        view.findViewById(R.id.code_login_cancel).setOnClickListener(this);
        // The views are assigned before the presenter is made, so any show method it calls from
        // requestLogin already finds them.
        presenter = new CodeLoginPresenter(this);
        presenter.restoreArguments(getArguments());
        presenter.requestLogin();
        return view;
    }

    public void loadData() {
        // Shows the invalid-code text and hides the confirm button, so only cancel is left.
        stateText.setText("二维码无效");
        confirmButton.setVisibility(View.GONE);
    }

    /** The code timed out (or failed): nothing is left to confirm. */
    public void showCodeExpired(boolean scanned, int textRes) {
        stateText.setText(textRes);
        confirmButton.setVisibility(View.GONE);
    }

    public void showConfirmState(boolean waiting) {
        // True while the login still waits for the user: the confirm button shows. False once
        // confirmed: the button is hidden and the confirmed text shows.
        stateText.setText(waiting ? "确认在电脑上登录微链" : "已确认登录");
        confirmButton.setVisibility(waiting ? View.VISIBLE : View.GONE);
    }

    public void onPageHide() {
        showLoadingDialog();
    }

    public void onPageShow() {
        hideLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.code_login_confirm) {
            presenter.confirmLogin();
        } else if (v.getId() == R.id.code_login_cancel) {
            // The presenter is told first, then the host activity is closed through baseActivity.
            presenter.cancelLogin();
            baseActivity.finish();
        }
    }
}
