/*
 * Adds nothing; the constructor passes the fragment straight up to BaseFragmentPresenter.
 */
package org.jalvedex.selfui.presenter;

import android.support.v4.app.Fragment;

/**
 * 服务一个页面碎片的 presenter
 */
public class BasePagerPresenter<T extends Fragment> extends BaseFragmentPresenter<T> {

    public BasePagerPresenter(T fragment) {
        super(fragment);
    }
}
