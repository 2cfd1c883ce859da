/*
 * Picks a top-bar layout, from a bare title to a title with an edit field or images.
 */
package com.mibetec.enums;

public enum TopViewType {

    //标题，两边为返回及右边的文字或图片
    TopTitleBothImgView,
    TopTitleCenterChooseView,
    TopTitleEditText,
    //标题，右边有图片
    TopTitleRightImgView,
    //无，仅标题
    TopTitleView,
    //标题，中间为文字，两边为图片
    TopTitleBothImgRemindView;
}
