package com.mibetec.itf;

/**
 * Returns the contents of the two input fields of the password dialog.
 */
public interface OnTwoEditDialogListener {
    /**
     * 返回两个输入框的内容
     * @param original 原密码
     * @param betreated 替换的密码
     */
    void onTwoEditDialog(String original, String betreated);
}
