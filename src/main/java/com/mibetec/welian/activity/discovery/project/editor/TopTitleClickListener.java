/*
 * Routes title bar clicks to the presenter of the create or revise editor, whichever the listener
 * was built for. The two presenters use different methods for the left action, clickTitleLeft and
 * clickBack, but both submit through clickSubmitBtn.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the project base info editors: left leaves (asking first when something was typed),
 * "save" submits.
 */
class TopTitleClickListener implements OnTopTitleClickListener {
    private final CreateProjectStepOneActivity create;
    private final ReviseProjectStepOneActivity revise;

    TopTitleClickListener(CreateProjectStepOneActivity activity) {
        this.create = activity;
        this.revise = null;
    }

    TopTitleClickListener(ReviseProjectStepOneActivity activity) {
        this.create = null;
        this.revise = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        // Click types other than LEFT and RIGHT pass through both branches and do nothing.
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            if (create != null) {
                create.presenter.clickTitleLeft();
            } else {
                revise.presenter.clickBack();
            }
        } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            if (create != null) {
                create.presenter.clickSubmitBtn();
            } else {
                revise.presenter.clickSubmitBtn();
            }
        }
    }
}
