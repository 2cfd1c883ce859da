/*
 * Reads the circle handed to the detail screen, keeps it as a CircleManageDetailEntity, and tells
 * the view which top-right button and fragment to show. initDataFromIntent must run first, because
 * clickManageBtn uses the id and entity it stores; getCircleManageEntity later swaps in an updated
 * entity and redraws only the button.
 */
package com.mibetec.entity.presenter.ui.circle.impl;

import android.os.Bundle;

import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.iview.ui.circle.ICircleDetailView;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.circle.ICircleDetailPresenter;

public class CircleDetailPresenter extends BasePresenter<ICircleDetailView> implements ICircleDetailPresenter
{
    CircleManageDetailEntity circleManageDetailEntity;
    private int circleid;

    public CircleDetailPresenter(ICircleDetailView view)
    {
        super(view);
    }

    @Override
    public void initModel()
    {

    }

    @Override
    public void initDataFromIntent(Bundle bundle)
    {
        if (bundle == null)
            mView.close();
        else
        {
            // The circle arrives as a serialized CircleEntity under the key EXTRA_CIRCLEID.
            CircleEntity temp = (CircleEntity) bundle.getSerializable("EXTRA_CIRCLEID");
            circleManageDetailEntity = new CircleManageDetailEntity(temp);
            if (circleManageDetailEntity == null)
                mView.close();
            else
            {
                this.circleid = circleManageDetailEntity.getCircleid();
                if (circleid == 0)
                {
                    mView.showToast("圈子id不能为0");
                    mView.close();
                }
                mView.showRightTopBtn(circleManageDetailEntity);
                mView.showFragment(circleManageDetailEntity);
            }
        }
    }

    @Override
    public void clickManageBtn()
    {
        // Ids 0 and 1 open publishing to the friend circle instead of the manage page.
        if (circleid == 0 || 1 == circleid)
            mView.jumpToPublishDynamic(1, "好友圈");
        else
        {
            mView.jumpToManagerPage(circleManageDetailEntity);
        }
    }

    @Override
    public void getCircleManageEntity(CircleManageDetailEntity circleManageDetailEntity)
    {
        this.circleManageDetailEntity = circleManageDetailEntity;
        mView.showRightTopBtn(this.circleManageDetailEntity);
    }
}
