/*
 * One-method contract for giving a view the user it should display.
 */
package com.mibetec.listener;

import com.mibetec.entity.UserInfo;

/**
 * A view that shows one user.
 */
public interface UserBindable {
    void bindUser(UserInfo userInfo);
}
