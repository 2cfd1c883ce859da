/*
 * Builds the Request objects for the discovery screens: projects, investors and firms, events with
 * their tickets and QR sign-in, messages, and circles. Each nested model class pairs endpoint path
 * constants with static factories. A factory fills a fresh parameter map, then constructs a
 * Request from four things: a type string, that map, the entity class expected back (or null), and
 * a BackType of BEAN, LIST, MAP, STRING or JSONELEMENT. The type string is either a key held by a
 * DiscoverySupportedType constant or a literal path. The enum's static lookup maps a key back to
 * its constant and falls back to Default. A few factories also set caching, logging or callback
 * data on the Request before returning it.
 */
package com.mibetec.welian.client;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityGroupChatEntity;
import com.mibetec.entity.ActivitySignUpEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.entity.CheckrequeiredResultEntity;
import com.mibetec.entity.CircleCategoryEntity;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleListEntity;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.DownloadEntity;
import com.mibetec.entity.EntrepreneurTopicEntity;
import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.entity.ProjectCommentEntity;
import com.mibetec.entity.ProjectDetailEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ProjectProgressEntity;
import com.mibetec.entity.ReleasefinancingEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseUserInfo;
import com.mibetec.entity.dataresult.ProjectDetailToInvestorResultDataEntity;
import com.mibetec.entity.dataresult.CircleMsgResult;
import com.mibetec.entity.dataresult.CircleRequestResult;
import com.mibetec.entity.dataresult.SignResultEntity;
import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.entity.dataresult.ValidateqrCodeResultEntity;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.entity.InvestFilterCondition;
import com.mibetec.welian.entity.InvestOrg;
import com.mibetec.welian.entity.InvestOrgCase;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.mibetec.welian.client.Request.BackType.BEAN;
import static com.mibetec.welian.client.Request.BackType.JSONELEMENT;
import static com.mibetec.welian.client.Request.BackType.LIST;
import static com.mibetec.welian.client.Request.BackType.MAP;
import static com.mibetec.welian.client.Request.BackType.STRING;

/**
 * Has no fields or methods of its own; callers reach the factories through the nested classes,
 * e.g. DiscoveryApi.ProjectModel.delProject(pid).
 */
public class DiscoveryApi {

    /**
     * Shared lookups not tied to one feature. Get_Banner has no factory here. The filter-condition
     * factory passes the enum key, not the path constant beside it.
     */
    public static class CommonModel {
        public static final String Get_Banner = "/ad/banner";
        public static final String Get_Investor_Filter_Condition = "/common/select";

        /** The investors' filter conditions (fields, stages, cities), posted to Get_Investor_Filter_Condition. */
        public static Request<InvestFilterCondition> getInvestorFilterCondition() {
            // The parameter map is empty because the call needs no input. BEAN asks for one
            // InvestFilterCondition holding all the choice lists.
            return new Request<>(DiscoverySupportedType.Get_Investor_Filter_Condition.type, new HashMap<String, Object>(), InvestFilterCondition.class, BEAN);
        }
    }


    /**
     * Project endpoints. Most factories pass a DiscoverySupportedType key as the Request type, but
     * cancelFavoriteProject passes the PROJECT_DEL_FAVORITE path string itself. Some path
     * constants here, such as PROJECT_HINT and PROJECT_FINANCING, have no factory in this class.
     */
    public static class ProjectModel {
        public static final String PROJECT_GET_LIST = "/project/list";//全部项目
        public static final String PROJECT_GET_MEMBERS = "/project/members";//项目成员列表
        public static final String PROJECT_FAVOUR = "/project/zan";//项目新增赞
        public static final String PROJECT_COMMENT = "/project/comment";//项目评论
        public static final String PROJECT_GET_FAVOUR_USERS = "/project/zanlist";//项目赞列表
        public static final String PROJECT_GET_COMMENT_LIST = "/project/commentlist";//项目评论
        public static final String PROJECT_DEL_FAVOUR = "/project/deletezan";//项目删除赞
        public static final String PROJECT_DEL_COMMENT = "/project/deletecomment";//删除评论
        public static final String PROJECT_DEL_PHOTO = "/project/deletephoto";//删除相册图片
        public static final String PROJECT_FAVORITE = "/project/favorite";//项目收藏添加接口
        public static final String PROJECT_GET_COLLECTION = "/project/favoritelist";//项目收藏列表
        public static final String PROJECT_HISTORY_REVISE = "/project/savehistory";//保存里程碑
        public static final String PROJECT_HISTORY_DELETE = "/project/deletehistory";//删除里程碑
        public static final String PROJECT_ADD_MEMBERS = "/project/savemembers";//保存项目成员
        public static final String PROJECT_CHECK_HAS_SAME_NAME = "/project/check";//检查项目名是否存在
        public static final String PROJECT_BP_LIST = "/project/listbp";//查询项目融资商业计划书
        public static final String PROJECT_SAVE_BP = "/project/savebp";//保存项目融资商业计划书
        public static final String PROJECT_DELETE = "/project/delete";//删除项目
        public static final String PROJECT_DEL_FAVORITE = "/project/deletefavorite";//项目收藏删除接口
        public static final String PROJECT_CANCEL_FINANCING = "/project/cancelfinancing";//项目取消融资
        public static final String PROJECT_GET_BASE_INFO = "/project/getbaseinfo";//项目基本信息
        public static final String PROJECT_ADD_OR_UPDATE = "/project/save";//添加或更新项目
        public static final String PROJECT_HINT = "/project/hint";//补建议
        public static final String PROJECT_CLASSIFICATIONS = "/project/classifications";//项目行业信息
        public static final String PROJECT_FINANCING = "/project/getfinancing";//项目融资信息
        public static final String PROJECT_SAVE_FINANCING = "/project/savefinancing";//项目融资信息保存
        public static final String PROJECT_SIMILAR = "/project/similar";//相似项目
        public static final String PROJECT_RELEASEFINANCING = "/project/releasefinancing";//项目发布融资
        public static final String PROJECT_CLAIM = "/project/claim";//领取项目
        public static final String PROJECT_OPERATING_DATA = "/project/operatingdata";//项目运营数据
        /**
         * Path for the projects inside one collection. getProjectCollectionDetailList passes the
         * enum key PROJECT_CLIST instead of this string.
         */
        public static final String PROJECT_CLIST = "/project/clist";
        public static final String PROJECT_FINANCING_HISTORY_REVISE = "/project/financinghistory";//保存融资里程碑
        /**
         * Two search paths. screeningProject uses the enum key PROJECT_SEARCH rather than either
         * string.
         */
        public static final String PROJECT_SEARCH = "/project/search";
        public static final String PROJECT_SEARCH2 = "/project/search2";

        /**
         * 保存项目成员
         */
        public static Request<JsonElement> addProjectMembers(int pid, List<UserInfo> data) {
            // The whole member list goes out as one "members" list of {uid, note} maps, with note
            // taken from each user's description. For example, two users 5 and 9 give
            // [{uid:5,note:...},{uid:9,note:...}].
            Map<String, Object> params = new HashMap<>();
            params.put("pid", pid);
            List<Map<String, Object>> userDatas = new ArrayList<>();
            // A null data still leads to an empty list being put under "members" below, so the key
            // is present in every call.
            if (data != null) {
                for (UserInfo userInfo : data) {
                    Map<String, Object> userData = new HashMap<>();
                    userData.put("uid", userInfo.getUid());
                    userData.put("note", userInfo.getDescription());
                    userDatas.add(userData);
                }
            }
            params.put("members", userDatas);
            // No entity class is given; JSONELEMENT asks for the answer as a raw Gson element.
            Request<JsonElement> request = new Request<>(DiscoverySupportedType.PROJECT_ADD_MEMBERS.type, params, null, JSONELEMENT);
            return request;
        }

        /**
         * 项目成员列表
         */
        public static Request<UserInfo> getProjectMembersByProjectId(int pid) {
            // Only the project id is sent; the server decides which members to return.
            Map<String, Object> params = new HashMap<>();
            params.put("pid", pid);
            // LIST paired with UserInfo.class: the Request's type argument names the element type,
            // so Request<UserInfo> here stands for a list of members.
            return new Request<>(DiscoverySupportedType.PROJECT_GET_MEMBERS.type, params, UserInfo.class, LIST);
        }

