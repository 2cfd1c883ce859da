package com.mibetec.itf;

/**
 * Receives the text content as a String after a change.
 */
public interface OnTextChangedListener {
    /**
     * 文字改变
     * @param s
     */
    void onTextChanged(String s);
}
