/*
 * Mutable holder for a single UserInfo profile, read and written only through its getter and
 * setter, with no validation.
 */
package com.mibetec.entity.dataresult;

import com.mibetec.entity.UserInfo;

public class MobileRegisterResultDataEntity {
    private UserInfo profile;

    public UserInfo getProfile() {
        return profile;
    }

    public void setProfile(UserInfo profile) {
        this.profile = profile;
    }
}