        /**
         * 项目新增赞
         *
         * @param pid
         * @return
         */
        public static Request<Map<String, ?>> favourProjectByProjectId(int pid) {
            // A raw HashMap is assigned to Map<String, Object>, an unchecked but accepted
            // conversion. MAP reads the answer as a generic key-value map.
            Map<String, Object> map = new HashMap();
            map.put("pid", pid);
            Request<Map<String, ?>> request = new Request<>(DiscoverySupportedType.PROJECT_FAVOUR.type, map, null, MAP);
            return request;
        }

        /**
         * 项目删除赞
         *
         * @param pid
         * @return
         */
        public static Request<Map<String, ?>> delFavourbyProjectId(int pid) {
            // Same shape as favourProjectByProjectId; only the key PROJECT_DEL_FAVOUR differs, so
            // the two calls stay symmetric.
            Map<String, Object> map = new HashMap();
            map.put("pid", pid);
            Request<Map<String, ?>> request = new Request<>(DiscoverySupportedType.PROJECT_DEL_FAVOUR.type, map, null, MAP);
            return request;
        }

        /**
         * 删除相册图片
         *
         * @param photoId
         * @return
         */
        public static Request<JsonElement> delPhotoByPhotoId(int photoId) {
            // The photo id is sent under the all-lowercase key "photoid".
            Map<String, Object> map = new HashMap();
            map.put("photoid", photoId);
            Request<JsonElement> request = new Request<>(DiscoverySupportedType.PROJECT_DEL_PHOTO.type, map, null, JSONELEMENT);
            return request;
        }


        /**
         * 项目收藏添加接口
         */
        public static Request<Map<String, ?>> favoriteProject(int pid) {
            // Sends only pid; the answer is read as a generic map.
            Map<String, Object> map = new HashMap<>();
            map.put("pid", pid);
            Request<Map<String, ?>> request = new Request<>(DiscoverySupportedType.PROJECT_FAVORITE.type, map, null, MAP);
            return request;
        }

        /**
         * 删除收藏
         *
         * @param pid
         * @return
         */
        public static Request<Map<String, ?>> cancelFavoriteProject(int pid) {
            // Unlike its siblings, this passes the path constant PROJECT_DEL_FAVORITE as the
            // Request type rather than an enum key.
            Map<String, Object> params = new HashMap();
            params.put("pid", pid);
            Request<Map<String, ?>> request = new Request<>(PROJECT_DEL_FAVORITE, params, null, MAP);
            return request;
        }


        /**
         * 删除项目
         *
         * @param pid
         * @return
         */
        public static Request<Map<String, ?>> delProject(int pid) {
            // Only pid is sent; the result comes back as a map.
            Map<String, Object> params = new HashMap();
            params.put("pid", pid);
            Request<Map<String, ?>> request = new Request<>(DiscoverySupportedType.PROJECT_DELETE.type, params, null, MAP);
            return request;
        }


        /*保存项目发展轨迹*/
        public static Request<String> reviseProjectHistory(ProjectProgressEntity data) {

            // All four fields are read from data without a null check, so a null data throws a
            // NullPointerException on the first getter.
            Map<String, Object> map = new HashMap<>();

            map.put("pid", data.getPid());
            // hid is always sent, whatever value the entity holds, so the server receives it for
            // every save.
            map.put("hid", data.getHid());
            map.put("time", data.getTime());
            map.put("content", data.getContent());

            // The PROJECT_ADD_HISTORY key is used whatever hid holds. The declared Request<String>
            // is paired with JSONELEMENT as the back type.
            Request<String> request = new Request<>(DiscoverySupportedType.PROJECT_ADD_HISTORY.type, map, null, JSONELEMENT);
            return request;
        }

        /*删除项目发展轨迹*/
        public static Request<String> deleteProjectHistory(int hid) {

            Map<String, Object> map = new HashMap<>();

            // Only the milestone id is needed; the project is not named.
            map.put("hid", hid);

            // STRING reads the answer as plain text with no entity class.
            Request<String> request = new Request<>(DiscoverySupportedType.PROJECT_DELETE_HISTORY.type, map, null, STRING);
            return request;
        }

        /*相似项目*/
        public static Request<ProjectEntity> getProjectSimilarList(int pid, int page, int size) {
            // page and size are passed through as given, with no bounds or defaults applied here.
            Map<String, Object> params = new HashMap<>();
            params.put("pid", pid);
            params.put("page", page);
            params.put("size", size);
            // A raw new Request(...) without a type argument is assigned unchecked to
            // Request<ProjectEntity>. LIST means a list of ProjectEntity.
            Request<ProjectEntity> mRequest = new Request(DiscoverySupportedType.PROJECT_SIMILAR.type, params, ProjectEntity.class, LIST);
            return mRequest;
        }

        /*热门项目*/
        public static Request<ProjectEntity> getHotProjectList(int page, int size) {
            // Paging only; no filter narrows the hot list.
            Map<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("size", size);
            return new Request(DiscoverySupportedType.PROJECT_HOT.type, params, ProjectEntity.class, LIST);
        }

        /*项目列表：uid -1 为自己创建的项目*/
        public static Request<ProjectEntity> getProjectList(int uid, int page, int size) {
            // page and size are sent exactly as passed; zero or negative values are not replaced
            // by defaults.
            Map<String, Object> params = new HashMap<>();
            params.put("uid", uid);
            params.put("page", page);
            params.put("size", size);
            return new Request(DiscoverySupportedType.PROJECT_GET_LIST.type, params, ProjectEntity.class, LIST);
        }

        /*项目收藏列表*/
        public static Request<ProjectEntity> getColletionProjectList(int page, int size) {
            // Only paging is sent; the current user's favourites are implied by the session, not
            // by a parameter here.
            Map<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("size", size);
            return new Request(DiscoverySupportedType.PROJECT_GET_COLLECTION.type, params, ProjectEntity.class, LIST);
        }

        /*项目集列表*/
        public static Request<ProjectCollectionEntity> getProjectCollectionList() {
            // Empty map: the collection list takes no input and comes back as a list of
            // ProjectCollectionEntity.
            Map<String, Object> params = new HashMap<>();
            return new Request(DiscoverySupportedType.PROJECT_CLASSIFICATIONS.type, params, ProjectCollectionEntity.class, LIST);
        }

        /*项目集里的项目*/
        public static Request<ProjectEntity> getProjectCollectionDetailList(int cid, int page, int size) {
            Map<String, Object> params = new HashMap<>();
            // cid picks the collection; page and size page through its projects.
            params.put("cid", cid);
            params.put("page", page);
            params.put("size", size);
            return new Request(DiscoverySupportedType.PROJECT_CLIST.type, params, ProjectEntity.class, LIST);
        }

        /** 添加或更新项目: the fields of the editor's JSON object are posted as they are (pid 0 adds). */
        public static Request<JsonElement> addOrUpdateProject(JsonObject data) {
            // Copies each top-level member of the JSON object into the map as a JsonElement,
            // without unwrapping to Java strings or numbers. For example, {"pid":0,"name":"A"}
            // becomes pid mapped to JsonPrimitive 0 and name to JsonPrimitive "A". Nested objects
            // stay as JsonObject values, and a null data throws on entrySet().
            Map<String, Object> params = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            // The whole answer is kept as a JsonElement, so the caller picks out whatever the
            // server returns, such as a new id.
            return new Request<>(DiscoverySupportedType.PROJECT_ADD_OR_UPDATE.type, params, null, JSONELEMENT);
        }

        /** 检查项目名是否存在 */
        public static Request<Map<String, ?>> checkHasSameProjectName(String name) {
            Map<String, Object> params = new HashMap<>();
            // HashMap accepts null values, so a null name is stored as a null entry rather than
            // left out.
            params.put("name", name);
            return new Request<>(DiscoverySupportedType.PROJECT_CHECK_HAS_SAME_NAME.type, params, null, MAP);
        }

        /** 项目详情 */
        public static Request<ProjectDetailEntity> getProjectDetailByProjectId(int pid) {
            Map<String, Object> params = new HashMap<>();
            // BEAN asks for a single ProjectDetailEntity for this pid.
            params.put("pid", pid);
            return new Request<>(DiscoverySupportedType.PROJECT_GET_DETAIL.type, params, ProjectDetailEntity.class, BEAN);
        }

