/*
 * Holds the fragment twice, as view and as fragment, plus its host activity.
 */
package org.jalvedex.selfui.presenter;

import android.support.v4.app.Fragment;

import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * 服务一个页面碎片的 presenter；activity 是碎片所在的页面
 */
public class FragmentPresenter<T extends Fragment> {
    public T view;
    public T fragment;
    public CommonBaseActivity activity;

    public FragmentPresenter(T fragment) {
        this.view = fragment;
        this.fragment = fragment;
        // Null when the host is not a CommonBaseActivity or when the fragment is not yet attached.
        this.activity = fragment.getActivity() instanceof CommonBaseActivity ? (CommonBaseActivity) fragment.getActivity() : null;
    }
}
