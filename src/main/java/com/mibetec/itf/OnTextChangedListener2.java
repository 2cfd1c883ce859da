/*
 * Text-change callback that receives a CallbackInfo rather than the text.
 */
package com.mibetec.itf;

import com.solrebex.utilities.CallbackInfo;

public interface OnTextChangedListener2 {
    void onTextChanged(CallbackInfo callbackInfo);
}
