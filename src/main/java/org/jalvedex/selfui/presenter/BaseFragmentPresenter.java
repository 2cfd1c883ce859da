/*
 * pager is a third reference to the same fragment, beside the inherited view and fragment.
 */
package org.jalvedex.selfui.presenter;

import android.support.v4.app.Fragment;

/**
 * 服务一个页面碎片的 presenter
 */
public class BaseFragmentPresenter<T extends Fragment> extends FragmentPresenter<T> {
    public T pager;

    public BaseFragmentPresenter(T fragment) {
        super(fragment);
        this.pager = fragment;
    }
}
