package com.zalvavel.instrumentedtest.gradleplugin.service;

/**
 * Fails the plugin's task with a message for the user.
 */
public class PluginServiceException extends Exception {

    public PluginServiceException(String message) {
        super(message);
    }
}
