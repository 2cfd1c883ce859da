/*
 * Builds one POST request per account operation. Each method creates an ApiParams, which attaches
 * the stored session id when it is built, chains its arguments in under lower-case keys such as
 * areacode, and passes it with the caller's callback to the inherited post, returning post's int
 * result. ApiParams.put drops null values, so null strings are left out of the body, while int
 * arguments are always sent, 0 included, except cityId. Several methods send the same path with
 * the same parameters and differ only in name.
 */
package com.mibetec.welian.datasource.net.api;

import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 账号与用户资料的接口：验证码、注册、登录、登出、资料
 */
public class AccountDataSource extends BaseModel {
    /**
     * 发送验证码到手机，type 为用途（注册、找回密码、修改手机号等）
     */
    public <T extends ParsedResponse> int getCode(int type, int areaCode, String mobile, BaseDataManagerUICallBack<T> callback) {
        // areaCode is sent as areacode, and a null mobile is left out rather than rejected here.
        return post("/user/code", new ApiParams()
                .put("type", type)
                .put("areacode", areaCode)
                .put("mobile", mobile), callback);
    }

    /**
     * Repeats getCode's type, areacode and mobile keys and adds the entered code.
     */
    public <T extends ParsedResponse> int checkCode(int type, int areaCode, String mobile, String code, BaseDataManagerUICallBack<T> callback) {
        return post("/user/code/check", new ApiParams()
                .put("type", type)
                .put("areacode", areaCode)
                .put("mobile", mobile)
                .put("code", code), callback);
    }

    /**
     * 用收到的验证码注册，成功后即为登录状态（返回 sessionid 与用户资料）
     */
    public <T extends ParsedResponse> int register(int areaCode, String mobile, String code, String password, BaseDataManagerUICallBack<T> callback) {
        // Sends the same four keys as resetPassword and modifyMobile; only the path differs.
        return post("/user/register", new ApiParams()
                .put("areacode", areaCode)
                .put("mobile", mobile)
                .put("code", code)
                .put("password", password), callback);
    }

    public <T extends ParsedResponse> int resetPassword(int areaCode, String mobile, String code, String password, BaseDataManagerUICallBack<T> callback) {
        return post("/user/password/reset", new ApiParams()
                .put("areacode", areaCode)
                .put("mobile", mobile)
                .put("code", code)
                .put("password", password), callback);
    }

    public <T extends ParsedResponse> int modifyMobile(int areaCode, String mobile, String code, String password, BaseDataManagerUICallBack<T> callback) {
        return post("/user/mobile/modify", new ApiParams()
                .put("areacode", areaCode)
                .put("mobile", mobile)
                .put("code", code)
                .put("password", password), callback);
    }

    /**
     * Sends no mobile or areacode; besides code and password, the body holds only the session id
     * that ApiParams attached.
     */
    public <T extends ParsedResponse> int modifyPassword(String code, String password, BaseDataManagerUICallBack<T> callback) {
        return post("/user/password/modify", new ApiParams()
                .put("code", code)
                .put("password", password), callback);
    }

    public <T extends ParsedResponse> int checkPassword(String password, BaseDataManagerUICallBack<T> callback) {
        return post("/user/password/check", new ApiParams()
                .put("password", password), callback);
    }

    /**
     * The attached session id is whatever is stored when this ApiParams is built, even before
     * login succeeds.
     */
    public <T extends ParsedResponse> int login(int areaCode, String mobile, String password, BaseDataManagerUICallBack<T> callback) {
        return post("/user/login", new ApiParams()
                .put("areacode", areaCode)
                .put("mobile", mobile)
                .put("password", password), callback);
    }

    /**
     * The unionid key is the same one that bindMobile sends together with a number and a code.
     */
    public <T extends ParsedResponse> int loginByUnionId(String unionId, BaseDataManagerUICallBack<T> callback) {
        return post("/user/login/wechat", new ApiParams()
                .put("unionid", unionId), callback);
    }

    /**
     * Only the session id goes out, because the params map is empty.
     */
    public <T extends ParsedResponse> int logout(BaseDataManagerUICallBack<T> callback) {
        return post("/user/logout", new ApiParams(), callback);
    }

    /**
     * 当前登录用户的资料
     */
    public <T extends ParsedResponse> int loadUserInfo(BaseDataManagerUICallBack<T> callback) {
        return post("/user/info", new ApiParams(), callback);
    }

    public <T extends ParsedResponse> int requestUserLevels(BaseDataManagerUICallBack<T> callback) {
        // Identical to loadUserInfo(callback): the same path and no parameters.
        return post("/user/info", new ApiParams(), callback);
    }

    public <T extends ParsedResponse> int fetchUserDetail(int uid, BaseDataManagerUICallBack<T> callback) {
        // Posts to /user/info/get with uid only, unlike the /user/detail calls, which also need a
        // type.
        return post("/user/info/get", new ApiParams()
                .put("uid", uid), callback);
    }

    /**
     * 用户的资料，type 指定要带上的内容
     */
    public <T extends ParsedResponse> int loadUserInfo(int uid, int type, BaseDataManagerUICallBack<T> callback) {
        // loadUserDetail, requestUserInfo, requestRadar, getFriendList and getMessageCount build
        // this exact request, so editing the path or keys here leaves them unchanged.
        return post("/user/detail", new ApiParams()
                .put("uid", uid)
                .put("type", type), callback);
    }

