/*
 * Phone-contacts screen that switches between a permission prompt layout and the contact list. The
 * presenter shows or hides each part and passes PhoneBookFriendEntity items to showList.
 */
package com.mibetec.entity.iview.ui.friend;

import com.mibetec.entity.PhoneBookFriendEntity;
import com.mibetec.entity.iview.IBaseView;

import java.util.List;

public interface IMobileContactView extends IBaseView {
    /**
     * 显示打开通讯录权限界面
     */
    public void showOpenPermissionLayout();

    /**
     * 隐藏打开通讯录权限界面
     */
    public void hideOpenPermissionLayout();

    /**
     * 显示通讯录列表
     * @param friendsList
     */
    public void showList(List<PhoneBookFriendEntity> friendsList);

    /**
     * 隐藏通讯录列表
     */
    public void hideList();
}
