/*
 * Holds only whether the row shows its bottom view; false until set.
 */
package com.pelroren.entity;


/**
 * 项目进展的编辑行
 */
public class ProgressEntity {
    public boolean showBottomView;
}
