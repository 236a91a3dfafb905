/*
 * Converts upload byte counts into whole-percent lines on a Gradle progress logger, writing a line
 * only when the percent changes.
 */
package com.zalvavel.instrumentedtest.gradleplugin.service;

import com.zalvavel.services.common.shared.progress.IProgressListener;

import java.util.UUID;

import org.gradle.internal.logging.progress.ProgressLogger;

/**
 * Shows a session's upload on its progress logger, once per whole percent.
 */
public class FileUploadProgressListener implements IProgressListener {

    private final ProgressLogger progressLogger;

    private final UUID managementId;

    /**
     * -1 matches no real percent, so the first call with a positive total always writes, even at
     * 0%.
     */
    private long lastPercentage = -1;

    public FileUploadProgressListener(ProgressLogger progressLogger, UUID managementId) {
        this.progressLogger = progressLogger;
        this.managementId = managementId;
    }

    @Override
    public void onProgress(long transferredBytes, long totalBytes) {
        // A zero or negative total would divide by zero, so such calls write nothing.
        if (totalBytes <= 0) {
            return;
        }
        // Integer division rounds down: 1023 of 1024 bytes gives 99, and only 1024 gives 100.
        long percentage = transferredBytes * 100 / totalBytes;
        if (percentage != lastPercentage) {
            lastPercentage = percentage;
            progressLogger.progress("Uploading files for management id " + managementId + ": " + percentage + "%");
        }
    }
}
