/*
 * The two callbacks a yes/no dialog calls, one for each button.
 */
package com.mibetec.dialog;

/**
 * The older screens' yes/no dialog callbacks: onYes for the ok button, onCancel for the other one.
 */
public interface YesOrNoDialogOnBtnClickListener {

    void onYes();

    void onCancel();
}
