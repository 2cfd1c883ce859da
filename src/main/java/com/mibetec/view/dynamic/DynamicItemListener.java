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
 * Taps on the parts of a dynamic (feed) item, for the screen that shows it. The list rows and the
 * detail page call the operations by their own names (onPraise / praise, ...).
 */
public interface DynamicItemListener {
    // title
    void onAvatarClick(UserInfo user);

    void onMoreClick(DynamicItemEntity entity);

    void onAddFriendClick(UserInfo user);

    // content and card
    void onPhotoClick(ArrayList<Photo> photos, int position);

    void onActivityClick(ActivityDetailEntity activity);

    void onProjectClick(ProjectEntity project);

    void onCardUserClick(UserInfo user);

    void onWebClick(WebEntity web);

    // comments
    void onCommentClick(DynamicCommentEntity comment, int itemPosition, int commentPosition);

    void onAllCommentsClick(int itemPosition);

    void onCommentUserClick(UserInfo user);

    // operations of a list row
    void onResend(DynamicItemEntity entity);

    void onPraise(DynamicItemEntity entity);

    void onCancelPraise(DynamicItemEntity entity);

    void onComment(DynamicItemEntity entity, int commentPosition);

    void onForward(DynamicItemEntity entity);

    void onCancelForward(DynamicItemEntity entity);

    // operations of the detail page
    void resend(DynamicItemEntity entity);

    void praise(DynamicItemEntity entity);

    void cancelPraise(DynamicItemEntity entity);

    void comment(DynamicItemEntity entity, int position);

    void transmit(DynamicItemEntity entity);

    void cancelTransmit(DynamicItemEntity entity);

    void onCircleClick(int circleId);

    void onUserClick(UserInfo user);
}
