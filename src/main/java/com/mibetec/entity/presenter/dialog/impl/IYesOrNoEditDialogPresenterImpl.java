/*
 * Sends a friend request for the add-friend dialog and drives the view's progress and feedback.
 * The view passed to the constructor is shown a progress indicator, and that indicator is hidden
 * in both the success and the failure callback. On success the view gets a toast and the list
 * position to update; on failure it gets the error with a fallback message.
 */
package com.mibetec.entity.presenter.dialog.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.dialog.IYesOrNoEditAddFriendView;
import com.mibetec.entity.model.IGetFriendInfoModel;
import com.mibetec.entity.model.impl.GetFriendInfoModelImpl;
import com.mibetec.entity.presenter.dialog.IYesOrNoEditDialogPresenter;
import com.mibetec.welian.client.OnNetResponseCallback;

public class IYesOrNoEditDialogPresenterImpl implements IYesOrNoEditDialogPresenter {

    private IGetFriendInfoModel iGetFriendInfoModel;

    /**
     * This field has package access and is set once, in the constructor.
     */
    IYesOrNoEditAddFriendView iYesOrNoEditAddFriendView;

    public IYesOrNoEditDialogPresenterImpl(IYesOrNoEditAddFriendView iYesOrNoEditAddFriendView) {
        iGetFriendInfoModel = new GetFriendInfoModelImpl();
        this.iYesOrNoEditAddFriendView = iYesOrNoEditAddFriendView;
    }

    @Override
    public void addFriendSubmit(int friendId, String msg, final int position) {

        // With a null view no request is sent, and the method does nothing.
        if(iYesOrNoEditAddFriendView != null){
            // Progress is shown before the request starts, and each callback hides it first.
            iYesOrNoEditAddFriendView.showProgress();
            iGetFriendInfoModel.requestAddFriend(friendId, msg, new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    iYesOrNoEditAddFriendView.hideProgress();
                    iYesOrNoEditAddFriendView.showToast("请求添加好友成功");
                    // The position received by addFriendSubmit is handed back so the view updates
                    // the row that made the request.
                    iYesOrNoEditAddFriendView.updateList(position);
                }

                @Override
                public void onFailure(BaseErrorResponseEntity error) {
                    iYesOrNoEditAddFriendView.hideProgress();
                    // The server error goes to the view along with a fixed fallback message, and
                    // the view chooses between a toast and a dialog.
                    iYesOrNoEditAddFriendView.showToastOrDialogWithCode(error,"请求添加好友失败");
                }
            });
        }
    }
}
