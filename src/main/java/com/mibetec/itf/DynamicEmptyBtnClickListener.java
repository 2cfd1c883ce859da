/*
 * Single-method callback that gives the implementer the TopTitleDescriptor.TopTitleClickType tied
 * to the pressed button.
 */
package com.mibetec.itf;

import com.mibetec.entity.toptitle.TopTitleDescriptor;

/**
 * 动态模块empty时，按钮分发
 */
public interface DynamicEmptyBtnClickListener {
    void onDynamicEmptyBtnClick(TopTitleDescriptor.TopTitleClickType topTitleClickType);
}
