/*
 * Posts an empty message to the page's handler, so the bitmap check and the progress hiding run on
 * the handler's thread.
 */
package com.mibetec.welian.activity.me;

/**
 * Asks the page's handler to update the progress display.
 */
class ProgressRunnable implements Runnable {

    private final BigHeadActivity activity;

    ProgressRunnable(BigHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
