/*
 * Drives a single-field text editor whose title, hint, save-button state and validation all depend
 * on reviseType. restoreState reads that type and the starting text from a Bundle and must run
 * before the other methods. Types 1, 2, 3, 6 and 7 only validate, then broadcast the new value on
 * the default EventBus as a RevisePrivateInfoEventBusEntity and close. Types 4 and 5 first send
 * the name or address to the server through AccountDataSource. Once that succeeds they write it to
 * the local user-detail table, update the in-memory user detail, broadcast the event and close.
 */
package com.mibetec.welian.presenter.biz.project;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

import com.common.bean.ResponseInfo;
import com.common.threads.WorkThreadExecutor;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.ui.activity.project.editor.ReviseOrWriteActivity;
import com.mibetec.welian.util.NumberValidationUtils;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;

public class ReviseOrWritePagePresenter extends BasePresenter<ReviseOrWriteActivity> {


    /**
     * 原文内容
     */
    public String content;
    /**
     * 修改类型
     */
    public int reviseType;

    /**
     * Used only by types 4 and 5 to send the edited name or address to the server.
     */
    AccountDataSource editApi = new AccountDataSource();

    public ReviseOrWritePagePresenter(ReviseOrWriteActivity view) {
        super(view);
    }

    /**
     * 进入编辑页面
     */
    public void restoreState(Bundle savedInstanceState){
        // Both keys are required; if either is missing the page closes at once and the remaining
        // setup is skipped.
        if(savedInstanceState.containsKey("content")){
            content = savedInstanceState.getString("content");
        }else {
            view.finish();
            return;
        }
        if(savedInstanceState.containsKey("reviseType")) {
            reviseType = savedInstanceState.getInt("reviseType");
        }else {
            view.finish();
            return;
        }

        // The save button starts enabled only when the starting text is non-empty. Type 3 is the
        // exception and is always enabled, so an empty website can be saved.
        boolean v = !TextUtils.isEmpty(content);
        switch (reviseType) {
            case 1://项目名称
                view.setupTitle("项目名称","保存",v);
                view.setContent(content);
                view.setHint("请输入产品品牌名，例如“云帆”");
                break;
            case 2://一句话介绍
                view.setupTitle("一句话介绍","保存",v);
                view.setContent(content);
                view.setHint("slogan，简述项目的概要，如“微信是一种生活方式”");
                break;
            case 3://项目网址
                view.setupTitle("项目网址","保存",true);
                view.setContent(content);
                view.setHint("");
                break;
            case 4://修改姓名
                view.setupTitle("修改名字","保存",v);
                view.setContent(content);
                view.setHint("请输入名字");
                break;
            case 5://修改地址
                view.setupTitle("修改地址","保存",v);
                view.setContent(content);
                view.setHint("请输入地址");
                break;
            case 6:
                view.setupTitle("链接标题","保存",v);
                view.setContent(content);
                view.setHint("");
                break;
            case 7:
                view.setupTitle("设置密码","保存",v);
                view.setContent(content);
                view.setHint("支持4位有效数字");
                break;
            // Any other type sets up no title or hint, and saveContent then ignores the save.
            default:
                break;
        }
    }

    /**
     * 取消按钮点击
     */
    public void onCancel() {
        // Types outside 1 to 7 leave the page open on cancel.
        switch (reviseType) {
            case 1://项目名称
            case 2://一句话介绍
            case 3://项目网址
            case 4://修改姓名
            case 5://修改地址
            case 6://分享标题
            case 7:
                view.finish();
                break;
        }
    }

    public void onContentChanged(String s) {
        this.content = s;
        // Every type except 3 disables save while the field is empty and enables it otherwise;
        // type 3 keeps the state restoreState set.
        switch (reviseType) {
            case 1://项目名称
                if(TextUtils.isEmpty(s)){
                    view.setupTitle("项目名称","保存",false);
                }else {
                    view.setupTitle("项目名称","保存",true);
                }
                break;
            case 2://一句话介绍
                if(TextUtils.isEmpty(s)){
                    view.setupTitle("一句话介绍","保存",false);
                }else {
                    view.setupTitle("一句话介绍","保存",true);
                }
                break;
            case 3://项目网址
                break;
            case 4://修改姓名
                if(TextUtils.isEmpty(s)){
                    view.setupTitle("修改名字","保存",false);
                }else {
                    view.setupTitle("修改名字","保存",true);
                }
                break;
            case 5://修改地址
                if(TextUtils.isEmpty(s)){
                    view.setupTitle("修改地址","保存",false);
                }else {
                    view.setupTitle("修改地址","保存",true);
                }
                break;
            case 6://分享标题
                if(TextUtils.isEmpty(s)){
                    view.setupTitle("链接标题","保存",false);
                }else {
                    view.setupTitle("链接标题","保存",true);
                }
                break;
            case 7://设置密码
                if(TextUtils.isEmpty(s)){
                    view.setupTitle("设置密码","保存",false);
                }else {
                    view.setupTitle("设置密码","保存",true);
                }
                break;
            default:
                break;
        }
    }

