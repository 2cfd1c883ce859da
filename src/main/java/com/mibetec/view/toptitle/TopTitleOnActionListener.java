package com.mibetec.view.toptitle;

/**
 * The old version's top title callback: back (left label), done (right button) and filter (second
 * right button); a screen overrides the ones it uses.
 */
public abstract class TopTitleOnActionListener {
    public void onBack() {
    }

    public void onDone() {
    }

    public void onFilter() {
    }
}
