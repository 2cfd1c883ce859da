package com.mibetec.entity.presenter.ui.circle.impl;

import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleListEntity;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.circle.ICircleRecommendView;
import com.mibetec.entity.model.ICircleModel;
import com.mibetec.entity.model.impl.CircleModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.circle.ICircleRecommendPresenter;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.HashMap;
import java.util.List;

/**
 * 圈子推荐列表
 *
 */

public class CircleRecommendPresenter extends BasePresenter<ICircleRecommendView> implements ICircleRecommendPresenter{
    ICircleModel iCircleModel;
    /**
     * Starts at 0 and is incremented before every request, so the first refresh asks for page 1.
     * Failed requests still advance it.
     */
    int page;
    private static final int PAGESIZE = 8;
    /**
     * Maps circleid to the status the user set while away from this list. Entries with status 4
     * (application sent) are re-applied to every newly fetched page, so they survive a reload.
     */
    HashMap<Integer,Integer> requestMap = new HashMap<Integer,Integer>();
    List<CircleEntity> list;
    public CircleRecommendPresenter(ICircleRecommendView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iCircleModel = new CircleModelImpl();
    }

    @Override
    public void refresh() {
        mView.showProgress();
        iCircleModel.findRecommendCircle(++page, PAGESIZE, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                mView.hideProgress();
                if (object!=null&&object instanceof CircleListEntity){
                    // This replaces the held list. Later index-based calls resolve against this
                    // page only.
                    list = ((CircleListEntity) object).getCircles();
                    int count = list.size();
                    for (int i=0;i<count;i++){
                        if (requestMap.containsKey(list.get(i).circleid)){
                            list.get(i).status=requestMap.get(list.get(i).circleid);
                        }
                    }
                    mView.refreshComplete(list);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorResponse) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(errorResponse);
            }
        });
    }

    @Override
    public void clickAddCircle(final int i) {
        // The index must be valid for the current list; there is no bounds check. apply_required 0
        // means join directly, 1 means an application dialog is shown, and any other value does
        // nothing.
        final CircleEntity entity= list.get(i);
        if (entity!=null){
            switch (entity.getApply_required()){
                case 0:
                    //自由加入
                    mView.showProgress();
                    iCircleModel.circleRequest(entity.getCircleid(), "", new OnNetResponseCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            mView.hideProgress();

                            //修改加入状态
                            list.get(i).setStatus(1);
                            mView.refreshComplete(list);
                        }

                        @Override
                        public void onFailure(BaseErrorResponseEntity errorResponse) {
                            mView.hideProgress();
                            mView.showToastOrDialogWithCode(errorResponse);
                        }
                    });
                    break;
                case 1:
                    mView.showCircleRequestDialog(i,entity.getName());
                    //审核申请
                    break;
            }
        }
    }
    @Override
    public void circleRequest(String content,final int i) {
        final CircleEntity entity = list.get(i);
        if (entity == null || entity.getCircleid() == 0) return;

        mView.showProgress();
        iCircleModel.circleRequest(entity.getCircleid(), content, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                mView.hideProgress();
                // Status 4 marks an application as sent and pending review.
                list.get(i).setStatus(4);
                mView.refreshComplete(list);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorResponse) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(errorResponse);
            }
        });
    }
    /**
     * Finds the matching circle by id and stops at the first match. Statuses 0 and 3 lower the
     * member count by one, 1 and 2 raise it by one, and 4 is recorded in requestMap for later
     * pages. If list is null this throws.
     */
    @Override
    public void setCircleStatus(CircleManageDetailEntity entity,int status) {
        if (entity!=null){
            int count = list.size();
            for (int i = 0; i < count; i++) {

                if (entity.getCircleid()==list.get(i).getCircleid()){
                    //修改对应圈子的状态
                    list.get(i).setStatus(status);
                    //更新成员个数
                    switch (status){
                        case 0:
                        case 3:
                            list.get(i).setMember_count(list.get(i).getMember_count()-1);
                            break;
                        case 1:
                        case 2:
                            list.get(i).setMember_count(list.get(i).getMember_count()+1);
                            break;
                        case 4:
                            //用户已发出申请，选择返回时间改变界面状态
                            requestMap.put(list.get(i).circleid,list.get(i).status);
                            break;
                    }
                    mView.refreshComplete(list);
                    break;
                }
            }
        }
    }

    @Override
    public void setList(List<CircleEntity> list) {
        this.list = list;
        mView.refreshComplete(list);
    }
}
