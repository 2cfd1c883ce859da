/*
 * Event object describing one record change; the three-argument constructor leaves activityId at
 * 0, so a listener that needs the activity must receive events built with the four-argument
 * constructor.
 */
package com.pelroren.entity.eventbus;

/**
 * A change of one sign-up record (ticket): type 1 is a cancellation, type 2 a status update.
 */
public class ActivityRecordEvent {
    public String ticketId;
    public int activityId;
    public int status;
    public int type;

    public ActivityRecordEvent(String ticketId, int status, int type) {
        this.ticketId = ticketId;
        this.status = status;
        this.type = type;
    }

    public ActivityRecordEvent(String ticketId, int activityId, int status, int type) {
        this.ticketId = ticketId;
        this.activityId = activityId;
        this.status = status;
        this.type = type;
    }
}
