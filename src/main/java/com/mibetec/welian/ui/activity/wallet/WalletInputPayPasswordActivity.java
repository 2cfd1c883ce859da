/*
 * Grid-style pay password entry screen whose behaviour depends on inputType from the launching
 * intent. Each password the grid reports goes to WalletInputPayPasswordPresenter together with
 * inputType. setInputType, setTitleAndHint, resetPassword and showForgotPasswordDialog are the
 * public methods that update the screen from outside. A PayPasswordEvent of type 0 from EventBus
 * closes the screen, and the registration made in onCreate is dropped in onDestroy.
 */
package com.mibetec.welian.ui.activity.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.common.BaseApplication;
import com.mibetec.welian.presenter.biz.wallet.WalletInputPayPasswordPresenter;
import com.pelroren.entity.eventbus.PayPasswordEvent;
import com.jungly.gridpasswordview.GridPasswordView;

import io.rong.imkit.R;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;

public class WalletInputPayPasswordActivity extends TitleToolBarActivity {
    WalletInputPayPasswordPresenter presenter;
    /**
     * 1 comes from the pay password settings screen, and 2 from the phone check of type 7.
     */
    private int inputType;
    private GridPasswordView passwordView;
    private TextView titleView;

    public static void jumpToCurrentPage(Context context, int inputType) {
        Intent intent = new Intent(context, WalletInputPayPasswordActivity.class);
        intent.putExtra("EXTRA_INPUTTYPE", inputType);
        context.startActivity(intent);
    }

    /**
     * Needs onCreate to have run, because presenter is only created there.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
        presenter.updateStepTitle(inputType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_input_pay_password);
        titleView = (TextView) findViewById(R.id.tv_title);
        // The views must be found before initViews, which attaches the listener to passwordView.
        passwordView = (GridPasswordView) findViewById(org.jalvedex.R.id.gpv_normal);
        initViews();
        // Creating the presenter after initViews works because the listener reads it only when the
        // grid calls back.
        presenter = new WalletInputPayPasswordPresenter(this);
        presenter.updateStepTitle(inputType);
        EventBus.getDefault().register(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean parseIntent(Intent intent) {
        inputType = intent.getIntExtra("EXTRA_INPUTTYPE", 0);
        // A launch without a usable input type is rejected; callers pass 1 or 2.
        if (inputType == 0) {
            return false;
        }
        return true;
    }

    void initViews() {
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void a(String psw) {
                // inputType is read at call time, so a change made through setInputType applies to
                // the next entry.
                presenter.handlePasswordInput(inputType, psw);
            }

            @Override
            public void b(String psw) {

            }
        });
    }

    public void resetPassword() {
        passwordView.b();
        // The second grid call is posted to run 100 ms after the first instead of running at once.
        BaseApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordView.a();
            }
        }, 100);

    }

    public void setTitleAndHint(int title, int hint) {
        // 0 stands for no resource, so the text is cleared instead of 0 being looked up as a
        // resource id.
        if (title == 0) {
            setTitleText("");
        } else {
            setTitle(title);
        }
        if (hint == 0) {
            titleView.setText("");
        } else {
            titleView.setText(hint);
        }
    }

    @Override
    public void onBackPressed() {
        // Type 1 leaves at once; any other type asks for confirmation first and finishes only if
        // the user confirms.
        if (inputType == 1) {
            super.onBackPressed();
        } else {
            showDialogFragment(ConfirmAlertDialog.newInstance(R.string.confirm_quit_pay_password,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    finish();
                                }
                            }
                    )
            );
        }

    }

    public void showForgotPasswordDialog(String msg) {
        showDialogFragment(ConfirmAlertDialog.newInstanceContentAndConfirm(
                msg,
                R.string.forgot_pay_password,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Type 7 sends the user through the phone check, and its verification
                        // reopens this screen with type 2.
                        PhoneNumCheckActivity.jumpToCurrentPage(parentActivity,7);
                    }
                }
        ));
    }

    public void onEventMainThread(PayPasswordEvent event) {
        // Other event types are ignored.
        if(event.type == 0) {
            finish();
        }
    }
}
