package com.mibetec.entity.model;

import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.welian.callback.RequestCallback;
import com.mibetec.welian.callback.ResponseCallback;
import com.google.gson.v;

import java.util.List;

/**
 * Project, financing, comment and BP operations; the cached project lists return directly,
 * everything else replies through a callback.
 */
public interface IGetProjectInfoModel {
	//设置融资情况中的创建时间和修改时间
	public void operationToOperateData(int fid, int pid, List<OperateDataEntity> listOperate, ResponseCallback responseCallback);
	//项目收藏从缓存
	public void getProjectCollectionListFromCache(ResponseCallback responseCallback);
	//项目收藏从网络
	public void getProjectCollectionListFromNet(RequestCallback requestCallback);
	//收藏项目请求
	public void collectProject(int pid, ResponseCallback responseCallback);
	//取消收藏项目请求
	public void cancelCollectionProjectRequest(int pid, ResponseCallback responseCallback);
	//获取Bp项目相关列表
	public void getBPList(int s, int pid, int ca, RequestCallback requestCallback);
	//获取项目相关列表
	public void getProjectSimilarFromNet(int pid, int ca, int s, RequestCallback requestCallback);
	//获取我的投递列表
	public void getProjectFinancing(int pid, int type,  RequestCallback requestCallback);
	//添加或者删除融资历史
	public void addOrDeleteOrReviseFinancingHistory(int id, int type, FinancingHistoryEntity history, String editText, RequestCallback requestCallback);
	//发布和投递融资历史
	public void saveFinancing(String transmit,int filed, int flag,double money,int type,
			RequestCallback callback);
	//获取项目历史
	public void getProjectBaseInfoFromNet(int pid, int type, RequestCallback requestCallback);
	//投递项目
	public void projectInvestorForward(String optiontext, int pid, int investorid, int type, ResponseCallback responseCallback);
	//邀请谈投资人
	public void requireTalk(String econtent, int ato, ResponseCallback responseCallback);
	//取消融资
	public void cancelFinancing(int pid, RequestCallback requestCallback);
	//某个项目下的团队状态列表
	public void getProjectMemberListRequest(int pid, RequestCallback requestCallback);
	//项目评论列表
	public void httpRequestCommentList(int from, int user, int pid, int pc, RequestCallback requestCallback);
	//添加评论
	public void httpRequestAddComment(int pac, int pid, String ccom, RequestCallback requestCallback);
	//赞评论
	public void httpRequestPraise(int commendId, ResponseCallback responseCallback);
	//取消赞评论
	public void httpRequestCancelPraise(int commendId, ResponseCallback responseCallback);
	//删除评论
	public void httpDeleteComment(int cid, RequestCallback callback);
	//获取bp链接
	public void requestBPURL(int fid, ResponseCallback responseCallback);
	//bp缩略图
	public void getProjectCollectionDetailListFromNet(int pid, int fid, int type, RequestCallback requestCallback);
	//修改融资历史bp链接
	public void relationBPToProject(int fid, int pid, String file_key, String file_bucket, RequestCallback requestCallback);
	//获取精选最新公有项目列表数据
	public void getFeaturedProjectListFromNet(int role, int from, int pageCount, int minlogid, int typeid, int pageIndex, ResponseCallback responseCallback);
	//首页项目的最新数据
	public void getLastestProjectListFromCache(ResponseCallback responseCallback);
	//项目检查是否重名
	public void checkHasSameProjectName(int role, String uid, ResponseCallback responseCallback);
	//获取融资项目列表
	public void getFinancingProjectListFromNet(int projectId, int role, int type, int cateId, int minlogId, int maxlogId, int pageIndex, ResponseCallback callback);
	//获取我创建的项目
	public void getProjectListFromNet(int role, int from, int pageCount, int minlogid, int typeid, int pageIndex, ResponseCallback responseCallback);
	//从数据库获取我创建的项目数据
	public List<ProjectEntity> getMyCreatedProjectFromCache();
	//从网络获取我创建的项目数据
	public void getMyCreatedProjectFromNet(int role, int from, ResponseCallback responseCallback);
	//从数据库获取我收藏的项目数据
	public List<ProjectEntity> getMyCollectionProjectFromCache();
	//从网络获取我收藏的项目数据
	public void getMyCollectionProjectFromNet(int role, int from, ResponseCallback responseCallback);
	//根据name搜索项目
	public void searchProjectRequest(String uid, int role, int from, ResponseCallback responseCallback);
	//创建项目或者修改项目
	public void createOrReviseProjectRequest(int id, String uid, String memo, String views, String ads, int minlog, v users, String cols, v contacts, int chid, ResponseCallback responseCallback);
	//修改项目是否应该显示复制
	public void getProjectTipOrCopyRequest(String uid, RequestCallback requestCallback);
	//复制项目
	public void projectCopyRequest(int role, ResponseCallback responseCallback);
	//检查没填项
	public void checkRequeired(int role, ResponseCallback responseCallback);
	//删除项目
	public void delelteProjectRequest(int role,ResponseCallback responseCallback);
	//发布项目融资
	public void releaseProjectFinancing(int role, ResponseCallback responseCallback);
	

}