        /** 项目评论: touser is the user replied to, or null. */
        public static Request<ProjectCommentEntity> commentProjectByProjectId(int pid, String comment, UserInfo touser) {
            Map<String, Object> params = new HashMap<>();
            params.put("pid", pid);
            params.put("comment", comment);
            // touid is left out entirely when touser is null, so a plain comment carries only pid
            // and comment. A reply adds the target user's uid.
            if (touser != null) {
                params.put("touid", touser.getUid());
            }
            return new Request<>(DiscoverySupportedType.PROJECT_COMMENT.type, params, ProjectCommentEntity.class, BEAN);
        }

        /** 删除评论 */
        public static Request<Map<String, ?>> delCommentbyCommentId(int pcid) {
            Map<String, Object> params = new HashMap<>();
            // The comment id goes under "pcid"; the project id is not needed.
            params.put("pcid", pcid);
            return new Request<>(DiscoverySupportedType.PROJECT_DEL_COMMENT.type, params, null, MAP);
        }

        /** 项目赞列表 */
        public static Request<BaseUserInfo> getFavourUserListByProjectId(int pid, int page, int size) {
            Map<String, Object> params = new HashMap<>();
            params.put("pid", pid);
            params.put("page", page);
            params.put("size", size);
            // Favour users come back as BaseUserInfo, a lighter type than the UserInfo used for
            // members.
            return new Request<>(DiscoverySupportedType.PROJECT_GET_FAVOUR_USERS.type, params, BaseUserInfo.class, LIST);
        }

        /** 项目评论列表 */
        public static Request<ProjectCommentEntity> getProjectCommentListByProjectId(int pid, int page, int size) {
            Map<String, Object> params = new HashMap<>();
            params.put("pid", pid);
            params.put("page", page);
            params.put("size", size);
            // LIST of ProjectCommentEntity, paged by page and size.
            return new Request<>(DiscoverySupportedType.PROJECT_GET_COMMENT_LIST.type, params, ProjectCommentEntity.class, LIST);
        }

        /** 筛选项目: each condition is sent only when chosen. */
        public static Request<ProjectEntity> screeningProject(InvestorIndustry industry, InvestorStage stage, CityEntity city) {
            // Starts empty and adds only the filters that were chosen. With all three null the
            // request has no parameters. With only industry set it carries just industryid.
            Map<String, Object> params = new HashMap<>();
            if (industry != null) {
                // Reads the public industryid field directly. The stage and city that follow use
                // investStageId and getCityId().
                params.put("industryid", industry.industryid);
            }
            if (stage != null) {
                params.put("stage", stage.investStageId);
            }
            if (city != null) {
                params.put("cityid", city.getCityId());
            }
            return new Request<>(DiscoverySupportedType.PROJECT_SEARCH.type, params, ProjectEntity.class, LIST);
        }

        /*发布融资*/
        public static Request<ReleasefinancingEntity> releaseFinancing(int pid) {
            Map<String, Object> params = new HashMap<>();
            params.put("pid", pid);
            // A raw constructor call assigned unchecked to Request<ReleasefinancingEntity>; BEAN
            // asks for one result object.
            Request<ReleasefinancingEntity> mRequest = new Request(DiscoverySupportedType.PROJECT_RELEASEFINANCING.type, params, ReleasefinancingEntity.class, BEAN);
            return mRequest;
        }
    }


    /**
     * Investor endpoints, used both by investors looking at projects and by founders sending
     * projects to them. Factories pass enum keys, except authInvestor, which passes a literal
     * path. Several path constants here have no factory in this class.
     */
    public static class InvestorModel {
        public static final String Investor_List = "/investor/list";//投资人列表
        public static final String Investor_Detail = "/investor/get";//投资人详情
        public static final String Investor_Send_Projects = "/investor/projects";
        /**
         * Holds the same path as Investor_Send_Projects.
         */
        public static final String Invest_User_Project = "/investor/projects";
        public static final String Investor_Filter = "/investor/search";
        public static final String Invest_Org_Investor = "/investor/friminvestors"; //投资机构的投资人
        public static final String Invest_Org_Case_List = "/investor/cases";
        public static final String Insest_Org_Detail = "/investor/firm";
        public static final String Invest_Org_List = "/investor/firms";//投资机构
        public static final String InvestOrg_Search = "/investor/searchfirms";
        public static final String Investor_Search = "/investor/searchbykeyword";//搜索投资人
        public static final String Send_Project = "/investor/order";
        public static final String TOUTIAO_LIST = "/toutiao/list";//头条列表
        public static final String INVESTOR_AUTH = "/user/saveinvestinfo";//提交投资人认证
        public static final String INVESTOR_SUBMIT = "/user/investorauthrequest";//提交投资人认证
        public static final String INVESTOR_CHECKREQUEIRED = "/investor/checkrequeired";//查看BP判断用户是否上传过文件
        public static final String INVESTOR_GET_AUTH_INFO = "/user/loadinvestor";//获取认证信息
        public static final String INVESTOR_CANCEL = "/user/deleteinvestor";//撤销投资人认证
        public static final String Insestor_RequiredStatus = "/investor/requiredstatus";

        //个人中心投资人C端接口地址
        public static final String INVESTOR_FEEDBACK = "/investor/feedback";
        /**
         * Path for asking to see a project's BP; wantToLookBP uses the enum key of the same name
         * instead.
         */
        public static final String INVESTOR_REQUIRED = "/investor/required";
        public static final String INVESTOR_FORWARD = "/investor/forward";//转发投资人
        public static final String INVESTOR_DOWNLOAD = "/investor/download";//投资人接收到的bp下载
        public static final String INVESTOR_RECEIVE_COUNT = "/investor/receivecount";//未读数

        /*头条列表*/
        public static Request<EntrepreneurTopicEntity> getEntrepreneurTopicList(int page) {
            // Size is fixed at 30, so callers choose only the page.
            Map<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("size", 30);
            return new Request(DiscoverySupportedType.TOUTIAO_LIST.type, params, EntrepreneurTopicEntity.class, LIST);
        }

        /*请求查看BP*/
        public static Request<CheckrequeiredResultEntity> wantToLookBP(int pid, String msg) {
            Map<String, Object> params = new HashMap<>();
            params.put("pid", pid);
            // msg is added only when it is neither null nor empty, so a bare request carries just
            // pid.
            if (!StringUtils.isEmpty(msg)) {
                params.put("msg", msg);
            }
            // CheckrequeiredResultEntity.class is given together with the STRING back type.
            Request<CheckrequeiredResultEntity> request = new Request<>(DiscoverySupportedType.INVESTOR_REQUIRED.type, params, CheckrequeiredResultEntity.class, STRING);
            return request;
        }

        /*投资人认证*/
        public static Request<JsonElement> authInvestor(Map<String, Object> params) {
            // The caller's map is handed to the Request as it is. This method adds no fields, so
            // the caller supplies every parameter for "/user/mobilecode".
            Request<JsonElement> request = new Request<>("/user/mobilecode", params, null, JSONELEMENT);
            return request;
        }

        /* 发送项目给投资人*/
        public static Request<JsonElement> sendProject(int pid, int order_id) {
            // The investor id arrives as order_id but is sent under the key "uid".
            Map<String, Object> params = new HashMap<>();
            params.put("uid", order_id);
            params.put("pid", pid);
            Request<JsonElement> mRequest = new Request(DiscoverySupportedType.Send_Project.type, params, null, JSONELEMENT);
            return mRequest;
        }

        /* 发送项目给投资人，附推荐语*/
        public static Request<JsonElement> sendOrder(int pid, int order_id, String recommend) {
            // Builds the plain send request first, then puts "recommend" into the map that getData
            // returns, so both calls share the pid and uid keys. A null recommend is stored as a
            // null value rather than skipped.
            Request<JsonElement> mRequest = sendProject(pid, order_id);
            mRequest.getData().put("recommend", recommend);
            return mRequest;
        }

