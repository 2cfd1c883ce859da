/*
 * Opens ImageSelectorUtil from a bottom multi-button dialog to get a circle avatar. Each source
 * uses its own request code, so the screen's result handler can tell the two results apart.
 */
package com.mibetec.welian.activity.circles;

import android.support.v4.app.FragmentActivity;

import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnMultiBtnClickListener;

import org.jalvedex.imageselector.ImageSelectorUtil;

/**
 * The circle avatar's source dialog: the first button picks the picture from the store (request
 * code 10001), the second takes it with the camera (request code 10002); the screen reads both
 * results in onActivityResult.
 */
class AvatarPickCallback implements OnMultiBtnClickListener {

    /**
     * The field is typed as FragmentActivity so that subclasses for other circle screens can pass
     * their own activity.
     */
    private final FragmentActivity activity;

    AvatarPickCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThreeBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
        switch (clickType) {
            case ClickOne:
                // The only differences between the two calls are the second argument (false here,
                // true for ClickTwo) and the request code. null and 0 are the same for both.
                ImageSelectorUtil.showSelector(activity, false, null, 0, 10001);
                break;
            case ClickTwo:
                ImageSelectorUtil.showSelector(activity, true, null, 0, 10002);
                break;
            // Any other click type opens no selector.
            default:
                break;
        }
    }
}
