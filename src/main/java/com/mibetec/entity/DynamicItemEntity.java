package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = DynamicItemEntity.TABLE_NAME)
public class DynamicItemEntity implements Serializable {

    /**
     * Fixed version id, so serialized instances stay readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "t_feed";// 动态表名
    
    /**
     * Column names shared by the annotations and any query that filters on these columns; circleid
     * defaults to 1 and may not be null.
     */
    public static final String COL_CIRCLEID = "circleid";
    public static final String COL_CIRCLENAME = "circlename";
    /**
     * The hideInAll column defaults to 0 and may not be null.
     */
    public static final String COL_HIDE = "hideInAll";

    /**
     * 所属圈子id
     */
    @DatabaseField(defaultValue = "1", canBeNull = false, columnName = COL_CIRCLEID)
    public int circleid;
    
    // 是否在全部列表中隐藏
    @DatabaseField(defaultValue = "0", canBeNull = false, columnName = COL_HIDE)
    public int hideInAll;
    
    /**
     * 所属圈子名称
     */
    @DatabaseField(columnName = COL_CIRCLENAME)
    public String circlename;
    public int apply_required;
    /**
     * 圈子审核状态
     */
    public int circlestatus;
    /**
     * 动态是否已删除
     */
    public int deleted;
    /**
     * 群主uid
     */
    public int ownerid;
    /**
     * 点赞的人
     */
    public List<UserInfo> zans;

    /**
     * 与哪些人一起
     */
    public List<UserInfo> with;
    /**
     * 转发的人
     */
    public List<UserInfo> forwards;
    /*
     * 参与的人
     */
    public List<UserInfo> joinedusers;
    /*
     * 图片
     */
    public ArrayList<Photo> photos;
    /*
     * 评论
     */
    public ArrayList<DynamicCommentEntity> comments;
    /**
     * 名片信息
     */
    public CardEntity card;
    /**
     * 是否已加好友
     */
    @DatabaseField(columnName = "isFriendAdded")
    public boolean isFriendAdded;
    /**
     * 发表人信息
     */
    public UserInfo user;
    
    /**
     * Not persisted, and only its setter assigns it here; Gson reads and writes it under the key
     * "uniqueFlag".
     */
    public long uniqueFlag;
    /**
     * 转发人信息
     */
    public UserInfo tuiuser;
    /**
     * The fields from uid down to commandmsg are each stored under an explicit column name that
     * matches the field name, except created, which is stored as createtime.
     */
    @DatabaseField(columnName = "uid")
    public int uid;
    /**
     * fid is a plain persisted column; no field here is marked as the table's id.
     */
    @DatabaseField(columnName = "fid")
    public int fid;
    @DatabaseField(columnName = "iszan")
    public int iszan;
    /**
     * zan and iszan are ints stored as given; nothing here ties zan to the size of the zans list.
     */
    @DatabaseField(columnName = "zan")
    public int zan;
    @DatabaseField(columnName = "topid")
    public int topid;
    @DatabaseField(columnName = "isforward")
    public int isforward;
    @DatabaseField(columnName = "type")
    public int type;
    /**
     * commentcount and forwardcount are stored counts, independent of the comments and forwards
     * lists, which are not persisted.
     */
    @DatabaseField(columnName = "commentcount")
    public int commentcount;
    @DatabaseField(columnName = "forwardcount")
    public int forwardcount;
    @DatabaseField(columnName = "address")
    public String address;
    /**
     * x and y are plain doubles; nothing here checks their range.
     */
    @DatabaseField(columnName = "x")
    public double x;
    @DatabaseField(columnName = "y")
    public double y;
    /**
     * Queries must use "createtime" for this field, not its Java name.
     */
    @DatabaseField(columnName = "createtime")
    public String created;
    @DatabaseField(columnName = "content")
    public String content;
    @DatabaseField(columnName = "shareurl")
    public String shareurl;
    // 该动态的最新动态时间
    @SerializedName("lasttime")
    @DatabaseField(columnName = "freshTimeSpan")
    public long freshTimeSpan;

    // 消息代码
    @DatabaseField(columnName = "commandmsg")
    public String commandmsg;

    
    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getIszan() {
        return iszan;
    }

