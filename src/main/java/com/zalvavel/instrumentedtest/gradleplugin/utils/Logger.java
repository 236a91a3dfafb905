package com.zalvavel.instrumentedtest.gradleplugin.utils;

import org.gradle.api.logging.Logging;

/**
 * The plugin's messages on Gradle's console: log at lifecycle level, logDebug at info level (shown
 * with --info), logError at error level. Messages take {} placeholders.
 */
public final class Logger {

    private static final org.gradle.api.logging.Logger logger = Logging.getLogger(Logger.class);

    private Logger() {
    }

    public static void log(String message) {
        logger.lifecycle(message);
    }

    public static void logDebug(String message) {
        logger.info(message);
    }

    public static void logDebug(String message, Object... arguments) {
        logger.info(message, arguments);
    }

    public static void logError(String userMessage, String detailedMessage) {
        logger.error(userMessage);
        if (detailedMessage != null && !detailedMessage.isEmpty()) {
            logger.error(detailedMessage);
        }
    }
}
