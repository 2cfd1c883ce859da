/*
 * Message object that pairs an activity's detail response with the operation applied to it:
 * collecting it, signing up, or undoing either. Both fields are public and are set once by the
 * constructor.
 */
package com.pelroren.entity.eventbus;

import a.does.not.Exists2;

import android.os.Build;

import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;

public class ActivityChangedEventBusEntity {

    public ActivityDetailResp activity;
    public ActvitiyOpreateType operateType;

    public ActivityChangedEventBusEntity(ActivityDetailResp activity, ActvitiyOpreateType operateType){
        this.activity = activity;
        this.operateType = operateType;
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public enum ActvitiyOpreateType{
        Collection,
        CancelCollection,
        SignUp,
        CancelSignUp;
    }
}
