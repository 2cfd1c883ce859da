/*
 * Hides the progress indicator on every answer, then shows a toast that matches the returned
 * status. For a successful join it also updates the dynamic's circle status in place. A failure
 * hands the error to showToastOrDialogWithCode together with a default message.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.CircleRequestResult;
import com.mibetec.welian.client.OnNetResponseCallback;

/**
 * The answer of joining the dynamic's circle from the detail screen. Status 0: joined (a member
 * now); 5: joined as its owner; 1: the request waits for the owner; 2: removed from the circle;
 * 3: already invited by the owner.
 */
class CircleRequestListener implements OnNetResponseCallback {

    private final DynamicItemDetailActivity activity;

    CircleRequestListener(DynamicItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The progress is hidden before the type check, so a result of an unexpected type still
        // clears it.
        activity.hideProgress();
        if (!(result instanceof CircleRequestResult)) {
            return;
        }
        switch (((CircleRequestResult) result).getStatus()) {
            case 0:
                activity.showToast("加入成功");
                // Only statuses 0 and 5 change dynamicEntity: 0 sets circlestatus to 2, and 5 sets
                // it to 1. Every other status, known or not, leaves it as it was.
                activity.dynamicEntity.setCirclestatus(2);
                break;
            case 1:
                activity.showToast("请求已经发送,等待圈主审核");
                break;
            case 2:
                activity.showToast("你已被移出该圈子，无法再次加入");
                break;
            case 3:
                activity.showToast("圈主已经邀请你了，请到圈子消息中进行同意操作");
                break;
            case 5:
                activity.showToast("加入成功,你已经成为圈主");
                activity.dynamicEntity.setCirclestatus(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(BaseErrorResponseEntity error) {
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error, "加入失败");
    }
}
