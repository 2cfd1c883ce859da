/*
 * Callback that carries the code type, a phone string and a registration flag; a nested enum tells
 * the two code flows apart.
 */
package com.mibetec.itf;

public interface OnVerificationCodeClickListener {
    public void onVerificationCodeClick(VerificationCodeType codeType, String phone, boolean is_register);


    enum VerificationCodeType {
        Register,   // 注册
        ForgotPassword  // 忘记密码
    }
}
