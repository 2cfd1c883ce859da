package com.mibetec.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.IBaseView;
import com.mibetec.utility.Toaster;

/**
 * Base of the old version's fragments: the view comes from initContentView, initViews looks up
 * its children and initData fills them once the activity is created. Progress and error display
 * go to the hosting activity when it is an IBaseView; toasts are dropped once the fragment is
 * detached.
 */
public abstract class BaseFragment2 extends Fragment implements IBaseView {

    /** The layout of this fragment. */
    public abstract int initContentView();

    public abstract void initViews(View view);

    public abstract void initData(Bundle savedInstanceState);

    /** Restores what the fragment keeps before its view is made; savedInstanceState is null on a first start. */
    public void initSavedInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(initContentView(), container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    private IBaseView host() {
        return getActivity() instanceof IBaseView ? (IBaseView) getActivity() : null;
    }

    @Override
    public void showProgress() {
        if (host() != null) host().showProgress();
    }

    @Override
    public void showProgress(String text) {
        if (host() != null) host().showProgress(text);
    }

    @Override
    public void showProgress(boolean hasMask) {
        if (host() != null) host().showProgress(hasMask);
    }

    @Override
    public void showProgress(boolean hasMask, String text) {
        if (host() != null) host().showProgress(hasMask, text);
    }

    @Override
    public void hideProgress() {
        if (host() != null) host().hideProgress();
    }

    @Override
    public void showToast(String text) {
        if (isAdded()) {
            Toaster.getInstance().displayToast(text, -1);
        }
    }

    @Override
    public void showToast(int textId) {
        if (isAdded()) {
            showToast(getString(textId));
        }
    }

    @Override
    public void showToastOrDialogWithCode(BaseErrorResponseEntity errResponse) {
        if (host() != null) host().showToastOrDialogWithCode(errResponse);
    }

    @Override
    public void showToastOrDialogWithCode(BaseErrorResponseEntity errResponse, int reqCode) {
        if (host() != null) host().showToastOrDialogWithCode(errResponse, reqCode);
    }

    @Override
    public void showToastOrDialogWithCode(BaseErrorResponseEntity errResponse, String msg) {
        if (host() != null) host().showToastOrDialogWithCode(errResponse, msg);
    }

    @Override
    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
