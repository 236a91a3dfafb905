/*
 * Adapts a BaseGradlePluginConfiguration to the IGradlePluginConfigurationWrapper interface. Apart
 * from merge, setDefaultParameters and overwriteIfNotNull, each method reads or writes one field
 * of the wrapped object, so the wrapper keeps no state of its own beyond that object. The plugin
 * task builds a wrapper over a fresh configuration, calls merge with the user's block, then
 * setDefaultParameters, and hands the wrapper to the flow's plugin service. merge works by
 * reflection, so a field added to BaseGradlePluginConfiguration is merged without any change here.
 * Defaults in this class cover only the six values setDefaultParameters handles.
 */
package com.zalvavel.instrumentedtest.gradleplugin.model;

import com.zalvavel.instrumentedtest.common.model.request.DeviceDetails;
import com.zalvavel.instrumentedtest.common.model.request.InstallationDetails;
import com.zalvavel.instrumentedtest.common.model.request.PostExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.PreExecutionDetails;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Reads and writes the wrapped configuration. Each flow's wrapper adds its own text and defaults.
 */
public abstract class AbstractGradlePluginConfigurationWrapper implements IGradlePluginConfigurationWrapper {

    /**
     * The object every getter and setter goes through; merge and setDefaultParameters write into
     * it, never into the configuration passed to merge.
     */
    protected final BaseGradlePluginConfiguration configuration;

