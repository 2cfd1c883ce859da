package com.mibetec.enums;

/**
 * Which button of a confirm dialog was pressed.
 */
public enum YesOrNoType {
    //取消
    BtnCancel,
    //确定
    BtnOk
}
