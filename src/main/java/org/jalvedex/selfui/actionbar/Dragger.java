/*
 * Callback pair for swipe-back: a yes-or-no gate plus a start notice.
 */
package org.jalvedex.selfui.actionbar;

/**
 * 决定侧滑返回能否开始
 */
public interface Dragger {
    void startDrag();

    boolean allowDrag();
}