        /*投资人详情: pid the project it is looked at for (0 none)*/
        public static Request<Investor> getInvestorDetail(int uid, int pid) {
            Map<String, Object> params = new HashMap<>();
            params.put("uid", uid);
            // pid is always sent, including 0 when no project is involved.
            params.put("pid", pid);
            return new Request<>(DiscoverySupportedType.Get_Investor_Detail.type, params, Investor.class, BEAN);
        }

        /*可发送给投资人的项目*/
        public static Request<ProjectEntity> getSendProjects(int uid) {
            Map<String, Object> params = new HashMap<>();
            // uid names the investor the projects would be sent to; the list comes back as
            // ProjectEntity items.
            params.put("uid", uid);
            return new Request<>(DiscoverySupportedType.Get_Send_Project.type, params, ProjectEntity.class, LIST);
        }

        /*拒绝投资人查看BP (status 1)*/
        public static Request<JsonElement> refuseSendBp(int uid, int pid) {
            // Refusing and agreeing share requiredStatus. Only the enum key and the status code
            // differ; refusing uses Refuse_Send_Bp with status 1.
            return requiredStatus(DiscoverySupportedType.Refuse_Send_Bp, uid, pid, 1);
        }

        /*同意投资人查看BP (status 2)*/
        public static Request<JsonElement> agreeSendBp(int uid, int pid) {
            // Agreeing uses the Agree_Send_Bp key with status 2.
            return requiredStatus(DiscoverySupportedType.Agree_Send_Bp, uid, pid, 2);
        }

        /**
         * Builds {uid, pid, status} under the given type's key. For example, agreeSendBp(7, 3)
         * yields key agree_send_bp with uid 7, pid 3 and status 2. It is private, so only the two
         * fixed status codes reach it.
         */
        private static Request<JsonElement> requiredStatus(DiscoverySupportedType type, int uid, int pid, int status) {
            Map<String, Object> params = new HashMap<>();
            params.put("uid", uid);
            params.put("pid", pid);
            params.put("status", status);
            return new Request<>(type.type, params, null, JSONELEMENT);
        }

        /*认证投资人列表: keyword null for all*/
        public static Request<Investor> getList(int page, int size, String keyword) {
            Map<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("size", size);
            // StringUtils.isEmpty covers both null and "", so either leaves keyword out and the
            // full list is asked for.
            if (!StringUtils.isEmpty(keyword)) {
                params.put("keyword", keyword);
            }
            return new Request<>(DiscoverySupportedType.INVESTOR_GET_LIST.type, params, Investor.class, LIST);
        }

        /*投资人列表：type 列表排序方式*/
        public static Request<Investor> getInvestorList(int type, int page, int size) {
            Map<String, Object> params = new HashMap<>();
            // type is sent as given to choose the ordering; no value is checked here.
            params.put("type", type);
            params.put("page", page);
            params.put("size", size);
            return new Request(DiscoverySupportedType.Get_Investor_List.type, params, Investor.class, LIST);
        }

        /*按条件筛选投资人：-1 为不限，不发送*/
        public static Request<Investor> getFilterInvestorList(int industryid, int stage, int cityid) {
            Map<String, Object> params = new HashMap<>();
            // Each -1 is left out. For example, (5, -1, -1) sends only industryid 5, and three -1s
            // send an empty map. 0 is not treated as a wildcard and is sent.
            if (industryid != -1) params.put("industryid", industryid);
            if (stage != -1) params.put("stage", stage);
            if (cityid != -1) params.put("cityid", cityid);
            return new Request(DiscoverySupportedType.Get_Filter_Investor.type, params, Investor.class, LIST);
        }

        /*投资机构列表*/
        public static Request<InvestOrg> getInvestorOrgList(int page, int size) {
            // Plain paging over investment firms; LIST of InvestOrg.
            Map<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("size", size);
            return new Request(DiscoverySupportedType.Get_Invest_Org_List.type, params, InvestOrg.class, LIST);
        }

        /*投资机构的投资人*/
        public static Request<Investor> getInvestOrgInvestorList(int page, int size, int firmid) {
            Map<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("size", size);
            // firmid scopes the list to one firm; page and size are sent alongside.
            params.put("firmid", firmid);
            return new Request(DiscoverySupportedType.Get_Invest_Org_Investor.type, params, Investor.class, LIST);
        }

        /*投资机构的投资案例*/
        public static Request<InvestOrgCase> getInvestOrgCaseList(int page, int size, int firmid) {
            Map<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("size", size);
            // Same parameters as the firm's investor list; only the key and the element type
            // InvestOrgCase differ.
            params.put("firmid", firmid);
            return new Request(DiscoverySupportedType.Get_Invest_Org_Case.type, params, InvestOrgCase.class, LIST);
        }

        /*投资机构详情*/
        public static Request<InvestOrg> getInvestOrgDetail(int firmid) {
            Map<String, Object> params = new HashMap<>();
            // Only firmid is sent; BEAN asks for one InvestOrg.
            params.put("firmid", firmid);
            Request<InvestOrg> mRequest = new Request(DiscoverySupportedType.Get_Invest_Org_Detail.type, params, InvestOrg.class, BEAN);
            return mRequest;
        }

        /*C端转发给投资人*/
        public static Request<String> getInvestorForward(String msg, int pid, int investorid, int activeid) {
            Map<String, Object> params = new HashMap<>();
            // All four values are always sent. investorid goes under "uid" and activeid under
            // "orderid"; msg is not checked for emptiness, unlike in wantToLookBP.
            params.put("msg", msg);
            params.put("pid", pid);
            params.put("uid", investorid);
            params.put("orderid", activeid);
            Request<String> request = new Request<>(DiscoverySupportedType.INVESTOR_FORWARD.type, params, String.class, STRING);
            return request;
        }

        /*把项目转发给多个投资人：ids 为逗号分隔的投资人id*/
        public static Request<String> forward(String ids, int pid, int page, int size) {
            // Shares the INVESTOR_FORWARD key with getInvestorForward but sends a different set:
            // ids, pid, page and size instead of msg, uid and orderid.
            Map<String, Object> params = new HashMap<>();
            params.put("ids", ids);
            params.put("pid", pid);
            params.put("page", page);
            params.put("size", size);
            return new Request<>(DiscoverySupportedType.INVESTOR_FORWARD.type, params, String.class, STRING);
        }

        /*获取BP下载地址*/
        /** 投资人反馈项目: feedback 1 no interest (with the reason), 2 talk. */
        public static Request<String> investorProjectFeedback(int pid, int feedback, String reason) {
            Map<String, Object> params = new HashMap<>();
            params.put("pid", pid);
            // The feedback code goes under "status"; the reason is added under "msg" only when
            // non-empty.
            params.put("status", feedback);
            if (!StringUtils.isEmpty(reason)) {
                params.put("msg", reason);
            }
            return new Request<>(DiscoverySupportedType.INVESTOR_FEEDBACK.type, params, String.class, STRING);
        }

        /** 投资人收到的项目详情 */
        public static Request<ProjectDetailToInvestorResultDataEntity> projectDetailToInvestor(int pid) {
            Map<String, Object> params = new HashMap<>();
            // BEAN asks for one ProjectDetailToInvestorResultDataEntity for this pid.
            params.put("pid", pid);
            return new Request<>(DiscoverySupportedType.INVESTOR_PROJECT_DETAIL.type, params, ProjectDetailToInvestorResultDataEntity.class, BEAN);
        }

        /**
         * Returns a request whose answer is read as one DownloadEntity.
         */
        public static Request<DownloadEntity> getBPDownloadUrl(int pid) {
            Map<String, Object> params = new HashMap<>();
            // The value passed as pid is sent under the key "bpid".
            params.put("bpid", pid);
            Request<DownloadEntity> request = new Request<>(DiscoverySupportedType.INVESTOR_DOWNLOAD.type, params, DownloadEntity.class, BEAN);
            return request;
        }

        /*检查是否点击过BP*/
        public static Request<CheckrequeiredResultEntity> checkRequeired(int pid) {
            Map<String, Object> params = new HashMap<>();
            // Only pid is sent; BEAN reads the answer as one CheckrequeiredResultEntity.
            params.put("pid", pid);
            Request<CheckrequeiredResultEntity> request = new Request<>(DiscoverySupportedType.INVESTOR_CHECKREQUEIRED.type, params, CheckrequeiredResultEntity.class, BEAN);
            return request;
        }
    }


