/*
 * Adapts the item views' callbacks to the older listener by overriding each handled tap and
 * calling the older listener's method of the same meaning. Taps without an override here keep the
 * interface defaults, so chained defaults still arrive: onCommentUserClick and onUserClick end in
 * target.onNameClick, and the row and detail operations end in the praise, comment and transmit
 * methods overridden below. onDynamicClick, onIndexClick, onCardClick and onTweetUserClick have no
 * override and do nothing.
 */
package com.mibetec.view.dynamic;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WebEntity;

import java.util.ArrayList;

/**
 * Hands the taps of the item views (DynamicItemListener) on to the older lists' listener
 * (DynamicItemClickListener), for the lists that bind the views through initData.
 */
class ItemClickBridge implements DynamicItemListener {

    /**
     * Every override calls this unchecked, so it must be non-null; of guards this by returning
     * null for a null target.
     */
    private final DynamicItemClickListener target;

    ItemClickBridge(DynamicItemClickListener target) {
        this.target = target;
    }

    /** null stays null: the views skip their taps without a listener. */
    static DynamicItemListener of(DynamicItemClickListener target) {
        return target == null ? null : new ItemClickBridge(target);
    }

    @Override
    public void onAvatarClick(UserInfo user) {
        target.onUserAvatarClick(user);
    }

    @Override
    public void onNameClick(UserInfo user) {
        target.onNameClick(user);
    }

    @Override
    public void onMoreClick(DynamicItemEntity entity) {
        target.onThreePointToDeleteClick(entity);
    }

    @Override
    public void onAddFriendClick(UserInfo user) {
        target.onAddFriendBtnClick(user);
    }

    @Override
    public void onPhotoClick(ArrayList<Photo> photos, int position) {
        target.onOneOfNineImgsClick(photos, position);
    }

    @Override
    public void onActivityClick(ActivityDetailEntity activity) {
        target.onActivityCardClick(activity);
    }

    @Override
    public void onProjectClick(ProjectEntity project) {
        target.onProjectCardClick(project);
    }

    @Override
    public void onCardUserClick(UserInfo user) {
        // A card user tap goes to the background-card callback here, not to the avatar callback
        // the interface default would use.
        target.onBackGroundCardClick(user);
    }

    @Override
    public void onWebClick(WebEntity web) {
        target.onWebSiteCardClick(web);
    }

    @Override
    public void onCommentItemClick(DynamicCommentEntity comment, int itemPosition, int commentPosition) {
        // Also reached from the comment-entity onCommentClick, whose default forwards here.
        target.onCommentItemClick(comment, itemPosition, commentPosition);
    }

    @Override
    public void onAllCommentsClick(int itemPosition) {
        target.onCommentAllBtnClick(itemPosition);
    }

    @Override
    public void onPraiseClick(DynamicItemEntity entity) {
        target.onPraiseClick(entity);
    }

    @Override
    public void onCancelPraiseClick(DynamicItemEntity entity) {
        target.onCancelPraiseClick(entity);
    }

    @Override
    public void onCommentClick(DynamicItemEntity entity, int position) {
        // The item position from the comment button is passed on unchanged to onCommentImgClick.
        target.onCommentImgClick(entity, position);
    }

    @Override
    public void onTweetClick(DynamicItemEntity entity) {
        target.onTransmitImgClick(entity);
    }

    @Override
    public void onCancelTweetClick(DynamicItemEntity entity) {
        target.onCancelTransmitClick(entity);
    }

    @Override
    public void onPraiseUserClick(UserInfo user) {
        // Praise-list names reuse the older listener's name callback, and through the default
        // onUserClick, forward-list names end here too.
        target.onNameClick(user);
    }

    @Override
    public void onJoinCircleClick(DynamicItemEntity entity) {
        target.onJoinCircleBtnClick(entity);
    }

    @Override
    public void onCircleClick(int circleId) {
        target.clickCircleName(circleId);
    }

    @Override
    public void onResend(DynamicItemEntity entity) {
        target.onReSendBtnClick(entity);
    }
}
