/*
 * Shares one fixed-size thread pool for background work and a Handler bound to the main looper for
 * posting to the UI thread.
 */
package com.selrinia.aprilIdiom.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Gives at least 5 threads: 8 cores give 8, and 2 cores give 5. Core and maximum sizes are
     * equal, so the pool never grows past this.
     */
    private static final int CORE_POOL_SIZE = Math.max(CPU_COUNT, 5);

    /**
     * The queue holds 128 tasks; once it is full and every thread is busy, execute throws
     * RejectedExecutionException under the default policy.
     */
    private static ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, CORE_POOL_SIZE, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(128));

    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

}
