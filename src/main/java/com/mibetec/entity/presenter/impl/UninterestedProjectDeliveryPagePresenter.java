/*
 * Drives a paged list of project deliveries, asking MyProjectDeliveryModelImpl for 30 rows per
 * page with list selector 1. initModel has to run first, since setListRequest calls through the
 * model field it sets. refreshRequest fetches page 1 and resets the counter; loadMoreRequest
 * requests the page after the last successful one. Both callbacks update the shared page and
 * hasData fields, post any investor object on the default EventBus, and finish by calling
 * refreshComplete or loadMoreComplete, with null whenever no orders list arrived.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.MyProjectDeliveryDataResultEntity;
import com.mibetec.entity.iview.ui.project.IUninterestedProjectDeliveryPageView;
import com.mibetec.entity.model.IMyProjectDeliveryModel;
import com.mibetec.entity.model.impl.MyProjectDeliveryModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IUninterestedProjectDeliveryPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.client.WeLianState;
import com.mibetec.welian.client.OnNetResponseCallback;
import de.greenrobot.event.EventBus;

public class UninterestedProjectDeliveryPagePresenter extends BasePresenter<IUninterestedProjectDeliveryPageView> implements IUninterestedProjectDeliveryPagePresenter {

    /**
     * Assigned in initModel; requests made before that fail on a null model.
     */
    private IMyProjectDeliveryModel iMyProjectDeliveryModel;
    /**
     * True until a page arrives with fewer than 30 orders, so loading more is allowed before the
     * first refresh.
     */
    boolean hasData = true;
    /**
     * Number of the last page that came back with orders; failed or empty-list responses leave it
     * unchanged.
     */
    int page = 1;

    public UninterestedProjectDeliveryPagePresenter(IUninterestedProjectDeliveryPageView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iMyProjectDeliveryModel = new MyProjectDeliveryModelImpl();
    }

    /**
     * Empty, so the list is only ever filled by the two network requests.
     */
    @Override
    public void getCacheData() {

    }

    @Override
    public void refreshRequest() {
        setListRequest(1, 30, new OnNetResponseCallback() {

            @Override
            public void onSuccess(Object object) {
                // The instanceof test also rejects null, sending both cases to the server-error
                // branch.
                if (object != null && object instanceof MyProjectDeliveryDataResultEntity) {
                    MyProjectDeliveryDataResultEntity dataResultEntity = (MyProjectDeliveryDataResultEntity) object;
                    // Posting here means listeners get the investor from either a refresh or a
                    // load-more response.
                    if (dataResultEntity.getInvestor() != null) {
                        EventBus.getDefault().post(dataResultEntity.getInvestor());
                    }
                    if (dataResultEntity.getOrders() != null) {
                        // Resetting to 1 makes the following load-more request page 2, whatever
                        // was loaded before.
                        page = 1;
                        // With 30 per page, 7 orders end the list (hasData false); a full 30 keeps
                        // it open, even if the next page turns out empty.
                        if (dataResultEntity.getOrders().size() < 30) {
                            hasData = false;
                        } else {
                            hasData = true;
                        }
                        ((IUninterestedProjectDeliveryPageView) mView).refreshComplete(dataResultEntity.getOrders());
                    } else {
                        ((IUninterestedProjectDeliveryPageView) mView).refreshComplete(null);
                    }
                } else {
                    ((IUninterestedProjectDeliveryPageView) mView).refreshComplete(null);
                    // An unexpected payload is reported with SERVER_RETURN_ERROR, whereas a null
                    // orders list completes with null and no message.
                    mView.showToastOrDialogWithCode(new BaseErrorResponseEntity(WeLianState.SERVER_RETURN_ERROR.state(), WeLianState.SERVER_RETURN_ERROR.getMessage()), R.string.request_data_failed);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity responseModule) {
                ((IUninterestedProjectDeliveryPageView) mView).refreshComplete(null);
                // Request failures pass the model's error entity straight to the view after
                // clearing the refresh.
                mView.showToastOrDialogWithCode(responseModule, R.string.request_data_failed);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        // The counter is not incremented here; only a successful reply does it, so after a failure
        // the same page + 1 is requested again. With page at 3, this asks for 4 and a good reply
        // sets page to 4.
        setListRequest(page + 1, 30, new OnNetResponseCallback() {

            @Override
            public void onSuccess(Object object) {
                if (object != null && object instanceof MyProjectDeliveryDataResultEntity) {
                    MyProjectDeliveryDataResultEntity dataResultEntity = (MyProjectDeliveryDataResultEntity) object;
                    if (dataResultEntity.getInvestor() != null) {
                        EventBus.getDefault().post(dataResultEntity.getInvestor());
                    }
                    if (dataResultEntity.getOrders() != null) {
                        page++;
                        // Same stop rule as refresh: a page short of 30 orders ends loading.
                        if (dataResultEntity.getOrders().size() < 30) {
                            hasData = false;
                        } else {
                            hasData = true;
                        }
                        ((IUninterestedProjectDeliveryPageView) mView).loadMoreComplete(dataResultEntity.getOrders());
                    } else {
                        ((IUninterestedProjectDeliveryPageView) mView).loadMoreComplete(null);
                    }
                } else {
                    ((IUninterestedProjectDeliveryPageView) mView).loadMoreComplete(null);
                    // Mirrors the refresh error path but completes the load-more instead.
                    mView.showToastOrDialogWithCode(new BaseErrorResponseEntity(WeLianState.SERVER_RETURN_ERROR.state(), WeLianState.SERVER_RETURN_ERROR.getMessage()), R.string.request_data_failed);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity responseModule) {
                ((IUninterestedProjectDeliveryPageView) mView).loadMoreComplete(null);
                mView.showToastOrDialogWithCode(responseModule, R.string.request_data_failed);
            }
        });
    }

    @Override
    public boolean hasData() {
        // Reflects whether the latest received page was full at 30 orders.
        return hasData;
    }

    /**
     * Always requests 30 rows regardless of pagesize; the first argument 1 selects this list,
     * where UnFeedbackProjectDeliveryPagePresenter passes 0.
     */
    public void setListRequest(int page, int pagesize, OnNetResponseCallback responseCallback) {
        iMyProjectDeliveryModel.getMyProjectDeliveryFromNet(1, page, 30, responseCallback);
    }
}
