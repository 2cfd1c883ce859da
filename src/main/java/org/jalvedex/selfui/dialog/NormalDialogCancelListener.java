/*
 * Click handler for NormalDialog's cancel button; it calls onCancelClick, so any subclass override
 * of that method takes effect.
 */
package org.jalvedex.selfui.dialog;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

class NormalDialogCancelListener implements View.OnClickListener {
    final NormalDialog dialog;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{5100, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    NormalDialogCancelListener(NormalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Delegates without any check of its own; onCancelClick does the listener call and the
        // dismiss.
        dialog.onCancelClick();
    }
}
