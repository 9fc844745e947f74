/*
 * Decodes a device-information reply from the printer: the bytes become a string in the platform
 * default charset and are split on CRLF. The first five lines give, in order, device name,
 * Bluetooth name, version, date and time. Getters return the parsed text and toString prints all
 * five.
 */
package com.prideza.sdk2.command.custom.bean.xq01;

import android.util.Log;

//解析设备信息，如设备名，蓝牙名，版本等
public class DeviceInfo {

    public final String TAG = "DeviceInfo";
    private String deviceName;
    private String btName;
    private String versionName;
    private String dateText;

    private String timeText;

    /**
     * Each field keeps the text after the first colon of its line, so "Name:ABC" yields "ABC", and
     * a line with no colon is kept whole because indexOf gives -1. With fewer than five lines the
     * index error is caught and logged: fields parsed so far stay set and the rest stay null.
     */
    public DeviceInfo(byte[] value) {
        String jsonStr = new String(value);
        String[] splits = jsonStr.split("\r\n");
        try {
            String splitItem_0 = splits[0];
            deviceName = splitItem_0.substring(splitItem_0.indexOf(":")+1);

            String splitItem_1 = splits[1];
            btName = splitItem_1.substring(splitItem_1.indexOf(":")+1);

            String splitItem_2 = splits[2];
            versionName = splitItem_2.substring(splitItem_2.indexOf(":")+1);

            String splitItem_3 = splits[3];
            dateText = splitItem_3.substring(splitItem_3.indexOf(":")+1);

            String splitItem_4 = splits[4];
            timeText = splitItem_4.substring(splitItem_4.indexOf(":")+1);
        }catch (Exception e){
            Log.e(TAG, "DeviceInfo: "+e.getMessage() );
        }
    }

    public String getBtName() {
        return btName;
    }

    public String getDateText() {
        return dateText;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "deviceName='" + deviceName + '\'' +
                ", btName='" + btName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", dateText='" + dateText + '\'' +
                ", timeText='" + timeText + '\'' +
                '}';
    }
}
