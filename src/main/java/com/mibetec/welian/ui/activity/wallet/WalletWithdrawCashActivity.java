/*
 * Withdrawal screen. It gets a WithdrawCheckResp from its caller with the balance, bank cards,
 * expected arrival time and remark, and shows them. The amount field is checked against the
 * balance on every edit, which colors the hint and switches the submit button. A valid amount,
 * scaled to hundredths, goes to WalletWithdrawCashPresenter.confirmWithdraw;
 * showPayPasswordDialog, showWithdrawConfirmDialog and showBindCardDialog are its public follow-up
 * dialogs. Missing accounts and forgotten passwords go through the phone check with types 6 and 7,
 * and a new card comes back as a BankCardEvent.
 */
package com.mibetec.welian.ui.activity.wallet;

import com.mibetec.welian.R;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.datasource.net.bean.resp.BankCardInfo;
import com.mibetec.welian.datasource.net.bean.resp.WithdrawCheckResp;
import com.mibetec.welian.datasource.net.bean.resp.WithdrawAmountInfo;
import com.mibetec.welian.presenter.biz.wallet.WalletWithdrawCashPresenter;
import com.mibetec.welian.ui.view.AmountInputFilter;
import com.mibetec.welian.util.DateUtils;
import com.pelroren.entity.eventbus.BankCardEvent;
import com.pelroren.utility.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.dialog.ItemsDialog;
import org.jalvedex.selfui.dialog.PayPasswordDialog;
import org.jalvedex.selfui.util.ToastUtils;

public class WalletWithdrawCashActivity extends TitleToolBarActivity implements View.OnClickListener {
    private TextView balanceHintView, bankCardView, timeView, remarkView, submitView;
    private EditText amountEdit;

    private PayPasswordDialog passwordDialog;
    private WalletWithdrawCashPresenter presenter;
    private WithdrawCheckResp withdrawInfo;
    /**
     * Balance in hundredths of the typed unit, as the times-100 comparisons show; it stays 0 until
     * bindWithdrawInfo runs, so until then any positive input counts as over balance.
     */
    private long availableAmount = 0;

    public static void jumpToCurrentPage(Context context, WithdrawCheckResp checkResultEntity) {
        Intent intent = new Intent(context, WalletWithdrawCashActivity.class);
        intent.putExtra("entity", checkResultEntity);
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_withdraw_cash);
        amountEdit = (EditText) findViewById(R.id.withdraw_amount_edit);
		balanceHintView = (TextView) findViewById(R.id.withdraw_balance_hint);
		bankCardView = (TextView) findViewById(R.id.withdraw_account);
		timeView = (TextView) findViewById(R.id.withdraw_arrival_time);
		remarkView = (TextView) findViewById(R.id.withdraw_remark);
        submitView = (TextView) findViewById(R.id.withdraw_submit);

        // Starts inactive; only the text watcher switches it to active.
        submitView.setBackgroundResource(R.drawable.bg_withdraw_submit_inactive);

