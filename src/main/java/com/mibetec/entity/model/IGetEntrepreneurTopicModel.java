/*
 * Declares the entrepreneur topic list as a synchronous cached read returning a List and a paged
 * network read that reports through a LoadDataHandler.
 */
package com.mibetec.entity.model;

import com.mibetec.entity.EntrepreneurTopicEntity;
import com.mibetec.welian.client.LoadDataHandler;

import java.util.List;

public interface IGetEntrepreneurTopicModel {
    //从sqlite获取创业话题列表
    public List<EntrepreneurTopicEntity> getEntrepreneurTopicListFromCache();
    //从网络获取创业话题列表
    public void getEntrepreneurTopicListFromNet(int pageIndex, int count, LoadDataHandler requestCallback);
}
