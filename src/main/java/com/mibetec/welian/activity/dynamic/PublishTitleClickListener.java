/*
 * LEFT goes through onBackPressed, so cancelling follows the same path as the back key. RIGHT
 * reads the editor at click time and passes the current photo list together with the text.
 */
package com.mibetec.welian.activity.dynamic;

import android.text.TextUtils;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * The title bar of the publish screen: cancel leaves as the back key does (asking first when
 * something was written); publish hands the photos and the trimmed text to the presenter, unless
 * both are empty.
 */
class PublishTitleClickListener implements OnTopTitleClickListener {

    private final PublishDynamicActivity activity;

    PublishTitleClickListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.onBackPressed();
        } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            // Because of trim, text made only of spaces counts as empty; with no photos either,
            // the click returns without calling the presenter.
            String content = activity.editText.getText().toString().trim();
            if (TextUtils.isEmpty(content) && activity.photos.isEmpty()) {
                return;
            }
            // Leading and trailing whitespace never reaches clickPublish.
            activity.presenter.clickPublish(activity.photos, content);
        }
    }
}
