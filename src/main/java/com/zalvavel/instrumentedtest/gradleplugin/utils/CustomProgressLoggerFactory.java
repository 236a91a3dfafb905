package com.zalvavel.instrumentedtest.gradleplugin.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

import org.gradle.api.Project;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.internal.logging.progress.ProgressLogger;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;

/**
 * Hands out one progress logger of Gradle's console at a time. A logger handed out stops
 * forwarding anything to Gradle once it is released, so that a holder that outlives its run
 * never touches a completed operation.
 */
public class CustomProgressLoggerFactory {

    private ProgressLogger progressLogger;

    private AtomicBoolean released;

    public synchronized ProgressLogger acquireProgressLogger(Project project) {
        releaseProgressLogger();
        ProgressLoggerFactory progressLoggerFactory = ((ProjectInternal) project).getServices().get(ProgressLoggerFactory.class);
        ProgressLogger gradleProgressLogger = progressLoggerFactory.newOperation(CustomProgressLoggerFactory.class);
        gradleProgressLogger.setDescription("Instrumented test upload");
        gradleProgressLogger.started();
        progressLogger = gradleProgressLogger;
        AtomicBoolean loggerReleased = new AtomicBoolean();
        released = loggerReleased;
        return (ProgressLogger) Proxy.newProxyInstance(ProgressLogger.class.getClassLoader(), new Class<?>[]{ProgressLogger.class},
                (proxy, method, arguments) -> {
                    if (loggerReleased.get()) {
                        return null;
                    }
                    try {
                        return method.invoke(gradleProgressLogger, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    /**
     * Completes the logger handed out last, if any.
     */
    public synchronized void releaseProgressLogger() {
        if (progressLogger != null) {
            released.set(true);
            progressLogger.completed();
            progressLogger = null;
        }
    }
}
