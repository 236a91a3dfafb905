package com.zalvavel.instrumentedtest.gradleplugin.utils;

public final class TrackingUtil {

    private TrackingUtil() {
    }

    /**
     * Seconds between two System.currentTimeMillis readings, for example 1.5 for 1500 ms.
     */
    public static double calculateDurationInSeconds(long startMillis, long endMillis) {
        return (endMillis - startMillis) / 1000.0;
    }
}
