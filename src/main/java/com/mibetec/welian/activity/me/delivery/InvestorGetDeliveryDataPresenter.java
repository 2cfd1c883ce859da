/*
 * Keeps the investor's delivery counters: received, feedback, interview, and the derived
 * not-yet-handled and no-interest counts. They are set from a server call or from a refreshed list
 * result, and one change event moves them by a single step. After each change the received,
 * feedback and interview counts go to the view. The not-handled count is stored per current user
 * id, and a change notice is sent on that user's invest URI so that observers of that URI can
 * reload.
 */
package com.mibetec.welian.activity.me.delivery;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserPath;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.InvestorAuthDataResultEntity;
import com.mibetec.entity.dataresult.InvestorGetDeliveryDataResultEntity;
import com.mibetec.entity.eventbus.UpdateInvestorGetDeliveryEventBusEntity;
import com.mibetec.entity.model.IGetInvestorInfoModel;
import com.mibetec.entity.model.impl.GetInvestorInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;

/**
 * All counters live in this instance, so step changes from changeDeliveryCount build on the last
 * full load from getInvestorInfo or updateDeliveryCountByRefreshList.
 */
public class InvestorGetDeliveryDataPresenter extends BasePresenter<IInvestorGetDeliveryDataView> implements IInvestorGetDeliveryDataPresenter {

    private IGetInvestorInfoModel iGetInvestorInfoModel;
    /**
     * Deliveries without feedback yet, received minus feedback. This is the number that gets
     * stored per user.
     */
    private int unhandleCount;
    private int received;
    private int feedback;
    private int interview;
    /**
     * Feedback that did not lead to an interview, feedback minus interview.
     */
    private int uninterestedCount;

    public InvestorGetDeliveryDataPresenter(IInvestorGetDeliveryDataView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void initModel() {
        iGetInvestorInfoModel = new GetInvestorInfoModelImpl();
    }

    @Override
    public void getInvestorInfo() {
        // The first argument 0 is passed through to the model as is. On success the counters are
        // replaced as a whole, not adjusted.
        iGetInvestorInfoModel.getInvestorInfoWhenInInvestCenter(0, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback hands back an Object, and the cast assumes this model call returns
                // an InvestorAuthDataResultEntity.
                InvestorAuthDataResultEntity investorAuthDataResultEntity = (InvestorAuthDataResultEntity) data;
                feedback = investorAuthDataResultEntity.feedback;
                interview = investorAuthDataResultEntity.interview;
                received = investorAuthDataResultEntity.received;
                // Example: received 10, feedback 6, interview 4 gives uninterestedCount 6 - 4 = 2
                // and unhandleCount 10 - 6 = 4.
                uninterestedCount = investorAuthDataResultEntity.feedback - investorAuthDataResultEntity.interview;
                unhandleCount = investorAuthDataResultEntity.received - investorAuthDataResultEntity.feedback;
                mView.showCicrleViewInfo(investorAuthDataResultEntity.received , investorAuthDataResultEntity.feedback , investorAuthDataResultEntity.interview);
                // Store the count for the current uid first, then notify, so anything that reloads
                // on the notice reads the new value.
                MyApplication.getInstance().getPreferenceUtils().setInvestorOrderCount(unhandleCount, MyApplication.getInstance().getCurrentUid());
                MyApplication.getInstance().getContentResolver().notifyChange(UserPath.getUserInvestUri(MyApplication.getInstance().getCurrentUid()), null);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                // On failure the counters keep their old values and the view shows an error built
                // from the response, with request_data_failed as its fallback text.
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, R.string.request_data_failed);
            }
        } );
    }

    @Override
    public void changeDeliveryCount(UpdateInvestorGetDeliveryEventBusEntity updateInvestorGetDeliveryEventBusEntity) {
        // A null event or a null target page is ignored, and nothing is stored or notified.
        if(updateInvestorGetDeliveryEventBusEntity != null && updateInvestorGetDeliveryEventBusEntity.updateWhichPage != null){
            switch (updateInvestorGetDeliveryEventBusEntity.updateWhichPage){
                // One pending delivery moved to interview. With 10/6/4 and 4 unhandled this gives
                // 3 unhandled, feedback 7 and interview 5, and received stays 10.
                case UpdateToTalkingPage:
                    // The floor at zero keeps unhandleCount from going negative when an event
                    // comes in after the count has already reached 0. Interview and feedback are
                    // still increased.
                    if(unhandleCount > 0){
                        unhandleCount --;
                    }
                    interview ++;
                    feedback++;
                    mView.showCicrleViewInfo(received, feedback, interview);
                    MyApplication.getInstance().getPreferenceUtils().setInvestorOrderCount(unhandleCount, MyApplication.getInstance().getCurrentUid());
                    MyApplication.getInstance().getContentResolver().notifyChange(UserPath.getUserInvestUri(MyApplication.getInstance().getCurrentUid()), null);
                    break;
                // One pending delivery marked as no interest. From 10/6/4 this gives 3 unhandled,
                // uninterestedCount 3 and feedback 7, while interview stays 4.
                case UpdateToNoInterestingPage:
                    if(unhandleCount > 0){
                        unhandleCount --;
                    }
                    uninterestedCount ++;
                    feedback++;
                    mView.showCicrleViewInfo(received , feedback , interview);
                    MyApplication.getInstance().getPreferenceUtils().setInvestorOrderCount(unhandleCount, MyApplication.getInstance().getCurrentUid());
                    MyApplication.getInstance().getContentResolver().notifyChange(UserPath.getUserInvestUri(MyApplication.getInstance().getCurrentUid()), null);
                    break;
            }
            // Runs after the switch whatever branch was taken, so the stored count and the notice
            // always follow the current unhandleCount.
            MyApplication.getInstance().getPreferenceUtils().setInvestorOrderCount(unhandleCount, MyApplication.getInstance().getCurrentUid());
            MyApplication.getInstance().getContentResolver().notifyChange(UserPath.getUserInvestUri(MyApplication.getInstance().getCurrentUid()), null);
        }
    }

    @Override
    public void updateDeliveryCountByRefreshList(InvestorGetDeliveryDataResultEntity investorGetDeliveryDataResultEntity) {
        // A null result changes nothing, and the counters from the last load are kept.
        if(investorGetDeliveryDataResultEntity != null){
            feedback = investorGetDeliveryDataResultEntity.feedback;
            interview = investorGetDeliveryDataResultEntity.interview;
            received = investorGetDeliveryDataResultEntity.received;
            // Same derivation as getInvestorInfo, so a list refresh and a server load leave the
            // counters in the same state.
            uninterestedCount = investorGetDeliveryDataResultEntity.feedback - investorGetDeliveryDataResultEntity.interview;
            unhandleCount = investorGetDeliveryDataResultEntity.received - investorGetDeliveryDataResultEntity.feedback;
            mView.showCicrleViewInfo(investorGetDeliveryDataResultEntity.received , investorGetDeliveryDataResultEntity.feedback , investorGetDeliveryDataResultEntity.interview);
            MyApplication.getInstance().getPreferenceUtils().setInvestorOrderCount(unhandleCount, MyApplication.getInstance().getCurrentUid());
            MyApplication.getInstance().getContentResolver().notifyChange(UserPath.getUserInvestUri(MyApplication.getInstance().getCurrentUid()), null);
        }
    }
}
