package com.zalvavel.services.common.shared.progress;

/**
 * Told how far a transfer has come.
 */
public interface IProgressListener {

    void onProgress(long transferredBytes, long totalBytes);
}
