package com.mibetec.entity.presenter;

/**
 * 发现页筛选
 */
public interface IDiscoveryScreenPresenter {
}
