/*
 * Wallet home screen: it shows the balance and pending amount and routes its six tappable views to
 * WalletMainPresenter, to other screens or to a help dialog. The presenter starts loading wallet
 * data in onCreate, and setBalance and setPendingAmount are the public setters for that data.
 * EventBus keeps the screen in step with the other wallet screens: a pay password event marks the
 * password as set, and a wallet-changed event of type 1 reloads the data.
 */
package com.mibetec.welian.ui.activity.wallet;

import com.mibetec.welian.R;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.BaseApplication;
import com.mibetec.welian.presenter.biz.wallet.WalletMainPresenter;
import com.mibetec.welian.util.YSFUtil;
import com.pelroren.entity.eventbus.PayPasswordEvent;
import com.pelroren.entity.eventbus.WalletChangedEvent;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.dialog.ItemsDialog;

public class WalletMainActivity extends CommonBaseActivity implements View.OnClickListener {
    private TextView balanceView, tipView;
    private WalletMainPresenter presenter;
    /**
     * Public and static, so they can be read without an instance; the static block below sets
     * their values for the build mode.
     */
    public static String homeUrl = "http://www.paysite.example";
    public static String historyUrl = "http://h5.paysite.example/wepay/history";
    // The history page comes from the staging host in debug builds.
    static {
        // homeUrl gets the same value in both branches; only historyUrl changes with the build
        // mode.
        if(BaseApplication.debugMode) {
            homeUrl = "http://www.paysite.example";
            historyUrl = "http://h5.paysite-staging.example/wepay/history";
        } else {
            homeUrl = "http://www.paysite.example";
            historyUrl = "http://h5.paysite.example/wepay/history";
        }
    }

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, WalletMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_main);
        balanceView = (TextView) findViewById(R.id.wallet_balance);
        tipView = (TextView) findViewById(R.id.wallet_tip);
        findViewById(R.id.wallet_help).setOnClickListener(this);
        findViewById(R.id.wallet_service).setOnClickListener(this);
        findViewById(R.id.wallet_trans_detail).setOnClickListener(this);
        findViewById(R.id.wallet_withdraw).setOnClickListener(this);
        findViewById(R.id.wallet_pay_password).setOnClickListener(this);
        findViewById(R.id.wallet_back).setOnClickListener(this);
        // The load starts once every view is bound, so the balance and tip views exist when
        // results are applied.
        presenter = new WalletMainPresenter(this);
        presenter.loadWalletInfo();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a screen that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Detail, withdraw and pay password taps are left to the presenter; service, help and back
        // are handled here.
        switch (v.getId()) {
            case R.id.wallet_service:
                YSFUtil.openWalletServiceActivity(parentActivity);
                break;
            case R.id.wallet_help:
                showItemsDialog();
                break;
            case R.id.wallet_back:
                finish();
                break;
            case R.id.wallet_trans_detail:
                presenter.openTransDetail();
                break;
            case R.id.wallet_withdraw:
                presenter.onWithdrawClicked();
                break;
            case R.id.wallet_pay_password:
                presenter.onPayPasswordClicked();
                break;
        }
    }

    public void showItemsDialog() {
        // A one-item list: index 0 opens the pay password settings screen, and any other index
        // does nothing.
        showDialogFragment(ItemsDialog.newInstance(
                new String[]{getString(R.string.pay_password_setting)}, getString(R.string.wallet_set_password_first), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                WalletPayPasswordMainActivity.jumpToCurrentPage(parentActivity);
                                break;
                            default:
                                break;
                        }
                    }
                }
        ));
    }

    public void setBalance(String balance) {
        balanceView.setText(balance);
    }

    public void setPendingAmount(String benefitAmountSum) {
        // Visibility is set on every call, and nothing in this class hides the tip again.
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(getString(R.string.wallet_pending_tip, benefitAmountSum));
    }

    public void onEventMainThread(PayPasswordEvent event) {
        // Type 0 is the same event that closes WalletInputPayPasswordActivity; here it only
        // updates the presenter's state.
        if(event.type == 0) {
            presenter.markPayPasswordSet();
        }
    }

    // 主页面余额变化
    public void onEventMainThread(WalletChangedEvent event) {
        // Any other type leaves the screen as it is.
        if(event.type == 1) {
            presenter.loadWalletInfo();
        }
    }

}
