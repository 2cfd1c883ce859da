/*
 * Callback that a WheelView fires with the previous and new current index each time the index
 * actually changes.
 */
package org.jalvedex.selfui.view.wheel;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
