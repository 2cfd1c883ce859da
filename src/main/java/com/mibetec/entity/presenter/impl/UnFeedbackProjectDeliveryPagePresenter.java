/*
 * Drives a paged list of project deliveries, fetching 30 rows at a time through
 * MyProjectDeliveryModelImpl and handing each result to the view. initModel must run before any
 * request, because setListRequest uses the model it creates. refreshRequest reloads page 1 and
 * resets the page counter, while loadMoreRequest asks for the page after the last one received.
 * Both callbacks share page and hasData, post any investor object to the default EventBus, and end
 * by calling the view's matching complete method, passing null on any failure.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.MyProjectDeliveryDataResultEntity;
import com.mibetec.entity.iview.ui.project.IUnFeedbackProjectDeliveryPageView;
import com.mibetec.entity.model.IMyProjectDeliveryModel;
import com.mibetec.entity.model.impl.MyProjectDeliveryModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IUnFeedbackProjectDeliveryPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.client.WeLianState;
import com.mibetec.welian.client.OnNetResponseCallback;
import de.greenrobot.event.EventBus;

public class UnFeedbackProjectDeliveryPagePresenter extends BasePresenter<IUnFeedbackProjectDeliveryPageView> implements IUnFeedbackProjectDeliveryPagePresenter {

    /**
     * Created in initModel and null until then.
     */
    private IMyProjectDeliveryModel iMyProjectDeliveryModel;
    /**
     * Starts true so load-more is allowed before any refresh; becomes false once a response holds
     * fewer than 30 orders.
     */
    boolean hasData = true;
    /**
     * Last page successfully received; it changes only when a response carries a non-null orders
     * list.
     */
    int page = 1;

    public UnFeedbackProjectDeliveryPagePresenter(IUnFeedbackProjectDeliveryPageView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iMyProjectDeliveryModel = new MyProjectDeliveryModelImpl();
    }

    /**
     * Left empty, so only the network requests below fill the list.
     */
    @Override
    public void getCacheData() {

    }

    @Override
    public void refreshRequest() {
        setListRequest(1, 30, new OnNetResponseCallback() {

            @Override
            public void onSuccess(Object object) {
                // Any payload that is not a MyProjectDeliveryDataResultEntity, including null,
                // falls to the server-error branch further down.
                if (object != null && object instanceof MyProjectDeliveryDataResultEntity) {
                    MyProjectDeliveryDataResultEntity dataResultEntity = (MyProjectDeliveryDataResultEntity) object;
                    // The investor is broadcast on every good response, so EventBus subscribers
                    // receive it whichever request fetched it.
                    if (dataResultEntity.getInvestor() != null) {
                        EventBus.getDefault().post(dataResultEntity.getInvestor());
                    }
                    if (dataResultEntity.getOrders() != null) {
                        // A refresh always restarts paging, so the next load-more asks for page 2.
                        page = 1;
                        // A short page marks the end: 12 orders sets hasData false, while exactly
                        // 30 keeps it true and the next load-more may come back empty.
                        if (dataResultEntity.getOrders().size() < 30) {
                            hasData = false;
                        } else {
                            hasData = true;
                        }
                        ((IUnFeedbackProjectDeliveryPageView) mView).refreshComplete(dataResultEntity.getOrders());
                    } else {
                        ((IUnFeedbackProjectDeliveryPageView) mView).refreshComplete(null);
                    }
                } else {
                    ((IUnFeedbackProjectDeliveryPageView) mView).refreshComplete(null);
                    // Only a wrong payload type shows the generic SERVER_RETURN_ERROR message; a
                    // null orders list just calls refreshComplete(null) with no message.
                    mView.showToastOrDialogWithCode(new BaseErrorResponseEntity(WeLianState.SERVER_RETURN_ERROR.state(), WeLianState.SERVER_RETURN_ERROR.getMessage()), R.string.request_data_failed);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity responseModule) {
                ((IUnFeedbackProjectDeliveryPageView) mView).refreshComplete(null);
                // For a request failure the view gets null and the model's own error entity is
                // shown.
                mView.showToastOrDialogWithCode(responseModule, R.string.request_data_failed);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        // Requests page + 1 without moving page yet; page advances only on success, so a failed
        // load-more retries the same page. After a refresh page is 1, this asks for 2, and a good
        // reply sets page to 2.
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
                        // Same end-of-list rule as in refresh: fewer than 30 orders stops further
                        // loading.
                        if (dataResultEntity.getOrders().size() < 30) {
                            hasData = false;
                        } else {
                            hasData = true;
                        }
                        ((IUnFeedbackProjectDeliveryPageView) mView).loadMoreComplete(dataResultEntity.getOrders());
                    } else {
                        ((IUnFeedbackProjectDeliveryPageView) mView).loadMoreComplete(null);
                    }
                } else {
                    ((IUnFeedbackProjectDeliveryPageView) mView).loadMoreComplete(null);
                    // Same error handling as in refresh, but it completes the load-more instead.
                    mView.showToastOrDialogWithCode(new BaseErrorResponseEntity(WeLianState.SERVER_RETURN_ERROR.state(), WeLianState.SERVER_RETURN_ERROR.getMessage()), R.string.request_data_failed);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity responseModule) {
                ((IUnFeedbackProjectDeliveryPageView) mView).loadMoreComplete(null);
                mView.showToastOrDialogWithCode(responseModule, R.string.request_data_failed);
            }
        });
    }

    @Override
    public boolean hasData() {
        // True while the last received page was full, that is, it held 30 orders.
        return hasData;
    }

    /**
     * The model is asked for 30 rows whatever pagesize is passed; the leading 0 is what separates
     * this list from UninterestedProjectDeliveryPagePresenter, which passes 1.
     */
    public void setListRequest(int page, int pagesize, OnNetResponseCallback responseCallback) {
        iMyProjectDeliveryModel.getMyProjectDeliveryFromNet(0, page, 30, responseCallback);
    }
}
