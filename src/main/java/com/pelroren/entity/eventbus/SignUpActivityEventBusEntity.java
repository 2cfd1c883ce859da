/*
 * Reports sign-ups for a Free or NoFree activity. The one-argument constructor leaves count at 0
 * and signUps null, so readers should check signUps before use. The three-argument constructor
 * fills all fields.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.net.bean.ActivityRecord;

import java.util.ArrayList;

public class SignUpActivityEventBusEntity {

    public ActivityType activityType;
    public int count;
    public ArrayList<ActivityRecord> signUps;

    @Deprecated
    public enum ActivityType{
        Free,NoFree
    }

    public SignUpActivityEventBusEntity(ActivityType activityType){
        this.activityType = activityType;
    }

    public SignUpActivityEventBusEntity(ActivityType activityType, int count, ArrayList<ActivityRecord> signUps){
        this.activityType = activityType;
        this.count = count;
        this.signUps = signUps;
    }
}
