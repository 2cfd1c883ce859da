package com.mibetec.welian.activity.me;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.welian.UIHelper;

/**
 * Title bar of "my projects": back closes the page, the right label starts creating a project.
 */
class TopTitleClickListener implements OnTopTitleClickListener {

    private final MyProjectsActivity activity;

    TopTitleClickListener(MyProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        switch (clickType) {
            case LEFT:
                activity.finish();
                break;
            case RIGHT:
                UIHelper.jumpToCreateProjectStepOne(activity);
                break;
            default:
                break;
        }
    }
}
