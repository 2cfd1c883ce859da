/*
 * Comparator that orders photos by ascending picture id.
 */
package com.mibetec.view.project;

import com.mibetec.entity.Photo;

import java.util.Comparator;

/**
 * Orders the photos of a ProjectTextAndPictureInfoView as they were added: by picture id, oldest
 * first.
 */
class PhotoSortComparator implements Comparator<Photo> {

    PhotoSortComparator(ProjectTextAndPictureInfoView view) {
    }

    @Override
    public int compare(Photo a, Photo b) {
        // Example: ids 3 and 7 give -1, 7 and 7 give 0, 7 and 3 give 1.
        return a.getPicid() < b.getPicid() ? -1 : (a.getPicid() == b.getPicid() ? 0 : 1);
    }
}
