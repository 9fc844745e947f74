/*
 * Names the kinds of link PrinterFinder searches, one constant each.
 */
package com.prideza.sdk2;

/** How a printer is reached. */
public enum ConnectType {
    BLUETOOTH, USB_DEVICE, USB_ACCESSORY, WIFI, SERIAL_PORT
}
