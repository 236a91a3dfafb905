package com.zalvavel.services.common.shared.progress;

/**
 * Hands the progress of transfers to the registered listeners.
 */
public interface IProgressNotificationManager {

    void addProgressListener(IProgressListener progressListener);

    void removeProgressListener(IProgressListener progressListener);

    void notifyProgress(long transferredBytes, long totalBytes);
}
