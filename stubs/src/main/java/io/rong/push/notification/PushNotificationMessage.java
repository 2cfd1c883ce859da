/* Stand-in for RongCloud's push payload (io.rong.push.notification.PushNotificationMessage). */
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class PushNotificationMessage implements Parcelable {

    private String pushId;
    private String pushData;
    private String pushContent;
    private String targetId;
    private String senderId;

    public PushNotificationMessage() {
    }

    public PushNotificationMessage(String pushId, String pushData, String pushContent, String targetId, String senderId) {
        this.pushId = pushId;
        this.pushData = pushData;
        this.pushContent = pushContent;
        this.targetId = targetId;
        this.senderId = senderId;
    }

    protected PushNotificationMessage(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getPushId() { return pushId; }
    public String getPushData() { return pushData; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushId);
        dest.writeString(pushData);
        dest.writeString(pushContent);
        dest.writeString(targetId);
        dest.writeString(senderId);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) { return new PushNotificationMessage(in); }

        @Override
        public PushNotificationMessage[] newArray(int size) { return new PushNotificationMessage[size]; }
    };
}