    public <T extends ParsedResponse> int loadUserDetail(int uid, int type, BaseDataManagerUICallBack<T> callback) {
        return post("/user/detail", new ApiParams()
                .put("uid", uid)
                .put("type", type), callback);
    }

    public <T extends ParsedResponse> int requestUserInfo(int uid, int type, BaseDataManagerUICallBack<T> callback) {
        return post("/user/detail", new ApiParams()
                .put("uid", uid)
                .put("type", type), callback);
    }

    public <T extends ParsedResponse> int requestRadar(int uid, int type, BaseDataManagerUICallBack<T> callback) {
        // The same /user/detail request as the others, so what comes back can differ only through
        // the type value the caller passes.
        return post("/user/detail", new ApiParams()
                .put("uid", uid)
                .put("type", type), callback);
    }

    public <T extends ParsedResponse> int getFriendList(int uid, int type, BaseDataManagerUICallBack<T> callback) {
        return post("/user/detail", new ApiParams()
                .put("uid", uid)
                .put("type", type), callback);
    }

    public <T extends ParsedResponse> int getMessageCount(int uid, int type, BaseDataManagerUICallBack<T> callback) {
        return post("/user/detail", new ApiParams()
                .put("uid", uid)
                .put("type", type), callback);
    }

    public <T extends ParsedResponse> int getRongToken(int uid, BaseDataManagerUICallBack<T> callback) {
        return post("/user/rongtoken", new ApiParams()
                .put("uid", uid), callback);
    }

    public <T extends ParsedResponse> int fetchVerification(BaseDataManagerUICallBack<T> callback) {
        // Sends no parameters beyond the session id.
        return post("/user/verification", new ApiParams(), callback);
    }

    public <T extends ParsedResponse> int updateUserInfo(String name, String company, String position, String address, String avatar, int cityId, BaseDataManagerUICallBack<T> callback) {
        // cityId 0 becomes null and is dropped, so cityId 0 sends no cityid key while cityId 12
        // sends cityid 12; null strings are dropped too, but empty strings are sent.
        return post("/user/update", new ApiParams()
                .put("name", name)
                .put("company", company)
                .put("position", position)
                .put("address", address)
                .put("avatar", avatar)
                .put("cityid", cityId == 0 ? null : cityId), callback);
    }

    public <T extends ParsedResponse> int updateProfile(String avatar, int cityId, String company, String name, String position, BaseDataManagerUICallBack<T> callback) {
        // Uses the same path and keys as updateUserInfo minus address, with the arguments in
        // another order; avatar, company, name and position are all Strings, so a swapped argument
        // still type-checks.
        return post("/user/update", new ApiParams()
                .put("avatar", avatar)
                .put("cityid", cityId == 0 ? null : cityId)
                .put("company", company)
                .put("name", name)
                .put("position", position), callback);
    }

    public <T extends ParsedResponse> int bindMobile(String unionId, int areaCode, String mobile, String code, BaseDataManagerUICallBack<T> callback) {
        // Sends unionid together with the same areacode, mobile and code keys that register uses.
        return post("/user/mobile/bind", new ApiParams()
                .put("unionid", unionId)
                .put("areacode", areaCode)
                .put("mobile", mobile)
                .put("code", code), callback);
    }

    public <T extends ParsedResponse> int saveSchool(com.mibetec.welian.datasource.db.cache.EducationInfo education, BaseDataManagerUICallBack<T> callback) {
        // education is dereferenced directly, so a null argument throws NullPointerException
        // before any request is made; the mainTitle fields go out as schoolid and schoolname, and
        // the subTitle fields as specialtyid and specialtyname.
        return post("/user/school/save", new ApiParams()
                .put("uuid", education.uuid)
                .put("schoolid", education.mainTitleId)
                .put("schoolname", education.mainTitleName)
                .put("specialtyid", education.subTitleId)
                .put("specialtyname", education.subTitleName)
                .put("startyear", education.startYear)
                .put("startmonth", education.startMonth)
                .put("endyear", education.endYear)
                .put("endmonth", education.endMonth), callback);
    }

    public <T extends ParsedResponse> int deleteSchool(String uuid, BaseDataManagerUICallBack<T> callback) {
        // Sends the same uuid key that saveSchool sends.
        return post("/user/school/delete", new ApiParams()
                .put("uuid", uuid), callback);
    }

    public <T extends ParsedResponse> int saveCompany(com.mibetec.welian.datasource.db.cache.EducationExperience work, BaseDataManagerUICallBack<T> callback) {
        // Follows the same layout as saveSchool: the mainTitle fields go out as companyid and
        // companyname, the subTitle fields as positionid and positionname, plus the four start and
        // end values; work must not be null.
        return post("/user/company/save", new ApiParams()
                .put("uuid", work.uuid)
                .put("companyid", work.mainTitleId)
                .put("companyname", work.mainTitleName)
                .put("positionid", work.subTitleId)
                .put("positionname", work.subTitleName)
                .put("startyear", work.startYear)
                .put("startmonth", work.startMonth)
                .put("endyear", work.endYear)
                .put("endmonth", work.endMonth), callback);
    }

    public <T extends ParsedResponse> int deleteCompany(String uuid, BaseDataManagerUICallBack<T> callback) {
        // Sends the same uuid key that saveCompany sends.
        return post("/user/company/delete", new ApiParams()
                .put("uuid", uuid), callback);
    }
}
