package com.zalvavel.services.common.model.utils;

/**
 * Progress statuses a management service reports for a test suite.
 */
public final class ProgressStatusUtils {

    public static final String IN_PROGRESS = "IN_PROGRESS";

    public static final String FINISHED = "FINISHED";

    private ProgressStatusUtils() {
    }

    /**
     * True once the server reports that it finished the suite, whether it ran to the end or was
     * aborted.
     */
    public static boolean isProgressFinishedByServer(String progressStatus) {
        return FINISHED.equals(progressStatus);
    }
}