    /**
     * Keeps the given object itself rather than a copy, so later writes through the wrapper are
     * visible to anyone else holding that object.
     */
    protected AbstractGradlePluginConfigurationWrapper(BaseGradlePluginConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Copies every value the given configuration sets over this one; its null values change
     * nothing.
     */
    @Override
    public void merge(BaseGradlePluginConfiguration baseGradlePluginConfiguration) {
        // getDeclaredFields returns only the fields BaseGradlePluginConfiguration declares itself,
        // in no guaranteed order; fields inherited from a superclass would not be visited.
        for (Field field : BaseGradlePluginConfiguration.class.getDeclaredFields()) {
            // A static field belongs to the class, not to either instance, so there is nothing per
            // configuration to copy.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // The fields are private, so reflective get and set need access turned on first;
            // otherwise they throw IllegalAccessException.
            field.setAccessible(true);
            try {
                Object value = field.get(baseGradlePluginConfiguration);
                // Null means the user did not set the value. Example: the source has debug null
                // and this configuration has debug true, so debug stays true; if the source had
                // false, false would replace it. This check only works because every field is a
                // reference type; a primitive would never be null and would always overwrite.
                if (value != null) {
                    // Copies the reference, so arrays and lists such as devices or
                    // instrumentationArgs are shared with the source object, not cloned.
                    field.set(configuration, value);
                }
            } catch (IllegalAccessException e) {
                // Turns the checked exception into an unchecked one that names the field, so merge
                // needs no throws clause.
                throw new IllegalStateException("Cannot merge " + field.getName(), e);
            }
        }
    }

    /**
     * Fills what the service needs and the user left unset: no devices, the three execution
     * phases' details, and debug and failBuildOnFailure off.
     */
    @Override
    public void setDefaultParameters() {
        // Replaces a null device array with an empty one, so code that iterates the devices sees
        // zero entries rather than null. This goes through the overridable setDevices, whereas
        // installation and post-execution details are written straight to the configuration.
        setDevices(overwriteIfNotNull(getDevices(), new DeviceDetails[0]));
        configuration.setInstallationDetails(overwriteIfNotNull(getInstallationDetails(), new InstallationDetails()));
        setPreExecution(overwriteIfNotNull(getPreExecution(), new PreExecutionDetails()));
        configuration.setPostExecution(overwriteIfNotNull(getPostExecution(), new PostExecutionDetails()));
        // Setting an explicit false does not change isDebug, which already reads null as false,
        // but it makes the value non-null, so it is printed and would be copied by a later merge.
        configuration.setDebug(overwriteIfNotNull(configuration.getDebug(), false));
        setFailBuildOnFailure(overwriteIfNotNull(configuration.getFailBuildOnFailure(), false));
    }

    /**
     * The value when it is set, else the fallback.
     */
    protected <T> T overwriteIfNotNull(T value, T fallback) {
        // Only null falls back; an empty array, empty list or false is kept as it is. Example:
        // (null, false) gives false, and (true, false) gives true.
        return value != null ? value : fallback;
    }

    /**
     * AdbPluginService passes this getter as a supplier to its client, so the token is read from
     * the configuration each time the client asks, not captured once.
     */
    @Override
    public String getSecurityToken() {
        return configuration.getSecurityToken();
    }

    @Override
    public String getCloudURL() {
        return configuration.getCloudURL();
    }

    @Override
    public DeviceDetails[] getDevices() {
        return configuration.getDevices();
    }

    @Override
    public String getAppPath() {
        return configuration.getAppPath();
    }

    @Override
    public String getTestAppPath() {
        return configuration.getTestAppPath();
    }

    /**
     * Boolean.TRUE.equals gives false for both null and FALSE, so this is safe to call before
     * setDefaultParameters has filled debug.
     */
    @Override
    public boolean isDebug() {
        return Boolean.TRUE.equals(configuration.getDebug());
    }

    @Override
    public void setAppPath(String appPath) {
        configuration.setAppPath(appPath);
    }

    @Override
    public void setTestAppPath(String testAppPath) {
        configuration.setTestAppPath(testAppPath);
    }

    @Override
    public boolean isFailBuildOnFailure() {
        // Like isDebug, a null value counts as false.
        return Boolean.TRUE.equals(configuration.getFailBuildOnFailure());
    }

    @Override
    public String getTestSize() {
        return configuration.getTestSize();
    }

    @Override
    public String[] getTestClassNames() {
        return configuration.getTestClassNames();
    }

    @Override
    public String[] getTestMethodNames() {
        return configuration.getTestMethodNames();
    }

    @Override
    public List<String> getInstrumentationArgs() {
        return configuration.getInstrumentationArgs();
    }

    @Override
    public List<String> getInstrumentationEnvVars() {
        return configuration.getInstrumentationEnvVars();
    }

    @Override
    public String[] getPackageTestNames() {
        return configuration.getPackageTestNames();
    }

    @Override
    public String[] getTags() {
        return configuration.getTags();
    }

    @Override
    public String getProjectName() {
        return configuration.getProjectName();
    }

    @Override
    public String getProjectVersion() {
        return configuration.getProjectVersion();
    }

    @Override
    public String getBranch() {
        return configuration.getBranch();
    }

    @Override
    public Integer getAcquireDeviceRetryInterval() {
        return configuration.getAcquireDeviceRetryInterval();
    }

    @Override
    public Integer getAcquireDeviceRetryNumber() {
        return configuration.getAcquireDeviceRetryNumber();
    }

    /**
     * Returns the boxed value, null when the user left it unset, since setDefaultParameters gives
     * it no default.
     */
    @Override
    public Boolean getNetworkTrafficRecord() {
        return configuration.getNetworkTrafficRecord();
    }

    @Override
    public Boolean getStopExecutionOnTestFail() {
        return configuration.getStopExecutionOnTestFail();
    }

    @Override
    public String getJobName() {
        return configuration.getJobName();
    }

    @Override
    public Long getJobNumber() {
        return configuration.getJobNumber();
    }

    @Override
    public Boolean getTakeScreenshotOnTestFailure() {
        return configuration.getTakeScreenshotOnTestFailure();
    }

    @Override
    public Boolean getTakeScreenshotOnTestEnd() {
        return configuration.getTakeScreenshotOnTestEnd();
    }

    /**
     * May return null; sharding has no default in this class.
     */
    @Override
    public Boolean getShard() {
        return configuration.getShard();
    }

    @Override
    public String getTunnelId() {
        return configuration.getTunnelId();
    }

    @Override
    public void setSecurityToken(String securityToken) {
        configuration.setSecurityToken(securityToken);
    }

    @Override
    public void setProjectName(String projectName) {
        configuration.setProjectName(projectName);
    }

    @Override
    public void setProjectVersion(String projectVersion) {
        configuration.setProjectVersion(projectVersion);
    }

    @Override
    public void setShard(Boolean shard) {
        configuration.setShard(shard);
    }

    @Override
    public void setBranch(String branch) {
        configuration.setBranch(branch);
    }

    /**
     * The primitive argument is boxed, so this setter cannot put debug back to null.
     */
    @Override
    public void setDebug(boolean debug) {
        configuration.setDebug(debug);
    }

    @Override
    public void setTunnelId(String tunnelId) {
        configuration.setTunnelId(tunnelId);
    }

    @Override
    public void setPackageTestNames(String[] packages) {
        configuration.setPackageTestNames(packages);
    }

    @Override
    public void setTestClassNames(String[] testClassNames) {
        configuration.setTestClassNames(testClassNames);
    }

    @Override
    public void setTestMethodNames(String[] methodNames) {
        configuration.setTestMethodNames(methodNames);
    }

    @Override
    public void setTags(String[] tags) {
        configuration.setTags(tags);
    }

    @Override
    public void setTestSize(String testSize) {
        configuration.setTestSize(testSize);
    }

    @Override
    public String getAppName() {
        return configuration.getAppName();
    }

    @Override
    public void setAcquireDeviceRetryInterval(Integer acquireDeviceRetryInterval) {
        configuration.setAcquireDeviceRetryInterval(acquireDeviceRetryInterval);
    }

    @Override
    public void setAcquireDeviceRetryNumber(Integer acquireDeviceRetryNumber) {
        configuration.setAcquireDeviceRetryNumber(acquireDeviceRetryNumber);
    }

    @Override
    public void setStopExecutionOnTestFail(Boolean stopExecutionOnTestFail) {
        configuration.setStopExecutionOnTestFail(stopExecutionOnTestFail);
    }

    @Override
    public void setInstrumentationArgs(List<String> instrumentationArgs) {
        configuration.setInstrumentationArgs(instrumentationArgs);
    }

    @Override
    public void setInstrumentationEnvVars(List<String> instrumentationEnvVars) {
        configuration.setInstrumentationEnvVars(instrumentationEnvVars);
    }

    @Override
    public void setAppName(String appName) {
        configuration.setAppName(appName);
    }

    @Override
    public void setCloudURL(String cloudURL) {
        configuration.setCloudURL(cloudURL);
    }

    @Override
    public void setTakeScreenshotOnTestFailure(Boolean takeScreenshotOnTestFailure) {
        configuration.setTakeScreenshotOnTestFailure(takeScreenshotOnTestFailure);
    }

    @Override
    public void setTakeScreenshotOnTestEnd(Boolean takeScreenshotOnTestEnd) {
        configuration.setTakeScreenshotOnTestEnd(takeScreenshotOnTestEnd);
    }

    /**
     * Accepts null, which isFailBuildOnFailure then reads as false.
     */
    @Override
    public void setFailBuildOnFailure(Boolean failBuildOnFailure) {
        configuration.setFailBuildOnFailure(failBuildOnFailure);
    }

    @Override
    public void setJobNumber(Long jobNumber) {
        configuration.setJobNumber(jobNumber);
    }

    @Override
    public void setJobName(String name) {
        configuration.setJobName(name);
    }

    @Override
    public void setNumOfDevices(Integer numberOfDevices) {
        configuration.setNumOfDevices(numberOfDevices);
    }

    /**
     * Not defaulted, so this may return null.
     */
    @Override
    public Integer getNumOfDevices() {
        return configuration.getNumOfDevices();
    }

    /**
     * Stores the array itself; later changes to its elements show through getDevices.
     */
    @Override
    public void setDevices(DeviceDetails[] devicesDetails) {
        configuration.setDevices(devicesDetails);
    }

    @Override
    public InstallationDetails getInstallationDetails() {
        return configuration.getInstallationDetails();
    }

    @Override
    public PostExecutionDetails getPostExecution() {
        return configuration.getPostExecution();
    }

    /**
     * Never null once setDefaultParameters has run; the adb flow passes it unchanged into its
     * start request.
     */
    @Override
    public PreExecutionDetails getPreExecution() {
        return configuration.getPreExecution();
    }

    @Override
    public void setPreExecution(PreExecutionDetails preExecution) {
        configuration.setPreExecution(preExecution);
    }

    /**
     * Not defaulted here, so callers must handle null.
     */
    @Override
    public NetworkEmulationConfiguration getNetworkEmulationConfiguration() {
        return configuration.getNetworkEmulationConfiguration();
    }

    @Override
    public VitalsMonitoringConfiguration getVitalsMonitoringConfiguration() {
        return configuration.getVitalsMonitoringConfiguration();
    }

    /**
     * The configuration's property is spelled runUITests, so this getter and setRunUiTests map
     * between the two spellings.
     */
    @Override
    public Boolean getRunUiTests() {
        return configuration.getRunUITests();
    }

    @Override
    public Boolean getRunUnitTests() {
        return configuration.getRunUnitTests();
    }

    /**
     * When non-null, the adb service uses this url instead of its own base url.
     */
    @Override
    public String getItmsServerUrl() {
        return configuration.getItmsServerUrl();
    }

    @Override
    public void setRunUiTests(Boolean runUiTests) {
        configuration.setRunUITests(runUiTests);
    }

    @Override
    public void setRunUnitTests(Boolean runUnitTests) {
        configuration.setRunUnitTests(runUnitTests);
    }

    /**
     * Stored as given; no default is applied in this class.
     */
    @Override
    public void setTestTimeout(Integer testTimeout) {
        configuration.setTestTimeout(testTimeout);
    }

    @Override
    public Integer getTestTimeout() {
        return configuration.getTestTimeout();
    }

    @Override
    public void setItmsServerUrl(String itmsServerUrl) {
        configuration.setItmsServerUrl(itmsServerUrl);
    }

    /**
     * Writes resign only; the base configuration's prettyToString does not print this value.
     */
    @Override
    public void setResign(Boolean resign) {
        configuration.setResign(resign);
    }

    @Override
    public void setTakeScreenshotOnTestStep(Boolean takeScreenshotOnTestStep) {
        configuration.setTakeScreenshotOnTestStep(takeScreenshotOnTestStep);
    }

    @Override
    public Boolean getTakeScreenshotOnTestStep() {
        return configuration.getTakeScreenshotOnTestStep();
    }

    /**
     * The adb flow passes this value, null included, into its TestExecutionParameters.
     */
    @Override
    public void setAndroidOrchestrator(Boolean androidOrchestrator) {
        configuration.setAndroidOrchestrator(androidOrchestrator);
    }

    @Override
    public Boolean getAndroidOrchestrator() {
        return configuration.getAndroidOrchestrator();
    }
}
