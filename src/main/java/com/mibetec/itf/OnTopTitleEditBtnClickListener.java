/*
 * Callback that passes a ClearEditTextLeftImg.ChangeButtonType together with the current search
 * text string.
 */
package com.mibetec.itf;

import com.mibetec.view.ClearEditTextLeftImg;

public interface OnTopTitleEditBtnClickListener {
    public void onTopTitleEditBtnClick(ClearEditTextLeftImg.ChangeButtonType changeButtonType, String searchText);
}
