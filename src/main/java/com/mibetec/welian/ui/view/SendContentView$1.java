package com.mibetec.welian.ui.view;

class SendContentView$1 implements Runnable {
    final SendContentView sendContentView;

    SendContentView$1(SendContentView sendContentView) {
        this.sendContentView = sendContentView;
    }

    /**
     * Hides the emoji panel (8 is View.GONE) first, then shows the keyboard and focuses the input,
     * and only then clears the pending flag.
     */
    public void run() {
        this.sendContentView.emojiView.setVisibility(8);
        this.sendContentView.inputMethodManager.showSoftInput(this.sendContentView.inputField, 0);
        this.sendContentView.inputField.requestFocus();
        this.sendContentView.keyboardPending = false;
    }
}
