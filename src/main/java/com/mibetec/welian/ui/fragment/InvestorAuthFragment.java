/*
 * Shows the current user's investor certification state. An apply panel appears when the user is
 * not certified; a result panel with an icon and text appears while the request is under review or
 * after rejection. The state is read from the application's user detail when the view is built and
 * again whenever an InvestorAuthEvent is posted on the EventBus. The apply and retry buttons both
 * open the investor application page.
 */
package com.mibetec.welian.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;
import com.pelroren.entity.eventbus.InvestorAuthEvent;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.pager.BasePager;

public class InvestorAuthFragment extends BasePager implements View.OnClickListener {
    public static InvestorAuthFragment newInstance(){
        return new InvestorAuthFragment();
    }

    private View applyPanel;
    private View resultPanel;

    private ImageView statusIcon;
    private TextView statusText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, and the two calls must stay paired, or the bus
        // keeps a reference to the destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_investor_auth, null);
        bindViews(root);
        // Must run after bindViews, because it writes into the panels and views bound there.
        refreshAuthStatus();
        return root;
    }

    private void bindViews(View root) {
        applyPanel = root.findViewById(R.id.rl_investor_auth);
        resultPanel = root.findViewById(R.id.rl_investor_auth_result);
        statusIcon = (ImageView) root.findViewById(R.id.investor_certification_icon);
        statusText = (TextView) root.findViewById(R.id.investor_certification_status_text);

        root.findViewById(R.id.investor_certification_apply_btn)
                .setOnClickListener(this);
        root.findViewById(R.id.investor_certification_retry_btn)
                .setOnClickListener(this);
    }

    private void refreshAuthStatus() {
        // Any status other than 0, -2 or -1 matches no branch, so panel visibility stays as the
        // layout or the previous call left it.
        int status = MyApplication.getInstance().getUserDetail().investorauth;

        // 0：未认证，-2：审核中，-1：未通过
        if (status == 0){
            applyPanel.setVisibility(View.VISIBLE);
            resultPanel.setVisibility(View.GONE);
        }else if (status == -2){
            resultPanel.setVisibility(View.VISIBLE);
            applyPanel.setVisibility(View.GONE);
            statusText.setText("您的投资人身份正在审核，请耐心等待");
            statusIcon.setImageResource(R.drawable.icon_certification_wait);
        }else if (status == -1){
            resultPanel.setVisibility(View.VISIBLE);
            applyPanel.setVisibility(View.GONE);
            statusText.setText("很遗憾，认证没有通过审核");
            statusIcon.setImageResource(R.drawable.icon_certification_failed);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.investor_certification_apply_btn:
            case R.id.investor_certification_retry_btn:
                ImInvestorActivity.jumpToCurrentPage(baseActivity);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this method on the main thread because of its name, so the view updates run
     * on the UI thread. Only the event's arrival matters; its contents are not read.
     */
    public void onEventMainThread(InvestorAuthEvent event){
        if ( event != null ) {
            refreshAuthStatus();
        }
    }
}
