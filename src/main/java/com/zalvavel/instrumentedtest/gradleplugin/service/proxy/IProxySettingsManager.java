/*
 * Declares the single step that sets JVM proxy properties when needed.
 */
package com.zalvavel.instrumentedtest.gradleplugin.service.proxy;

public interface IProxySettingsManager {

    void configureProxySettingsIfNeeded();
}
