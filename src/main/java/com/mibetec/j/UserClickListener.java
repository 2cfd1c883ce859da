/*
 * Callback pair for a row of avatars: one method receives the tapped user, the other takes no
 * argument.
 */
package com.mibetec.j;

import com.mibetec.entity.UserInfo;

/**
 * Taps on a row of user avatars: one user's avatar, or the cell that leads to all of them.
 */
public interface UserClickListener {
    void onUserClick(UserInfo user);

    void onMoreClick();
}
