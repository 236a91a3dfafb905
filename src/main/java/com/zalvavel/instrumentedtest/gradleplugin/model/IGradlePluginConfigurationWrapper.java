/*
 * Gives read and write access to every setting a plugin test run uses: server access, app and test
 * app paths, devices, test selection, session and reporting options, and optional network
 * emulation and vitals monitoring. AbstractPluginService reads these getters to build the request
 * objects it sends to the management service. An implementation also merges in a
 * BaseGradlePluginConfiguration, fills unset values in setDefaultParameters, and renders itself as
 * text for logging.
 */
package com.zalvavel.instrumentedtest.gradleplugin.model;

import com.zalvavel.instrumentedtest.common.model.request.DeviceDetails;
import com.zalvavel.instrumentedtest.common.model.request.InstallationDetails;
import com.zalvavel.instrumentedtest.common.model.request.PostExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.PreExecutionDetails;
import com.zalvavel.services.common.utils.exception.UtilsException;

import java.util.List;

/**
 * Boxed Boolean and Integer getters can return null, which lets setDefaultParameters tell an unset
 * value from one set on purpose.
 */
public interface IGradlePluginConfigurationWrapper {
    /**
     * XcGradlePluginConfigurationWrapper builds this text from the wrapped configuration's own
     * text plus labelled extra values.
     */
    String prettyToString() throws UtilsException;

    String getSecurityToken();

    String getCloudURL();

    /**
     * AbstractPluginService passes this array straight to Arrays.asList, so it must not be null
     * when a run starts.
     */
    DeviceDetails[] getDevices();

    String getAppPath();

    String getTestAppPath();

    /**
     * Takes settings from a BaseGradlePluginConfiguration into this wrapper.
     */
    void merge(BaseGradlePluginConfiguration baseGradlePluginConfiguration);

    /**
     * XcGradlePluginConfigurationWrapper calls the base version first and then sets defaults for
     * its own options, so an override should keep that order.
     */
    void setDefaultParameters();

    boolean isDebug();

    void setAppPath(String appPath);

    void setTestAppPath(String testAppPath);

    boolean isFailBuildOnFailure();

    String getTestSize();

    String[] getTestClassNames();

    String[] getTestMethodNames();

    List<String> getInstrumentationArgs();

    List<String> getInstrumentationEnvVars();

    String[] getPackageTestNames();

    String[] getTags();

    String getProjectName();

    String getProjectVersion();

    String getBranch();

    Integer getAcquireDeviceRetryInterval();

    Integer getAcquireDeviceRetryNumber();

    Boolean getNetworkTrafficRecord();

    Boolean getStopExecutionOnTestFail();

    String getJobName();

    Long getJobNumber();

    Boolean getTakeScreenshotOnTestFailure();

    Boolean getTakeScreenshotOnTestEnd();

    Boolean getShard();

    String getTunnelId();

    void setSecurityToken(String securityToken);

    void setProjectName(String projectName);

    void setProjectVersion(String projectVersion);

    void setShard(Boolean shard);

    void setBranch(String branch);

    void setDebug(boolean debug);

    void setTunnelId(String tunnelId);

    void setPackageTestNames(String[] packages);

    void setTestClassNames(String[] testClassNames);

    void setTestMethodNames(String[] methodNames);

    void setTags(String[] tags);

    void setTestSize(String testSize);

    String getAppName();

    void setAcquireDeviceRetryInterval(Integer acquireDeviceRetryInterval);

    void setAcquireDeviceRetryNumber(Integer acquireDeviceRetryNumber);

    void setStopExecutionOnTestFail(Boolean stopExecutionOnTestFail);

    void setInstrumentationArgs(List<String> instrumentationArgs);

    void setInstrumentationEnvVars(List<String> instrumentationEnvVars);

    void setAppName(String appName);

    void setCloudURL(String cloudURL);

    void setTakeScreenshotOnTestFailure(Boolean takeScreenshotOnTestFailure);

    void setTakeScreenshotOnTestEnd(Boolean takeScreenshotOnTestEnd);

    void setFailBuildOnFailure(Boolean failBuildOnFailure);

    void setJobNumber(Long jobNumber);

    void setJobName(String name);

    void setNumOfDevices(Integer numberOfDevices);

    Integer getNumOfDevices();

    void setDevices(DeviceDetails[] devicesDetails);

    InstallationDetails getInstallationDetails();

    PostExecutionDetails getPostExecution();

    /**
     * AbstractPluginService sets the network emulation and vitals flags on the returned object, so
     * it must be non-null whenever either of those configurations is set.
     */
    PreExecutionDetails getPreExecution();

    void setPreExecution(PreExecutionDetails preExecution);

    /**
     * A null result means the feature is off: AbstractPluginService then sends empty
     * NetworkEmulationDetails and leaves the pre-execution flag unchanged.
     */
    NetworkEmulationConfiguration getNetworkEmulationConfiguration();

    /**
     * Null works as it does for network emulation: empty VitalsMonitoringDetails are sent and the
     * pre-execution flag is not touched.
     */
    VitalsMonitoringConfiguration getVitalsMonitoringConfiguration();

    Boolean getRunUiTests();

    Boolean getRunUnitTests();

    String getItmsServerUrl();

    void setRunUiTests(Boolean runUiTests);

    void setRunUnitTests(Boolean runUnitTests);

    void setTestTimeout(Integer testTimeout);

    Integer getTestTimeout();

    void setItmsServerUrl(String itmsServerUrl);

    void setResign(Boolean resign);

    void setTakeScreenshotOnTestStep(Boolean takeScreenshotOnTestStep);

    Boolean getTakeScreenshotOnTestStep();

    /**
     * XcGradlePluginConfigurationWrapper discards this value and its getter returns null.
     */
    void setAndroidOrchestrator(Boolean androidOrchestrator);

    Boolean getAndroidOrchestrator();
}
