/*
 * BottomMenuDialog calls exactly one of these, after it has closed itself.
 */
package com.mibetec.dialog;

/**
 * The older screens' bottom menu callbacks: one per button, top to bottom.
 */
public interface BottomMenuDialogOnMultiBtnClickListener {

    void onBtn1Click();

    void onBtn2Click();

    void onBtn3Click();
}
