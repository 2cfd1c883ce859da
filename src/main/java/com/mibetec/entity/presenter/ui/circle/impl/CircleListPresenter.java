/*
 * Loads pages of 30 circles from one of three sources chosen by the launch bundle: search results
 * for a keyword, the user's own circles when the category is 0, or the circles of one category.
 * initDataFromPage sets the mode fields and initModel creates the model; both must run before a
 * refresh or load-more. These share page and hasData: a refresh sets page to 1 and a load-more
 * adds one, but only when a List arrives. In search mode a blank keyword sends no request and
 * completes with an empty list.
 */
package com.mibetec.entity.presenter.ui.circle.impl;

import android.os.Bundle;

import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.circle.ICircleListView;
import com.mibetec.entity.model.ICircleModel;
import com.mibetec.entity.model.impl.CircleModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.circle.ICircleListPresenter;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class CircleListPresenter extends BasePresenter<ICircleListView> implements ICircleListPresenter
{
    ICircleModel iCircleModel;

    /**
     * One instance is reused for every blank-keyword completion.
     */
    private final List<CircleEntity> emptyList = new ArrayList<>();

    public CircleListPresenter(ICircleListView view)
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
        //不做缓存处理
    }

    @Override
    public void refreshRequest()
    {
        // In search mode with no keyword yet, e.g. before the user types, the view gets an empty
        // list without a network call.
        if (searchAble && (StringUtils.isEmpty(kewword) || kewword.length() == 0))
        {
            mView.refreshComplete(emptyList);
            return;
        }
        setListRequest(1, 30, new OnNetResponseCallback()
        {
            @Override
            public void onSuccess(Object result)
            {
                if (result != null && result instanceof List)
                {
                    page = 1;
                    // A result shorter than 30 means no further page; exactly 30 keeps load-more
                    // enabled.
                    if (((List) result).size() < 30)
                        hasData = false;
                    else
                        hasData = true;
                    mView.refreshComplete((List<CircleEntity>) result);
                }
                else
                {
                    mView.refreshComplete(null);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorData)
            {
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(errorData);
            }
        });
    }

    @Override
    public void loadMoreRequest()
    {
        if (searchAble && (StringUtils.isEmpty(kewword) || kewword.length() == 0))
        {
            mView.loadMoreComplete(emptyList);
            return;
        }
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

                    mView.loadMoreComplete((List<CircleEntity>) result);
                }
                else
                {
                    mView.loadMoreComplete(null);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorData)
            {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(errorData);
            }
        });
    }

    int page;
    boolean hasData;
    private int categoryid;
    private String categoryname;
    private String kewword = "";
    private boolean searchAble;
    private boolean chooseAble;

    @Override
    public boolean hasData()
    {
        return hasData;
    }

    public void setListRequest(int page, int pageSize, OnNetResponseCallback responseCallback)
    {
        // Search mode takes priority over the category; the search passes pageSize through, while
        // the two category requests use 30.
        if (searchAble)
        {
            iCircleModel.searchCircle(StringUtils.encode(kewword), page, pageSize, responseCallback);
        }
        else
        {
            // Category 0 means the user's own circles, requested with a leading argument of 1.
            if (categoryid == 0)
                iCircleModel.getMyCircleList(1, page, 30, responseCallback);
            else
                iCircleModel.getCategoryCircleList(categoryid, page, 30, responseCallback);
        }
    }

    @Override
    public void initDataFromPage(Bundle bundle)
    {
        if (bundle == null)
        {
            mView.close();
        }
        else
        {
            // Missing keys default to category 0, an empty name and both flags false, which
            // selects the plain my-circles list.
            categoryid = bundle.getInt("EXTRA_CATEGRY", 0);
            categoryname = bundle.getString("EXTRA_CATEGORYNAME", "");
            searchAble = bundle.getBoolean("EXTRA_SEARCHABLE", false);
            chooseAble = bundle.getBoolean("EXTRA_CHOOSEABLE", false);
            mView.showViewsBySearchAble(searchAble, categoryid, categoryname, chooseAble);
        }
    }

    @Override
    public void searchCircle(String kewword)
    {
        // Stores the keyword and reloads from page 1; a blank keyword empties the list without a
        // request.
        this.kewword = kewword;
        refreshRequest();
    }

    /**
     * 更改数据：我的圈子中移除该圈子，其他列表中替换为新的实体
     *
     * @param circleList  展示的列表
     * @param circleEntity 需要被修改的实体
     */
    @Override
    public List<CircleEntity> changeListByCategory(List<CircleEntity> circleList, CircleEntity circleEntity)
    {
        if (circleList != null)
        {
            int size = circleList.size();
            // The loop stops at the first match, so a removal never shifts an index the loop still
            // reads.
            for (int i = 0; i < size; i++)
            {
                // Circles are matched by circleid, so circleEntity must not be null.
                if (circleEntity.getCircleid() == circleList.get(i).getCircleid())
                {
                    // In my circles the changed circle is removed, e.g. after the user leaves it;
                    // every other list swaps in the new entity.
                    if (categoryid == 0 && !searchAble)//我的圈子
                    {
                        circleList.remove(i);
                    }
                    else//非我的圈子需要根据请求到的数据修改
                    {
                        circleList.set(i, circleEntity);
                    }
                    break;
                }
            }
        }
        return circleList;
    }

    @Override
    public void showGuidePop()
    {
        // The guide pop-up is shown only for the plain my-circles list, never in search or choose
        // mode.
        if (!searchAble && categoryid == 0 && !chooseAble)//我的圈子,不是搜索也不是选择模式
        {
            mView.showGuidePop(true);
        }
        else
        {
            mView.showGuidePop(false);
        }
    }
}
