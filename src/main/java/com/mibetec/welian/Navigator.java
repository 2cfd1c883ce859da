package com.mibetec.welian;

import android.content.Context;
import android.content.Intent;

import com.mibetec.welian.activity.discovery.investorg.InvestOrgSearchActivity;

/**
 * The old screens' page starter (called as Navigator.openXxx / toXxx).
 */
public class Navigator {

    public static void openInvestOrgSearch(Context context) {
        context.startActivity(new Intent(context, InvestOrgSearchActivity.class));
    }
}
