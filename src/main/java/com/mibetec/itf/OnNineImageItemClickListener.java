/*
 * Callback that receives the full Photo list and the index of the tapped item within it.
 */
package com.mibetec.itf;

import com.mibetec.entity.Photo;

import java.util.ArrayList;

public interface OnNineImageItemClickListener {
    void onNineImageItemClick(ArrayList<Photo> mPhotos, int position);
}
