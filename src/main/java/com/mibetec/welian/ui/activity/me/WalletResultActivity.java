/*
 * Shows the outcome of a wallet payment for one trade number. The launcher passes a type and the
 * trade number, and onCreate binds the views and switches the header to the success state for type
 * 2. It then asks a WalletResultPresenter to load the results, and showResults puts them in the
 * list once they are handed over. Back presses are swallowed, so the finish button is the page's
 * own way out.
 */
package com.mibetec.welian.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.datasource.net.bean.resp.WalletResultResp;
import com.mibetec.welian.presenter.biz.wallet.WalletResultPresenter;
import com.mibetec.welian.ui.adapter.WalletResultAdapter;

import io.rong.imkit.R;

import java.util.ArrayList;

import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * 支付结果
 */

public class WalletResultActivity extends CommonBaseActivity {
    @Override
    public void onBackPressed() {
        // 在支付结果状态下，不允许返回
    }

    private ImageView statusIcon;
    private TextView statusText;
    private TextView finishButton;
    private RecyclerView resultList;
    private TextView titleView;

    public static void jumpToCurrentPage(Context context, int type, String orderNo) {
        Intent intent = new Intent(context, WalletResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("trade_no", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_reslut);
        initViews();
        // The presenter gets this activity and the trade number. The list keeps its laid-out state
        // until showResults is called.
        new WalletResultPresenter(this).loadResult(getIntent().getStringExtra("trade_no"));
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        statusIcon = (ImageView) findViewById(R.id.icon);
        statusText = (TextView) findViewById(R.id.tv_status);
        finishButton = (TextView) findViewById(R.id.tv_finish);
        resultList = (RecyclerView) findViewById(R.id.lv_result);

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing type reads as 1. Only type 2 replaces the layout's title, icon and status
        // text, for example jumpToCurrentPage(ctx, 2, no).
        if (getIntent().getIntExtra("type", 1) == 2) {
            titleView.setText(R.string.pay_result);
            statusIcon.setImageResource(R.drawable.icon_success);
            statusText.setText(R.string.wallet_pay_success);
        }
    }

    public void showResults(ArrayList<WalletResultResp> resultList) {
        // Each call builds a fresh adapter, so a later call replaces the earlier rows instead of
        // adding to them.
        WalletResultAdapter adapter = new WalletResultAdapter(this);
        adapter.setData(resultList);
        // The list is made visible only here, once there are results to show.
        this.resultList.setVisibility(View.VISIBLE);
        this.resultList.setAdapter(adapter);
        this.resultList.setNestedScrollingEnabled(false);
    }
}
