/*
 * Holds the settings for a verification-code dialog with two titles: a first and second title, a
 * button label, a message for an empty field, and a code type from
 * OnVerificationCodeClickListener. It mirrors VerificationCodeDescriptor, with a second title in
 * place of the single one. All fields are set by one constructor and can be replaced through
 * setters, with no checks.
 */
package com.mibetec.entity.dialog;

import com.mibetec.itf.OnVerificationCodeClickListener;

public class VerificationCodeTwoTitleDescriptor {
    private String firstTitle;
    private String secondTitle;
    private String btnDescriptor;// 右侧按钮文本
    private String toastMessageIfEmpty;// Edittext内容为空，点击右侧按钮toast消息内容

    private OnVerificationCodeClickListener.VerificationCodeType codeType;

    /**
     * The four String arguments go in this order: first title, second title, button text,
     * empty-input message. Any two can be swapped without a compile error, so the order must be
     * kept when calling.
     */
    public VerificationCodeTwoTitleDescriptor(String firstTitle, String secondTitle,
                                              String btnDescriptor, String toastMessageIfEmpty,
                                              OnVerificationCodeClickListener.VerificationCodeType codeType) {
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.btnDescriptor = btnDescriptor;
        this.toastMessageIfEmpty = toastMessageIfEmpty;
        this.codeType = codeType;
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
