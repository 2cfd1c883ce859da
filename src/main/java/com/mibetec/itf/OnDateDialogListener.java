/*
 * Date dialog callback with two no-argument button events and a confirm event that delivers time
 * and date strings.
 */
package com.mibetec.itf;

public interface OnDateDialogListener {
    void clickNowOnBtn();
    void clickCancelBtn();
    void clickSureBtn(String time, String date);
}
