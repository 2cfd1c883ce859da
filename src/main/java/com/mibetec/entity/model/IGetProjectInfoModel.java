/*
 * Declares project data access: financing history and BP links, collections, comments and praise,
 * member lists, featured and financing project lists, the user's created and collected projects,
 * and project creation, copy, required-field check, delete and release. Some requests report
 * through a LoadDataHandler and others through an OnNetResponseCallback, so the handler type to
 * pass depends on the method. Only getMyCreatedProjectFromCache and
 * getMyCollectionProjectFromCache return data directly, as Lists of ProjectEntity; every other
 * method returns nothing.
 */
package com.mibetec.entity.model;

import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * createOrReviseProjectRequest takes the users and contacts as Gson JsonElement values rather than
 * entity lists, so callers build that JSON before calling. getFeaturedProjectListFromNet and
 * getProjectListFromNet share the parameter order role, from, pageCount, minlogid, typeid,
 * pageIndex. getFinancingProjectListFromNet instead takes a minlogId and maxlogId pair.
 * saveFinancing takes the amount as a double and the transmit value as a String.
 */
public interface IGetProjectInfoModel {
	//设置融资情况中的创建时间和修改时间
	public void operationToOperateData(int fid, int pid, List<OperateDataEntity> listOperate, OnNetResponseCallback responseCallback);
	//项目收藏从缓存
	public void getProjectCollectionListFromCache(OnNetResponseCallback responseCallback);
	//项目收藏从网络
	public void getProjectCollectionListFromNet(LoadDataHandler requestCallback);
	//收藏项目请求
	public void collectProject(int pid, OnNetResponseCallback responseCallback);
	//取消收藏项目请求
	public void cancelCollectionProjectRequest(int pid, OnNetResponseCallback responseCallback);
	//获取Bp项目相关列表
	public void getBPList(int s, int pid, int ca, LoadDataHandler requestCallback);
	//获取项目相关列表
	public void getProjectSimilarFromNet(int pid, int ca, int s, LoadDataHandler requestCallback);
	//获取我的投递列表
	public void getProjectFinancing(int pid, int type,  LoadDataHandler requestCallback);
	//添加或者删除融资历史
	public void addOrDeleteOrReviseFinancingHistory(int id, int type, FinancingHistoryEntity history, String editText, LoadDataHandler requestCallback);
	//发布和投递融资历史
	public void saveFinancing(String transmit,int filed, int flag,double money,int type,
			LoadDataHandler callback);
	//获取项目历史
	public void getProjectBaseInfoFromNet(int pid, int type, LoadDataHandler requestCallback);
	//投递项目
	public void projectInvestorForward(String optiontext, int pid, int investorid, int type, OnNetResponseCallback responseCallback);
	//邀请谈投资人
	public void requireTalk(String econtent, int ato, OnNetResponseCallback responseCallback);
	//取消融资
	public void cancelFinancing(int pid, LoadDataHandler requestCallback);
	//某个项目下的团队状态列表
	public void getProjectMemberListRequest(int pid, LoadDataHandler requestCallback);
	//项目评论列表
	public void httpRequestCommentList(int from, int user, int pid, int pc, LoadDataHandler requestCallback);
	//添加评论
	public void httpRequestAddComment(int pac, int pid, String ccom, LoadDataHandler requestCallback);
	//赞评论
	public void httpRequestPraise(int commendId, OnNetResponseCallback responseCallback);
	//取消赞评论
	public void httpRequestCancelPraise(int commendId, OnNetResponseCallback responseCallback);
	//删除评论
	public void httpDeleteComment(int cid, LoadDataHandler callback);
	//获取bp链接
	public void requestBPURL(int fid, OnNetResponseCallback responseCallback);
	//bp缩略图
	public void getProjectCollectionDetailListFromNet(int pid, int fid, int type, LoadDataHandler requestCallback);
	//修改融资历史bp链接
	public void relationBPToProject(int fid, int pid, String file_key, String file_bucket, LoadDataHandler requestCallback);
	//获取精选最新公有项目列表数据
	public void getFeaturedProjectListFromNet(int role, int from, int pageCount, int minlogid, int typeid, int pageIndex, OnNetResponseCallback responseCallback);
	//首页项目的最新数据
	public void getLastestProjectListFromCache(OnNetResponseCallback responseCallback);
	//项目检查是否重名
	public void checkHasSameProjectName(int role, String uid, OnNetResponseCallback responseCallback);
	//获取融资项目列表
	public void getFinancingProjectListFromNet(int projectId, int role, int type, int cateId, int minlogId, int maxlogId, int pageIndex, OnNetResponseCallback callback);
	//获取我创建的项目
	public void getProjectListFromNet(int role, int from, int pageCount, int minlogid, int typeid, int pageIndex, OnNetResponseCallback responseCallback);
	//从数据库获取我创建的项目数据
	public List<ProjectEntity> getMyCreatedProjectFromCache();
	//从网络获取我创建的项目数据
	public void getMyCreatedProjectFromNet(int role, int from, OnNetResponseCallback responseCallback);
	//从数据库获取我收藏的项目数据
	public List<ProjectEntity> getMyCollectionProjectFromCache();
	//从网络获取我收藏的项目数据
	public void getMyCollectionProjectFromNet(int role, int from, OnNetResponseCallback responseCallback);
	//根据name搜索项目
	public void searchProjectRequest(String uid, int role, int from, OnNetResponseCallback responseCallback);
	//创建项目或者修改项目
	public void createOrReviseProjectRequest(int id, String uid, String memo, String views, String ads, int minlog, JsonElement users, String cols, JsonElement contacts, int chid, OnNetResponseCallback responseCallback);
	//修改项目是否应该显示复制
	public void getProjectTipOrCopyRequest(String uid, LoadDataHandler requestCallback);
	//复制项目
	public void projectCopyRequest(int role, OnNetResponseCallback responseCallback);
	//检查没填项
	public void checkRequeired(int role, OnNetResponseCallback responseCallback);
	//删除项目
	public void delelteProjectRequest(int role,OnNetResponseCallback responseCallback);
	//发布项目融资
	public void releaseProjectFinancing(int role, OnNetResponseCallback responseCallback);
	

}
