package com.mibetec.entity.presenter.ui.actives;

import android.content.Intent;

import com.common.presenter.ILifecyclePresenter;

/**
 * Presenter for the page listing people who signed up for an activity.
 */
public interface IActivitySignUperPagePresenter extends ILifecyclePresenter {

    /**
     * Reads the input from the intent that opened the page.
     */
    void getDataFromFormalPage(Intent intent);
}
