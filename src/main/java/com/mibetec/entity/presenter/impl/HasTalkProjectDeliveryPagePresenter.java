/*
 * Loads a list of orders 30 at a time through the order model and passes each page to the view.
 * refreshRequest starts again from page 1, and loadMoreRequest asks for the page after the last
 * one loaded. Both callbacks share the page and hasData fields, and they copy any investor in the
 * response into the shared InvestorCache. initModel has to run before either request, because it
 * is the only place that creates the model.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.MyProjectDeliveryDataResultEntity;
import com.mibetec.entity.iview.ui.project.IHasTalkProjectDeliveryPageView;
import com.mibetec.entity.model.IMyProjectDeliveryModel;
import com.mibetec.entity.model.impl.MyProjectDeliveryModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IHasTalkProjectDeliveryPagePresenter;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.storage.cache.InvestorCache;

public class HasTalkProjectDeliveryPagePresenter extends BasePresenter<IHasTalkProjectDeliveryPageView> implements IHasTalkProjectDeliveryPagePresenter {

    /**
     * Assigned only in initModel, and setListRequest dereferences it, so a request made before
     * initModel fails on null.
     */
    private IMyProjectDeliveryModel iMyProjectDeliveryModel;

    /**
     * Number of the last page shown. A refresh with orders sets it to 1, each load-more with
     * orders adds 1, and a null order list or a failure leaves it unchanged.
     */
    int page = 1;
    /**
     * Stays true while the last page was full, so 30 orders gives true and 12 orders gives false.
     */
    boolean hasData = true;

    public HasTalkProjectDeliveryPagePresenter(IHasTalkProjectDeliveryPageView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iMyProjectDeliveryModel = new MyProjectDeliveryModelImpl();
    }

    @Override
    public void getCacheData() {
    }

    @Override
    public void refreshRequest() {
        setListRequest(1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                // A null object or an unexpected type becomes null, and the view then gets
                // refreshComplete(null).
                MyProjectDeliveryDataResultEntity result = object != null && object instanceof MyProjectDeliveryDataResultEntity ? (MyProjectDeliveryDataResultEntity) object : null;
                if (result != null) {
                    // The investor is cached whether or not the order list is present.
                    if (result.getInvestor() != null) {
                        InvestorCache.getInstance().setInvestor(result.getInvestor());
                    }
                    if (result.getOrders() != null) {
                        page = 1;
                        // The threshold 30 matches the size requested in setListRequest, so a
                        // short page means no later page exists.
                        if (result.getOrders().size() < 30) {
                            hasData = false;
                        } else {
                            hasData = true;
                        }
                        mView.refreshComplete(result.getOrders());
                    } else {
                        mView.refreshComplete(null);
                    }
                } else {
                    mView.refreshComplete(null);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorResponseEntity) {
                // The view gets null first so it can end its refresh state, and then the error is
                // shown.
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(errorResponseEntity);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        // The request asks for page + 1, but page itself moves only in onSuccess, so a failed
        // load-more asks for the same page next time.
        setListRequest(page + 1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                MyProjectDeliveryDataResultEntity result = object != null && object instanceof MyProjectDeliveryDataResultEntity ? (MyProjectDeliveryDataResultEntity) object : null;
                if (result != null) {
                    if (result.getInvestor() != null) {
                        InvestorCache.getInstance().setInvestor(result.getInvestor());
                    }
                    if (result.getOrders() != null) {
                        page = page + 1;
                        if (result.getOrders().size() < 30) {
                            hasData = false;
                        } else {
                            hasData = true;
                        }
                        mView.loadMoreComplete(result.getOrders());
                    } else {
                        mView.loadMoreComplete(null);
                    }
                } else {
                    mView.loadMoreComplete(null);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorResponseEntity) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(errorResponseEntity);
            }
        });
    }

    @Override
    public boolean hasData() {
        // Lets the view decide whether to offer loading more, based on the size of the last
        // non-null page.
        return hasData;
    }

    /**
     * Passes a fixed first argument of 2 with the page number, and the same callback path serves
     * both refresh and load-more.
     */
    public void setListRequest(int page, int pageSize, OnNetResponseCallback responseCallback) {
        // the page size is always requested as 30, whatever pageSize says
        iMyProjectDeliveryModel.getMyProjectDeliveryFromNet(2, page, 30, responseCallback);
    }
}
