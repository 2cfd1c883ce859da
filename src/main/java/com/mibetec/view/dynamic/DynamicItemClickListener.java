/*
 * Declares the callbacks a host implements to react to taps inside one dynamic feed item. Most of
 * them receive the entity behind the tapped element: a card, a user, the item itself or one of its
 * comments. Index-only callbacks such as onCommentAllBtnClick and clickCircleName pass a position
 * instead, so the host must resolve it against its own data.
 */
package com.mibetec.view.dynamic;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WebEntity;

import java.util.ArrayList;

public interface DynamicItemClickListener {
    /**
     * Gets the item's whole photo list and the tapped index, the same shape NineImagesViewNoFour
     * passes to its own listener.
     */
    void onOneOfNineImgsClick(ArrayList<Photo> imgs, int position);

    void onTopicCardClick(CardEntity card);

    void onActivityCardClick(ActivityDetailEntity activity);

    void onProjectCardClick(ProjectEntity project);

    void onWebSiteCardClick(WebEntity web);

    void onPraiseClick(DynamicItemEntity dynamicItemEntity);

    void onUserAvatarClick(UserInfo userInfo);

    void onNameClick(UserInfo userInfo);

    void onAddFriendBtnClick(UserInfo userInfo);

    void onReSendBtnClick(DynamicItemEntity dynamicItemEntity);

    void onThreePointToDeleteClick(DynamicItemEntity dynamicItemEntity);

    void onCancelTransmitClick(DynamicItemEntity dynamicItemEntity);

    void onTransmitImgClick(DynamicItemEntity dynamicItemEntity);

    /**
     * Carries the tapped comment together with two indexes, dynamicPosition and position, so the
     * host can locate both without searching.
     */
    void onCommentItemClick(DynamicCommentEntity item, int dynamicPosition, int position);

    void onCommentAllBtnClick(int position);

    void onCancelPraiseClick(DynamicItemEntity dynamicItemEntity);

    void onBackGroundCardClick(UserInfo userInfo);

    void onJoinCircleBtnClick(DynamicItemEntity dynamicItemEntity);

    void clickCircleName(int position);
    void onCommentImgClick(DynamicItemEntity dynamicItemEntity,int position);
}
