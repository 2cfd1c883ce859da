package com.mibetec.enums;

/**
 * Layout style of a settings-like row.
 */
public enum RowFormatType {
    LeftAvatar, //带头像
    LeftRoundAvatar,
    LeftImg,//带左边图片
    LeftBigHead,//个人信息 左边一大头像
    SwitchButton,//左开关按钮
    RightAvatar,//带右边头像
    OneCenterText,//一个居中文字
    Imgs,
    RightImgs, //带右边图片
    Btn;

}
