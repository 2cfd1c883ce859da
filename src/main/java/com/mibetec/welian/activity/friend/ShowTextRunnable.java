/*
 * Builds a card message from the chooser's card entity, sends it through the RongIM client to the
 * chooser's conversation, and closes the chooser. The card fields are copied one by one from the
 * entity, the note becomes the message text, and the sender is filled in from the signed-in
 * account. card, targetId and conversationType are read from the activity and must be set before
 * run.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.entity.CardEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.MyApplication;
import com.pelroren.entity.base.BaseUser;
import com.mibetec.welian.rongcloud.Card;
import com.mibetec.welian.rongcloud.CardMessage;

import io.rong.imkit.RongIM;

/**
 * Sends the chooser's card, with the note written, to the chosen conversation (a friend or a group
 * chat) and closes the chooser.
 */
class ShowTextRunnable implements Runnable {

    private final FriendChooseActivity activity;
    private final String content;

    ShowTextRunnable(FriendChooseActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        CardEntity entity = activity.card;
        Card card = new Card();
        card.cardId = entity.getCid();
        card.type = entity.getType();
        card.title = entity.getTitle();
        card.url = entity.getUrl();
        card.intro = entity.getIntro();
        card.relationId = entity.getRelationid();
        card.logo = entity.getLogo();
        CardMessage message = new CardMessage();
        message.card = card;
        message.msg = content;
        message.touser = activity.targetId;
        UserInfo me = MyApplication.getInstance().getAccountUserInfo();
        BaseUser from = new BaseUser();
        // Without a signed-in account, the sender stays a blank BaseUser rather than null.
        if (me != null) {
            from.uid = me.getUid();
            from.name = me.getName();
            from.avatar = me.getAvatar();
        }
        message.fromuser = from;
        // The send is skipped when the IM instance or its client is absent, while the toast and
        // finish below still run.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().sendMessage(activity.conversationType,
                    String.valueOf(activity.targetId), message, "", "", null);
        }
        activity.showToast("已发送");
        activity.finish();
    }
}
