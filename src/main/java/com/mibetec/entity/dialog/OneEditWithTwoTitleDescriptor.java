/*
 * Holds the settings for a dialog with one edit field and two titles: the first and second title,
 * a hint, a button label, a message for an empty field, an edit type from OneEditClickListener,
 * and two int limits for the input. Two constructors differ only in whether they set those two
 * ints. Every field has a getter and setter, and no value is checked or normalised, so callers get
 * back exactly what was stored.
 */
package com.mibetec.entity.dialog;

import com.mibetec.itf.OneEditClickListener;

public class OneEditWithTwoTitleDescriptor {
    private String firstTitle;
    private String secondTitle;
    private String editHint;// 编辑框提示
    private String btnDescriptor;// 右侧按钮文本
    private String toastMessageIfEmpty;// Edittext内容为空，点击右侧按钮toast消息内容
    private OneEditClickListener.OneEditType editType;
    /**
     * Both ints are stored as given with no range check, and they stay at the Java default of 0
     * unless the eight-argument constructor or a setter sets them.
     */
    private int inputType;
    private int maxLength;

    /**
     * Leaves inputType and maxLength unset. For example, an object built here returns 0 from both
     * getInputType() and getMaxLength() until a setter is called, so any reader must treat 0 as
     * the "not given" value.
     */
    public OneEditWithTwoTitleDescriptor(String firstTitle, String secondTitle, String editHint,
                                         String btnDescriptor, String toastMessageIfEmpty,
                                         OneEditClickListener.OneEditType editType) {
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.editHint = editHint;
        this.btnDescriptor = btnDescriptor;
        this.toastMessageIfEmpty = toastMessageIfEmpty;
        this.editType = editType;
    }

    /**
     * Same as the six-argument constructor, but it also stores inputType and maxLength. Their
     * order matters because both are ints: swapping them compiles without error.
     */
    public OneEditWithTwoTitleDescriptor(String firstTitle, String secondTitle, String editHint,
                                         String btnDescriptor, String toastMessageIfEmpty,
                                         OneEditClickListener.OneEditType editType, int inputType,
                                         int maxLength) {
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.editHint = editHint;
        this.btnDescriptor = btnDescriptor;
        this.toastMessageIfEmpty = toastMessageIfEmpty;
        this.editType = editType;
        this.inputType = inputType;
        this.maxLength = maxLength;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getEditHint() {
        return editHint;
    }

    public void setEditHint(String editHint) {
        this.editHint = editHint;
    }

    public String getBtnDescriptor() {
        return btnDescriptor;
    }

    public void setBtnDescriptor(String btnDescriptor) {
        this.btnDescriptor = btnDescriptor;
    }

    public String getToastMessageIfEmpty() {
        return toastMessageIfEmpty;
    }

    public void setToastMessageIfEmpty(String toastMessageIfEmpty) {
        this.toastMessageIfEmpty = toastMessageIfEmpty;
    }

    public OneEditClickListener.OneEditType getEditType() {
        return editType;
    }

    public void setEditType(OneEditClickListener.OneEditType editType) {
        this.editType = editType;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
