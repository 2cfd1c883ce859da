/*
 * Callback that delivers a TopTitleCenterChooseDescriptor click type; the parameter named position
 * holds an enum value, not an index.
 */
package com.mibetec.itf;

import com.mibetec.entity.toptitle.TopTitleCenterChooseDescriptor;

public interface OnTopTitleCenterClickListener {
    void onTopTitleCenterClick(TopTitleCenterChooseDescriptor.TopTitleCenterClickType position);
}
