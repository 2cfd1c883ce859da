/*
 * Declares investor data. getInvestorListFromNet pages through investors filtered by stage, field,
 * city, ins and amount, while three cached reads return the latest, hottest and feedback lists
 * synchronously. The remaining calls fetch details, answer talk requests, search, count received
 * items and list projects for delivery, each through an OnNetResponseCallback.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.Investor;

import java.util.List;

public interface IGetInvestorInfoModel {
	//获取列表从网络
	public void getInvestorListFromNet(int page, int stage, int field, int city, int ins, int amount, OnNetResponseCallback responseCallback);
	//获取最新列表从缓存
	public List<Investor> getLastestInvestorListFromCache();
	//获取最热列表从缓存
	public List<Investor> getHotestInvestorListFromCache();
	//获取最相关列表从缓存
	public List<Investor> getFeedbcakInvestorListFromCache();
	//获取投资人详情从网络
	public void getInvestorDetail(int mid, int investorId, OnNetResponseCallback responseCallback);
	//同意对谈忽视对谈请求
	public void agreeOrIngoreTalk(int mid, int infoid, int status, OnNetResponseCallback responseCallback);
	//搜索投资人
	public void searchInvestorRequest(String name, int stage, int field, OnNetResponseCallback responseCallback);
	//投递项目获取可投资人列表
	public void getProjectListToDelivery(int investor, OnNetResponseCallback responseCallback);
	//从网络中获取收到的可投资人数量
	public void getInvestorReceiveCount(OnNetResponseCallback responseCallback);
	//（非）投资中心从网络获取个人信息
	public void getInvestorInfoWhenInInvestCenter(int investor, OnNetResponseCallback responseCallback);
	
}
