/*
 * Gson model of one feed item as the server sends it, read from lowercase JSON keys. It nests the
 * author, pictures, a card, topics, two operation menus, an action menu and a repost, whose
 * original feed is itself a FeedEntity, so reposts nest the same type. Likes come in three shapes
 * (zanInfo, likeInfo, likeState) and comments in three (commentInfo, commentSummary, topComments),
 * and each is null when its key is absent, so readers must check before use.
 */
package com.pelroren.entity.feed;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import java.util.ArrayList;

/**
 * 动态
 */
public class FeedEntity extends DataItem {
    /**
     * id and feedId come from separate JSON keys, id and fid, and each stays 0 when missing.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("fid")
    public int feedId;
    @SerializedName("status")
    public int status;
    @SerializedName("content")
    public String content;
    @SerializedName("text")
    public String text;
    @SerializedName("created")
    public String created;
    @SerializedName("commentcount")
    public int commentCount;
    @SerializedName("url")
    public String url;
    @SerializedName("user")
    public UserEntity user;
    @SerializedName("images")
    public ArrayList<FeedPicture> images;
    @SerializedName("card")
    public CardEntity card;
    @SerializedName("topics")
    public ArrayList<TopicBean> topics;
    @SerializedName("operateinfo")
    public OperateInfo operateInfo;
    /**
     * A second menu of the same shape as operateInfo, read from its own key.
     */
    @SerializedName("fallbackoperateinfo")
    public OperateInfo fallbackOperateInfo;
    @SerializedName("actionmenu")
    public ActionMenu actionMenu;
    @SerializedName("repost")
    public Repost repost;
    @SerializedName("zaninfo")
    public ZanInfo zanInfo;
    @SerializedName("likeinfo")
    public LikeInfo likeInfo;
    @SerializedName("commentinfo")
    public CommentInfo commentInfo;
    @SerializedName("commentsummary")
    public CommentSummary commentSummary;
    @SerializedName("topcomments")
    public TopComments topComments;
    @SerializedName("likestate")
    public LikeState likeState;

    /** 赞 */
    public class ZanInfo extends DataItem {
        /**
         * The nested types here are non-static inner classes, so each instance belongs to an
         * enclosing FeedEntity; zanState and count are 0 when missing.
         */
        @SerializedName("zanstate")
        public int zanState;
        @SerializedName("count")
        public int count;
        @SerializedName("users")
        public ArrayList<UserEntity> users;
    }

    /** 喜欢 */
    public class LikeInfo extends DataItem {
        @SerializedName("liked")
        public int liked;
        @SerializedName("count")
        public int count;
        @SerializedName("users")
        public ArrayList<UserEntity> users;
    }

    /** 评论 */
    public class CommentInfo extends DataItem {
        /**
         * count and total come from separate keys; nothing here ties either to the size of list.
         */
        @SerializedName("count")
        public int count;
        @SerializedName("total")
        public int total;
        @SerializedName("list")
        public ArrayList<FeedItemComment> list;
    }

    /** 评论摘要 */
    public class CommentSummary extends DataItem {
        @SerializedName("comments")
        public ArrayList<FeedItemComment> comments;
    }

    /** 当前用户是否喜欢 */
    public class LikeState extends DataItem {
        @SerializedName("state")
        public int state;
    }

    /** 置顶的评论 */
    public class TopComments extends DataItem {
        @SerializedName("comments")
        public ArrayList<FeedItemComment> comments;
    }
}
