/*
 * Runs background work on one shared cached thread pool and posts work back to the Android main
 * thread through a Handler on the main Looper. Both are created on first use with double-checked
 * locking on the class, so callers need no setup step before submit or onMainScheduler.
 */
package com.prideza.sdk2.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public class ThreadPool {

    /**
     * Volatile, so a thread that sees it non-null in the unlocked check also sees the fully built
     * executor.
     */
    private static volatile ExecutorService pool;
    private static Handler handler;

    private static Handler getHandler() {
        if (handler == null) {
            synchronized (ThreadPool.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    private static ExecutorService getPool() {
        if (pool == null) {
            synchronized (ThreadPool.class) {
                if (pool == null) {
                    // 使用可缓存的线程池
                    ThreadFactory threadFactory = new ThreadFactory() {
                        private final AtomicInteger threadNumber = new AtomicInteger(1);
                        private final ThreadGroup group = new ThreadGroup("PrinterSdk");

                        @Override
                        public Thread newThread(Runnable runnable) {
                            Thread thread = new Thread(group, runnable,
                                    NAME_PREFIX+threadNumber.getAndIncrement(),
                                    0);
                            // A new Thread inherits daemon status and priority from the thread
                            // that creates it, so both are reset here.
                            if (thread.isDaemon()) thread.setDaemon(false);
                            if (thread.getPriority() != Thread.NORM_PRIORITY) thread.setPriority(Thread.NORM_PRIORITY);
                            return thread;
                        }

                        private static final String NAME_PREFIX = "pool-";
                    };
                    // Zero core threads, no upper bound and a SynchronousQueue mean that each task
                    // goes straight to an idle thread or a new one is started. Idle threads exit
                    // after 60 seconds, so an unused pool shrinks to none.
                    pool = new ThreadPoolExecutor(
                            0,
                            Integer.MAX_VALUE,
                            60L,
                            TimeUnit.SECONDS,
                            new SynchronousQueue<>(), // 阻塞队列
                            threadFactory
                    );
                }
            }
        }
        return pool;
    }

    /**
     * Runs the task synchronously when already on the main thread; otherwise it is queued on the
     * main Looper and this returns at once, before the task has run.
     */
    public static void onMainScheduler(Runnable runnable) {
        if (Thread.currentThread().getId()
                != Looper.getMainLooper().getThread().getId()) {
            // 当前是子线程
            getHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * A null task gives null instead of a Future, so callers must check before waiting on it.
     */
    public static Future<?> submit(Runnable runnable) {
        if (runnable == null) return null;
        return getPool().submit(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        if (callable == null) return null;
        return getPool().submit(callable);
    }


}
