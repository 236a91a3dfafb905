/*
 * Registers the instrumentedTest extension and two tasks that share it, one running the Android
 * adb flow and one the iOS XCUITest flow. Each task does its work only at execution time. It
 * builds a flow-specific wrapper over a new configuration, merges the user's block into it, fills
 * defaults, logs the result, and runs the flow's plugin service. Any failure is rethrown as a
 * GradleException so the build reports it.
 */
package com.zalvavel.instrumentedtest.gradleplugin.plugin;

import com.zalvavel.instrumentedtest.gradleplugin.model.AbstractGradlePluginConfigurationWrapper;
import com.zalvavel.instrumentedtest.gradleplugin.model.AdbGradlePluginConfigurationWrapper;
import com.zalvavel.instrumentedtest.gradleplugin.model.BaseGradlePluginConfiguration;
import com.zalvavel.instrumentedtest.gradleplugin.model.XcGradlePluginConfigurationWrapper;
import com.zalvavel.instrumentedtest.gradleplugin.plugin.locator.PluginServiceLocator;
import com.zalvavel.instrumentedtest.gradleplugin.service.IPluginService;
import com.zalvavel.instrumentedtest.gradleplugin.utils.Logger;

import java.util.function.Function;
import java.util.function.Supplier;

import org.gradle.api.GradleException;
import org.gradle.api.Plugin;
import org.gradle.api.Project;

/**
 * Adds the instrumentedTest configuration block and one task per flow: adbInstrumentedTest for
 * Android, xcInstrumentedTest for iOS XCUITest.
 */
public class InstrumentedTestPlugin implements Plugin<Project> {

    /**
     * Both tasks receive the same extension object, so the one block configures both flows.
     */
    @Override
    public void apply(Project project) {
        BaseGradlePluginConfiguration extension = project.getExtensions().create("instrumentedTest", BaseGradlePluginConfiguration.class);
        // The service is passed as a supplier, so the locator is not consulted until the task
        // actually runs.
        addTask(project, "adbInstrumentedTest", extension, AdbGradlePluginConfigurationWrapper::new,
                () -> PluginServiceLocator.getInstance().locatePluginService());
        addTask(project, "xcInstrumentedTest", extension, XcGradlePluginConfigurationWrapper::new,
                () -> PluginServiceLocator.getInstance().locateXcPluginService());
    }

    /**
     * The task wraps a fresh configuration with the user's block merged into it, so that the
     * defaults never reach the block, and runs the flow's plugin service with it.
     */
    private void addTask(Project project, String taskName, BaseGradlePluginConfiguration extension,
                         Function<BaseGradlePluginConfiguration, AbstractGradlePluginConfigurationWrapper> wrapperFactory,
                         Supplier<IPluginService> pluginService) {
        // doLast defers the body to execution time, after the build script has filled the
        // extension.
        project.getTasks().create(taskName, task -> task.doLast(executedTask -> {
            // A fresh object keeps the defaults out of the user's block, so the two tasks and
            // repeated runs each start from the user's values only.
            AbstractGradlePluginConfigurationWrapper pluginConfiguration = wrapperFactory.apply(new BaseGradlePluginConfiguration());
            pluginConfiguration.merge(extension);
            pluginConfiguration.setDefaultParameters();
            try {
                // Called inside the try block because prettyToString declares UtilsException.
                Logger.logDebug(pluginConfiguration.prettyToString());
                pluginService.get().execute(project, pluginConfiguration);
            } catch (Exception e) {
                // Every exception, including a GradleException, is wrapped again with its message
                // kept, so the task fails with the original cause attached.
                throw new GradleException(e.getMessage(), e);
            }
        }));
    }
}
