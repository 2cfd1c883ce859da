package com.mibetec.entity.iview.ui.me;

import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.InvestInstanceEntity;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.iview.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我是投资人视图接口
 */
public interface IImInvestorPageView extends IBaseView {

    /************************Layout布局的调用**************************/
    /**
     * 选择图片的对话框
     */
    void showChoosePicutreDialog();

    /**********************显示当前认证状态****************************/
    void showMyAuthState(int authState, String btnText);

    /******************显示底部按钮的状态********************/
    void showBottomBtnState(int authState);

    /*********************显示我的邮箱（用于认证）*****************/
    void showMyEmail(String myEmail);

    /*********************显示我的投资领域*******************/
    void showMyInvestField(String myInvestField);

    /*********************显示我的投资阶段******************/
    void showMyInvestStage(String myInvestStage);

    /*********************显示我的投资实例**********************/
    void showInvestInstance(List<InvestInstanceEntity> investInstances);

    /*********************显示我的预览名片**********************/
    void showMyBusinessCard(String myBusinessPreview);

    /******************页面是否仍然存活***************/
    boolean isActivityLive();

    /********************跳转到修改邮箱页面*******************/
    void jumpToReviseEmailPage(String myEmail);

    /********************跳转到修改投资领域页******************/
    void jumpToReviseInvestFieldPage(ArrayList<InvestFieldEntity> investFieldEntities);

    /*********************跳转到修改投资阶段页*****************/
    void jumpToReviseInvestStagePage(ArrayList<InvestStageEntity> investStageEntities);

    /*********************跳转到添加投资实例***************/
    void jumpToAddInvestInstancePage();


    /**********************提交认证******************/
    /*********************提交成功*************/
    void submitSuccess();

    /*************************提交认证*******************/
    void showSubmitAuthDialog();

    /*************************提交取消认证***************/
    void showSubmitCancelAuthDialog();

    /*************************重新提交名片***************/
    void showSubmitReCommitCardDialog();
}