    public void saveContent(String value){
        this.content = value;
        switch (reviseType) {
            case 1://项目名称
                // Length is counted in Java chars. For example, a 21-character name gets the
                // 20-character limit message and the page stays open.
                if(TextUtils.isEmpty(value)){
                    view.showMessage("请输入项目名称");
                }else if(value.length() > 20){
                    view.showMessage("项目名称不能大于20字");
                }else{
                    //编辑项目名称
                    EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseProjectName, value));
                    view.finish();
                }
                break;
            case 2://一句话介绍
                if(TextUtils.isEmpty(value)){
                    view.showMessage("请输入一句话介绍");
                }else if(value.length() > 50){
                    view.showMessage("一句话介绍不能超过50字");
                }else{
                    //编辑一句话介绍
                    EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseProjectIntroduction, value));
                    view.finish();
                }
                break;
            case 3://项目网址
                // Unlike types 1 and 2, an empty website is accepted and posted as is; only a
                // length over 30 is rejected.
                if(value.length() > 30){
                    view.showMessage("项目网址不能超过30字");
                }else{
                    //编辑项目网址
                    EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseProjectWebsite, value));
                    view.finish();
                }
                break;
            case 4://修改姓名
                if(TextUtils.isEmpty(value)){
                    view.showMessage("请输入名字");
                }else{
                    // Loading is hidden in onFinish. The page closes and the event is posted only
                    // from onSuccess, so the page stays open whenever onSuccess is not called.
                    view.showLoading();
                    //更新人的名字
                    editApi.updateUserInfo(value, null, null, null, null, 0, new NetCallback<ApiResponse<UserEntity>>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public boolean onSuccess(int code, int arg1, int arg2, ApiResponse<UserEntity> response, ResponseInfo info) {
                        WorkThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                        // The database write runs on a worker thread, while the in-memory user and
                        // the RongCloud cache are updated right away on the callback's thread.
                        UserDetailDao.updateSingleColumn(MyApplication.getInstance().getUid(),"user_name",value);
                        }
                        });
                        // entity is the application's cached user detail, so setting name here
                        // changes that shared object before it is used to refresh the RongCloud
                        // user info cache.
                        if(MyApplication.getInstance().getUserDetail() != null){
                        UserEntity entity = MyApplication.getInstance().getUserDetail();
                        entity.name = value;
                        RongCloudManager.refreshUserInfoCache(entity);
                        }
                       //编辑名字
                        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.RevisePriName, value));
                        view.finish();
                        return true;
                        }
                    });
                }
                break;
            case 5://修改地址
                if(TextUtils.isEmpty(value)){
                    view.showMessage("请输入地址");
                }else{
                    view.showLoading();
                    //更新人的地址
                    editApi.updateUserInfo(null, null, null, value, null, 0, new NetCallback<ApiResponse<UserEntity>>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public boolean onSuccess(int code, int arg1, int arg2, ApiResponse<UserEntity> response, ResponseInfo info) {
                        WorkThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        UserDetailDao.updateSingleColumn(MyApplication.getInstance().getUid(),"address",value);
                    }
                });
                        // Mirrors the name update but does not refresh the RongCloud cache.
                        if(MyApplication.getInstance().getUserDetail() != null){
                            MyApplication.getInstance().getUserDetail().address = value;
                        }
                        //编辑地址
                        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseAddress, value));
                        view.finish();
                        return true;
                        }
                    });
                }
                break;
            case 6://分享标题
                // As with type 3, an empty link title is accepted and posted.
                if(value.length() > 30){
                    view.showMessage("链接标题不能超过30个字");
                }else{
                    //编辑分享标题
                    EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseShareTitle, value));
                    view.finish();
                }
                break;
            case 7:
                //设置分享链接密码
                if(!NumberValidationUtils.isWholeNumber(value)){
                    view.showMessage("对不起,密码只能为数字");
                }else if(value.length() != 4){
                    view.showMessage("密码为4位数字");
                }else{
                    EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseShareLinkPassword, value));
                    view.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inside this method the parameter named view shadows the presenter's view field.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (reviseType) {
            case 1://项目名称
                break;
            case 2://一句话介绍
                break;
            case 3://项目网址
                break;
            case 4://修改姓名
                break;
            case 5://修改地址
                break;
            case 6://分享标题
                break;
            default:
                break;
        }
    }

}
