package com.zalvavel.instrumentedtest.gradleplugin.model;

import com.zalvavel.instrumentedtest.gradleplugin.shared.TextUtils;
import com.zalvavel.services.common.utils.exception.UtilsException;

/**
 * Configuration wrapper for the Android (adb) flow. It keeps the orchestrator setting.
 */
public class AdbGradlePluginConfigurationWrapper extends AbstractGradlePluginConfigurationWrapper {

    public AdbGradlePluginConfigurationWrapper(BaseGradlePluginConfiguration configuration) {
        super(configuration);
    }

    @Override
    public String prettyToString() throws UtilsException {

        // Starts from the base configuration's text and appends only non-null values. The app
        // paths are labelled apkPath and testApkPath here.
        StringBuilder sb = new StringBuilder(configuration.prettyToString());
        TextUtils.appendNotNull(sb, "apkPath", configuration.getAppPath());
        TextUtils.appendNotNull(sb, "testApkPath", configuration.getTestAppPath());
        TextUtils.appendNotNull(sb, "androidOrchestrator", configuration.getAndroidOrchestrator());
        TextUtils.appendNotNull(sb, "instrumentationArgs", configuration.getInstrumentationArgs());
        TextUtils.appendNotNull(sb, "instrumentationEnvVars", configuration.getInstrumentationEnvVars());
        return sb.toString();
    }
}
