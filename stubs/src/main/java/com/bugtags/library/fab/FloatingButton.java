/*
 * Stand-in for the Bugtags SDK (com.bugtags.library, not served): its floating report button.
 * Nothing is drawn and no page is loaded; whether it is shown, paused and called up by an
 * invocation is kept so the service's modes can be followed.
 */
package com.bugtags.library.fab;

import android.content.Context;

public class FloatingButton {

    private boolean visible;
    private boolean paused;
    private boolean invocation;

    public FloatingButton(Context context) {
    }

    public void updateConfiguration() {
    }

    public void loadUrl(String url) {
    }

    public void setProgressVisible(boolean visible) {
    }

    public void pause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public void restore() {
        paused = false;
    }

    public void resume() {
        paused = false;
    }

    public void setInvocation(boolean invocation) {
        this.invocation = invocation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Back to hidden, not called up. */
    public void reset() {
        visible = false;
        invocation = false;
    }

    /** Shown by a shake. */
    public boolean isShakeActive() {
        return visible;
    }

    public boolean isInvocationActive() {
        return invocation;
    }

    public void lock() {
    }

    public void unlock() {
    }
}