    public void setIszan(int iszan) {
        this.iszan = iszan;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getTopid() {
        return topid;
    }

    public void setTopid(int topid) {
        this.topid = topid;
    }

    public int getIsforward() {
        return isforward;
    }

    public void setIsforward(int isforward) {
        this.isforward = isforward;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getForwardcount() {
        return forwardcount;
    }

    public void setForwardcount(int forwardcount) {
        this.forwardcount = forwardcount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getCommandmsg() {
        return commandmsg;
    }

    public void setCommandmsg(String commandmsg) {
        this.commandmsg = commandmsg;
    }

    /**
     * Persisted under column isFriendAdded; setFriendAdded and setIsFriendAdded both write it.
     */
    public boolean isFriendAdded() {
        return isFriendAdded;
    }

    public void setFriendAdded(boolean isFriendAdded) {
        this.isFriendAdded = isFriendAdded;
    }

    /**
     * The poster's UserInfo is not persisted; items loaded from t_feed have null user and tuiuser.
     */
    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public UserInfo getTuiuser() {
        return tuiuser;
    }

    public void setTuiuser(UserInfo tuiuser) {
        this.tuiuser = tuiuser;
    }

    public List<UserInfo> getZans() {
        return zans;
    }

    /**
     * Stores the given list reference as is; later changes to that list show up here, and null is
     * accepted.
     */
    public void setZans(List<UserInfo> zans) {
        this.zans = zans;
    }

    public List<UserInfo> getWith() {
        return with;
    }

    public void setWith(List<UserInfo> with) {
        this.with = with;
    }

    public List<UserInfo> getForwards() {
        return forwards;
    }

    public void setForwards(List<UserInfo> forwards) {
        this.forwards = forwards;
    }

    public List<UserInfo> getJoinedusers() {
        return joinedusers;
    }

    public void setJoinedusers(List<UserInfo> joinedusers) {
        this.joinedusers = joinedusers;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public ArrayList<DynamicCommentEntity> getComments() {
        return comments;
    }

    public void setComments(ArrayList<DynamicCommentEntity> comments) {
        this.comments = comments;
    }

    /**
     * card is not persisted, so items read back from t_feed have a null card.
     */
    public CardEntity getCard() {
        return card;
    }

    public void setCard(CardEntity card) {
        this.card = card;
    }

    public long getUniqueFlag() {
        return uniqueFlag;
    }

    public void setUniqueFlag(long uniqueFlag) {
        this.uniqueFlag = uniqueFlag;
    }


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Gson fills this from the JSON key "lasttime"; ORMLite keeps it in column freshTimeSpan.
     */
    public long getFreshTimeSpan() {
        return freshTimeSpan;
    }

    public void setFreshTimeSpan(long freshTimeSpan) {
        this.freshTimeSpan = freshTimeSpan;
    }
    /**
     * The column default is 1 when the table is created, and null is rejected.
     */
    public int getCircleid() {
        return circleid;
    }

    public void setCircleid(int circleid) {
        this.circleid = circleid;
    }

    public String getCirclename() {
        return circlename;
    }

    public void setCirclename(String circlename) {
        this.circlename = circlename;
    }
    
    /**
     * Returns the same int as getHideInAll; the is-prefix does not make it a boolean.
     */
    public int isHideInAll() {
		return hideInAll;
	}

	public void setHideInAll(int hideInAll) {
		this.hideInAll = hideInAll;
	}

	/**
	 * Same effect as setFriendAdded.
	 */
	public void setIsFriendAdded(boolean isFriendAdded) {
        this.isFriendAdded = isFriendAdded;
    }

    public int getHideInAll() {
        return hideInAll;
    }

    public int getApply_required() {
        return apply_required;
    }

    public void setApply_required(int apply_required) {
        this.apply_required = apply_required;
    }

    public int getCirclestatus() {
        return circlestatus;
    }

    public void setCirclestatus(int circlestatus) {
        this.circlestatus = circlestatus;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(int ownerid) {
        this.ownerid = ownerid;
    }

    @Override
    public String toString() {
        // Lists, users and card print through their own toString, so an item with many comments or
        // photos yields a long string.
        return "DynamicItemEntity{" +
                "fid=" + fid +
                ", uid=" + uid +
                ", iszan=" + iszan +
                ", zan=" + zan +
                ", topid=" + topid +
                ", isforward=" + isforward +
                ", type=" + type +
                ", commentcount=" + commentcount +
                ", forwardcount=" + forwardcount +
                ", address='" + address + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", created='" + created + '\'' +
                ", content='" + content + '\'' +
                ", shareurl='" + shareurl + '\'' +
                ", commandmsg='" + commandmsg + '\'' +
                ", isFriendAdded=" + isFriendAdded +
                ", hideInAll=" + hideInAll +
                ", circleid=" + circleid +
                ", circlename='" + circlename + '\'' +
                ", apply_required=" + apply_required +
                ", circlestatus=" + circlestatus +
                ", deleted=" + deleted +
                ", ownerid=" + ownerid +
                ", user=" + user +
                ", tuiuser=" + tuiuser +
                ", zans=" + zans +
                ", with=" + with +
                ", forwards=" + forwards +
                ", joinedusers=" + joinedusers +
                ", photos=" + photos +
                ", comments=" + comments +
                ", card=" + card +
                ", uniqueFlag=" + uniqueFlag +
                ", freshTimeSpan=" + freshTimeSpan +
                '}';
    }
}
