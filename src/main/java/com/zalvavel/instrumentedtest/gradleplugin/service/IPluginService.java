package com.zalvavel.instrumentedtest.gradleplugin.service;

import com.zalvavel.instrumentedtest.gradleplugin.model.IGradlePluginConfigurationWrapper;

import org.gradle.api.Project;

/**
 * Runs one test session of a flow for a Gradle project.
 */
public interface IPluginService {

    void execute(Project project, IGradlePluginConfigurationWrapper pluginConfiguration) throws Exception;
}
