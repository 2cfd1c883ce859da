/* Stand-in for Baidu location's options (com.baidu.location.LocationClientOption): kept, unused. */
package com.baidu.location;

/**
 * Setters drop their arguments; Baidu's options keep them.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int span) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }
}
