/*
 * Keeps one list of progress listeners per loaded class and forwards each notifyProgress call to
 * every listener, in the order they were added.
 */
package com.zalvavel.services.common.shared.progress;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One manager per class loader, so that the HTTP layer, which Spring does not build, reaches the
 * same listeners as the beans.
 */
public class ProgressNotificationManager implements IProgressNotificationManager {

    /**
     * Created eagerly during class initialization, which the JVM runs once, so getInstance needs
     * no locking.
     */
    private static final ProgressNotificationManager instance = new ProgressNotificationManager();

    /**
     * Copy-on-write, so notifyProgress iterates a snapshot: listeners added or removed during a
     * transfer take effect from the next call.
     */
    private final List<IProgressListener> progressListeners = new CopyOnWriteArrayList<>();

    private ProgressNotificationManager() {
    }

    public static ProgressNotificationManager getInstance() {
        return instance;
    }

    @Override
    public void addProgressListener(IProgressListener progressListener) {
        progressListeners.add(progressListener);
    }

    @Override
    public void removeProgressListener(IProgressListener progressListener) {
        // Removes only the first equal entry, so a listener added twice is still notified once per
        // call afterwards.
        progressListeners.remove(progressListener);
    }

    @Override
    public void notifyProgress(long transferredBytes, long totalBytes) {
        for (IProgressListener progressListener : progressListeners) {
            // An exception thrown by a listener skips the remaining listeners and reaches the
            // caller, here the code writing the request body.
            progressListener.onProgress(transferredBytes, totalBytes);
        }
    }
}
