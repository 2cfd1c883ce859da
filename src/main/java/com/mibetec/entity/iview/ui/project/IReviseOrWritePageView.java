/*
 * View contract for writing or revising text. The same int type goes to both showListData and
 * initTopTitleView, while the list data and the clicked item are untyped.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.iview.IBaseView;

import java.util.List;

/**
 * 书写或修改文字信息页面的View接口
 */

public interface IReviseOrWritePageView extends IBaseView{

    void showListData(int type, List data);
    void initEditText(String txt);
    void initTopTitleView(int type, String editHintText, String saveHintText, int topTitleId);
    void onItemClickToNext(int position, Object txt);
    void initEditHintText(String hintText);
}
