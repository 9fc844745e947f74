/*
 * Routes log calls by level and crash flag. In debug, non-crash entries go only to Logcat;
 * otherwise only error-level and crash entries are appended to files under the app's external
 * files folder, named by the first part of the formatted date. LocalLog builds the path and a
 * header line from the date pattern resource and the package version on every construction, and
 * its writeLog appends the header, the text and a blank line. network runs a callback's uploadLog
 * and then records its message as an error.
 */
package com.tortarel.justerp.overseas.log.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tortarel.justerp.overseas.log.R;
import com.tortarel.justerp.overseas.log.callback.NetWorkLogCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class LogUtil {

    /**
     * Lies outside Log.VERBOSE..Log.ASSERT (2..7), so writeLog's range check sends it to the crash
     * folder.
     */
    public static final int TYPE_CRASH = 100;
    public static final int TYPE_LOG = Log.INFO;

    /**
     * When true, non-crash entries print to Logcat and return before any file is touched.
     */
    public static boolean isDebug = false;
    /**
     * Appended to every entry header as flavor; starts empty.
     */
    public static String FLAVOR = "";


    public static void i(Context context, String tag, String message) {
        writeLog(context, TYPE_LOG, tag, message, false);
    }

    public static void d(Context context, boolean error, String tag, String message) {
        int type ;
        if (error) {
            type = Log.ERROR;
        } else {
            type = Log.DEBUG;
        }
        writeLog(context, type, tag, message, false);
    }

    public static void e(Context context, String tag, String message) {
        writeLog(context, Log.ERROR, tag, message, false);
    }

    /**
     * 调试时只打印; 否则只有错误级别和崩溃写入文件, 超出日志级别范围的按崩溃记录
     */
    public static void writeLog(Context context, int type, String tag, String message, boolean crash) {
        LocalLog localLog;
        String marker;
        // Examples: i sends INFO (4) with crash false, which outside debug stops at the ERROR
        // check. e sends ERROR (6) and lands in log/ with the marker. crashInfo sends 100 with
        // crash true, which fails the 2..7 range and lands in crash/ with no marker.
        if (type >= Log.VERBOSE && type <= Log.ASSERT) {
            if (!crash) {
                if (isDebug) {
                    Log.println(type, tag, "测试时打印信息 " + message);
                    return;
                }
                // Outside debug only ERROR survives. A crash flag with an in-range level skips
                // both checks and still goes to log/, not crash/.
                if (type != Log.ERROR) {
                    return;
                }
            }
            localLog = new LocalLog(context, TYPE_LOG);
            marker = " 记录信息 ";
        } else {
            localLog = new LocalLog(context, TYPE_CRASH);
            marker = "";
        }
        localLog.writeLog(marker + tag + " " + message);
    }

    /**
     * 本地日志
     */
    public static class LocalLog {

        public final String prefix;
        public final File logFile;

        public LocalLog(Context context, int type) {
            // The formatted value is split on spaces. Its first part names the file and its second
            // starts each entry. A pattern without a space makes dateParts[1] throw
            // ArrayIndexOutOfBoundsException.
            SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.logDateTimeFormat), Locale.getDefault());
            Date date = new Date();
            String dateStr = sdf.format(date);
            String[] dateParts = dateStr.split(" ");

            // Stays empty if the package lookup fails, so the header then holds only the time part
            // (plus the model for crashes).
            String versionCode = "";
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = " versionCode = " + packageInfo.versionCode + " versionName " + packageInfo.versionName;
                // getLongVersionCode exists only from API 28 (P).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode += " longVersionCode = " + packageInfo.getLongVersionCode();
                }
                versionCode += " flavor = " + FLAVOR;
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }

            // Only missing parent folders are made here; the file itself appears on the first
            // append by FileOutputStream.
            String path = String.format("/sdcard/Android/data/%1$s/files/infos/", context.getPackageName());
            if (type == TYPE_CRASH) {
                path += "crash/";
                prefix = dateParts[1] + " model = " + Build.MODEL + versionCode;
            } else {
                path += "log/";
                prefix = dateParts[1] + versionCode;
            }

            String name = dateParts[0];
            path += name;
            File file = new File(path);
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
            }
            this.logFile = file;
        }

        /**
         * Opens, appends and closes the file on each call, and null or empty text writes nothing.
         * Each entry is the header, a newline, the text, then \r\n and \n.
         */
        public final void writeLog(String log) {
            if (TextUtils.isEmpty(log)) {
                return;
            }
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(logFile, true);
                String message = prefix + "\n" + log + "\r\n" + "\n";
                // getBytes encodes with the platform default charset.
                outputStream.write(message.getBytes());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != outputStream) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 上传日志的处理方式
     */
    public static void network(Context context, NetWorkLogCallback callBack) {
        // uploadLog runs first, then the message goes through e, so it prints in debug and is
        // filed as an error otherwise. A null callBack throws NullPointerException here.
        callBack.uploadLog();
        LogUtil.e(context, callBack.getClass().getSimpleName(), callBack.getMsg());
    }



}
