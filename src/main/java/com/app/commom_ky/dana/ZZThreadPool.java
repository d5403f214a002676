/*
 * Shared executor for ZZSafeThread tasks.
 */
package com.app.commom_ky.dana;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One background thread for the report file work, so tasks never touch the cache file at the same
 * time.
 */
public class ZZThreadPool {
    /**
     * A single thread runs the tasks one at a time, in the order they were passed to execute.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ZZThreadPool");
            // A daemon thread, so it does not keep the JVM from exiting.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(ZZSafeThread task) {
        EXECUTOR.execute(task);
    }
}
