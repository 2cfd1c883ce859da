/*
 * Loads the circle category list for the discovery screen in pages of 30 and hands each page to
 * the view. initModel must run before refreshRequest or loadMoreRequest, because both go through
 * setListRequest, which calls the model that initModel creates. The success callbacks share the
 * page and hasData fields: a refresh sets page to 1 and a load-more adds one, but only when a List
 * arrives. A failure completes the view with null and shows the error.
 */
package com.mibetec.entity.presenter.ui.circle.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.circle.ICircleDiscoveryView;
import com.mibetec.entity.model.ICircleModel;
import com.mibetec.entity.model.impl.CircleModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.circle.ICircleCategoryPresenter;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

public class CircleCategoryPresenter extends BasePresenter<ICircleDiscoveryView> implements ICircleCategoryPresenter
{
    ICircleModel iCircleModel;

    public CircleCategoryPresenter(ICircleDiscoveryView view)
    {
        super(view);
    }

    @Override
    public void initModel()
    {
        iCircleModel = new CircleModelImpl();
    }

    @Override
    public void getCacheData()
    {
        //发现界面不做缓存处理
    }

    @Override
    public void refreshRequest()
    {
        // A refresh always asks for page 1, but page is reset only after a list arrives, so a
        // failed refresh keeps the old page number.
        setListRequest(1, 30, new OnNetResponseCallback()
        {
            @Override
            public void onSuccess(Object result)
            {
                if (result != null && result instanceof List)
                {
                    page = 1;
                    // A short page marks the end: 12 items set hasData to false, while exactly 30
                    // set it to true, so one more load-more may come back empty.
                    if (((List) result).size() < 30)
                        hasData = false;
                    else
                        hasData = true;
                    ((ICircleDiscoveryView) mView).refreshComplete((List) result);
                }
                else
                {
                    ((ICircleDiscoveryView) mView).refreshComplete(null);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorData)
            {
                ((ICircleDiscoveryView) mView).refreshComplete(null);
                mView.showToastOrDialogWithCode(errorData);
            }
        });
    }

    @Override
    public void loadMoreRequest()
    {
        // Asks for the page after the last one loaded, e.g. page 2 loaded asks for 3; page grows
        // only on success, so a failed load-more retries the same page.
        setListRequest(page + 1, 30, new OnNetResponseCallback()
        {
            @Override
            public void onSuccess(Object result)
            {
                if (result != null && result instanceof List)
                {
                    page++;
                    if (((List) result).size() < 30)
                        hasData = false;
                    else
                        hasData = true;
                    ((ICircleDiscoveryView) mView).loadMoreComplete((List) result);
                }
                else
                {
                    ((ICircleDiscoveryView) mView).loadMoreComplete(null);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorData)
            {
                ((ICircleDiscoveryView) mView).loadMoreComplete(null);
                mView.showToastOrDialogWithCode(errorData);
            }
        });
    }

    /**
     * page is the last page loaded successfully and stays 0 until the first refresh succeeds;
     * hasData is what hasData() reports to the view.
     */
    int page;
    boolean hasData;

    @Override
    public boolean hasData()
    {
        return hasData;
    }

    public void setListRequest(int page, int pageSize, OnNetResponseCallback responseCallback)
    {
        // Every request goes to the model's category list with a page size of 30, the same
        // threshold the callbacks use to set hasData.
        iCircleModel.getCategoryList(page, 30, responseCallback);
    }

    @Override
    public void clickSearch()
    {
        mView.jumpToSearchCircle();
    }
}
