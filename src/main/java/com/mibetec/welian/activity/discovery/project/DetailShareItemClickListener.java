/*
 * Dispatches a share-sheet choice by the drawable id of the tapped item. Two targets build in-app
 * share cards through the presenter and UIHelper; the other two go to WeChat through the shared
 * helper.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.dialog.ShareDialog;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtilNew;
import com.mibetec.welian.UIHelper;

/**
 * A target of the project share sheet: the project card goes to a friend or the circle feed, the
 * web page to WeChat.
 */
class DetailShareItemClickListener implements ShareDialog.ClickShareItemListener {
    private final ProjectDetailActivity activity;
    private final ThirdPartyUtilNew shareHelper;

    DetailShareItemClickListener(ProjectDetailActivity activity, ThirdPartyUtilNew shareHelper) {
        this.activity = activity;
        this.shareHelper = shareHelper;
    }

    @Override
    public void onClickShareItemListener(int imgResId) {
        // Items are identified by their icon resource id, so a changed icon in the sheet has to be
        // changed here too. An id with no match does nothing.
        if (imgResId == R.drawable.ic_more_welian_friend) {
            UIHelper.shareToFriend(activity, activity.getString(R.string.details), activity.presenter.getShareCardToWelianFriend());
        } else if (imgResId == R.drawable.ic_more_welian_circle) {
            UIHelper.shareEntrepreeneurCircle(activity, activity.getString(R.string.details), activity.presenter.getShareCardToWelian());
        } else if (imgResId == R.drawable.ic_more_wechat_friend) {
            // The friend and timeline shares make the same helper call and differ only in the
            // entity the presenter builds.
            shareHelper.shareToWechat(activity.presenter.getShareEntityToWechat());
        } else if (imgResId == R.drawable.ic_more_wechat_timeline) {
            shareHelper.shareToWechat(activity.presenter.getShareEntityToWechatCircle());
        }
    }
}