		findViewById(R.id.withdraw_all).setOnClickListener(this);
		findViewById(R.id.withdraw_account_layout).setOnClickListener(this);
        submitView.setOnClickListener(this);
        setTitle(R.string.withdraw_title);
        InputFilter[] filters = {new AmountInputFilter()};
        amountEdit.setFilters(filters);
        initViews();
        presenter = new WalletWithdrawCashPresenter(this);
        // The extra may be absent, and then nothing is bound.
        withdrawInfo = (WithdrawCheckResp)getIntent().getSerializableExtra("entity");
        if(withdrawInfo != null) {
            bindWithdrawInfo(withdrawInfo);
        }
        // Receives BankCardEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this);

	}

    public void bindWithdrawInfo(WithdrawCheckResp info) {
        availableAmount = info.balance;
        balanceHintView.setText(getString(R.string.withdraw_balance_hint, StringUtils.getAmount(availableAmount)));
        // 银行card拼装
        if(hasBankCard(info)) {
            // Only the first card is shown, masked by getSecureAccount.
            bankCardView.setText(TextUtils.getSecureAccount(info.bankCards.get(0).account));
        } else {
            // The light color marks the placeholder; the BankCardEvent handler switches to the
            // theme color once a card is added.
            bankCardView.setTextColor(getResources().getColor(R.color.text_color_light));
            bankCardView.setText(R.string.withdraw_no_account);
        }
        // The Date constructor reads arrivalTime as milliseconds since the epoch.
        timeView.setText(DateUtils.formatYMDHM(new Date(info.arrivalTime)));
        remarkView.setText(info.remark);
    }

    private boolean hasBankCard(WithdrawCheckResp info) {
        // A card counts only if the list exists, is not empty and its first entry has an account.
        return info.bankCards != null && !TextUtils.isEmpty(info.bankCards) && info.bankCards.get(0).account != null;
    }

    /*******************
     * 等待用户输入(输入金额)
     *******************/
    private void initViews() {
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed amounts are in whole units, and multiplying by 100 puts them on the
                // balance's scale. With a balance of 1050, "10.6" gives 1060 - 1050 = 10 > 0,
                // which is over; "10.5" gives 0, which is allowed.
                double inputAmount = TextUtils.getAmountFromStr(s.toString()) ;
                double remainAmount = inputAmount * 100 - availableAmount;
                if(remainAmount > 0) {//输入金额超过余额
                    balanceHintView.setText(R.string.withdraw_over_balance);
                    balanceHintView.setTextColor(getResources().getColor(R.color.withdraw_over_balance));
                    submitView.setBackgroundResource(R.drawable.bg_withdraw_submit_inactive);
                } else {
                    // Within the balance, the button is active only while the field holds text.
                    if(!TextUtils.isEmpty(s)) {
                        submitView.setBackgroundResource(R.drawable.bg_withdraw_submit_active);
                    } else {
                        submitView.setBackgroundResource(R.drawable.bg_withdraw_submit_inactive);
                    }
                    // Restores the normal hint and color after an over-balance warning.
                    balanceHintView.setText(getString(R.string.withdraw_balance_hint, StringUtils.getAmount(availableAmount)));
                    balanceHintView.setTextColor(getResources().getColor(R.color.text_color_light));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdraw_all:
            // setText fires the watcher above, so the button and hint update as if the amount had
            // been typed; the cursor is then moved to the end.
            amountEdit.setText(StringUtils.getAmount2(availableAmount));
            amountEdit.setSelection(amountEdit.length());
			break;
		case R.id.withdraw_account_layout:
            // Either way the user reaches the type 6 phone check; with a card it is first offered
            // as a change-account option.
            if(hasBankCard(withdrawInfo)) {
                showItemsDialog(R.string.withdraw_change_account);
            } else {
                PhoneNumCheckActivity.jumpToCurrentPage(this,6);
            }
			break;
            // 确定提现
        case R.id.withdraw_submit:
            String strInput = amountEdit.getText().toString();
            // Empty and over-balance input are dropped without a message, since the watcher
            // already shows that state.
            if(TextUtils.isEmpty(strInput)) {
                break;
            }
            double remainAmount = TextUtils.getAmountFromStr(strInput) * 100 - availableAmount;
            if(remainAmount > 0) {//输入金额超过余额
                break;
            } else {
                // Zero gets a toast instead of a request.
                if(TextUtils.getAmountFromStr(strInput)==0) {
                    ToastUtils.showToast(R.string.withdraw_amount_zero);
                } else {
                    if(hasBankCard(withdrawInfo)) {
                        // Math.round absorbs floating point error from the scaling: "0.29" times
                        // 100 is 28.999999999999996 as a double, which rounds to 29.
                        presenter.confirmWithdraw(Math.round(Double.valueOf(strInput)*100));
                    } else {
                        // Without a card the user is offered account binding instead.
                        showItemsDialog(R.string.withdraw_bind_account);
                    }
                }
            }
            break;
		}
	}

    private void showItemsDialog(int prompt) {
        showDialogFragment(ItemsDialog.newInstance(
                new String[] { getString(prompt) }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only index 0 exists, and it leads to the type 6 phone check.
                        switch (which) {
                            case 0:
                                PhoneNumCheckActivity.jumpToCurrentPage(parentActivity,6);
                                break;
                            default:
                                break;
                        }
                    }
                }
        ));
    }

    // 输入支付密码
    public void showPayPasswordDialog(WithdrawAmountInfo entity) {
        // Amount and fee are formatted and wrapped in a color style before they go into the
        // message format.
        passwordDialog = PayPasswordDialog.newInstance(
                getString(R.string.input_pay_password_title),
                getString(R.string.withdraw_confirm_format, StringUtils.addHtmlStyleToString(StringUtils.getAmount(entity.amount), "#555555"),
                        StringUtils.addHtmlStyleToString(StringUtils.getAmount(entity.fee), "#555555")
                ),
                new PayPasswordDialog.PasswordInputListener() {
                    @Override
                    public void onPasswordInput(String payPassword) {
                        // The amount is read again from the field, not taken from entity, and the
                        // dialog is dismissed once the request is handed to the presenter.
                        presenter.submitWithdraw(Math.round(Double.valueOf(amountEdit.getText().toString())*100), payPassword);
                        if(passwordDialog!= null){passwordDialog.dismissDialog();}
                    }
                }
        );
        showDialogFragment(passwordDialog);
    }

    // 更新银行卡
    public void onEventMainThread(BankCardEvent addBankCardEntityEvent) {
        // Only type 1 events that carry a card apply; the new card replaces the whole list, so
        // hasBankCard and later submits see it as the first card.
        if(addBankCardEntityEvent != null && addBankCardEntityEvent.bankCard!=null && addBankCardEntityEvent.type == 1) {
            ArrayList<BankCardInfo> bankList = new ArrayList<>();
            bankList.add(addBankCardEntityEvent.bankCard);
            withdrawInfo.bankCards = bankList;
            bankCardView.setTextColor(getResources().getColor(R.color.theme_color));
            bankCardView.setText(TextUtils.getSecureAccount(addBankCardEntityEvent.bankCard.account));
        }
    }

    public void showWithdrawConfirmDialog(String msg) {
        showDialogFragment(ConfirmAlertDialog.newInstance("", msg,
                getString(R.string.retry), getString(R.string.forgot_pay_password), false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Retry repeats the confirm step with the amount now in the field.
                        presenter.confirmWithdraw(Math.round(Double.valueOf(amountEdit.getText().toString())*100));
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The second button leads to the type 7 phone check, which ends in setting
                        // the pay password again.
                        PhoneNumCheckActivity.jumpToCurrentPage(parentActivity,7);
                    }
                }
        ));
    }

    public void showBindCardDialog(String msg) {
        showDialogFragment(ConfirmAlertDialog.newInstanceContentAndConfirm(
                msg,
                R.string.forgot_pay_password,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Its confirm button also leads to the type 7 phone check.
                        PhoneNumCheckActivity.jumpToCurrentPage(parentActivity,7);
                    }
                }
        ));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
