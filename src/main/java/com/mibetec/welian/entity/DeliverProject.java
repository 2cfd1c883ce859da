/*
 * Carries one delivered project record (state, project id, name and note), filled from JSON
 * through Gson field mappings and passed between Android components as a Parcelable, with the
 * creator rebuilding it field by field.
 */
package com.mibetec.welian.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeliverProject implements Parcelable{
    @SerializedName("state")
    public int state;//状态
    @SerializedName("pid")
    public int pid;//项目id
    @SerializedName("name")
    public String name;//项目名称
    @SerializedName("note")
    public String note;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order state, pid, name, note, and createFromParcel reads them
        // back in exactly that order, so changing either side alone would shift every later value.
        dest.writeInt(this.state);
        dest.writeInt(this.pid);
        dest.writeString(this.name);
        dest.writeString(this.note);
    }

    public static final Parcelable.Creator<DeliverProject> CREATOR = new Parcelable.Creator<DeliverProject>() {
        @Override
        public DeliverProject createFromParcel(Parcel source) {
            DeliverProject project = new DeliverProject();
            project.state = source.readInt();
            project.pid = source.readInt();
            project.name = source.readString();
            project.note = source.readString();
            return project;
        }

        @Override
        public DeliverProject[] newArray(int size) {
            return new DeliverProject[size];
        }
    };
}
