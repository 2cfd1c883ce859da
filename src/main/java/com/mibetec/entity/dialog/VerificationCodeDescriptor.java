/*
 * Holds the settings for a verification-code dialog: a title, a button label, a message for an
 * empty field, and a code type from OnVerificationCodeClickListener. Unlike OneEditDescriptor it
 * has no hint field. The constructor sets all four fields, each can be replaced through its
 * setter, and no value is checked.
 */
package com.mibetec.entity.dialog;

import com.mibetec.itf.OnVerificationCodeClickListener;

public class VerificationCodeDescriptor {
    private String titleDescriptor;// 对话框标题
    private String btnDescriptor;// 右侧按钮文本
    private String toastMessageIfEmpty;// Edittext内容为空，点击右侧按钮toast消息内容

    private OnVerificationCodeClickListener.VerificationCodeType codeType;

    /**
     * The three String arguments are title, button text and empty-input message, in that order.
     * Because they share a type, a swapped pair still compiles and only shows up as wrong text at
     * run time.
     */
    public VerificationCodeDescriptor(String titleDescriptor, String btnDescriptor,
                                      String toastMessageIfEmpty,
                                      OnVerificationCodeClickListener.VerificationCodeType codeType) {
        this.titleDescriptor = titleDescriptor;
        this.btnDescriptor = btnDescriptor;
        this.toastMessageIfEmpty = toastMessageIfEmpty;
        this.codeType = codeType;
    }

    public String getTitleDescriptor() {
        return titleDescriptor;
    }

    public void setTitleDescriptor(String titleDescriptor) {
        this.titleDescriptor = titleDescriptor;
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

    public OnVerificationCodeClickListener.VerificationCodeType getCodeType() {
        return codeType;
    }

    public void setCodeType(OnVerificationCodeClickListener.VerificationCodeType codeType) {
        this.codeType = codeType;
    }
}
