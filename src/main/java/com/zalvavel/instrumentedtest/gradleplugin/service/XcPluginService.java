/*
 * Runs the iOS XCUITest session through an xc management client that is built anew on each run.
 * getManagementId has to be called first: it stores the client that startManagement,
 * getTestSuiteExecutionState, endManagement and abortManagement all use. startManagement packs the
 * zip file, the app and test app names, the configuration's installation, pre- and post-execution
 * steps and the test parameters into one request. The status, end and abort calls each wrap only
 * the management id in a new session details object.
 */
package com.zalvavel.instrumentedtest.gradleplugin.service;

import com.zalvavel.instrumentedtest.common.model.request.IpaFilesNameDetails;
import com.zalvavel.instrumentedtest.common.model.request.DevicesDetails;
import com.zalvavel.instrumentedtest.common.model.request.NetworkEmulationDetails;
import com.zalvavel.instrumentedtest.common.model.request.TestExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.VitalsMonitoringDetails;
import com.zalvavel.instrumentedtest.common.model.request.test.xc.TestExecutionParameters;
import com.zalvavel.instrumentedtest.common.model.result.ManagementResult;
import com.zalvavel.instrumentedtest.common.model.settings.ManagementSettings;
import com.zalvavel.instrumentedtest.common.model.settings.UserSettings;
import com.zalvavel.instrumentedtest.common.model.state.TestSuiteExecutionState;
import com.zalvavel.instrumentedtest.gradleplugin.model.IGradlePluginConfigurationWrapper;
import com.zalvavel.instrumentedtest.managementservice.api.management.IXcTestManagementApiService;
import com.zalvavel.instrumentedtest.managementservice.api.management.TestManagementApiServiceFactory;
import com.zalvavel.instrumentedtest.managementservice.model.api.ManagementSessionDetails;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.AbortManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.EndManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.ManagementStatusRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.StartManagementRequest;
import com.zalvavel.services.common.webcomm.api.ApiServiceException;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * The iOS XCUITest (xc) flow: runs the session through the xc management client, on the
 * configuration's itmsServerUrl when it is set, else on the configured base url.
 */
public class XcPluginService extends AbstractPluginService {

    /**
     * Injected by Spring through the named qualifier, so it is set only when this object is
     * created as a Spring bean.
     */
    @Autowired
    @Qualifier("pluginTestManagementApiServiceFactory")
    private TestManagementApiServiceFactory testManagementApiServiceFactory;

    /**
     * Null until getManagementId runs, and replaced on each call, so every run talks to the server
     * url and token source of its own configuration.
     */
    private IXcTestManagementApiService testManagementApiService;

    /**
     * Builds this run's client and starts the run's failure messages afresh.
     */
    @Override
    protected UUID getManagementId(IGradlePluginConfigurationWrapper pluginConfiguration) throws ApiServiceException {
        setFailureMessages(new ArrayList<>());
        // Only null falls back to baseUrl. An empty itmsServerUrl is used as given.
        String serverUrl = pluginConfiguration.getItmsServerUrl() != null ? pluginConfiguration.getItmsServerUrl() : baseUrl;
        // The method reference means the token is read from the configuration when the client asks
        // for it, not at this point.
        testManagementApiService = testManagementApiServiceFactory.createXcTestManagementApiService(serverUrl, pluginConfiguration::getSecurityToken);
        // The client is already stored even if acquiring the id throws.
        return testManagementApiService.acquireManagementId();
    }

    @Override
    protected void startManagement(File zipFile, DevicesDetails devicesDetails, TestExecutionDetails testExecutionDetails,
                                   ManagementSessionDetails sessionDetails, ManagementSettings managementSettings,
                                   UserSettings userSettings, IGradlePluginConfigurationWrapper pluginConfiguration,
                                   NetworkEmulationDetails networkEmulationDetails,
                                   VitalsMonitoringDetails vitalsMonitoringDetails) throws ApiServiceException {
        // Only names or paths derived from the configured app and test app paths go into the
        // request. The uploaded file itself is zipFile.
        IpaFilesNameDetails ipaFilesNameDetails = new IpaFilesNameDetails(getFileNameOrPath(pluginConfiguration.getAppPath()),
                getFileNameOrPath(pluginConfiguration.getTestAppPath()));
        // The run-UI-tests, run-unit-tests and timeout settings are grouped into
        // TestExecutionParameters. Everything else is passed through in the order of the request
        // constructor.
        testManagementApiService.startManagement(new StartManagementRequest(sessionDetails, managementSettings, userSettings,
                zipFile, ipaFilesNameDetails, devicesDetails, testExecutionDetails, pluginConfiguration.getInstallationDetails(),
                pluginConfiguration.getPreExecution(), pluginConfiguration.getPostExecution(),
                new TestExecutionParameters(pluginConfiguration.getRunUiTests(),
                        pluginConfiguration.getRunUnitTests(), pluginConfiguration.getTestTimeout()),
                networkEmulationDetails, vitalsMonitoringDetails));
    }

    /**
     * Package-private, unlike the other overrides. Each poll sends only the management id.
     */
    @Override
    TestSuiteExecutionState getTestSuiteExecutionState(UUID managementId) throws ApiServiceException {
        return testManagementApiService.managementStatus(new ManagementStatusRequest(new ManagementSessionDetails(managementId)));
    }

    @Override
    protected ManagementResult endManagement(UUID managementId) throws ApiServiceException {
        return testManagementApiService.endManagement(new EndManagementRequest(new ManagementSessionDetails(managementId)));
    }

    @Override
    protected void abortManagement(UUID managementId) throws ApiServiceException {
        testManagementApiService.abortManagement(new AbortManagementRequest(new ManagementSessionDetails(managementId)));
    }
}
