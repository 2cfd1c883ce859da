/*
 * Bundles twelve project-detail actions into one callback interface; most take no arguments, while
 * the image, avatar and website callbacks pass an index, a UserInfo or a website string.
 */
package com.mibetec.itf;

import com.mibetec.entity.UserInfo;

public interface ProjectDetailsOpreateListener {
    void clickPraiseCount();

    void clickPraiseMembersAvartar(UserInfo userId);

    void commentToProject();

    void praise();

    void cancelPraise();

    void collectProject();

    void cancelCollectProject();

    void clickImages(int index);

    void clickFinancingBtn();

    void clickProjectMemberAvatar(UserInfo user);

    void clickProjectWebsite(String website);

    void clickTeamMembers();

}
