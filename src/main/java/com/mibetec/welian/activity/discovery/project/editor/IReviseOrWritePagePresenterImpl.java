/*
 * Runs a one-field edit page for a project name (types 1 and 2) or a user name (type 3).
 * getDataFromFormalPage reads content and reviseType from the bundle, closing the page if either
 * key is missing, and sets title, text and hint; reviseType then picks the behaviour of every
 * later call. clickRight checks the length and posts the new value through EventBus before
 * closing. onTextChange refreshes the title and, for type 2 only, asks the server for matching
 * projects and lists them; onItemClick passes a tapped suggestion on, also for type 2 only.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IReviseOrWritePageView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IReviseOrWritePagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class IReviseOrWritePagePresenterImpl extends BasePresenter<IReviseOrWritePageView> implements IReviseOrWritePagePresenter {

    /**
     * 修改的数据内容
     */
    public String content;

    /**
     * 修改的类型：1.项目名称，2.项目名称（带已有项目提示），3.用户名字
     */
    public int reviseType;

    public IGetProjectInfoModel iGetProjectInfoModel;

    public IReviseOrWritePagePresenterImpl(IReviseOrWritePageView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetProjectInfoModel = new GetProjectInfoModelImpl();
    }

    @Override
    public void getDataFromFormalPage(Bundle bundle) {
        // content is required before reviseType is even checked; a present but unknown reviseType
        // leaves the page open with no title, text or hint set.
        if(bundle.containsKey("content")){
            content = bundle.getString("content");

            if(bundle.containsKey("reviseType")){
                reviseType = bundle.getInt("reviseType");
                switch(reviseType){
                    case 1://项目名称
                        mView.initTopTitleView(1,"项目名称","保存",R.color.color_04a6e9);
                        mView.initEditText(content);
                        mView.initEditHintText("请输入项目名称");
                        break;
                    case 2://项目名称（带已有项目提示）
                        mView.initTopTitleView(2,"项目名称","保存",R.color.color_04a6e9);
                        mView.initEditText(content);
                        mView.initEditHintText("请输入项目名称");
                        break;
                    case 3://用户名字
                        mView.initTopTitleView(3,"修改名字","保存",R.color.color_04a6e9);
                        mView.initEditText(content);
                        mView.initEditHintText("请输入名字");
                        break;

                }
            }else{
                mView.close();
            }
        }else{
            mView.close();
        }
    }

    @Override
    public void clicKLeft() {
        // Every known type just closes the page; with type 0 or an unknown type the left button
        // does nothing.
        switch(reviseType){
            case 1://项目名称
                mView.close();
                break;
            case 2://项目名称（带已有项目提示）
                mView.close();
                break;
            case 3://用户名字
                mView.close();
                break;
        }
    }

    @Override
    public void clickRight(String content) {
        // Stored before validation, so a rejected value still replaces the field.
        this.content = content;
        switch(reviseType){
            case 1://项目名称
                if(TextUtils.isEmpty(content)){
                    mView.showToast("请输入项目名称");
                }else if(content.length()>20){
                    mView.showToast("项目名称不能大于20字");
                }else{
                    EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseProjectName,content));
                    mView.close();
                }
                break;
            case 2://项目名称（带已有项目提示）
                if(TextUtils.isEmpty(content)){
                    mView.showToast("请输入项目名称");
                }else if(content.length()>20){
                    mView.showToast("项目名称不能大于20字");
                }else{
                    EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseProjectName,content));
                    mView.close();
                }
                break;
            case 3://用户名字
                if(TextUtils.isEmpty(content)){
                    mView.showToast("请输入名字");
                }else if(content.length()>20 || content.length()<2){
                    mView.showToast("名字只能2~20字之间");
                }else{
                    // Posted as RevisePriName, whereas types 1 and 2 post ReviseProjectName.
                    EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.RevisePriName,content));
                    mView.close();
                }
                break;
        }
    }

    @Override
    public void onTextChange(String keyword) {
        content = keyword;

        switch(reviseType){
            case 1://项目名称

                // The list is cleared on every change before any new request, so old suggestions
                // vanish at once.
                mView.showListData(reviseType,new ArrayList());
                if(TextUtils.isEmpty(keyword)){
                    // An empty field sets the title with colour tweet_text_un, any text sets
                    // color_04a6e9; the button text becomes 提交 in both cases.
                    mView.initTopTitleView(2,"项目名称","提交",R.color.tweet_text_un);
                }else{
                    mView.initTopTitleView(2,"项目名称","提交",R.color.color_04a6e9);
                    if(keyword.length()<2){
                        return;
                    }
                }
                break;
            case 2://项目名称（带已有项目提示）
                mView.showListData(reviseType,new ArrayList());
                if(TextUtils.isEmpty(keyword)){
                    mView.initTopTitleView(2,"项目名称","提交",R.color.tweet_text_un);
                }else{
                    mView.initTopTitleView(2,"项目名称","提交",R.color.color_04a6e9);
                    // A one-char keyword clears the list and sends nothing; two or more chars send
                    // a request.
                    if(keyword.length()<2){
                        return;
                    }
                    // One request goes out per text change, so responses can come back out of
                    // order.
                    iGetProjectInfoModel.getProjectTipOrCopyRequest(content, new LoadDataHandler() {
                        @Override
                        public <T> void onSuccess(Request<T> request, Object data) {
                            if(data!=null && request.getData()!=null && request.getData().containsKey("keyword") && request.getData().get("keyword")!=null &&
                                    request.getData().get("keyword") instanceof String) {
                                String formalKeyword = (String) request.getData().get("keyword");
                                // Only a response whose sent keyword equals the current text is
                                // shown; typing ab then abc drops a late ab response because
                                // content is abc by then.
                                if(formalKeyword.equals(content)){
                                    if(data!=null && data instanceof List){
                                        mView.showListData(reviseType,(List<ProjectEntity>) data);
                                    }
                                }
                            }

                        }

                        @Override
                        public <T> void onFailure(Request<T> request, BaseErrorResponseEntity baseErrorResponseEntity) {
                            // Failures are shown for every request, including ones whose keyword
                            // is already out of date.
                            mView.showToastOrDialogWithCode(baseErrorResponseEntity);
                        }
                    });
                }

                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only type 2 lists suggestions, so only it reacts to a tap.
        switch(reviseType){
            case 2://项目名称（带已有项目提示）
                // The cast needs the adapter to hold ProjectEntity items, which type 2 supplies
                // through showListData.
                ProjectEntity projectEntity = (ProjectEntity) parent.getAdapter().getItem(position);
                if(projectEntity!=null)
                    mView.onItemClickToNext(reviseType,projectEntity);
                break;
        }
    }
}
