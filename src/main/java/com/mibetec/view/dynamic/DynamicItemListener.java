/*
 * Default methods route every tap to one screen-facing callback, so a screen overrides only what
 * it handles and every other tap is a no-op. Row operations (onPraise, onForward, ...) and detail
 * operations (praise, transmit, ...) forward to the same onXxxClick methods, so a praise from a
 * list row and one from the detail page reach the same override. A few defaults chain further:
 * onCardUserClick falls to onAvatarClick, onCommentUserClick to onNameClick, and the
 * comment-entity onCommentClick to onCommentItemClick. Overriding an intermediate method such as
 * onPraise cuts its callers off from onPraiseClick.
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

/**
 * Taps on the parts of a dynamic (feed) item, for the screen that shows it. The views call the
 * operations by their own names (praise / onPraise, transmit / onForward, ...); the screens
 * implement them under theirs (onPraiseClick, onTweetClick, ...): the views' names hand on to the
 * screens' names, and a tap that a screen does not handle does nothing.
 */
public interface DynamicItemListener {
    // title
    default void onAvatarClick(UserInfo user) {
    }

    default void onNameClick(UserInfo user) {
    }

    default void onMoreClick(DynamicItemEntity entity) {
    }

    default void onAddFriendClick(UserInfo user) {
    }

    default void onDynamicClick(DynamicItemEntity entity) {
    }

    // content and card
    default void onPhotoClick(ArrayList<Photo> photos, int position) {
    }

    default void onIndexClick(int index) {
    }

    default void onActivityClick(ActivityDetailEntity activity) {
    }

    default void onProjectClick(ProjectEntity project) {
    }

    default void onCardClick(CardEntity card) {
    }

    /**
     * A card's user is treated as an avatar tap unless a screen overrides this.
     */
    default void onCardUserClick(UserInfo user) {
        onAvatarClick(user);
    }

    default void onWebClick(WebEntity web) {
    }

    // comments
    default void onCommentItemClick(DynamicCommentEntity comment, int itemPosition, int commentPosition) {
    }

    /**
     * This overload takes a comment entity and three ints; the two-argument overload below, taking
     * the item entity, is the comment-button operation.
     */
    default void onCommentClick(DynamicCommentEntity comment, int itemPosition, int commentPosition) {
        onCommentItemClick(comment, itemPosition, commentPosition);
    }

    default void onAllCommentsClick(int itemPosition) {
    }

    default void onCommentUserClick(UserInfo user) {
        onNameClick(user);
    }

    // operations, under the screens' names
    default void onPraiseClick(DynamicItemEntity entity) {
    }

    default void onCancelPraiseClick(DynamicItemEntity entity) {
    }

    default void onCommentClick(DynamicItemEntity entity, int position) {
    }

    default void onTweetClick(DynamicItemEntity entity) {
    }

    default void onCancelTweetClick(DynamicItemEntity entity) {
    }

    default void onPraiseUserClick(UserInfo user) {
    }

    default void onTweetUserClick(UserInfo user) {
    }

    default void onJoinCircleClick(DynamicItemEntity entity) {
    }

    default void onCircleClick(int circleId) {
    }

    // operations of a list row
    default void onResend(DynamicItemEntity entity) {
    }

    default void onPraise(DynamicItemEntity entity) {
        onPraiseClick(entity);
    }

    default void onCancelPraise(DynamicItemEntity entity) {
        onCancelPraiseClick(entity);
    }

    /**
     * The position given here arrives as the position argument of onCommentClick, whatever name
     * the caller gives it.
     */
    default void onComment(DynamicItemEntity entity, int commentPosition) {
        onCommentClick(entity, commentPosition);
    }

    default void onForward(DynamicItemEntity entity) {
        onTweetClick(entity);
    }

    default void onCancelForward(DynamicItemEntity entity) {
        onCancelTweetClick(entity);
    }

    // operations of the detail page
    default void resend(DynamicItemEntity entity) {
        // Detail resend goes through onResend, so one resend override serves both the row and the
        // detail page.
        onResend(entity);
    }

    default void praise(DynamicItemEntity entity) {
        onPraiseClick(entity);
    }

    default void cancelPraise(DynamicItemEntity entity) {
        onCancelPraiseClick(entity);
    }

    default void comment(DynamicItemEntity entity, int position) {
        onCommentClick(entity, position);
    }

    default void transmit(DynamicItemEntity entity) {
        onTweetClick(entity);
    }

    default void cancelTransmit(DynamicItemEntity entity) {
        onCancelTweetClick(entity);
    }

    /** A name in the praise or forward names of an item. */
    default void onUserClick(UserInfo user) {
        // By default both praise and forward names land in onPraiseUserClick; onTweetUserClick is
        // reached only if a screen overrides this.
        onPraiseUserClick(user);
    }
}
