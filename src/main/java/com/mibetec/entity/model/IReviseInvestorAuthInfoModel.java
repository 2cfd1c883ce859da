/*
 * Declares edits to the investor certification: the card, and the stage, field and instance
 * selections, each passed as a full list of entities. It also declares cancel and submit calls
 * that take only a callback. Every method reports through an OnNetResponseCallback.
 */
package com.mibetec.entity.model;

import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.InvestInstanceEntity;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

public interface IReviseInvestorAuthInfoModel {

    // 更改投资者名片
    public void reviseInvestorCard(String uid, OnNetResponseCallback responseCallback);

    // 改变投资阶段
    public void reviseInvestStage(List<InvestStageEntity> listInvestStage, OnNetResponseCallback responseCallback);

    // 改变投资领域
    public void reviseInvestField(List<InvestFieldEntity> listInvestField, OnNetResponseCallback responseCallback);

    // 改变投资品类
    public void reviseInvestInstance(List<InvestInstanceEntity> listInvestInsance,
            OnNetResponseCallback responseCallback);

    // 取消投资者认证
    public void cancelInvestorAuth(OnNetResponseCallback responseCallback);

    // 提交投资者认证
    public void submitInvestorAuth(OnNetResponseCallback responseCallback);

}
