/*
 * Finishes MemberIntroduceActivity when the LEFT title button is tapped; any other title button
 * does nothing.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the member introduction: the left button closes it.
 */
class MemberIntroduceTopTitleListener implements OnTopTitleClickListener {
    private final MemberIntroduceActivity activity;

    MemberIntroduceTopTitleListener(MemberIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