    /**
     * Event endpoints: listings, tickets and orders, QR sign-in, and confirming a login from a
     * desktop QR key. ACTIVE_ORDERSTATUS and ORDER_STATUS hold the same path.
     */
    public static class ActivityModel {
        public static final String ACTIVE_CITY_LIST = "/active/cities"; //城市列表
        public static final String ACTIVE_LIST = "/active/list";//活动列表
        public static final String ACTIVE_DETAIL = "/active/get";//活动详情
        public static final String ACTIVE_JOIN_USER = "/active/recorders";//参与活动用户
        public static final String ACTIVE_TICKET_INFO = "/active/tickets";//活动票信息
        public static final String ACTIVE_BUYED_TICKETS = "/active/buyedtickets";//我已购买的活动票
        public static final String ACTIVE_ORDER = "/active/order";//提交付费活动票订单
        public static final String ACTIVE_ORDERSTATUS = "/active/orderstatus";//修改票订单状态接口
        public static final String ACTIVE_DELETEORDER = "/active/deleterecorder";//删除活动票
        public static final String ORDER_STATUS = "/active/orderstatus";//订单状态
        public static final String ACTIVE_DELETEFAVORITE = "/active/deletefavorite";//删除收藏活动
        public static final String ACTIVE_FAVORITE = "/active/favorite";//收藏活动
        /**
         * Group-chat membership status path; userstatus uses the enum key of the same name.
         */
        public static final String ACTIVE_USER_GROUP_STATUS = "/groupchat/userstatus";

        public static final String ACTIVE_SIGNUSER = "/active/signuser";//粉丝扫码
        public static final String ACTIVE_SIGNSPONSOR = "/active/signsponsor";//发起人扫码
        public static final String ACTIVE_SIGNAUTH = "/active/signauth";//口令验证接口
        public static final String ACTIVE_SIGN = "/active/sign";//活动签到接口

        public static final String WEB_VALIDATEQRCODE = "/web/validateqrcode";//服务器ping一下，通知桌面端服务器已接收到信息。
        public static final String WEB_CONFIRMLOGIN = "/web/confirmlogin";//确认授权接口

        public static final String ACTIVE_USER = "/active/useractives";//用户参与活动

        /*支付宝回调接口*/
        public static Request<String> alipaySuccessRequest(String orderId) {
            // The order id is a String here, though other factories take int ids. It goes out
            // under the ORDER_STATUS key, read as plain text.
            Map<String, Object> params = new HashMap<>();
            params.put("orderid", orderId);
            Request<String> request = new Request<>(DiscoverySupportedType.ORDER_STATUS.type, params, null, STRING);
            return request;
        }

        /*查询活动ticket*/
        public static Request<ActivityTicketEntity> getMyBuyedTicketsByActvieId(int activeid) {
            Map<String, Object> params = new HashMap<>();
            // activeid alone selects the event; the user's tickets for it come back as a list.
            params.put("activeid", activeid);
            Request<ActivityTicketEntity> request = new Request<>(DiscoverySupportedType.ACTIVE_BUYED_TICKET.type, params, ActivityTicketEntity.class, LIST);
            return request;
        }


        /*购票提交订单*/
        public static Request<ActivitySignUpEntity> submitTicketsOrder(int activeid, ArrayList<ActivityTicketEntity> myOrderTickets, List<Map<String, String>> confs, boolean isFree) {
            // Each chosen ticket becomes {ticketid, count}, with count taken from the entity's
            // num. For example, entities (11, num 2) and (12, num 1) give
            // [{ticketid:11,count:2},{ticketid:12,count:1}]. A null or empty list sends an empty
            // tickets list.
            Map<String, Object> params = new HashMap<>();
            params.put("activeid", activeid);
            List<Map<String, Integer>> tickets = new ArrayList<>();
            if (myOrderTickets != null && !myOrderTickets.isEmpty()) {
                for (ActivityTicketEntity myTicket : myOrderTickets) {
                    Map<String, Integer> data = new HashMap<>();
                    data.put("ticketid", myTicket.getTicketid());
                    data.put("count", myTicket.getNum());
                    tickets.add(data);
                }
            }
            params.put("tickets", tickets);
            // A null confs is replaced by an empty list, so "confs" is always present.
            params.put("confs", confs == null ? new ArrayList<>() : confs);
            Request<ActivitySignUpEntity> request;
            // isFree picks the ACTIVE_SIGN_UP key; otherwise ACTIVE_ORDER is used. Both send the
            // same parameters and expect one ActivitySignUpEntity.
            if (isFree) { //免费提交
                request = new Request<>(DiscoverySupportedType.ACTIVE_SIGN_UP.type, params, ActivitySignUpEntity.class, BEAN);
            } else {
                request = new Request<>(DiscoverySupportedType.ACTIVE_ORDER.type, params, ActivitySignUpEntity.class, BEAN);
            }
            // The caller's ticket list object, which may be null, is attached to the request as
            // callback data.
            request.setCallBackInfo(myOrderTickets);
            return request;
        }

        /*更新购票状态*/
        public static Request<Map<String, ?>> updateTicketStatus(String orderid) {
            Map<String, Object> params = new HashMap<>();
            // The order id string is sent under "orderid"; the answer is read as a map.
            params.put("orderid", orderid);
            Request<Map<String, ?>> request = new Request<>(DiscoverySupportedType.ACTIVE_ORDERSTATUS.type, params, null, MAP);
            return request;
        }

        /*删除票订单*/
        public static Request<Map<String, ?>> cancelTickets(int activeid) {
            Map<String, Object> params = new HashMap<>();
            // Cancels by event id, not by order id.
            params.put("activeid", activeid);
            Request<Map<String, ?>> request = new Request<>(DiscoverySupportedType.ACTIVE_DELETE_ORDER.type, params, null, MAP);
            return request;
        }

        /*获取分群组身份*/
        public static Request<ActivityGroupChatEntity> userstatus(int groupchatid) {
            Map<String, Object> params = new HashMap<>();
            // The group chat id alone is sent; BEAN asks for one ActivityGroupChatEntity.
            params.put("groupchatid", groupchatid);
            Request<ActivityGroupChatEntity> request = new Request<>(DiscoverySupportedType.ACTIVE_USER_GROUP_STATUS.type, params, ActivityGroupChatEntity.class, Request.BackType.BEAN);
            return request;
        }

        /*活动城市列表: the answer is kept at cachePath*/
        public static Request<com.mibetec.entity.CityEntity> getCityList(String cachePath) {
            // Empty parameters and a LIST of the entity CityEntity, which is a different class
            // from the imported bean CityEntity. Caching is turned on and the caller's path is set
            // before returning; a null cachePath is passed along unchecked.
            Request<com.mibetec.entity.CityEntity> request = new Request<>(DiscoverySupportedType.ACTIVE_CITIES.type, new HashMap<String, Object>(), com.mibetec.entity.CityEntity.class, LIST);
            request.setCache(true);
            request.setCachePath(cachePath);
            return request;
        }

        /*活动列表: date -1 any day, the city's events, page from 1*/
        public static Request<ActivityDetailEntity> getActivityList(int date, int cityId, int page, int size) {
            Map<String, Object> params = new HashMap<>();
            // All four values are always sent, including a -1 date.
            params.put("date", date);
            params.put("cityid", cityId);
            params.put("page", page);
            params.put("size", size);
            return new Request<>(DiscoverySupportedType.ACTIVE_LIST.type, params, ActivityDetailEntity.class, LIST);
        }

        /*用户相关的活动: type 1 collected, 2 joined, 3 created*/
        public static Request<ActivityDetailEntity> getRelatedActive(int type, int page, int size) {
            Map<String, Object> params = new HashMap<>();
            // type picks which of the user's events come back; paging follows.
            params.put("type", type);
            params.put("page", page);
            params.put("size", size);
            return new Request<>(DiscoverySupportedType.ACTIVE_USER.type, params, ActivityDetailEntity.class, LIST);
        }

        /*取消收藏活动*/
        public static Request<Map<String, ?>> cancelCollectionActiveByActiveId(int activeid) {
            Map<String, Object> params = new HashMap<>();
            // Only the event id is sent; the answer is read as a map.
            params.put("activeid", activeid);
            return new Request<>(DiscoverySupportedType.ACTIVE_DEL_COLLECT.type, params, null, MAP);
        }


