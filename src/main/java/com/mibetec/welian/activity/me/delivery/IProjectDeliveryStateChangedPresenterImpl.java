/*
 * Applies a ProjectOfDeliveryChangedEventBusEntity to the delivery list that a page is showing,
 * and edits that list in place. The event's whichPageFrom picks the branch, and the list's status
 * filter picks whether the matching entry is updated or removed. A match is the first entry whose
 * order id equals the event's order_id. After any change the view's updateList redraws the list.
 * One path also posts an UpdateInvestorGetDeliveryEventBusEntity so that delivery counts elsewhere
 * can follow.
 */
package com.mibetec.welian.activity.me.delivery;

import com.mibetec.entity.InvestorGetDeliveryEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.eventbus.ProjectOfDeliveryChangedEventBusEntity;
import com.mibetec.entity.eventbus.UpdateInvestorGetDeliveryEventBusEntity;
import com.mibetec.entity.presenter.BasePresenter;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * mView is an IProjectOfDeliveryChangedView, so the only call back to the view is updateList.
 */
public class IProjectDeliveryStateChangedPresenterImpl extends BasePresenter<IProjectOfDeliveryChangedView> implements IProjectDeliveryStateChangedPresenter {

    public IProjectDeliveryStateChangedPresenterImpl(IProjectOfDeliveryChangedView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void initModel() {
        // empty
    }

    @Override
    public void onProjectDeliveryStateChanged(ProjectOfDeliveryChangedEventBusEntity projectOfDeliveryChangedEventBusEntity, List<InvestorGetDeliveryEntity> data, int status) {
        ProjectEntity projectEnity = projectOfDeliveryChangedEventBusEntity.projectEnity;
        // Values other than 0 and 1 for whichPageFrom match no case, and the call does nothing.
        switch (projectOfDeliveryChangedEventBusEntity.whichPageFrom){
            case 0: //从 待反馈页面 传递过来 的参数
                switch (status){
                    // Status -1 shows every delivery, so the entry stays in the list and only its
                    // status changes.
                    case -1: // 全部
                        // 执行 更新
                        if(data != null && !data.isEmpty()){
                            int count = data.size();
                            for(int i = 0 ; i < count ; i++){
                                InvestorGetDeliveryEntity investorGetDeliveryEntity = data.get(i);
                                // Order ids are compared with ==, and the break below stops at the
                                // first match, so a duplicate order id is never touched.
                                if(projectOfDeliveryChangedEventBusEntity.order_id == investorGetDeliveryEntity.getOrderid()){ // 修改项目
                                    // Feedback 2 sets the status to 2 and posts the talking-page
                                    // update. Feedback 1 sets it to 1 and posts the no-interest
                                    // update. Both events carry the same entity object that the
                                    // list holds.
                                    if(projectOfDeliveryChangedEventBusEntity.feedback == 2){
                                        investorGetDeliveryEntity.setStatus(2);
                                        EventBus.getDefault().post(new UpdateInvestorGetDeliveryEventBusEntity(investorGetDeliveryEntity, UpdateInvestorGetDeliveryEventBusEntity.UpdateWhichPage.UpdateToTalkingPage));
                                    }
                                    else if(projectOfDeliveryChangedEventBusEntity.feedback == 1){
                                        investorGetDeliveryEntity.setStatus(1);
                                        EventBus.getDefault().post(new UpdateInvestorGetDeliveryEventBusEntity(investorGetDeliveryEntity, UpdateInvestorGetDeliveryEventBusEntity.UpdateWhichPage.UpdateToNoInterestingPage));
                                    }
                                    // Runs even when feedback is neither 1 nor 2, so the list is
                                    // redrawn with nothing changed.
                                    mView.updateList();
                                    break;
                                }
                            }
                        }
                        break;
                    // Status 0 is the pending filter, and an entry that got feedback no longer
                    // belongs there, so it is taken out.
                    case 0: // 待反馈
                        // 执行 删除
                        if(data != null && !data.isEmpty()){
                            int count = data.size();
                            for(int i = 0 ; i < count ; i++){
                                InvestorGetDeliveryEntity investorGetDeliveryEntity = data.get(i);
                                if(projectOfDeliveryChangedEventBusEntity.order_id == investorGetDeliveryEntity.getOrderid()){ // 修改项目
                                    // Removes by object, not by index. The break right after it is
                                    // required: count was read before the removal, so going on
                                    // would call get past the shortened end and throw
                                    // IndexOutOfBoundsException.
                                    data.remove(investorGetDeliveryEntity);
                                    mView.updateList();
                                    break;
                                }
                            }
                        }
                        break;
                    // Lists filtered to status 1 or 2 are left as they are for this source.
                    case 1: // 面谈中
                        break;
                    case 2: // 没兴趣
                        break;
                }
                break;
            // Same split as above for events from the all-status page, but here only feedback 2
            // changes the entry and no count event is posted.
            case 1: //从 全部状态的项目 页面传过来的参数
                switch (status){
                    case -1: // 全部
                        // 执行 更新
                        if(data != null && !data.isEmpty()){
                            int count = data.size();
                            for(int i = 0 ; i < count ; i++){
                                InvestorGetDeliveryEntity investorGetDeliveryEntity = data.get(i);
                                if(projectOfDeliveryChangedEventBusEntity.order_id == investorGetDeliveryEntity.getOrderid()){ // 修改项目
                                    // Feedback 1 leaves the status untouched in this branch,
                                    // though updateList still runs.
                                    if(projectOfDeliveryChangedEventBusEntity.feedback == 2){
                                        investorGetDeliveryEntity.setStatus(2);
                                    }
                                    mView.updateList();
                                    break;
                                }
                            }
                        }
                        break;
                    case 0: // 待反馈
                        // 执行 删除
                        if(data != null && !data.isEmpty()){
                            int count = data.size();
                            for(int i = 0 ; i < count ; i++){
                                InvestorGetDeliveryEntity investorGetDeliveryEntity = data.get(i);
                                if(projectOfDeliveryChangedEventBusEntity.order_id == investorGetDeliveryEntity.getOrderid()){ // 修改项目
                                    // Same in-place removal as above, with the same need to break
                                    // before the stale count is used again.
                                    data.remove(investorGetDeliveryEntity);
                                    mView.updateList();
                                    break;
                                }
                            }
                        }
                        break;
                    // As above, lists filtered to status 1 or 2 are not changed by this source.
                    case 1: // 面谈中
                        break;
                    case 2: // 没兴趣
                        break;
                }
                break;
        }
    }
}
