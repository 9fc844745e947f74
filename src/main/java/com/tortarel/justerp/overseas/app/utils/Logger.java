/*
 * Holds two shared LoggerImpl instances, tagged CommonLogs and NetworkLogs.
 */
package com.tortarel.justerp.overseas.app.utils;

public final class Logger {
    private Logger(){}

    public static final Logger INSTANCE = new Logger();

    public static final LoggerImpl common = new LoggerImpl("CommonLogs");
    public static final LoggerImpl network = new LoggerImpl("NetworkLogs");
}