        /**
         * 粉丝签到接口
         *
         * @param activeid 活动id
         * @return 粉丝签到
         */
        public static Request<SignUserResultEntity> codeSignUser(int activeid) {
            // Delegates with empty strings. Each is empty, so none of the three optional keys is
            // sent and the request carries only activeid.
            return codeSignUser(activeid, "", "", "");
        }

        public static Request<SignUserResultEntity> codeSignUser(int activeid, String unionid, String openid, String nickname) {
            // unionid, openid and nickname are each added only when non-empty. Passing ("", "x",
            // "") therefore sends activeid and openid.
            Map<String, Object> params = new HashMap<>();
            params.put("activeid", activeid);
            if (!StringUtils.isEmpty(unionid)) {
                params.put("unionid", unionid);
            }
            if (!StringUtils.isEmpty(openid)) {
                params.put("openid", openid);
            }
            if (!StringUtils.isEmpty(nickname)) {
                params.put("nickname", nickname);
            }
            Request<SignUserResultEntity> request = new Request<>(DiscoverySupportedType.ACTIVE_SIGNUSER.type, params, SignUserResultEntity.class, BEAN);
            return request;
        }

        /**
         * 发起人签到接口
         *
         * @param ticket_no 票号
         * @return 发起人签到
         */
        public static Request<SignUserResultEntity> codeSignSponsor(String ticket_no) {
            // The ticket number is sent under the key "ticket_no", as given.
            Map<String, Object> params = new HashMap<>();
            params.put("ticket_no", ticket_no);
            Request<SignUserResultEntity> request = new Request<>(DiscoverySupportedType.ACTIVE_SIGNSPONSOR.type, params, SignUserResultEntity.class, BEAN);
            return request;
        }

        /**
         * 口令接口
         *
         * @param activeid         活动id
         * @param auth_password 口令
         * @return
         */
        public static Request<String> codeSignAuth(int activeid, String auth_password) {
            Map<String, Object> params = new HashMap<>();
            params.put("activeid", activeid);
            // The pass phrase is sent unchanged; no trimming or empty check happens here.
            params.put("auth_password", auth_password);
            Request<String> request = new Request<>(DiscoverySupportedType.ACTIVE_SIGNAUTH.type, params, String.class, STRING);
            return request;
        }

        /**
         * 签到接口
         *
         * @param order_id 订单id
         * @return
         */
        public static Request<SignResultEntity> codeSign(int order_id) {
            Map<String, Object> params = new HashMap<>();
            // The order id is sent under "order_id" with an underscore, unlike "orderid" in the
            // ticket calls.
            params.put("order_id", order_id);
            Request<SignResultEntity> request = new Request<>(DiscoverySupportedType.ACTIVE_SIGN.type, params, SignResultEntity.class, BEAN);
            return request;
        }

        /**
         * 服务器ping一下，通知桌面端服务器已接收到信息。
         *
         * @param key 桌面端二维码的key
         * @return
         */
        public static Request<ValidateqrCodeResultEntity> validateqrode(String key) {
            Map<String, Object> params = new HashMap<>();
            // Only the QR key is sent; BEAN reads one ValidateqrCodeResultEntity.
            params.put("key", key);
            Request<ValidateqrCodeResultEntity> request = new Request<>(DiscoverySupportedType.WEB_VALIDATEQRCODE.type, params, ValidateqrCodeResultEntity.class, BEAN);
            return request;
        }

        /**
         * 确认授权接口
         *
         * @param key    桌面端二维码的key
         * @param status 登录确认状态
         * @return
         */
        public static Request<String> confirmlogin(String key, int status) {
            Map<String, Object> params = new HashMap<>();
            // The key and the status code are both always sent; the answer is read as plain text.
            params.put("key", key);
            params.put("status", status);
            Request<String> request = new Request<>(DiscoverySupportedType.WEB_CONFIRMLOGIN.type, params, String.class, STRING);
            return request;
        }
    }

    /**
     * Message endpoints. Factories pass the path constants directly and turn logging on for every
     * request. SERVER_MSG_FINDFRIENDMSG has no factory here.
     */
    public static class MsgModel {
        public static final String SERVER_MSG_FINDFRIENDMSG = "/server/msg/findFriendMsg";
        public static final String SERVER_MSG_FINDCIRCLEMSG = "/server/msg/findCircleMsg";
        public static final String SERVER_MSG_DELETETHIRDMSG = "/server/msg/deleteThirdMsg";

        /**
         * 找圈提醒
         *
         * @param page 页
         * @param size 每页内容
         * @return
         */
        public static Request<CircleMsgResult> msgFindCircle(int page, int size) {
            Map<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("size", size);
            // Although the result is a page, BEAN asks for a single CircleMsgResult wrapper rather
            // than a LIST.
            Request<CircleMsgResult> req = new Request<>(SERVER_MSG_FINDCIRCLEMSG, params, CircleMsgResult.class, BEAN);
            req.setNeedLog(true);
            return req;
        }

        /**
         * 删除消息
         *
         * @param msgid
         * @return
         */
        public static Request<String> msgDelete(int msgid) {
            Map<String, Object> params = new HashMap<>();
            // Only the message id is sent.
            params.put("msgid", msgid);
            Request<String> req = new Request<>(SERVER_MSG_DELETETHIRDMSG, params, String.class, STRING);
            req.setNeedLog(true);
            return req;
        }

        /**
         * Declared after the methods above; as a constant it is usable by them regardless of
         * textual order.
         */
        public static final String SERVER_MSG_DELETECIRCLEMSG = "/server/msg/deleteCircleMsg";//清空找圈消息

        /** 清空找圈消息 */
        public static Request<String> deleteCircleMsg() {
            // Empty parameters; the whole circle message list is cleared in one call.
            Request<String> req = new Request<>(SERVER_MSG_DELETECIRCLEMSG, new HashMap<String, Object>(), String.class, STRING);
            req.setNeedLog(true);
            return req;
        }
    }

    /**
     * Circle endpoints. Each factory passes a path constant directly as the Request type and calls
     * setNeedLog(true).
     */
    public static class CircleModel {
        public static final String CIRCLE_SEARCH = "/circle/search";
        public static final String CIRCLE_GET_CATEGORY = "/circle/recommandcirclecategory";
        public static final String CIRCLE_GET_MY_CIRCLE = "/circle/mycircles";
        public static final String CIRCLE_SAVE = "/circle/save";
        public static final String CIRCLE_QUIT = "/circle/quit"; //退出圈子
        public static final String CIRCLE_DELETE_CIRCLE_MEMBERS = "/circle/deletemember";//踢圈子
        public static final String CIRCLE_GET = "/circle/get";
        public static final String CIRCLE_REQUEST = "/circle/request";
        public static final String CIRCLE_CONFIRM = "/circle/confirm";
        public static final String CIRCLE_GET_CIRCLE_MEMBERS = "/circle/getcirclemembers";//圈信息中的圈成员列表
        public static final String CIRCLE_GET_CIRCLE_INFO = "/circle/getcircleinfo";//圈详情
        public static final String CIRCLE_GET_CATEGORY_CIRCLE = "/circle/getcategorycircles";//分类圈子


        /**
         * 保存圈子
         */
        public static Request<CircleEntity> circleSave(CircleManageDetailEntity data) {
            // A null data returns null instead of a Request, so callers must check the result
            // before using it.
            if (data == null) return null;
            Request<CircleEntity> request = null;
            Map<String, Object> params = new HashMap<>();
            // circleid is sent only when non-zero, so a circle whose id is 0 is saved without one.
            if (data.getCircleid() != 0) {
                params.put("circleid", data.getCircleid());
            }
            params.put("apply_required", data.getApply_required());
            // The value FileUtils.getNameFromUrl returns for the stored icon URL is what gets
            // sent, and only when it is non-empty.
            String icon_url = FileUtils.getNameFromUrl(data.getIcon_url());
            if (!StringUtils.isEmpty(icon_url)) {
                params.put("icon_url", icon_url);
            }
            // name and notice are always put, even when null; apply_required above is put in every
            // call as well.
            params.put("name", data.getName());
            params.put("notice", data.getNotice());
            request = new Request<>(CIRCLE_SAVE, params, CircleEntity.class, BEAN);
            request.setNeedLog(true);
            return request;
        }

