/*
 * Adds only the CommonBaseActivity bound on T to BasePresenter; both inherited fields hold the
 * activity.
 */
package org.jalvedex.selfui.presenter;

import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * 服务一个 Activity 的 presenter
 */
public class ActivityPresenter<T extends CommonBaseActivity> extends BasePresenter<T> {

    public ActivityPresenter(T activity) {
        super(activity);
    }
}
