/*
 * Handles the big-avatar title bar: left finishes the page and right saves activity.bitmap. Saving
 * writes the bitmap to a cache file named from the current time, then passes the returned path to
 * the gallery save. A non-null return from the gallery save brings the success toast and null
 * brings the failure toast.
 */
package com.mibetec.welian.activity.me;

import com.common.picmgr.ImageUtils;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the big avatar: the download image saves the loaded picture to the gallery folder.
 */
class BigHeadTitleListener implements OnTopTitleClickListener {

    private final BigHeadActivity activity;

    BigHeadTitleListener(BigHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        switch (clickType) {
            case LEFT:
                activity.finish();
                break;
            case RIGHT:
                // Nothing to save until the picture has finished loading.
                if (activity.bitmap == null) {
                    activity.showToast("图片加载中");
                    break;
                }
                // The millisecond time in the name keeps file names apart between saves, so a
                // second save does not reuse the first name.
                String cached = ImageUtils.saveImageToCache(activity.bitmap, "avatar_" + System.currentTimeMillis());
                // The gallery call's return value matters only as null or not null.
                if (ImageUtils.saveImageToGallery(cached) != null) {
                    activity.showToast("已保存到相册");
                } else {
                    activity.showToast("保存失败");
                }
                break;
            default:
                break;
        }
    }
}
