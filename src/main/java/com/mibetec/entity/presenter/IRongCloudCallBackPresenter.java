package com.mibetec.entity.presenter;

public interface IRongCloudCallBackPresenter {

    /**
     * 根据用户id获取用户信息
     * @param targetIdId 用户id
     */
    void findUserInfoById(String targetIdId);

    /**
     * 根据群id获取群信息
     * @param targetIdId 群id
     */
    void findGroupById(String targetIdId);

}
