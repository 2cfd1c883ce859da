/*
 * Refreshable presenter contract that also takes its starting data from an Intent.
 */
package com.mibetec.entity.presenter.ui.actives;

import android.content.Intent;

import com.belbebex.view.IRefreshPresenter;

public interface IActivitySignUperPagePresenter extends IRefreshPresenter {

    void getDataFromFormalPage(Intent intent);
}
