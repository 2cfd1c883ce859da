/*
 * Holds the settings for a dialog with one edit field: a title, a hint, a button label, a message
 * for an empty field, and an edit type taken from OneEditClickListener. The constructor sets all
 * five fields together, and each field can be replaced later through its setter. No value is
 * checked, so a null passes through to whoever reads it.
 */
package com.mibetec.entity.dialog;

import com.mibetec.itf.OneEditClickListener;

public class OneEditDescriptor {
    private String titleDescriptor;// 对话框标题
    private String editHint;// 编辑框提示
    private String btnDescriptor;// 右侧按钮文本
    private String toastMessageIfEmpty;// Edittext内容为空，点击右侧按钮toast消息内容
    private OneEditClickListener.OneEditType editType;

    /**
     * The arguments follow the field order: title, hint, button text, empty-input message, then
     * type. Four of them are Strings, so swapping two of them still compiles, and call sites must
     * be checked if this order changes.
     */
    public OneEditDescriptor(String titleDescriptor, String editHint, String btnDescriptor,
                             String toastMessageIfEmpty, OneEditClickListener.OneEditType editType) {
        this.titleDescriptor = titleDescriptor;
        this.editHint = editHint;
        this.btnDescriptor = btnDescriptor;
        this.toastMessageIfEmpty = toastMessageIfEmpty;
        this.editType = editType;
    }

    public String getTitleDescriptor() {
        return titleDescriptor;
    }

    public void setTitleDescriptor(String titleDescriptor) {
        this.titleDescriptor = titleDescriptor;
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
}
