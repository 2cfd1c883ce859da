/*
 * Int constants rather than an enum; the values skip 1 and 2, so compare against these names.
 */
package com.mibetec.enums;

/**
 * 图片浏览
 */

public class PictureBrowserType {

    public static final int PicType_Other = 0; //本地图片
    public static final int PicType_Nine = 3; //朋友圈九宫格图片
    public static final int PicType_Project_Descriptor = 4; //项目描述图片

}
