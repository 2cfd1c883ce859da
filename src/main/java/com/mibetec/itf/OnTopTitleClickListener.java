/*
 * Callback that delivers a TopTitleDescriptor.TopTitleClickType; the parameter named position
 * holds that enum value.
 */
package com.mibetec.itf;

import com.mibetec.entity.toptitle.TopTitleDescriptor;

public interface OnTopTitleClickListener {
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position);
}
