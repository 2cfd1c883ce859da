/*
 * Groups three view contracts for a chat's bottom menu, for investment, project and activity
 * chats. Each extends IBaseView, receives menu text as a ChatBottomEntity through showText, and
 * offers navigation methods that a presenter calls to open related pages.
 */
package com.mibetec.entity.iview.ui.chat;

import com.mibetec.entity.ChatBottomEntity;
import com.mibetec.entity.WebEntity;
import com.mibetec.entity.iview.IBaseView;

/**
 * 聊天底部菜单页面的View
 */

public interface IChatBottomView {
    /**
     * The investment variant opens the investor's project page, with the tab to select passed as
     * an int.
     */
    interface IChatBottomInvestView extends IBaseView {
        /**
         * 显示文本内容
         */
        void showText(ChatBottomEntity chatBottomEntity);

        /**
         * 跳转我的项目－投资者获得的项目页面
         */
        void jumpToProjectOfInvestorGetPage(int tab);
    }

    /**
     * The project variant can also open a web detail page described by a WebEntity.
     */
    interface IChatBottomProjectView extends IBaseView {
        /**
         * 跳转我的项目页面
         */
        void jumpToMyProjectPage();

        /**
         * 显示文本内容
         */
        void showText(ChatBottomEntity chatBottomEntity);

        /**
         * 跳转web详情页面
         */
        void jumpToWebDetailPage(WebEntity webEntity);

        /**
         * 跳转我发布项目投递的人页面
         */
        void jumpToMyProjectDeliveryPage();
    }

    /**
     * The activity variant opens the published-activity list and the signed-up activity list.
     */
    interface IChatBottomActivityView extends IBaseView {
        /**
         * 跳转web详情页面
         */
        void jumpToWebDetailPage(WebEntity webEntity);

        /**
         * 我发布的活动页面
         */
        void jumpToMyActivityOfPublishingPage();

        /**
         * 显示菜单文本内容
         */
        void showText(ChatBottomEntity chatBottomEntity);

        /**
         * 跳转我的活动报名列表
         */
        void jumpToMyActivityOfSignUpPage();
    }
}
