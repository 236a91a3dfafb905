package com.zalvavel.services.common.utils;

public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    /**
     * The throwable's message followed by each cause's, for example
     * "Error starting, caused by: Connection refused".
     */
    public static String buildThrowableStackMessageWithCausedBy(Throwable throwable) {
        StringBuilder sb = new StringBuilder(String.valueOf(throwable.getMessage()));
        for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
            sb.append(", caused by: ").append(cause.getMessage());
        }
        return sb.toString();
    }
}
