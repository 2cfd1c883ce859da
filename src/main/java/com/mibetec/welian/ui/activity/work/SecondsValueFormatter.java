/*
 * Formats a float as whole seconds followed by two apostrophes. The int cast drops the fraction
 * toward zero, so 12.7 gives "12''" and -0.5 gives "0''".
 */
package com.mibetec.welian.ui.activity.work;

import com.github.mikephil.charting.c.a_2;

class SecondsValueFormatter implements a_2 {
    final BPDeliverFeedbackActivity activity;

    SecondsValueFormatter(BPDeliverFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public String a(float value, com.github.mikephil.charting.components.a_2 yAxis) {
        return (int) value + "''";
    }

    @Override
    public int a() {
        return 3;
    }
}
