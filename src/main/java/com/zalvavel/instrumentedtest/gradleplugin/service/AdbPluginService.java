/*
 * Implements the hooks AbstractPluginService calls for the Android adb flow, all through one
 * client held in a field. getManagementId must run first: it builds the client from the
 * configuration's url and token and returns the session's id. Every other hook uses the client and
 * that id, so before getManagementId runs the field is null and calling them throws.
 * startManagement sends the zip, the apk names, the devices and the run options; status, end and
 * abort each wrap the id in a new ManagementSessionDetails.
 */
package com.zalvavel.instrumentedtest.gradleplugin.service;

import com.zalvavel.instrumentedtest.common.model.request.ApkFilesNameDetails;
import com.zalvavel.instrumentedtest.common.model.request.DevicesDetails;
import com.zalvavel.instrumentedtest.common.model.request.NetworkEmulationDetails;
import com.zalvavel.instrumentedtest.common.model.request.TestExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.VitalsMonitoringDetails;
import com.zalvavel.instrumentedtest.common.model.request.test.adb.TestExecutionParameters;
import com.zalvavel.instrumentedtest.common.model.result.ManagementResult;
import com.zalvavel.instrumentedtest.common.model.settings.ManagementSettings;
import com.zalvavel.instrumentedtest.common.model.settings.UserSettings;
import com.zalvavel.instrumentedtest.common.model.state.TestSuiteExecutionState;
import com.zalvavel.instrumentedtest.gradleplugin.model.IGradlePluginConfigurationWrapper;
import com.zalvavel.instrumentedtest.managementservice.api.management.IAdbTestManagementApiService;
import com.zalvavel.instrumentedtest.managementservice.api.management.TestManagementApiServiceFactory;
import com.zalvavel.instrumentedtest.managementservice.model.api.ManagementSessionDetails;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb.AbortManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb.EndManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb.ManagementStatusRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb.StartManagementRequest;
import com.zalvavel.services.common.webcomm.api.ApiServiceException;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * The Android (adb) flow: runs the session through the adb management client, on the
 * configuration's itmsServerUrl when it is set, else on the configured base url.
 */
public class AdbPluginService extends AbstractPluginService {

    /**
     * Spring injects the bean named pluginTestManagementApiServiceFactory; the field is null if
     * this object is built outside Spring injection.
     */
    @Autowired
    @Qualifier("pluginTestManagementApiServiceFactory")
    private TestManagementApiServiceFactory testManagementApiServiceFactory;

    /**
     * Replaced on each call to getManagementId, so it always refers to the client of the most
     * recent run.
     */
    private IAdbTestManagementApiService testManagementApiService;

    /**
     * Builds this run's client and starts the run's failure messages afresh.
     */
    @Override
    protected UUID getManagementId(IGradlePluginConfigurationWrapper pluginConfiguration) throws ApiServiceException {
        // Runs before the client is built, so messages from an earlier run on this object are
        // dropped even if building the client fails.
        setFailureMessages(new ArrayList<>());
        // Example: with itmsServerUrl null, the inherited baseUrl is used; with it set, that url
        // is used and baseUrl is ignored.
        String serverUrl = pluginConfiguration.getItmsServerUrl() != null ? pluginConfiguration.getItmsServerUrl() : baseUrl;
        // The token is passed as a method reference, so the client reads the wrapper's current
        // token whenever it needs one.
        testManagementApiService = testManagementApiServiceFactory.createAdbTestManagementApiService(serverUrl, pluginConfiguration::getSecurityToken);
        // The returned id names the session in every later start, status, end and abort request.
        return testManagementApiService.acquireManagementId();
    }

    @Override
    protected void startManagement(File zipFile, DevicesDetails devicesDetails, TestExecutionDetails testExecutionDetails,
                                   ManagementSessionDetails sessionDetails, ManagementSettings managementSettings,
                                   UserSettings userSettings, IGradlePluginConfigurationWrapper pluginConfiguration,
                                   NetworkEmulationDetails networkEmulationDetails,
                                   VitalsMonitoringDetails vitalsMonitoringDetails) throws ApiServiceException {
        // The app name comes first and the test app name second, each derived from its configured
        // path by getFileNameOrPath.
        ApkFilesNameDetails apkFilesNameDetails = new ApkFilesNameDetails(getFileNameOrPath(pluginConfiguration.getAppPath()),
                getFileNameOrPath(pluginConfiguration.getTestAppPath()));
        // When reached through the plugin task, installation, pre- and post-execution details are
        // non-null after the defaults; androidOrchestrator is passed even when null.
        testManagementApiService.startManagement(new StartManagementRequest(sessionDetails, managementSettings, userSettings,
                zipFile, apkFilesNameDetails, devicesDetails, testExecutionDetails, pluginConfiguration.getInstallationDetails(),
                pluginConfiguration.getPreExecution(), pluginConfiguration.getPostExecution(),
                new TestExecutionParameters(pluginConfiguration.getAndroidOrchestrator()),
                networkEmulationDetails, vitalsMonitoringDetails));
    }

    /**
     * Package-private rather than protected, unlike the other hooks.
     */
    @Override
    TestSuiteExecutionState getTestSuiteExecutionState(UUID managementId) throws ApiServiceException {
        // Each status call wraps the id in a new session details object.
        return testManagementApiService.managementStatus(new ManagementStatusRequest(new ManagementSessionDetails(managementId)));
    }

    @Override
    protected ManagementResult endManagement(UUID managementId) throws ApiServiceException {
        // Returns the session's totals: total, passed and failed tests.
        return testManagementApiService.endManagement(new EndManagementRequest(new ManagementSessionDetails(managementId)));
    }

    @Override
    protected void abortManagement(UUID managementId) throws ApiServiceException {
        // Returns nothing; any failure reaches the caller as an ApiServiceException.
        testManagementApiService.abortManagement(new AbortManagementRequest(new ManagementSessionDetails(managementId)));
    }
}
