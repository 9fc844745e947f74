package com.tortarel.justerp.overseas.log;

/**
 * Resource ids read by LocalLog. logDateTimeFormat must give a date and a time separated by one
 * space.
 */
public abstract class R$string {
    public static int logDateTimeFormat = 2131755085;
    public static int app_name = 2131755037;
}
