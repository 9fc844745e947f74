/*
 * Decodes a one-byte printer status into four flags taken from its low bits; every field starts at
 * -1 and keeps that value unless the byte is decoded.
 */
package com.prideza.sdk2.command.custom.bean.xq01;

//解析打印机状态，如打印状态，纸张状态，温度，NFC状态
public class PrintState {

    private int printState = -1;
    private int paperState = -1;
    private int temperature = -1;
    private int nfcState = -1;

    /**
     * Arrays longer than one byte return at once, leaving all four at -1. Each mask and shift
     * isolates one bit, bits 0 to 3 in field order, so 0x0A gives print 0, paper 1, temperature 0,
     * nfc 1.
     */
    public PrintState(byte[] value){
        if(value.length > 1){
            return;
        }

        printState = value[0] & 0x01;//1-1
        paperState = (value[0] & 0x03) >> 1;//2-2
        temperature = (value[0] & 0x07) >> 2;//3-3
        nfcState = (value[0] & 0x0F) >> 3;//4-4
    }

    public int getNfcState() {
        return nfcState;
    }

    public int getPaperState() {
        return paperState;
    }

    public int getPrintState() {
        return printState;
    }

    public int getTemperature() {
        return temperature;
    }

    @Override
    public String toString() {
        return "PrintState{" +
                "printState=" + printState +
                ", paperState=" + paperState +
                ", temperature=" + temperature +
                ", nfcState=" + nfcState +
                '}';
    }
}
