/*
 * Sleeps for a duration in the given unit and lets an interruption reach the caller as
 * InterruptedException.
 */
package com.zalvavel.services.common.utils;

import java.util.concurrent.TimeUnit;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void sleepWithInterruptionException(int duration, TimeUnit timeUnit) throws InterruptedException {
        timeUnit.sleep(duration);
    }
}
