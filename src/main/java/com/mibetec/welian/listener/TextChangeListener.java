/*
 * A one-method callback that receives an input field's full current text.
 */
package com.mibetec.welian.listener;

/**
 * Told the whole text of an input field after each change.
 */
public interface TextChangeListener {
    void onTextChange(String text);
}
