/*
 * Bottom pager of the pay assistant with two tap targets: the transaction detail web page and the
 * wallet service screen. The detail record is requested from the repository as soon as the view is
 * built and is held in transDetail. A tap on the detail entry reads that record, stores its URL in
 * preferences and passes the URL to WebDetailActivity. The service entry needs no data and goes
 * straight to YSFUtil.
 */
package com.mibetec.welian.ui.activity.wallet;

import com.mibetec.welian.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.bean.ResponseInfo;
import com.common.util.TextUtils;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.PayAssistantRepository;
import com.mibetec.welian.datasource.net.bean.resp.TransDetailInfo;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.util.PreferenceUtils;
import com.mibetec.welian.util.YSFUtil;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.pager.BasePager;

public class PayAssistantBottomFragment extends BasePager implements View.OnClickListener {

    PayAssistantRepository repository = new PayAssistantRepository();
    /**
     * Null while a request is in flight, or after a response that carried no data; openTransDetail
     * treats null as not loaded yet.
     */
    private TransDetailInfo transDetail;

    public void loadTransDetail() {
        // Clearing first means a tap during the request starts another load instead of opening
        // stale data.
        transDetail = null;
        repository.getTransDetail(new NetCallback<ApiResponse<TransDetailInfo>>() {
            @Override
            public boolean onResponse(int tCode, int tStatus, int rCode, ApiResponse<TransDetailInfo> tRespInfo, ResponseInfo info) {
                // A response without a body or data leaves transDetail null, so the next tap loads
                // again.
                if (tRespInfo != null && tRespInfo.data != null) {
                    transDetail = tRespInfo.data;
                }
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    // Loads the detail first if missing; an empty URL falls back to the cached one.
    public void openTransDetail() {
        // With no detail yet, this tap only starts the request; the page opens on a later tap,
        // once the data has arrived.
        if (transDetail == null) {
            loadTransDetail();
        } else {
            String url = transDetail.url;
            if (!TextUtils.isEmpty(url)) {
                PreferenceUtils.setWalletTransDetailUrl(url);
            } else {
                url = PreferenceUtils.getWalletTransDetailUrl();
            }
                // Nothing opens when both the fresh URL and the stored one are empty.
                if (!TextUtils.isEmpty(url)) {
                    WebDetailActivity.jumpToCurrentPage(baseActivity, url, false);
                }
        }
    }

    public static PayAssistantBottomFragment newInstance() {
        PayAssistantBottomFragment fragment = new PayAssistantBottomFragment();
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup savedInstanceState, Bundle Instance) {
        View view = inflater.inflate(R.layout.fragment_pay_assistant_bottom, savedInstanceState, false);
        view.findViewById(R.id.pay_assistant_trans_detail).setOnClickListener(this);
        view.findViewById(R.id.pay_assistant_service).setOnClickListener(this);
        // Started here so the detail is usually ready by the first tap.
        loadTransDetail();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_assistant_trans_detail:
                openTransDetail();
                break;
            case R.id.pay_assistant_service:
                YSFUtil.openWalletServiceActivity(baseActivity);
                break;
        }
    }
}
