/*
 * Callbacks for the investor authorization UI: pick a picture, re-authorize, add, and choose a
 * field or stage.
 */
package com.mibetec.itf;

public interface OnInvestorAuthListener {

    void onChoosePic();

    void onReAuth();

    void clickAddBtn();

    void clickInvestField();

    void clickInvestStage();
}
