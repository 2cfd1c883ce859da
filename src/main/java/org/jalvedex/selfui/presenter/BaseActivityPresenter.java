/*
 * Adds nothing to ActivityPresenter; the constructor passes the activity straight up.
 */
package org.jalvedex.selfui.presenter;

import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * 服务一个 Activity 的 presenter
 */
public class BaseActivityPresenter<T extends CommonBaseActivity> extends ActivityPresenter<T> {

    public BaseActivityPresenter(T activity) {
        super(activity);
    }
}
