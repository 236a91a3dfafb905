/*
 * Adapts a BaseGradlePluginConfiguration for XC test runs by adding XC-specific options to the
 * base wrapper's text and defaults. The log text labels the app and test app paths as ipaPath and
 * testIpaPath. UI tests, unit tests, the step screenshot flag and the test timeout each get a
 * default in setDefaultParameters. The Android orchestrator option is ignored.
 */
package com.zalvavel.instrumentedtest.gradleplugin.model;

import com.zalvavel.instrumentedtest.gradleplugin.shared.TextUtils;
import com.zalvavel.services.common.utils.exception.UtilsException;

public class XcGradlePluginConfigurationWrapper extends AbstractGradlePluginConfigurationWrapper {

    public XcGradlePluginConfigurationWrapper(BaseGradlePluginConfiguration configuration) {
        super(configuration);
    }

    @Override
    public String prettyToString() throws UtilsException {

        // Starts from the wrapped configuration's own text, then appends each extra field under
        // its label.
        StringBuilder sb = new StringBuilder(configuration.prettyToString());
        TextUtils.appendNotNull(sb, "ipaPath", configuration.getAppPath());
        TextUtils.appendNotNull(sb, "testIpaPath", configuration.getTestAppPath());
        TextUtils.appendNotNull(sb, "runUITests", configuration.getRunUITests());
        TextUtils.appendNotNull(sb, "runUnitTests", configuration.getRunUnitTests());
        TextUtils.appendNotNull(sb, "testTimeout", configuration.getTestTimeout());
        TextUtils.appendNotNull(sb, "takeScreenshotOnTestStep", configuration.getTakeScreenshotOnTestStep());
        TextUtils.appendNotNull(sb, "instrumentationEnvVars", configuration.getInstrumentationEnvVars());
        return sb.toString();
    }

    @Override
    public void setDefaultParameters() {
        // Runs the base defaults first, then handles the four XC options.
        super.setDefaultParameters();
        // Each setter receives overwriteIfNotNull applied to the current value and a default: true
        // for UI and unit tests, false for step screenshots, 0 for the timeout.
        setRunUiTests(overwriteIfNotNull(getRunUiTests(), true));
        setRunUnitTests(overwriteIfNotNull(getRunUnitTests(), true));
        setTakeScreenshotOnTestStep(overwriteIfNotNull(getTakeScreenshotOnTestStep(), false));
        setTestTimeout(overwriteIfNotNull(getTestTimeout(), 0));
    }

    /**
     * Left empty because this wrapper has no Android orchestrator setting; any value passed in is
     * dropped.
     */
    @Override
    public void setAndroidOrchestrator(Boolean androidOrchestrator) {
    }

    @Override
    public Boolean getAndroidOrchestrator() {
        return null;
    }
}
