/*
 * Thin wrapper over one platform Toast: makeText builds it, and setView, setGravity, show and
 * cancel all forward to that same Toast, so view and gravity must be set before show().
 */
package org.jalvedex.selfui.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * 自定义视图的提示
 */
public class WLToast {

    private final Toast toast;

    private WLToast(Toast toast) {
        this.toast = toast;
    }

    public static WLToast makeText(Context context, CharSequence text, int duration) {
        return new WLToast(Toast.makeText(context, text, duration));
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
