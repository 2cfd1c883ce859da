/*
 * Implements IBaseView for fragments mostly by forwarding. Every progress, error and close call
 * looks the host up again through host(), so a call before attach, after detach, or under an
 * activity that is not an IBaseView does nothing. Toasts skip the host and go straight to Toaster,
 * gated only by isAdded.
 */
package com.mibetec.base;

import android.support.v4.app.Fragment;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.IBaseView;
import com.mibetec.utility.Toaster;

/**
 * Base of the old version's fragments. Progress and error display go to the hosting activity when
 * it is an IBaseView; toasts are dropped once the fragment is detached.
 */
public class BaseFragment extends Fragment implements IBaseView {

    private IBaseView host() {
        // instanceof is false for null, so a detached fragment gets null here too.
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
        // Checked before getString, because a fragment that is not attached has no resources to
        // read the string from.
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
        // Does nothing while the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
