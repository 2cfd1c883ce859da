/*
 * Drives the wallet screens against the API server: setting and checking the pay password,
 * withdrawing from a seeded balance, and the amount input filter. Each test starts a server and
 * logs a user in. The withdraw tests seed a card, a balance of 1200 and a hashed password into the
 * wallet, open the wallet main screen and follow its tap to the withdraw screen. Balances are read
 * and written through WalletEndpoints.wallet and held in hundredths, so 1200 is shown as 12.00.
 * Several views are looked up by raw resource ids.
 */
package com.mibetec.welian.ui.activity.wallet;

import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.await;
import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.nextStarted;
import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.util.MD5;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jungly.gridpasswordview.GridPasswordView;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.ui.activity.me.WalletResultActivity;
import com.mibetec.welian.ui.view.AmountInputFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.text.InputFilter;

import apiserver.ApiServer;
import apiserver.WalletEndpoints;

/** Set a pay password and check it, withdraw within the balance and see the result; more is refused. */
@RunWith(RobolectricTestRunner.class)
public class WalletFlowTest {
    private ApiServer server;
    private UserEntity user;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        user = EventsTestSupport.login(server, "13900000001", "钱包用户");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject wallet() {
        // Returns the user's wallet object from the store; the writes made to it in withdrawScreen
        // change what the server answers.
        return WalletEndpoints.wallet(server.store, user.uid);
    }

    private WalletInputPayPasswordActivity passwordScreen(int type) {
        // The type extra picks the mode: 2 sets a new password and 1 checks the current one, as
        // the tests below use them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletInputPayPasswordActivity.class).putExtra("EXTRA_INPUTTYPE", type);
        return Robolectric.buildActivity(WalletInputPayPasswordActivity.class, intent).setup().get();
    }

