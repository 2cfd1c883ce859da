/*
 * Lists the bank cards from the withdraw check as tappable rows, then sends the user on to change
 * the phone number. onCreate shows a progress indicator and calls
 * PayAssistantRepository.checkWithdraw; the callback adds one row per card through addAccount, and
 * onFinish hides the indicator. Every row has the same click action: it opens
 * PhoneNumberModifyActivity and closes this screen, and the chosen card is not passed along.
 */
package com.mibetec.welian.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.bean.ResponseInfo;
import com.common.util.TextUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.PayAssistantRepository;
import com.mibetec.welian.datasource.net.bean.resp.BankCardInfo;
import com.mibetec.welian.datasource.net.bean.resp.WithdrawCheckResp;
import com.mibetec.welian.ui.activity.login.PhoneNumberModifyActivity;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * After the pay password, the user picks the payment account bound to the wallet; that account
 * vouches for the user, and the new phone number is then set with a code.
 */
public class ChoosePaymentActivity extends TitleToolBarActivity {
    /**
     * Starts as the empty container from the layout; rows are appended only when the withdraw
     * check replies, in the order of the reply's card list.
     */
    private LinearLayout accountsLayout;

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, ChoosePaymentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_payment);
        setTitleText("选择支付账号");
        accountsLayout = (LinearLayout) findViewById(R.id.payment_accounts);
        showProgress();
        new PayAssistantRepository().checkWithdraw(new NetCallback<ApiResponse<WithdrawCheckResp>>() {
            @Override
            public boolean onSuccess(int requestId, int code, int message, ApiResponse<WithdrawCheckResp> response, ResponseInfo info) {
                // A missing reply, missing data or missing card list leaves the list empty with no
                // message, and so does an empty card list.
                if (response != null && response.data != null && response.data.bankCards != null) {
                    for (BankCardInfo card : response.data.bankCards) {
                        addAccount(card);
                    }
                }
                return true;
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        });
    }

    private void addAccount(BankCardInfo card) {
        TextView row = new TextView(this);
        // Converts 12 density-independent pixels to device pixels, truncated by the cast: density
        // 2.0 gives 24 and density 1.5 gives 18.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(TextUtils.getSecureAccount(card.account));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneNumberModifyActivity.jumpCurrentPage(ChoosePaymentActivity.this);
                // finish() takes this screen off the stack, so leaving the phone-number screen
                // goes back past the card list.
                finish();
            }
        });
        accountsLayout.addView(row);
    }
}
