/*
 * Groups six no-argument click callbacks so that one implementer receives every tap the host view
 * reports; none of them carries data.
 */
package com.mibetec.itf;

public interface OnAddWritingListener {

    /**
     * 名称
     */
    void onClickNameListener();

    /**
     * 输入内容
     */
    void onClickEntryListener();

    /**
     * 不付
     */
    void onClickOtherListener();

    /**
     * 删除按钮
     */
    void onClickDeleteBtn();

    /**
     * 保存按钮
     */
    void onClickSaveBtn();

    /**
     * 左上角
     */
    void onClickLeftListener();
}