        /**
         * 退出圈子
         *
         * @param circleid 圈子id
         * @return 退出
         */
        public static Request<String> circleQuit(int circleid) {
            Request<String> request = null;
            Map<String, Object> params = new HashMap<>();
            params.put("circleid", circleid);
            // A null entity class with STRING reads the answer as plain text.
            request = new Request<>(CIRCLE_QUIT, params, null, STRING);
            request.setNeedLog(true);
            return request;
        }

        /**
         * 圈详情
         *
         * @param circleid
         * @return
         */
        public static Request<CircleManageDetailEntity> getCircleInfo(int circleid) {
            Request<CircleManageDetailEntity> request = null;
            Map<String, Object> params = new HashMap<>();
            params.put("circleid", circleid);
            // Uses getcircleinfo. circleGet below asks /circle/get for the same
            // CircleManageDetailEntity type.
            request = new Request<>(CIRCLE_GET_CIRCLE_INFO, params, CircleManageDetailEntity.class, BEAN);
            request.setNeedLog(true);
            return request;
        }

        /**
         * 获取圈成员的列表
         *
         * @param circleid 圈子id
         * @param page     页
         * @param size     圈子成员数量
         * @return
         */
        public static Request<UserInfo> getCircleMembers(int circleid, int page, int size) {
            Request<UserInfo> request = null;
            Map<String, Object> params = new HashMap<>();
            params.put("circleid", circleid);
            params.put("page", page);
            params.put("size", size);
            // LIST of UserInfo, paged; circleid scopes it.
            request = new Request<>(CIRCLE_GET_CIRCLE_MEMBERS, params, UserInfo.class, LIST);
            request.setNeedLog(true);
            return request;
        }

        /**
         * 踢人接口
         *
         * @param circleid 圈子id
         * @param uid      被踢者的uid
         * @return
         */
        public static Request<String> deleteCircleMembers(int circleid, int uid) {
            Request<String> request = null;
            Map<String, Object> params = new HashMap<>();
            params.put("circleid", circleid);
            params.put("uid", uid);
            // Removes user uid from circle circleid; the answer is read as plain text.
            request = new Request<>(CIRCLE_DELETE_CIRCLE_MEMBERS, params, null, STRING);
            request.setNeedLog(true);
            return request;
        }

        /**
         * 我的圈子列表
         *
         * @param type 类型
         * @param page 页
         * @param size 条数
         * @return 圈子列表
         */
        public static Request<CircleEntity> getMyCircle(int type, int page, int size) {
            Request<CircleEntity> request = null;
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("page", page);
            params.put("size", size);
            // type is sent as given; the javadoc names it only as a kind.
            request = new Request<>(CIRCLE_GET_MY_CIRCLE, params, CircleEntity.class, LIST);
            request.setNeedLog(true);
            return request;
        }

        /**
         * 分类圈子列表
         *
         * @param categoryid 分类id
         * @param page       页
         * @param size       条数
         * @return
         */
        public static Request<CircleEntity> getCategoryCircle(int categoryid, int page, int size) {
            Request<CircleEntity> request = null;
            Map<String, Object> params = new HashMap<>();
            params.put("categoryid", categoryid);
            params.put("page", page);
            params.put("size", size);
            // categoryid picks the category; paging follows.
            request = new Request<>(CIRCLE_GET_CATEGORY_CIRCLE, params, CircleEntity.class, LIST);
            request.setNeedLog(true);
            return request;
        }

        /**
         * 搜索圈子列表
         *
         * @param content 关键词
         * @param page    页
         * @param size    条数
         * @return 搜索的圈列表
         */
        public static Request<CircleEntity> searchCircle(String content, int page, int size) {
            Request<CircleEntity> request = null;
            Map<String, Object> params = new HashMap<>();
            // content is always sent, even when empty, unlike circleRequest, which drops an empty
            // content.
            params.put("content", content);
            params.put("page", page);
            params.put("size", size);
            request = new Request<>(CIRCLE_SEARCH, params, CircleEntity.class, LIST);
            request.setNeedLog(true);
            return request;
        }

        /**
         * 获取分类
         *
         * @param page 页数
         * @param size 条数
         * @return 分类
         */
        public static Request<CircleCategoryEntity> getCircleCategory(int page, int size) {
            Request<CircleCategoryEntity> request = null;
            Map<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("size", size);
            // Only paging is sent; the categories come back as a list.
            request = new Request<>(CIRCLE_GET_CATEGORY, params, CircleCategoryEntity.class, LIST);
            request.setNeedLog(true);
            return request;
        }

        /**
         * 申请入圈
         *
         * @param circleid 圈子id
         * @param content  加圈请求
         * @return 申请入圈的结果
         */
        public static Request<CircleRequestResult> circleRequest(int circleid, String content) {
            Request<CircleRequestResult> request = null;
            Map<String, Object> params = new HashMap<>();
            params.put("circleid", circleid);
            // The applicant's message is added only when non-empty, so a bare request carries just
            // circleid.
            if (!StringUtils.isEmpty(content)) {
                params.put("content", content);
            }
            request = new Request<>(CIRCLE_REQUEST, params, CircleRequestResult.class, BEAN);
            request.setNeedLog(true);
            return request;
        }

        /**
         * 获取圈信息
         *
         * @param circleid 圈子id
         * @return 圈信息
         */
        public static Request<CircleManageDetailEntity> circleGet(int circleid) {
            Request<CircleManageDetailEntity> request = null;
            Map<String, Object> params = new HashMap<>();
            params.put("circleid", circleid);
            // Reads /circle/get and asks for one CircleManageDetailEntity.
            request = new Request<>(CIRCLE_GET, params, CircleManageDetailEntity.class, BEAN);
            request.setNeedLog(true);
            return request;
        }

        /**
         * 同意/忽略
         *
         * @param circleid  圈子id
         * @param messageid 消息id
         * @param uid       加入圈子的用户id
         * @return
         */
        public static Request<String> circleConfirm(int circleid, int messageid, int uid) {
            Request<String> request = null;
            Map<String, Object> params = new HashMap<>();
            params.put("circleid", circleid);
            params.put("messageid", messageid);
            params.put("uid", uid);
            // All three ids are always sent, and the answer is read as plain text.
            request = new Request<>(CIRCLE_CONFIRM, params, null, STRING);
            request.setNeedLog(true);
            return request;
        }

        /**
         * Further path constants declared after the methods; textual order does not matter for
         * their use.
         */
        public static final String CIRCLE_SEARCH_MEMBER = "/circle/searchmember";//搜索圈成员
        public static final String CIRCLE_TRANSFER = "/circle/transfer";//转让圈子
        public static final String CIRCLE_FIND_RECOMMEND = "/circle/findrecommendcircle";//推荐圈子

        /** 搜索圈成员 */
        public static Request<UserInfo> searchMember(int circleid, String content, int page, int size) {
            Map<String, Object> params = new HashMap<>();
            params.put("circleid", circleid);
            // content is always sent here, even when empty.
            params.put("content", content);
            params.put("page", page);
            params.put("size", size);
            Request<UserInfo> request = new Request<>(CIRCLE_SEARCH_MEMBER, params, UserInfo.class, LIST);
            request.setNeedLog(true);
            return request;
        }

        /** 把圈子转让给 uid */
        public static Request<String> transfer(int uid, int circleid) {
            Map<String, Object> params = new HashMap<>();
            // uid names the new owner and circleid the circle handed over.
            params.put("uid", uid);
            params.put("circleid", circleid);
            Request<String> request = new Request<>(CIRCLE_TRANSFER, params, null, STRING);
            request.setNeedLog(true);
            return request;
        }

        /** 推荐圈子 */
        public static Request<CircleListEntity> findRecommendCircle(int page, int size) {
            Map<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("size", size);
            // The recommended circles come back inside one CircleListEntity (BEAN), not as a LIST.
            Request<CircleListEntity> request = new Request<>(CIRCLE_FIND_RECOMMEND, params, CircleListEntity.class, BEAN);
            request.setNeedLog(true);
            return request;
        }
    }


