/*
 * Shows one investor card that the caller passes whole in the Intent. The screen displays the card
 * user's name and a combined position and company line. The title depends on whether the card is
 * the user's own.
 */
package com.mibetec.welian.ui.activity.investor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.InvestorCardResp;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * An investor's card: name, company and position; the user's own card when mine is true.
 */
public class InvestorCardActivity extends TitleToolBarActivity {
    private InvestorCardResp card;
    private boolean mine;

    public static void jumpToCurrentPage(CommonBaseActivity activity, InvestorCardResp card, boolean mine) {
        Intent intent = new Intent(activity, InvestorCardActivity.class);
        intent.putExtra("card", card);
        intent.putExtra("mine", mine);
        activity.startActivity(intent);
    }

    @Override
    protected boolean parseIntent(Intent intent) {
        card = (InvestorCardResp) intent.getSerializableExtra("card");
        // A missing flag reads as false, so the title falls back to the plain investor-card text.
        mine = intent.getBooleanExtra("mine", false);
        // Returns false when the card or its user is missing, because a card without a user has
        // nothing to display.
        return card != null && card.user != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same test as in parseIntent. Returning before setContentView leaves the
        // screen without the card layout rather than dereferencing a null user.
        if (card == null || card.user == null) {
            return;
        }
        setContentView(R.layout.activity_investor_card);
        setTitleText(mine ? "我的投资人名片" : "投资人名片");
        UserEntity user = card.user;
        ((TextView) findViewById(R.id.investor_card_name)).setText(StringUtils.getText(user.name));
        ((TextView) findViewById(R.id.investor_card_position)).setText(
                StringUtils.getUserPositionAndUnitText(user.position, user.company));
    }
}
