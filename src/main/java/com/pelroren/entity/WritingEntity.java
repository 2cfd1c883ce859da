/*
 * Holds four texts of one row plus whether it shows its bottom view.
 */
package com.pelroren.entity;


/**
 * 履历的编辑行
 */
public class WritingEntity {
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public boolean showBottomView;
}
