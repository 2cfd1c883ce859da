/*
 * Captures the photo list and index when the dialog is built. Only on the OK button does it hand
 * the photo at that index to handlePhotoDelete; other choices leave the list untouched.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.entity.Photo;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

import java.util.ArrayList;

/**
 * The delete dialog of the picture preview: confirming deletes the photo at the given position
 * (on the server first when it is a remote one).
 */
class DeleteConfirmListener implements OnYesOrNoDialogClickListener {

    private final PicturesControlActivity activity;
    private final ArrayList<Photo> imageUrls;
    private final int position;

    DeleteConfirmListener(PicturesControlActivity activity, ArrayList<Photo> imageUrls, int position) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.position = position;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            // The photo is looked up at click time, so the list must still hold an element at
            // position; an index past its end throws IndexOutOfBoundsException.
            activity.handlePhotoDelete(imageUrls.get(position));
        }
    }
}
