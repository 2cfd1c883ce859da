/*
 * Refreshes the screen through pullDownRefresh when run, but skips it if the activity is already
 * finishing, so a closing screen issues no request.
 */
package com.mibetec.welian.activity.dynamic;

/**
 * The first load of the detail screen: the dynamic and the first page of its comments.
 */
class InitDataRunnable implements Runnable {

    private final DynamicItemDetailActivity activity;

    InitDataRunnable(DynamicItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.pullDownRefresh();
        }
    }
}
