/*
 * Parses the reply to a key print-configuration command from the last four bytes before its
 * trailing CRLF: one byte packing a key index and a time unit, a two-byte time and a one-byte
 * continuous print count. Fields start at -1 and keep that value when the reply is too short.
 */
package com.prideza.sdk2.command.custom.bean.xq01;

import android.util.Log;

import com.prideza.sdk2.util.HexUtil;

//解析打印配置指令后返回的消息，如按键序号，时间单位，连续打印份数
public class RespKeyAction {
    public final String TAG = "RespKeyAction";

    private int keyIndex = -1;
    private int timeUint = -1;
    private int time = -1;
    private int continuePrintNum = -1;

    /**
     * Offsets count two hex characters per byte: for n bytes, length is (n-2)*2 and the slice
     * starts 8 characters earlier, so replies under 6 bytes give a negative start and return. For
     * ...12 00 3C 05 0D 0A, high nibble 1 is keyIndex, low nibble 2 is timeUint, 0x003C gives time
     * 60 and 0x05 gives count 5.
     */
    public RespKeyAction(byte[] _value){
        int length = (_value.length - 2)*2;//减2 去掉最后的 \r\n，再*2 换算为16进制字符长度
        int startIndex = length-8;
        if(startIndex < 0){
            return;
        }

        String valueStr = HexUtil.hex(_value).substring(startIndex,length);

        try {
            //1b
            int start = 0;
            int end = start+2;
            String itemValue = valueStr.substring(start, end);
            int aKeyIndexTimeValue = Integer.parseInt(itemValue,16) & 0xFF;
            keyIndex = aKeyIndexTimeValue >> 4;//高4位
            timeUint = aKeyIndexTimeValue & 0x0F;

            //2b
            start = end;
            end = start+4;
            itemValue = valueStr.substring(start, end);
            // Both bytes are read as one hex number, so the first byte is the high byte.
            time = Integer.parseInt(itemValue,16);

            //1b
            start = end;
            end = start+2;
            itemValue = valueStr.substring(start, end);
            continuePrintNum = Integer.parseInt(itemValue,16);
        }catch (Exception e){
            Log.e(TAG, "RespKeyAction: "+e.getMessage() );
        }
    }

    public int getContinuePrintNum() {
        return continuePrintNum;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getTime() {
        return time;
    }

    public int getTimeUint() {
        return timeUint;
    }

    @Override
    public String toString() {
        return "RespKeyAction{" +
                "keyIndex=" + keyIndex +
                ", timeUint=" + timeUint +
                ", time=" + time +
                ", continuePrintNum=" + continuePrintNum +
                '}';
    }
}
