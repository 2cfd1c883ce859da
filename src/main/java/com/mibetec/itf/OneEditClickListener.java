/*
 * Callback that returns one input string, tagged with a nested OneEditType saying which step
 * produced it.
 */
package com.mibetec.itf;

public interface OneEditClickListener {

    /**
     * 返回一个输入框的内容
     */
    void onOneEditClick(OneEditType OneEditType, String oneEdit);



    enum OneEditType {
        Register,   // 注册密码
        PasswordTelephone,  // 回复密码-输入手机号
        PasswordWriteNew    // 回复密码-输入新密码
    }

}