    /**
     * Names each discovery request by a key string, which the factories pass as the Request type.
     * Most keys are lowercase snake_case words. The circle and message constants instead use their
     * URL path as key, and INVESTOR_CHECKREQUEIRED's key is "checkrequeired", with no prefix.
     */
    public enum DiscoverySupportedType {
        Get_Invest_Org_Detail("get_invest_org_detail"),//投资机构详情
        Get_Investor_List("get_investor_list"),//投资人列表
        Get_Filter_Investor("get_filter_investor"),//筛选投资人
        Get_Investor_Filter_Condition("get_investor_filter_condition"),//投资人筛选条件
        Get_Invest_Org_List("get_invest_org_list"),//投资机构列表
        Get_Invest_Org_Investor("get_invest_org_investor"),//投资机构的投资人
        Get_Invest_Org_Case("get_invest_org_case"),//投资机构的投资案例
        /**
         * Used by sendProject, and therefore also by sendOrder.
         */
        Send_Project("send_project"),
        INVESTOR_DOWNLOAD("investor_download"),
        INVESTOR_REQUIRED("investor_required"),
        PROJECT_ADD_MEMBERS("project_add_members"),
        PROJECT_DEL_MEMBERS("project_del_members"),
        PROJECT_GET_MEMBERS("project_get_members"),
        PROJECT_FAVOUR("project_favour"),//项目赞
        PROJECT_COMMENT("project_comment"), // 项目评论
        PROJECT_GET_FAVOUR_USERS("project_get_favour_users"),//项目赞列表
        PROJECT_GET_COMMENT_LIST("project_get_comment_list"),//项目评论列表
        PROJECT_DEL_FAVOUR("project_del_favour"),//项目取消赞
        PROJECT_DEL_COMMENT("project_del_comment"),//删除评论
        PROJECT_DEL_PHOTO("project_del_photo"),//删除相册图片
        PROJECT_FAVORITE("project_favorite"),//项目收藏
        PROJECT_DEL_FAVORITE("project_del_favorite"),//项目取消收藏
        PROJECT_DELETE("project_delete"),//删除项目
        PROJECT_ADD_OR_UPDATE("project_add_or_update"),//添加或更新项目
        PROJECT_CHECK_HAS_SAME_NAME("project_check_has_same_name"),//检查项目名是否存在
        PROJECT_GET_DETAIL("project_get_detail"),//项目详情
        PROJECT_SEARCH("project_search"),//筛选项目
        PROJECT_SAVE_PIC("project_save_pic"),//保存项目图片
        INVESTOR_PROJECT_DETAIL("investor_project_detail"),//投资人收到的项目详情
        INVESTOR_FEEDBACK("investor_feedback"),//投资人反馈项目
        ACTIVE_CITIES("active_cities"),//城市列表
        ORDER_STATUS("order_status"),//订单状态
        ACTIVE_LIST("active_list"),//活动列表
        ACTIVE_JOIN_USER("active_join_user"),//参与的用户
        ACTIVE_BUYED_TICKET("active_buyed_ticket"),//已购买的票
        ACTIVE_SIGN_UP("active_sign_up"),
        ACTIVE_ORDER("active_order"),
        ACTIVE_ORDERSTATUS("active_orderstatus"),
        ACTIVE_DELETE_ORDER("active_delete_order"),
        ACTIVE_USER("active_user"),//用户相关的活动
        ACTIVE_DEL_COLLECT("active_del_collect"),//取消收藏活动
        Get_Investor_Detail("get_investor_detail"),//投资人详情
        Get_Send_Project("get_send_project"),//可发送的项目
        Agree_Send_Bp("agree_send_bp"),//同意查看BP
        Refuse_Send_Bp("refuse_send_bp"),//拒绝查看BP
        INVESTOR_GET_LIST("investor_get_list"),//认证投资人列表
        PROJECT_ADD_HISTORY("project_add_history"),//添加项目发展轨迹
        PROJECT_DELETE_HISTORY("project_delete_history"),//删除项目发展轨迹
        ACTIVE_USER_GROUP_STATUS("active_user_group_status"),//获取用户加入群组状态
        PROJECT_SIMILAR("project_similar"),//相似
        PROJECT_HOT("project_hot"),//热门项目
        PROJECT_GET_LIST("project_get_list"),//项目列表
        PROJECT_GET_COLLECTION("project_get_collection"),//项目收藏列表
        PROJECT_CLASSIFICATIONS("project_classifications"),//项目集
        PROJECT_CLIST("project_clist"),//项目集里的项目
        TOUTIAO_LIST("toutiao_list"),//头条列表
        INVESTOR_FORWARD("investor_forward"),//转发投资人
        PROJECT_FINANCING("project_financing"),//项目融资
        PROJECT_RELEASEFINANCING("project_releasefinancing"),//发布融资
        INVESTOR_CHECKREQUEIRED("checkrequeired"),//查看BP判断用户是否上传过文件


        //二维码
        ACTIVE_SIGNUSER("active_signuser"),
        ACTIVE_SIGNSPONSOR("active_signsponsor"),
        ACTIVE_SIGNAUTH("active_signauth"),
        ACTIVE_SIGN("active_sign"),
        WEB_VALIDATEQRCODE("web_validateqrcode"),
        WEB_CONFIRMLOGIN("web_confirmlogin"),

        //圈子接口
        CIRCLE_SAVE("/circle/save"),//保存圈子
        CIRCLE_QUIT("/circle/quit"),//退出圈子
        CIRCLE_GETCIRCLEINFO("/circle/getcircleinfo"),//圈详情
        CIRCLE_GET_CIRCLE_MEMBERS("/circle/getcirclemembers"),//获得圈成员列表
        CIRCLE_DELETE_CIRCLE_MEMBERS("/circle/deletemember"),//踢圈子
        CIRCLE_GET_MY_CIRCLE("/circle/mycircles"),//我的圈子列表
        CIRCLE_GET_CATEGORY_CIRCLE("/circle/getcategorycircles"),//分类圈子列表
        CIRCLE_SEARCH("/circle/search"),//搜索圈子
        CIRCLE_GET_CATEGORY("/circle/recommandcirclecategory"),//圈子分类
        CIRCLE_GET("/circle/get"),//获取圈信息
        CIRCLE_REQUEST("/circle/request"),
        CIRCLE_CONFIRM("/circle/confirm"),
        //消息接口
        SERVER_MSG_FINDFRIENDMSG("/server/msg/findFriendMsg"),//找人
        SERVER_MSG_FINDCIRCLEMSG("/server/msg/findCircleMsg"),//找圈
        SERVER_MSG_DELETETHIRDMSG("/server/msg/deleteThirdMsg"),
        /**
         * getSupportedTypeByType returns this for any key with no constant, so a non-null key
         * never yields null.
         */
        Default("default"); //默认

        /**
         * Key-to-constant index, filled once in the static block below. It is built from a raw
         * ConcurrentHashMap without a type argument.
         */
        private static final ConcurrentHashMap<String, DiscoverySupportedType> mCachedMap = new ConcurrentHashMap();

        static {
            // Enum constants are created before this block runs, so values() is complete here.
            // Constructors cannot reach this static map, which is why it is filled in the block.
            // If two constants shared a key, the later one in declaration order would win.
            DiscoverySupportedType[] types = DiscoverySupportedType.values();
            for (DiscoverySupportedType type : types) {
                mCachedMap.put(type.type, type);
            }
        }

        /**
         * The key string, set only by the constructor. Factories in the sibling model classes read
         * it as type.type, which Java allows because they share the outer class.
         */
        private String type;

        /**
         * Stores the key given in the constant's declaration, e.g. "project_favour" for
         * PROJECT_FAVOUR.
         */
        DiscoverySupportedType(String type) {
            this.type = type;
        }

        public static DiscoverySupportedType getSupportedTypeByType(String type) {
            // An exact, case-sensitive lookup. For example, "project_favour" gives PROJECT_FAVOUR
            // and "nope" gives Default. A null key makes ConcurrentHashMap.get throw a
            // NullPointerException rather than fall back.
            DiscoverySupportedType supportedType = mCachedMap.get(type);
            // A missing key falls back to Default.
            if (supportedType == null) supportedType = Default;
            return supportedType;
        }

    }

}
