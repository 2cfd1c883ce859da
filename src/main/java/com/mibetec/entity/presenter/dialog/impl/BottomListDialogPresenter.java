/*
 * Loads the items for a bottom list dialog and hands them to the view. initModel creates the
 * GetDialogModelImpl. initDialog picks the investor-delivery or investor-transmit list from its
 * int argument and passes the returned List to mView.showBottomListDialogData. Failures are
 * ignored, so on error the view gets nothing.
 */
package com.mibetec.entity.presenter.dialog.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.dialog.IBottomListDialogView;
import com.mibetec.entity.model.IGetDialogModel;
import com.mibetec.entity.model.impl.GetDialogModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.dialog.IBottomListDialogPresenter;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

/**
 * 加载各种类型的列表信息
 */
public class BottomListDialogPresenter extends BasePresenter<IBottomListDialogView> implements IBottomListDialogPresenter {

    //表示底部list dialog的种类
    //投资人投递
    public static final int BOTTOM_LIST_DIALOG_TYPE_INVESTOR_DELIVERY = 1;
    //投资人转发
    public static final int BOTTOM_LIST_DIALOG_TYPE_INVESTOR_TRANSMIT = 2;

    public BottomListDialogPresenter(IBottomListDialogView iBottomListDialogView) {
        super(iBottomListDialogView);
    }

    /**
     * This field is set only in initModel, so initModel must run before initDialog, or initDialog
     * throws a NullPointerException.
     */
    private IGetDialogModel iGetDialogModel;

    @Override
    public void initModel() {
        iGetDialogModel = new GetDialogModelImpl();
    }


    @Override
    public void initDialog(int arg) {

        // Only the values 1 (delivery) and 2 (transmit) load anything; any other value leaves the
        // view unchanged.
        switch (arg){
            case BOTTOM_LIST_DIALOG_TYPE_INVESTOR_DELIVERY :
                iGetDialogModel.getInvestorDeliveryChooseTypeList(new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result is cast to a raw List with no check, so a result of any other
                        // type throws a ClassCastException here.
                        List dataList = (List) result;
                        mView.showBottomListDialogData(dataList);
                    }

                    // An error is dropped without any feedback, so the dialog simply gets no data.
                    @Override
                    public void onFailure(BaseErrorResponseEntity error) {
                    }
                });
                break;
            case BOTTOM_LIST_DIALOG_TYPE_INVESTOR_TRANSMIT :
                iGetDialogModel.getInvestorTransmitChooseTypeList(new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        List dataList = (List) result;
                        mView.showBottomListDialogData(dataList);
                    }

                    // An error here is dropped in the same way as for the delivery list.
                    @Override
                    public void onFailure(BaseErrorResponseEntity error) {

                    }
                });
                break;
        }
    }
}
