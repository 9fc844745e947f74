/*
 * Replaces the process-wide default uncaught-exception handler with one that wraps the previous
 * handler. On a crash it logs the thread and message at info level, then writes the thread,
 * message and stack trace to the crash log file and interrupts the thread. It then always passes
 * the exception on to the wrapped handler, even if logging throws. Logging reads LogApplication's
 * static instance, which is set just before init is called.
 */
package com.tortarel.justerp.overseas.log.utils;

import androidx.annotation.NonNull;

import com.tortarel.justerp.overseas.log.LogApplication;

public abstract class CrashUtil {

    // 初始化CrashUtils 替换默认的异常捕获机制
    public static void init(){
        // Each call wraps whatever is the current default, so calling init twice chains two of
        // these handlers.
        Thread.setDefaultUncaughtExceptionHandler(new ThreadExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    public static class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {

        public final Thread.UncaughtExceptionHandler defaultHandler;

        public ThreadExceptionHandler(Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler){
            this.defaultHandler = defaultUncaughtExceptionHandler;
        }

        @Override
        public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
            try {
                // This info-level entry only reaches Logcat when LogUtil.isDebug is true.
                // Otherwise writeLog drops it, and only the crashInfo entry reaches a file.
                LogUtil.i(LogApplication.getLogContext(),"ThreadExceptionHandler", t.toString() + "\n\n" + e.getLocalizedMessage());
                this.crashInfo(t, e);
            }finally {
                if (defaultHandler != null){
                    defaultHandler.uncaughtException(t, e);
                }
            }

        }


        /**
         * 崩溃信息
         * */
        public final void crashInfo(Thread t, Throwable e){
            if (e == null){
                return;
            }
            StringBuilder log = new StringBuilder();
            log.append("thread = ").append(t.toString()).append("\n");
            log.append("localMsg = ").append(e.getLocalizedMessage()).append("\n");

            StackTraceElement[] stackTraceElements = e.getStackTrace();
            for (StackTraceElement stackTraceElement: stackTraceElements){
                log.append(stackTraceElement.toString()).append("\n");
            }

            LogUtil.writeLog(LogApplication.getLogContext(),LogUtil.TYPE_CRASH, "ThreadExceptionHandler", log.toString(), true);
            t.interrupt();
        }
    }

}
