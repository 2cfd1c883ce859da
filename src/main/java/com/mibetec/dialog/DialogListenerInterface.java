/*
 * The pair of callbacks a dialog calls, one for each of its buttons.
 */
package com.mibetec.dialog;

/**
 * The buttons of a dialog: onButton1 for its confirming button, onButton2 for the other one.
 */
public interface DialogListenerInterface {
    void onButton1();

    void onButton2();
}
