/*
 * Reports a finished sign-up and whether the activity was Free or NoFree.
 */
package com.mibetec.entity.eventbus;

/**
 * 描述：报名参加活动操作完成后的数据传递
 */
public class SignUpActivityEventBusEntity {

    public enum ActivityType{
        /**
         * 免费活动
         * */
        Free,
        /**
         * 非免费活动
         * */
        NoFree
    }


    /**
     * The argument is stored as given, null included.
     */
    public SignUpActivityEventBusEntity(ActivityType	activityType) {
        this.activityType	= activityType;
    }

    /**
     * 是否是免费的活动
     */
    public ActivityType activityType;

}