    private static String hint(WalletInputPayPasswordActivity screen) {
        // tv_title holds the prompt, which shows which step of the entry the screen is on.
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void setThePayPasswordTwiceThenCheckIt() throws Exception {
        final WalletInputPayPasswordActivity set = passwordScreen(2);
        GridPasswordView password = (GridPasswordView) set.findViewById(R.id.gpv_normal);
        password.setPassword("123456");
        // A complete six-digit first entry moves to the confirm prompt.
        await(() -> hint(set).equals(set.getString(R.string.input_pay_password_confirm)));
        // A different second entry starts again.
        password.setPassword("654321");
        // A second entry that does not match returns to the first prompt and saves nothing.
        await(() -> hint(set).equals(set.getString(R.string.input_pay_password_again)));
        assertFalse(wallet().has("paypassword"));
        password.setPassword("123456");
        await(() -> hint(set).equals(set.getString(R.string.input_pay_password_confirm)));
        password.setPassword("123456");
        // A matching second entry saves the password and closes the screen.
        await(() -> wallet().has("paypassword") && set.isFinishing());
        // The server keeps the lower-case MD5 of the digits, not the digits themselves.
        assertEquals(MD5.toLowMD5String("123456"), wallet().get("paypassword").getAsString());

        // Checking it: a wrong one stays on the check, the right one moves on to a new password.
        final WalletInputPayPasswordActivity check = passwordScreen(1);
        GridPasswordView checkView = (GridPasswordView) check.findViewById(R.id.gpv_normal);
        checkView.setPassword("000000");
        // A wrong entry sends one verify call and then shows a fragment, while the prompt stays on
        // the check.
        await(() -> server.calls().contains("/wallet/password/verify"));
        await(() -> check.getSupportFragmentManager().getFragments().size() > 0);
        assertEquals(check.getString(R.string.pay_password_hint), hint(check));
        checkView.setPassword("123456");
        // The right password moves on to the new-password prompt.
        await(() -> hint(check).equals(check.getString(R.string.input_pay_password_again)));
    }

    private WalletWithdrawCashActivity withdrawScreen() throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("account", "alice@pay.example");
        JsonArray cards = new JsonArray();
        cards.add(card);
        wallet().add("bankcards", cards);
        // 1200 hundredths, shown as 12.00 on the main screen.
        wallet().addProperty("balance", 1200L);
        wallet().addProperty("paypassword", MD5.toLowMD5String("123456"));

        final WalletMainActivity main = Robolectric.buildActivity(WalletMainActivity.class).setup().get();
        // The balance text is waited on so that the tap which follows acts on the loaded wallet
        // and starts the withdraw screen.
        await(() -> "12.00".equals(((TextView) main.findViewById(2131690154)).getText().toString()));
        main.findViewById(2131690159).performClick();
        final Intent[] started = new Intent[1];
        // The intent is kept by the assignment inside the condition, because
        // getNextStartedActivity removes it from the queue when it is read.
        await(() -> (started[0] = nextStarted(main)) != null);
        assertEquals(WalletWithdrawCashActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(WalletWithdrawCashActivity.class, started[0]).setup().get();
    }

    private static GridPasswordView passwordIn(View view) {
        // Depth-first search for the first GridPasswordView; it returns null when there is none.
        if (view instanceof GridPasswordView) {
            return (GridPasswordView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridPasswordView found = passwordIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types the amount, taps withdraw and enters the pay password in the dialog that opens. */
    private void withdraw(final WalletWithdrawCashActivity withdraw, String amount, String password) throws Exception {
        ((EditText) withdraw.findViewById(2131690168)).setText(amount);
        withdraw.findViewById(2131690176).performClick();
        final DialogFragment[] dialog = new DialogFragment[1];
        // The dialog fragment can exist before its Dialog is created, so both are waited for.
        await(() -> (dialog[0] = (DialogFragment) withdraw.getSupportFragmentManager().findFragmentByTag("PayPasswordDialog")) != null
                && dialog[0].getDialog() != null);
        // The dialog's views are reached through its window's decor view, since they are not part
        // of the activity's layout.
        passwordIn(dialog[0].getDialog().getWindow().getDecorView()).setPassword(password);
    }

    @Test
    public void withdrawWithinTheBalanceShowsTheResult() throws Exception {
        final WalletWithdrawCashActivity withdraw = withdrawScreen();
        // 12 equals the whole balance of 12.00, so the amount is within the limit.
        withdraw(withdraw, "12", "123456");
        final Intent[] result = new Intent[1];
        await(() -> (result[0] = nextStarted(withdraw)) != null);
        assertEquals(WalletResultActivity.class.getName(), result[0].getComponent().getClassName());
        // The balance goes from 1200 to 0.
        assertEquals(0L, wallet().get("balance").getAsLong());

        final WalletResultActivity shown = Robolectric.buildActivity(WalletResultActivity.class, result[0]).setup().get();
        // The result list shows the amount with two decimals and the card's account.
        await(() -> texts(shown.findViewById(R.id.lv_result)).contains("12.00元"));
        assertTrue(texts(shown.findViewById(R.id.lv_result)).contains("alice@pay.example"));
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefused() throws Exception {
        WalletWithdrawCashActivity withdraw = withdrawScreen();
        EditText amount = (EditText) withdraw.findViewById(2131690168);
        TextView hint = (TextView) withdraw.findViewById(2131690170);
        amount.setText("12.5");
        // 12.5 is above 12.00, so the hint changes while typing, before any tap.
        assertEquals(withdraw.getString(2131231856), hint.getText().toString());
        withdraw.findViewById(2131690176).performClick();
        // There is no condition to wait for when nothing should happen, so a fixed real sleep
        // gives a request time to appear.
        Thread.sleep(300);
        assertFalse(server.calls().contains("/wallet/withdraw/amount"));
        assertNull(withdraw.getSupportFragmentManager().findFragmentByTag("PayPasswordDialog"));
        // Back within the balance, the normal hint returns.
        amount.setText("12.00");
        // The normal hint is formatted with the amount.
        assertEquals(withdraw.getString(2131231821, "12.00"), hint.getText().toString());
        assertEquals(1200L, wallet().get("balance").getAsLong());
    }

    @Test
    public void aWrongPayPasswordLeavesTheBalance() throws Exception {
        final WalletWithdrawCashActivity withdraw = withdrawScreen();
        withdraw(withdraw, "5", "111111");
        // A wrong password ends in the confirm dialog, with no result screen started and the
        // balance left at 1200.
        await(() -> withdraw.getSupportFragmentManager().findFragmentByTag("ConfirmAlertDialog") != null);
        assertNull(nextStarted(withdraw));
        assertEquals(1200L, wallet().get("balance").getAsLong());
    }

    @Test
    public void aWithdrawalInCentsTakesTheTypedAmount() throws Exception {
        final WalletWithdrawCashActivity withdraw = withdrawScreen();
        withdraw(withdraw, "0.29", "123456");
        await(() -> nextStarted(withdraw) != null);
        // 1200 − 29 = 1171: "0.29" is taken as exactly 29 hundredths.
        assertEquals(1171L, wallet().get("balance").getAsLong());
    }

    private static String typed(EditText field, String keys) {
        // Keys are appended one at a time so that the filter sees each keystroke as typing would,
        // unlike one setText of the whole string.
        field.setText("");
        for (char key : keys.toCharArray()) {
            field.append(String.valueOf(key));
        }
        return field.getText().toString();
    }

    @Test
    public void amountsKeepTwoDecimalsAndOnePoint() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new AmountInputFilter()});
        // The third decimal is dropped, a second point is dropped ("1.2.3" gives "1.23"), a
        // leading point gets a 0 in front, and a letter is refused.
        assertEquals("12.34", typed(field, "12.345"));
        assertEquals("1.23", typed(field, "1.2.3"));
        assertEquals("0.5", typed(field, ".5"));
        assertEquals("8", typed(field, "8a"));
    }
}
