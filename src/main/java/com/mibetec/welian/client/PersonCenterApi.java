/*
 * Builds the request objects the client sends to its server, one static factory per call. Each
 * factory fills a fresh HashMap with the call's parameters and passes it to the Request
 * constructor with four arguments: a type string, the map, a result class that every BEAN and LIST
 * call supplies, and a BackType constant chosen per call. Most type strings come from the
 * SupportedType enum, whose static map also turns a type string back into its constant, so code
 * handling a reply can switch on the constant. No factory keeps state between calls; besides the
 * constants, the only shared state is that enum map, filled once when the enum is initialised.
 * Some values are left out of the map when they are 0 or empty rather than sent.
 */
package com.mibetec.welian.client;

import com.mibetec.entity.dataresult.ChangeMobileResult;

import static com.mibetec.welian.client.Request.BackType.BEAN;
import static com.mibetec.welian.client.Request.BackType.JSONELEMENT;
import static com.mibetec.welian.client.Request.BackType.LIST;
import static com.mibetec.welian.client.Request.BackType.MAP;
import static com.mibetec.welian.client.Request.BackType.STRING;
import static com.mibetec.welian.client.Request.BackType.WEI_XIN_GET;

import android.text.TextUtils;

import com.mibetec.entity.AgreeAddFriendEntity;
import com.mibetec.entity.Contact;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.PhoneBookOrWechatFriendEntity;
import com.mibetec.entity.PositionEntity;
import com.mibetec.entity.ProfressionEntity;
import com.mibetec.entity.SchoolEntity;
import com.mibetec.entity.UnitEntity;
import com.mibetec.entity.UserDetail;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dataresult.AddDyanmicRequestEntity;
import com.mibetec.entity.dataresult.DynamicPraiseResult;
import com.mibetec.entity.dataresult.FeedResult;
import com.mibetec.entity.dataresult.FriendRequestMsgResult;
import com.mibetec.entity.dataresult.MobileRegisterRequestEntity;
import com.mibetec.entity.dataresult.WechatRegisterRequestEntity;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.entity.Education;
import com.mibetec.welian.entity.Work;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PersonCenterApi {
    /**
     * Plain path constants kept beside the enum. Several repeat a type string that a SupportedType
     * constant also carries, for example USER_GET_POSITION and GET_POSITION are both
     * "/common/position". USER_AVATAR and USER_UPDATE_AVATAR hold the same path, so changing one
     * leaves the other as it was.
     */
    public static final String USER_DETAIL_URL = "/user/get";
    public static final String USER_BASE_INFO = "/chatroom/member";
    public static final String USER_AVATAR = "/user/avatar";
    public static final String USER_SEARCH = "/user/search";
    public static final String USER_MOBILECODE = "/user/mobilecode";
    public static final String USER_GET_POSITION = "/common/position";
    public static final String USER_GET_COMPANY = "/common/company";
    public static final String USER_GET_SCHOOL = "/common/school";
    public static final String USER_GET_INDUSTRY = "/common/industry";
    public static final String USER_SENDORDER = "/user/sendorder";
    public static final String USER_MODIFY_PASSWORD = "/user/chanagepassword";
    public static final String USER_MODIFY_BASE = "/user/save";
    public static final String USER_RECEIVEDORDER = "/user/receivedorder";
    public static final String USER_ADD_EDUCATION = "/user/saveschool";
    public static final String USER_DEL_EDUCATION = "/user/deleteschool";
    public static final String USER_ADD_WORK = "/user/savecompany";
    public static final String USER_DEL_WORK = "/user/deletecompany";
    public static final String COMMON_PROJECT_PARAMS = "/common/projectparams";
    public static final String USER_UPDATE_AVATAR = "/user/avatar";
    public static final String COMMON_REPORT = "/common/complain";
    public static final String USER_CHECK_MOBILE_CODE = "/user/checkmobilecode";

    /** What an uploaded picture is for; sent as the upload's "type". */
    public enum UploadPicType {
        Project("project");

        public final String type;

        UploadPicType(String type) {
            this.type = type;
        }
    }

    /**
     * Each constant pairs a name that reply handling can switch on with the type string passed as
     * the Request's first argument. The strings mix server paths such as "/feed/save" with plain
     * names such as "loadUserInfo". getSupportedTypeByType maps a string back to its constant and
     * falls back to Default for anything unlisted.
     */
    public enum SupportedType {
        LOAD_MY_DELIVERY("loadMyDelivery"),
        LOAD_MESSAGE("loadMessages"),
        User_Modify_Base("user_modify_base"),
        User_Get_InvestField("user_get_investfield"),
        Update_Avatar("update_avatar"),
        Get_Weixin_User_Info("Get_Weixin_User_Info"),
        Get_Weixin_Token("Get_Weixin_Token"),
        Get_New_Remind("/feed/new"),
        Dynamic_Add("/feed/save"),
        Dynamic_Delete("/feed/delete"),
        Dynamic_Comment("/feed/comment"),
        Dynamic_Delete_Comment("/feed/deletecomment"),
        Dynamic_Praise("/feed/zan"),
        Dynamic_Cancel_Praise("/feed/deletezan"),
        Dynamic_Tweet("/feed/forward"),
        Dynamic_Cancel_Tweet("/feed/deleteforward"),
        Get_Entrepreneur_Dyanmic_List("/feed/additivelist"),
        Get_User_Dyanmic_List("/feed/userlist"),
        Get_Dyanmic_Comment_List("/feed/listcomment"),
        Get_Dyanmic_Praiser_List("/feed/listzan"),
        Get_Dyanmic_Tweeter_List("/feed/listforward"),
        Get_Dyanmic_Detail_Info("/feed/get"),
        Dynamic_Report("/feed/report"),

        Agree_Add_Friend("/friend/confirm"),
        Delete_Friend("/friend/delete"),
        Get_PhoneBook_And_Wechat_Friend_List("/friend/phonebookrelation"),
        /**
         * These two constants reuse the Friend path constants, so their type strings follow any
         * change to Friend.FRIEND_SAMELIST or Friend.WX_INVITE.
         */
        Get_Common_Friend_List(Friend.FRIEND_SAMELIST),
        Invite_Wechat_Friend(Friend.WX_INVITE),

        Wechat_Register("/register/wxregister"),
        Logout("/register/logout"),
        Login("/register/login"),
        Check_Code("/register/checkcode"),
        Register_Get_Code("/register/getcode"),
        Mobile_Register("/register/register"),

        LOAD_FRIEND_INFO("loadUserInfo"),

        Get_Mobile_Check_Code("getMobileCheckCode"),
        Check_Mobile_Code("checkMobileCode"),
        AddSchool("addSchool"),
        AddCompany("addCompany"),
        DeleteUserSchool("deleteUserSchool"),
        DeleteUserCompany("deleteUserCompany"),
        Check_Update("/common/update"),
        Get_SPECIALTY("/common/specialty"),
        GET_POSITION("/common/position"),
        GET_SCHOOL("/common/school"),
        GET_UNIT("/common/company"),
        FIND_FRIEDN_MSG("/server/msg/findFriendMsg"),
        REGISTER_FINDUSERDETAILINFO("/register/findUserDetailInfo"),
        REGISTER_LOGON("/register/logon"),
        REGISTER_GETVALIDATIONCODE("/register/getValidationCode"),
        REGISTER_GETCODE("/register/getcode"),
        USER_CHANAGEPASSWORD("/user/chanagepassword"),
        REGISTER_REGISTRY("/register/registry"),
        REGISTER_CONFIRMBINDWXMOBILE("/register/confirmBindWxMobile"),
        REGISTER_CONFIRMUSERDETAILINFO("/register/confirmUserDetailInfo"),
        REGISTER_PREPARE("/register/prepare"),
        REGISTER_ONLINESESSION("/register/onlinesession"),
        USER_CHANGEMOBILE("/user/changemobile"),
        USER_CONFIRMCHANGEMOBILE("/user/confirmchangemobile"),
        Default("default");
        /**
         * Lookup table from type string to constant. It is written only in the static block below
         * and read afterwards by getSupportedTypeByType.
         */
        private static final ConcurrentHashMap<String, SupportedType> mCachedMap = new ConcurrentHashMap<String, SupportedType>();

        static {
            // Constants are stored in declaration order; when two share a type string the first one
            // is kept: "/register/getcode" (Register_Get_Code and REGISTER_GETCODE) gives
            // Register_Get_Code, which the code screens' callbacks switch on.
            SupportedType[] types = SupportedType.values();
            // values() here sees every constant because a Java enum's constants are created before
            // its static block runs.
            for (SupportedType supportedType : types) {
                mCachedMap.putIfAbsent(supportedType.type, supportedType);
            }
        }

        /**
         * Returns the constant whose type string equals type, for example "/feed/zan" gives
         * Dynamic_Praise. An unknown string such as "/feed/other" gives Default, and so does
         * "default" itself. A null type makes ConcurrentHashMap.get throw NullPointerException
         * rather than return Default.
         */
        public static SupportedType getSupportedTypeByType(String type){
            SupportedType supportedType = mCachedMap.get(type);
            if (supportedType == null) return Default;
            else return supportedType;
        }

        SupportedType(String type) {
            this.type = type;
        }

        /**
         * The lookup map is keyed by the value each constant held when the static block ran.
         * Assigning this field later would not change which key finds the constant.
         */
        public String type;
    }

    /**
     * Paths used directly as type strings, with no SupportedType constant behind them.
     * CHANAGE_PASSWORD backs changePasswordRequest, so getSupportedTypeByType maps that string to
     * Default.
     */
    public static class Register {
        public static final String CHANAGE_PASSWORD = "/register/chanagepassword";
        public static final String UPDATE_CLIENT = "/register/updateclient";
    }

    /**
     * Friend paths. FRIEND_SAMELIST and WX_INVITE also serve as SupportedType type strings; the
     * others are only plain constants in this class.
     */
    public static class Friend {
        public static final String REQUEST_ADD_FRIEND = "/friend/request";
        public static final String FRIEND_FIRST_LIST = "/friend/list";
        public static final String FRIEND_SECOND_LIST = "/friend/list2";
        public static final String FRIEND_SAMELIST = "/friend/samelist";
        public static final String UPLOAD_PHONE_BOOK = "/friend/uploadphonebook";
        public static final String WX_LIST = "/friend/wxlist";
        public static final String WX_INVITE = "/friend/invite";

    }

    /**
     * 获取微信用户信息
     *
     * @return
     */
    public static Request<String> getWeChatUserInfoRequest() {
        // The map stays empty. Unlike the calls further down, this one uses the WEI_XIN_GET back
        // type, and its type string is a plain name rather than a path.
        Map<String, Object> map = new HashMap<String, Object>();
        Request<String> request = new Request<String>(SupportedType.Get_Weixin_User_Info.type, map, null, WEI_XIN_GET);
        return request;
    }

    /**
     * 获取微信的token
     *
     * @return
     */
    public static Request<String> getWeChatToken() {
        // Same shape as getWeChatUserInfoRequest; only the type string differs.
        Map<String, Object> map = new HashMap<String, Object>();
        Request<String> request = new Request<String>(SupportedType.Get_Weixin_Token.type, map, null, WEI_XIN_GET);
        return request;
    }

    /**
     * 添加新动态请求
     *
     * @param requestEntity
     * @return
     */
    public static Request<String> addDynamic(AddDyanmicRequestEntity requestEntity) {
        // Copies five of the entity's fields into the map under the server's key names, values as
        // returned, so a null card or photos goes in as a null value. A null entity throws
        // NullPointerException at the first getter.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("content", requestEntity.getContent());
        map.put("card", requestEntity.getCard());
        map.put("circleid", requestEntity.getCircleid());
        map.put("photos", requestEntity.getPhotos());
        map.put("uniqueFlag", requestEntity.getUniqueFlag());

        Request<String> request = new Request<String>(SupportedType.Dynamic_Add.type, map, null, STRING);
        return request;
    }

    /**
     * 删除动态请求
     *
     * @param fid id
     * @return
     */
    public static Request<String> dynamicDelete(int fid) {
        // The single-id calls that follow (praise, tweet, report, detail) build this same one-key
        // map and differ only in type string and back type.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fid", fid);
        Request<String> request = new Request<String>(SupportedType.Dynamic_Delete.type, map, null, STRING);
        return request;
    }

    /**
     * 添加评论请求
     *
     * @param fid     动态id
     * @param comment 评论内容
     * @param toUid   评论的对象id
     * @return
     */
    public static Request<DynamicPraiseResult> addDynamicComment(int fid, String comment, int toUid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fid", fid);
        map.put("comment", comment);
        // A toUid of 0 leaves touid out, so the request carries only fid and comment. Any other
        // id, for example 57, is sent as touid 57.
        if (toUid != 0) {
            map.put("touid", toUid);
        }
        // The reply is read as a DynamicPraiseResult bean, the same class the praise and
        // cancel-praise calls use.
        Request<DynamicPraiseResult> request = new Request<DynamicPraiseResult>(SupportedType.Dynamic_Comment.type, map, DynamicPraiseResult.class, BEAN);
        return request;
    }

    /**
     * 删除评论请求
     *
     * @param cid 评论id
     * @return
     */
    public static Request<String> dynamicDeleteCommentRequest(int cid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cid", cid);
        Request<String> request = new Request<String>(SupportedType.Dynamic_Delete_Comment.type, map, null, STRING);
        return request;
    }


    /**
     * 点赞请求
     *
     * @param fid id
     * @return
     */
    public static Request<DynamicPraiseResult> dynamicPraiseRequest(int fid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fid", fid);
        Request<DynamicPraiseResult> request = new Request<DynamicPraiseResult>(SupportedType.Dynamic_Praise.type, map, DynamicPraiseResult.class, BEAN);
        return request;
    }

    /**
     * 取消点赞请求
     *
     * @param fid id
     * @return
     */
    public static Request<DynamicPraiseResult> dynamicCancelPraiseRequest(int fid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fid", fid);
        Request<DynamicPraiseResult> request = new Request<DynamicPraiseResult>(SupportedType.Dynamic_Cancel_Praise.type, map, DynamicPraiseResult.class, BEAN);
        return request;
    }

    /**
     * 转发动态请求
     *
     * @param fid id
     * @return
     */
    public static Request<String> dynamicTweetRequest(int fid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fid", fid);
        Request<String> request = new Request<String>(SupportedType.Dynamic_Tweet.type, map, null, STRING);
        return request;
    }

    /**
     * 取消转发动态请求
     *
     * @param fid id
     * @return
     */
    public static Request<String> dynamicCancelTweetRequest(int fid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fid", fid);
        Request<String> request = new Request<String>(SupportedType.Dynamic_Cancel_Tweet.type, map, null, STRING);
        return request;
    }

    /**
     * 获取动态列表请求
     *
     * @param start    起始位置
     * @param lasttime 上次刷新时间，防止刷新时有新的动态导致的混乱
     * @param local    本地的动态集合，有json转换
     * @return
     */
    public static Request<String> getEntrepreneurDynamicListRequest(int start, long lasttime, Map<String, Object> local) {
        // The circle is fixed at 1 and the page size at 30. start and lasttime pass through
        // unchanged, and the caller's local map is put as the value of "local". This overload asks
        // for a STRING reply, while the overload below reads a FeedResult bean from the same type
        // string.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("circleid", 1);
        map.put("start", start);
        map.put("size", 30);
        map.put("lasttime", lasttime);
        map.put("local", local);
        Request<String> request = new Request<String>(SupportedType.Get_Entrepreneur_Dyanmic_List.type, map, null, STRING);
        return request;
    }

    /**
     * 获取动态列表请求
     *
     * @param start    起始位置
     * @param lasttime 上次刷新时间，防止刷新时有新的动态导致的混乱
     * @param circleid 圈子id
     * @param local    本地的动态集合，有json转换
     * @return
     */
    public static Request<FeedResult> getEntrepreneurDynamicListRequest(int start, long lasttime, int circleid, Map<String, Object> local) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Same keys as the overload above, except that circleid comes from the caller. Passing
        // circleid 1 sends exactly the parameters of the fixed overload but asks for the reply as
        // FeedResult.
        map.put("circleid", circleid);
        map.put("start", start);
        map.put("size", 30);
        map.put("lasttime", lasttime);
        map.put("local", local);
        Request<FeedResult> request = new Request<FeedResult>(SupportedType.Get_Entrepreneur_Dyanmic_List.type, map, FeedResult.class, BEAN);
        return request;
    }

    /**
     * 共同好友列表请求: a page of 30 of the friends the user shares with uid.
     */
    public static Request<UserInfo> getCommonFriendListRequest(int uid, int page) {
        // uid names the other user; page with a fixed size of 30 pages through the shared friends.
        // The reply is read as a LIST of UserInfo.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("page", page);
        map.put("size", 30);
        return new Request<UserInfo>(SupportedType.Get_Common_Friend_List.type, map, UserInfo.class, LIST);
    }

    /**
     * 邀请微信好友请求
     */
    public static Request<Map<String, ?>> inviteWechatFriend(int wxid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("wxid", wxid);
        // The reply is read with the MAP back type and no result class.
        return new Request<Map<String, ?>>(SupportedType.Invite_Wechat_Friend.type, map, null, MAP);
    }

    /**
     * 通过用户获取动态列表请求
     *
     * @param uid  用户id
     * @param page 页码
     * @return
     */
    public static Request<DynamicItemEntity> getUserDynamicListRequest(int uid, int page) {
        // Pages of 30 posts by uid, read as a LIST of DynamicItemEntity. The comment and praiser
        // lists below take a STRING reply instead.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        map.put("page", page);
        map.put("size", 30);
        Request<DynamicItemEntity> request = new Request<DynamicItemEntity>(SupportedType.Get_User_Dyanmic_List.type, map, DynamicItemEntity.class, LIST);
        return request;
    }

    /**
     * 获取评论列表请求
     *
     * @param fid  动态id
     * @param page 页码
     * @return
     */
    public static Request<String> getDynamicCommentListRequest(int fid, int page) {
        // Page-based paging, unlike the feed list above, which uses start plus lasttime.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fid", fid);
        map.put("page", page);
        map.put("size", 30);
        Request<String> request = new Request<String>(SupportedType.Get_Dyanmic_Comment_List.type, map, null, STRING);
        return request;
    }

    /**
     * 获取点赞用户列表请求
     *
     * @param fid  动态id
     * @param page 页码
     * @return
     */
    public static Request<String> getDynamicPraiserListRequest(int fid, int page) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fid", fid);
        map.put("page", page);
        map.put("size", 30);
        Request<String> request = new Request<String>(SupportedType.Get_Dyanmic_Praiser_List.type, map, null, STRING);
        return request;
    }

    /**
     * 获取动态详情请求
     *
     * @param fid 动态id
     * @return
     */
    public static Request<String> getDynamicDetailInfoRequest(int fid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fid", fid);
        Request<String> request = new Request<String>(SupportedType.Get_Dyanmic_Detail_Info.type, map, null, STRING);
        return request;
    }

    /**
     * 举报用动态请求
     *
     * @param fid 动态id
     * @return
     */
    public static Request<String> dynamicReportRequest(int fid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fid", fid);
        Request<String> request = new Request<String>(SupportedType.Dynamic_Report.type, map, null, STRING);
        return request;
    }

    /**
     * 同意添加好友请求
     *
     * @param friendUid 好友用户id
     * @return
     */
    public static Request<AgreeAddFriendEntity> finishAddFriend(int friendUid, int msgid) {
        // friendUid goes out under "uid". A msgid of 0 is left out; any other value, for example
        // 9, is sent as msgid 9.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", friendUid);
        if (msgid != 0) {
            map.put("msgid", msgid);
        }
        Request<AgreeAddFriendEntity> request = new Request<AgreeAddFriendEntity>(SupportedType.Agree_Add_Friend.type, map, AgreeAddFriendEntity.class, BEAN);
        // setNeedLog(true) is set here and in findfriendMsg only; every other factory in this
        // class leaves it unset.
        request.setNeedLog(true);
        return request;
    }

    public static Request<FriendRequestMsgResult> findfriendMsg(int page, int size) {
        // page and size both come from the caller, unlike the fixed size of 30 used elsewhere.
        Map<String, Object> map = new HashMap();
        map.put("page", page);
        map.put("size", size);

        // Here and in several factories below, the raw Request constructor is accepted by the
        // compiler as an unchecked conversion to the declared type.
        Request<FriendRequestMsgResult> request = new Request(SupportedType.FIND_FRIEDN_MSG.type, map, FriendRequestMsgResult.class, BEAN);
        request.setNeedLog(true);
        return request;
    }

    /**
     * 删除好友请求
     *
     * @param friendUid 好友用户id
     * @return
     */
    public static Request<Map<String, ?>> deleteFriend(int friendUid) {
        Map<String, Object> map = new HashMap<String, Object>();
        // friendUid goes out under the key "uid", as in finishAddFriend.
        map.put("uid", friendUid);
        Request<Map<String, ?>> request = new Request<Map<String, ?>>(SupportedType.Delete_Friend.type, map, null, MAP);
        return request;
    }

    /**
     * 获取同行人和通讯录好友的请求
     *
     * @param uploadPhoneBookEntities 需要同步的手机联系人
     * @return
     */
    public static Request<PhoneBookOrWechatFriendEntity> getPhoneBookAndWechatFriendList(List<Contact> uploadPhoneBookEntities) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Gson.toJsonTree turns the contact list into a JsonElement (a JSON array for a list)
        // before it is put in the map. "data" therefore holds a tree, not the list itself.
        map.put("data", new Gson().toJsonTree(uploadPhoneBookEntities));
        Request<PhoneBookOrWechatFriendEntity> request = new Request<PhoneBookOrWechatFriendEntity>(SupportedType.Get_PhoneBook_And_Wechat_Friend_List.type, map, PhoneBookOrWechatFriendEntity.class, LIST);
        return request;
    }


    /**
     * 登录请求
     *
     * @param unionid             微信unionid
     * @param mobile              手机号
     * @param newPasswordWithMD5  md5加密后的密码
     * @param version             客户端版本
     * @return*/
    public static Request<String> loginRequest(String unionid, String mobile, String newPasswordWithMD5, String version) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Each of the four strings is sent only when TextUtils.isEmpty is false, that is, non-null
        // and non-empty. Callers can therefore pass null for the values they lack, such as unionid
        // on a mobile login.
        if (!TextUtils.isEmpty(unionid)) {
            map.put("unionid", unionid);
        }
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(newPasswordWithMD5)) {
            map.put("password", newPasswordWithMD5);
        }
        if (!TextUtils.isEmpty(version)) {
            map.put("version", version);
        }
        // The key is "platfom" here and in logon, but "platform" in registry, prepare and the
        // register calls. Renaming either one changes what is sent.
        map.put("platfom", "android");
        Request<String> request = new Request<String>(SupportedType.Login.type, map, null, STRING);
        return request;
    }

    /**
     * Same keys and checks as loginRequest, but the arguments come in a different order (mobile,
     * password, unionid, version) and the type is REGISTER_LOGON. Mixing up the two orders would
     * send the mobile as unionid.
     */
    public static Request<String> logon(String mobile, String newPasswordWithMD5, String unionid, String version) {
        Map<String, Object> map = new HashMap();
        if (!TextUtils.isEmpty(unionid)) {
            map.put("unionid", unionid);
        }
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(newPasswordWithMD5)) {
            map.put("password", newPasswordWithMD5);
        }
        if (!TextUtils.isEmpty(version)) {
            map.put("version", version);
        }
        map.put("platfom", "android");
        Request<String> request = new Request(SupportedType.REGISTER_LOGON.type, map, String.class, STRING);
        return request;
    }

    /**
     * 修改密码请求
     *
     * @param newPasswordWithMD5 md5加密后的密码
     * @return
     */
    public static Request<Map<String, ?>> changePasswordRequest(String newPasswordWithMD5) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Sent to Register.CHANAGE_PASSWORD, not the "/user/chanagepassword" path that
        // buildChangePasswordRequest and chanagepassword use, and carries only the new password.
        map.put("password", newPasswordWithMD5);
        Request<Map<String, ?>> request = new Request<Map<String, ?>>(Register.CHANAGE_PASSWORD, map, null, MAP);
        return request;
    }

    /** 修改密码：新密码、确认密码与旧密码 */
    public static Request<String> buildChangePasswordRequest(String password, String confirm, String oldPassword) {
        // All three keys are sent, even when a value is null. The old password goes out as
        // "old_password".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("password", password);
        map.put("confirm", confirm);
        map.put("old_password", oldPassword);
        return new Request<String>(SupportedType.USER_CHANAGEPASSWORD.type, map, null, STRING);
    }

    /** 修改手机号：验证码与新号码（UserModelImpl hands them on in the phone-change presenter's order, the code first） */
    public static Request<ChangeMobileResult> buildChangeMobileRequest(String code, String mobile) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Keys are set by name, so the map does not depend on argument order. Swapping the
        // arguments at a call site, though, would send the code as mobile.
        map.put("mobile", mobile);
        map.put("code", code);
        return new Request<ChangeMobileResult>(SupportedType.USER_CHANGEMOBILE.type, map, ChangeMobileResult.class, BEAN);
    }

    /** 确认修改手机号 */
    public static Request<String> buildConfirmChangeMobileRequest() {
        return new Request<String>(SupportedType.USER_CONFIRMCHANGEMOBILE.type, new HashMap<String, Object>(), null, STRING);
    }

    /**
     * 验证验证码
     *
     * @param mobile
     * @param code
     * @return
     */
    public static Request<String> checkCodeRequest(String mobile, String code) {
        // Takes mobile before code, the reverse of checkMobileCode below, although both send the
        // same two keys.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", mobile);
        map.put("code", code);
        Request<String> request = new Request<String>(SupportedType.Check_Code.type, map, null, STRING);
        return request;
    }

    /**
     * 获取验证码
     *
     * @param mobile
     * @param codeByType
     * @return
     */
    public static Request<String> getCodeRequest(String mobile, GetCodeByType codeByType) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", mobile);
        // Register sends type "register" and Forgetpassword sends "forgetpassword". The default
        // branch, which no current constant reaches, would send no type at all. A null codeByType
        // throws NullPointerException at the switch.
        switch (codeByType) {
            case Register:
                map.put("type", "register");  //注册
                break;
            case Forgetpassword:
                map.put("type", "forgetpassword");  //忘记密码
                break;
            default:
                break;
        }
        // Register_Get_Code and REGISTER_GETCODE share the type string "/register/getcode".
        Request<String> request = new Request<String>(SupportedType.Register_Get_Code.type, map, null, STRING);
        return request;
    }

    public static Request<String> getValidationCode(int code_type, String mobile, String type) {
        Map<String, Object> map = new HashMap();
        // code_type is sent under the key "voice". type is sent as given, with no mapping like the
        // one in getCodeRequest.
        map.put("voice", Integer.valueOf(code_type));
        map.put("mobile", mobile);
        map.put("type", type);

        Request<String> request = new Request<String>(SupportedType.REGISTER_GETCODE.type, map, String.class, STRING);
        return request;
    }

    /**
     * Choices for getCodeRequest; each one maps there to a single "type" value.
     */
    public static enum GetCodeByType {
        Register, Forgetpassword
    }

    /**
     * Sends the code as "validation_code", together with mobile and the new password. The type
     * string is the same as buildChangePasswordRequest's but the keys differ, so the two cannot
     * stand in for each other.
     */
    public static Request<String> chanagepassword(String code, String mobile, String password) {
        Map<String, Object> map = new HashMap();
        map.put("validation_code", code);
        map.put("mobile", mobile);
        map.put("password", password);
        Request<String> request = new Request<String>(SupportedType.USER_CHANAGEPASSWORD.type, map, String.class, STRING);
        return request;
    }

    /**
     * 手机注册账号请求
     *
     * @param mobileRegisterRequestEntity
     * @return
     */
    public static Request<Map<String, ?>> mobileRegisterRequest(MobileRegisterRequestEntity mobileRegisterRequestEntity) {
        // Copies nine fields from the entity as returned, nulls included. Unlike registry,
        // platform comes from the entity rather than being fixed to "android".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("avatar", mobileRegisterRequestEntity.getAvatar());
        map.put("clientid", mobileRegisterRequestEntity.getClientid());
        map.put("company", mobileRegisterRequestEntity.getCompany());
        map.put("mobile", mobileRegisterRequestEntity.getMobile());
        map.put("name", mobileRegisterRequestEntity.getName());
        map.put("password", mobileRegisterRequestEntity.getPassword());
        map.put("platform", mobileRegisterRequestEntity.getPlatform());
        map.put("position", mobileRegisterRequestEntity.getPosition());
        map.put("version", mobileRegisterRequestEntity.getVersion());
        Request<Map<String, ?>> request = new Request<Map<String, ?>>(SupportedType.Mobile_Register.type, map, null, STRING);
        return request;
    }

    public static Request<String> registry(String mobile, String password, String unionid, String validation_code, String version) {
        Map<String, Object> map = new HashMap();
        // mobile, password and unionid are added only when StringUtils.isEmpty reports them not
        // empty. validation_code and version are put every time, even as null.
        if (!StringUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        if (!StringUtils.isEmpty(password)) {
            map.put("password", password);
        }
        map.put("platform", "android");
        if (!StringUtils.isEmpty(unionid)) {
            map.put("unionid", unionid);
        }
        map.put("validation_code", validation_code);
        map.put("version", version);

        Request<String> request = new Request<String>(SupportedType.REGISTER_REGISTRY.type, map, String.class, STRING);
        return request;
    }

    public static Request<String> confirmBindWxMobile(String next_op_token) {
        Map<String, Object> map = new HashMap();
        // The token is the only parameter and is sent as given.
        map.put("next_op_token", next_op_token);

        Request<String> request = new Request<String>(SupportedType.REGISTER_CONFIRMBINDWXMOBILE.type, map, String.class, STRING);
        return request;
    }

    public static Request<String> prepare(String version) {
        Map<String, Object> map = new HashMap();
        // platform is fixed to "android"; version passes through unchanged.
        map.put("platform", "android");
        map.put("version", version);
        Request<String> request = new Request(SupportedType.REGISTER_PREPARE.type, map, String.class, STRING);
        return request;
    }

    /**
     * 微信注册请求
     *
     * @param wechatRegisterRequestEntity
     * @return
     */
    public static Request<Map<String, ?>> wechatRegisterRequest(WechatRegisterRequestEntity wechatRegisterRequestEntity) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Copies eleven fields, among them unionid, openid and mobile, all sent as returned.
        map.put("avatar", wechatRegisterRequestEntity.getAvatar());
        map.put("version", wechatRegisterRequestEntity.getVersion());
        map.put("position", wechatRegisterRequestEntity.getPosition());
        map.put("platform", wechatRegisterRequestEntity.getPlatform());
        map.put("name", wechatRegisterRequestEntity.getName());
        map.put("unionid", wechatRegisterRequestEntity.getUnionid());
        map.put("openid", wechatRegisterRequestEntity.getOpenid());
        map.put("company", wechatRegisterRequestEntity.getCompany());
        map.put("nickname", wechatRegisterRequestEntity.getNickname());
        map.put("clientid", wechatRegisterRequestEntity.getClientid());
        map.put("mobile", wechatRegisterRequestEntity.getMobile());
        Request<Map<String, ?>> request = new Request<Map<String, ?>>(SupportedType.Wechat_Register.type, map, null, STRING);
        return request;
    }


    /**
     * 获取用户信息请求
     *
     * @param uid
     * @return
     */
    public static Request<UserDetail> getUserDetailRequest(int uid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", uid);
        // Uses the LOAD_FRIEND_INFO type "loadUserInfo" rather than the USER_DETAIL_URL path, and
        // reads the reply as a UserDetail bean.
        Request<UserDetail> request = new Request<UserDetail>(SupportedType.LOAD_FRIEND_INFO.type, map, UserDetail.class, BEAN);
        return request;
    }


    public static Request<UnitEntity> requestUnitList(String unitName) {
        Map<String, Object> map = new HashMap();
        // Only the keyword is sent, with no start or size. The school and specialty searches below
        // always ask for the first 30 results instead.
        map.put("keyword", unitName);

        Request<UnitEntity> request = new Request(SupportedType.GET_UNIT.type, map, UnitEntity.class, LIST);
        return request;
    }

    public static Request<PositionEntity> requestPositionList(String positionName) {
        Map<String, Object> map = new HashMap();
        map.put("keyword", positionName);

        Request<PositionEntity> request = new Request(SupportedType.GET_POSITION.type, map, PositionEntity.class, LIST);
        return request;
    }

    public static Request<SchoolEntity> requestSchoolList(String schoolName) {
        Map<String, Object> map = new HashMap();
        map.put("keyword", schoolName);
        // start 0 and size 30 are fixed, so only the first page of matches is requested.
        map.put("start", Integer.valueOf(0));
        map.put("size", Integer.valueOf(30));

        Request<SchoolEntity> request = new Request(SupportedType.GET_SCHOOL.type, map, SchoolEntity.class, LIST);
        return request;
    }

    public static Request<ProfressionEntity> requestProfressionList(String profressionName) {
        Map<String, Object> map = new HashMap();
        map.put("keyword", profressionName);
        map.put("start", Integer.valueOf(0));
        map.put("size", Integer.valueOf(30));

        Request<ProfressionEntity> request = new Request(SupportedType.Get_SPECIALTY.type, map, ProfressionEntity.class, LIST);
        return request;
    }

    public static Request<Education> addOrModifyEducationInfo(Education userEducationInfo) {
        Map<String, Object> map = new HashMap();
        // A uuid of 0 leaves usid out, so no existing record id is sent. A non-zero uuid, for
        // example 12, is sent as usid 12, the same key that deleteEducationInfo sends.
        if (userEducationInfo.uuid != 0)
            map.put("usid", Integer.valueOf(userEducationInfo.uuid));
        map.put("endmonth", userEducationInfo.endMonth);
        map.put("endyear", userEducationInfo.endYear);
        map.put("startmonth", userEducationInfo.startMonth);
        map.put("startyear", userEducationInfo.startYear);
        // The mainTitle fields carry the school and the subTitle fields the specialty;
        // addOrModifyWorkInfo maps the same-named Work fields to company and job.
        map.put("schoolid", Integer.valueOf(userEducationInfo.mainTitleId));
        map.put("schoolname", userEducationInfo.mainTitleName);
        map.put("specialtyid", Integer.valueOf(userEducationInfo.subTitleId));
        map.put("specialtyname", userEducationInfo.subTitleName);
        Request<Education> request = new Request(SupportedType.AddSchool.type, map, Education.class,BEAN);
        return request;
    }

    public static Request<Education> deleteEducationInfo(int usid) {
        Map<String, Object> map = new HashMap();
        // usid is the record id key that addOrModifyEducationInfo sends for an existing entry.
        map.put("usid", Integer.valueOf(usid));

        Request<Education> request = new Request(SupportedType.DeleteUserSchool.type, map, Education.class, BEAN);
        return request;
    }

    public static Request<Work> deleteWorkInfo(int ucid) {
        Map<String, Object> map = new HashMap();
        // ucid is the record id key that addOrModifyWorkInfo sends for an existing entry.
        map.put("ucid", Integer.valueOf(ucid));

        Request<Work> request = new Request(SupportedType.DeleteUserCompany.type, map, Work.class,BEAN);
        return request;
    }

    public static Request<Work> addOrModifyWorkInfo(Work userWorkInfo) {
        Map<String, Object> map = new HashMap();
        // Same rule as for education, with the key ucid: uuid 0 sends none, and uuid 5, for
        // example, sends ucid 5.
        if (userWorkInfo.uuid != 0)
            map.put("ucid", Integer.valueOf(userWorkInfo.uuid));
        map.put("endmonth", userWorkInfo.endMonth);
        map.put("endyear", userWorkInfo.endYear);
        map.put("startmonth", userWorkInfo.startMonth);
        map.put("startyear", userWorkInfo.startYear);
        map.put("companyid", Integer.valueOf(userWorkInfo.mainTitleId));
        map.put("companyname", userWorkInfo.mainTitleName);
        map.put("jobid", Integer.valueOf(userWorkInfo.subTitleId));
        map.put("jobname", userWorkInfo.subTitleName);

        Request<Work> request = new Request(SupportedType.AddCompany.type, map, Work.class,BEAN);
        return request;
    }

    public static Request<Map<String, ?>> checkMobileCode(String code, String mobile) {
        // Takes code before mobile, the reverse of checkCodeRequest. The reply is read with the
        // MAP back type.
        Map<String, Object> map = new HashMap();
        map.put("code", code);
        map.put("mobile", mobile);
        Request<Map<String, ?>> request = new Request(SupportedType.Check_Mobile_Code.type, map, null, MAP);
        return request;
    }

    public static Request<JsonElement> modifyUserBase(Map<String, Object> map)
    {
        // The caller supplies the whole parameter map; nothing is added or checked here.
        Request<JsonElement> request = new Request(SupportedType.User_Modify_Base.type, map, null, JSONELEMENT);
        return request;
    }

    public static Request<JsonElement> updateAvatar(String photo) {
        Map<String, Object> map = new HashMap();
        // The photo string goes out under "avatar", with a JSONELEMENT reply and no result class,
        // as in modifyUserBase.
        map.put("avatar", photo);
        Request<JsonElement> request = new Request(SupportedType.Update_Avatar.type, map, null, JSONELEMENT);
        return request;
    }



    public static Request<InvestFieldEntity> getIndustryList() {
        Map<String, Object> map = new HashMap();
        // The map is empty, and the type string is the plain name "user_get_investfield", not a
        // path.
        Request<InvestFieldEntity> request = new Request(SupportedType.User_Get_InvestField.type, map, InvestFieldEntity.class, LIST);
        return request;
    }


    public static Request<UserInfo> findUserDetailInfo() {
        Map<String, Object> map = new HashMap();
        // No parameters are sent; the reply is read as a UserInfo bean.
        Request<UserInfo> request = new Request(SupportedType.REGISTER_FINDUSERDETAILINFO.type,
                map, UserInfo.class, BEAN);
        return request;
    }

    public static Request<UserInfo> confirmUserDetailInfo(UserInfo userInfo) {
        // A null userInfo returns null instead of a request, so callers must check the result
        // before sending it.
        if (userInfo == null) return null;
        Map<String, Object> map = new HashMap();
        map.put("avatar", userInfo.getAvatar());
        // getCityid goes out as "city_id". Five fields are sent in all, each as returned.
        map.put("city_id", userInfo.getCityid());
        map.put("company", userInfo.getCompany());
        map.put("name", userInfo.getName());
        map.put("position", userInfo.getPosition());
        Request<UserInfo> request = new Request(SupportedType.REGISTER_CONFIRMUSERDETAILINFO.type, map, UserInfo.class, BEAN);
        return request;
    }

    public static Request<String> onlinesession(int uid) {
        Map<String, Object> map = new HashMap();
        // The uid is boxed and is the only parameter.
        map.put("uid", Integer.valueOf(uid));

        Request<String> request = new Request(SupportedType.REGISTER_ONLINESESSION.type, map, String.class, STRING);
        return request;
    }
}
