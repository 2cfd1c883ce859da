/*
 * Loads the list of investment industries for a picker screen and saves the user's picks, closing
 * the screen after a save. loadInvestorFields reads the data type list from the shared DataCache
 * and hands its industryList to the view. saveInvestorFields sends entities to the server. On
 * success it posts an EventBus event whose payload getAllChooseFirstField builds from chooseList.
 * Both entry points call InvestorApi.prepare() before touching the API. The two static helpers
 * walk the two-level IndustryEntity tree by its selected flags and counts.
 */
package com.mibetec.welian.presenter.biz.investor;

import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.InvestorApi;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.ui.activity.me.ChooseInvestorFieldActivity;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.common.bean.ResponseInfo;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;

public class ChooseInvestorFieldActivityPresenter extends BasePresenter<ChooseInvestorFieldActivity> {

    public ChooseInvestorFieldActivityPresenter(ChooseInvestorFieldActivity v) {
        super(v);
    }

    /**
     * 获取投资领域数据
     */
    public void loadInvestorFields() {
        InvestorApi.prepare();
        DataCache.getInstance().getDataTypeList(new DataCache.ResultCallback<DataTypeListResp>(){

            @Override
            public void onResult(DataTypeListResp resp) {
                // With no view attached the result is dropped and the loading indicator is left as
                // it is.
                if(view == null){
                    return;
                }
                ((ChooseInvestorFieldActivity)view).dismissLoading();
                // A null response still dismisses loading, but the list is left unshown.
                if(resp != null){
                    ((ChooseInvestorFieldActivity) view)
                            .showFieldList(resp.industryList);
                }
            }
        });
    }

    /**
     * Only entities goes to the server; chooseList is read solely to build the event payload, as a
     * list of top-level entries with any selection.
     */
    public void saveInvestorFields(final ArrayList<IndustryEntity> entities, final ArrayList<IndustryEntity> chooseList){
        InvestorApi.prepare();

        new InvestorApi().modifyInvestFields(entities, new NetCallback<ApiResponse2>() {
            @Override
            public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
                // The event is posted before the view check, so listeners learn of the change even
                // when no screen is attached to finish.
                EventBus.getDefault()
                        .post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseInvestorInvestField, getAllChooseFirstField(chooseList)));
                if(view != null){
                    ((ChooseInvestorFieldActivity)view).finish();
                }
                return true;
            }

            @Override
            public void onFinish() {
                // Loading is dismissed here rather than in onSuccess, so it is also cleared when
                // the save does not succeed.
                if(view == null){
                    return;
                }
                ((ChooseInvestorFieldActivity)view).dismissLoading();
            }
        });
    }

    /**
     * Flattens the selected second-level children of every top-level entry into one new list, in
     * tree order. The loop starts at index 1, so the child at index 0 is never collected. Example:
     * children [c0 selected, c1 selected, c2 not] give [c1]. Null or empty input returns an empty
     * list, never null.
     */
    public static ArrayList<IndustryEntity> changeAllToSecondList(ArrayList<IndustryEntity> chooseAll){
        ArrayList<IndustryEntity> chooseList = new ArrayList<>();
        if(chooseAll != null && !chooseAll.isEmpty()){
            for (IndustryEntity industryEntity : chooseAll) {
                for (int i = 1; i < industryEntity.children.size(); i++) {
                    IndustryEntity entity = industryEntity.children.get(i);
                    if(entity.selected){
                        chooseList.add(entity);
                    }
                }
            }
        }
        return chooseList;
    }

    /**
     * Keeps the top-level entries whose selectedCount is above zero, in input order. Example:
     * counts [0, 2, 1] keep the second and third entries. Null or empty input returns an empty
     * list.
     */
    public static ArrayList<IndustryEntity> getAllChooseFirstField(ArrayList<IndustryEntity> chooseAll){
        ArrayList<IndustryEntity> chooseList = new ArrayList<>();
        if(chooseAll != null && !chooseAll.isEmpty()){
            for (IndustryEntity industryEntity :chooseAll) {
                if(industryEntity.selectedCount > 0){
                    chooseList.add(industryEntity);
                }
            }
        }
        return chooseList;
    }

}
