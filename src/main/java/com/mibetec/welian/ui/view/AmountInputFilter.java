/*
 * Builds the text the edit would produce, then accepts, rejects or rewrites the insertion.
 */
package com.mibetec.welian.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount field to digits with at most one decimal point and two decimals, e.g. "12.50".
 * A leading point becomes "0.".
 */
public class AmountInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Joins the text before dstart, the insertion and the text after dend; typing "0" at the
        // end of "12.5" gives "12.50", which passes.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.length() == 0) {
            return null;
        }
        if (!result.matches("\\d*(\\.\\d{0,2})?")) {
            return "";
        }
        if (result.startsWith(".")) {
            // Typing "." at position 0 inserts "0." instead, so "" becomes "0." and ".5" becomes
            // "0.5".
            return dstart == 0 ? "0" + source.subSequence(start, end) : "";
        }
        return null;
    }
}
