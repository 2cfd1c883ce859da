/*
 * LEFT finishes through finishWithResult, so the caller gets the list as it now stands. RIGHT does
 * not delete: it opens the confirmation with the same position and list, and the deletion waits
 * for that dialog.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.entity.Photo;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

import java.util.ArrayList;

/**
 * The title bar of the picture preview: the left label leaves with the remaining photos, the
 * delete image asks before deleting the photo shown when the title was bound.
 */
class TitleDeleteClickListener implements OnTopTitleClickListener {

    private final PicturesControlActivity activity;
    private final int position;
    private final ArrayList<Photo> imageUrls;

    TitleDeleteClickListener(PicturesControlActivity activity, int position, ArrayList<Photo> imageUrls) {
        this.activity = activity;
        this.position = position;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType type) {
        if (type == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finishWithResult();
        } else if (type == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            // The position and list passed here are the ones fixed at construction, not the page
            // shown at click time.
            activity.showDeleteConfirm(position, imageUrls);
        }
    }
}
