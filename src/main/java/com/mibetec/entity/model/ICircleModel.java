/*
 * Declares circle access: one synchronous read returns the cached list of the user's circles as a
 * List, needing no callback. Every other method asks the network to list, browse by category,
 * search, join, leave, manage members, transfer or save a circle, returns nothing, and reports
 * through an OnNetResponseCallback.
 */
package com.mibetec.entity.model;

import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

/**
 * Several list methods take a page index, but only getMyCircleList and getCategoryCircleList also
 * take a pageSize, so the others give the caller no say over page size.
 */
public interface ICircleModel {
	//直接从Cache获取搜索我的圈子数据
	public List<CircleEntity> getMyCircleListFromCache();
	//搜索我的圈子数据
	public void getMyCircleList(int circleId, int page, int pageSize, OnNetResponseCallback callback);
	//获取推荐圈子的列表数据
	public void findRecommendCircle(int circleId, int page, OnNetResponseCallback callback);
	//搜索圈子的类别列表数据
	public void getCategoryList(int circleId, int page, OnNetResponseCallback callback);
	//获取某类别圈子列表数据
	public void getCategoryCircleList(int circleId, int page, int pageSize, OnNetResponseCallback callback);
	//获取圈子详细信息
	public void getCircle(int circleId, OnNetResponseCallback callback);
	//获取圈子成员
	public void getCircleMembers(int circleId, int membertype, int page, OnNetResponseCallback callback);
	//申请加入圈子
	public void circleRequest(int circleId, String text, OnNetResponseCallback callback);
	//退出圈子
	public void quitCircle(int circleId, OnNetResponseCallback callback);
	//管理员删除圈子成员
	public void deletemember(int circleId, int userId, OnNetResponseCallback callback);
	//管理员转让圈子
	public void transfer(int circleId, int userId, OnNetResponseCallback callback);
	//保存圈子
	public void saveCircle(CircleManageDetailEntity circle, OnNetResponseCallback callback);
	//获取圈子信息
	public void circleGet(int circleId, OnNetResponseCallback callback);
	//确认圈子申请
	public void circleConfirm(int circleId, int userId, int status, OnNetResponseCallback callback);
	//搜索圈子内的成员
	public void searchmember(int circleId, String name, int membertype, int count, OnNetResponseCallback callback);
	//搜索圈子
	public void searchCircle(String type, int gettype,int pageIndex, OnNetResponseCallback callback);
	
}
