/*
 * Holds the user's settings for one test run as plain Lombok-generated properties that a build
 * script fills through the instrumentedTest block. Every field is a boxed or reference type, so
 * null can stand for "not set": the wrapper's merge copies only non-null fields, and its defaults
 * replace only null ones. Gradle instantiates this class through its default constructor when the
 * extension is created. prettyToString renders the values shared by all flows, and each flow's
 * wrapper appends its own values after them.
 */
package com.zalvavel.instrumentedtest.gradleplugin.model;

import com.zalvavel.instrumentedtest.common.model.request.DeviceDetails;
import com.zalvavel.instrumentedtest.common.model.request.InstallationDetails;
import com.zalvavel.instrumentedtest.common.model.request.PostExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.PreExecutionDetails;
import com.zalvavel.instrumentedtest.gradleplugin.shared.TextUtils;
import com.zalvavel.services.common.utils.exception.UtilsException;

import java.util.List;

import lombok.Data;

/**
 * The user's configuration of a test run, the plugin's extension in a build script. Every value
 * may be left null; the flow's wrapper fills in the defaults.
 */
@Data
public class BaseGradlePluginConfiguration {
    /**
     * When set, the adb service sends its requests to this url in place of its own base url.
     */
    private String itmsServerUrl;
    private String cloudURL;
    /**
     * The adb client reads it through a supplier on the wrapper whenever it needs the token.
     */
    private String securityToken;
    private String appName;
    private String appPath;
    private String testAppPath;
    /**
     * Replaced by an empty array when null, once the wrapper's defaults are applied.
     */
    private DeviceDetails[] devices;
    private Integer numOfDevices;
    /**
     * Boxed so that an unset value stays null; the wrapper reads null as false and its defaults
     * then set false.
     */
    private Boolean debug;
    /**
     * Same null handling as debug.
     */
    private Boolean failBuildOnFailure;
    private String testSize;
    private String[] testClassNames;
    private String[] testMethodNames;
    private String[] packageTestNames;
    private List<String> instrumentationArgs;
    private List<String> instrumentationEnvVars;
    private String[] tags;
    private String projectName;
    private String projectVersion;
    private String branch;
    private String jobName;
    private Long jobNumber;
    /**
     * No default is applied here; null passes through unchanged.
     */
    private Integer acquireDeviceRetryInterval;
    private Integer acquireDeviceRetryNumber;
    private Boolean networkTrafficRecord;
    private Boolean stopExecutionOnTestFail;
    private Boolean takeScreenshotOnTestFailure;
    private Boolean takeScreenshotOnTestEnd;
    private Boolean takeScreenshotOnTestStep;
    private Boolean shard;
    private String tunnelId;
    /**
     * The three execution-phase details below are replaced by empty objects when null.
     */
    private InstallationDetails installationDetails;
    private PreExecutionDetails preExecution;
    private PostExecutionDetails postExecution;
    /**
     * Unlike the phase details, the two monitoring configurations get no default and may stay
     * null.
     */
    private NetworkEmulationConfiguration networkEmulationConfiguration;
    private VitalsMonitoringConfiguration vitalsMonitoringConfiguration;
    private Boolean androidOrchestrator;
    /**
     * Lombok derives getRunUITests and setRunUITests from this spelling; the wrapper exposes them
     * as getRunUiTests and setRunUiTests.
     */
    private Boolean runUITests;
    private Boolean runUnitTests;
    /**
     * Has no default; null is passed on unchanged.
     */
    private Integer testTimeout;
    /**
     * Settable through the wrapper but not included in prettyToString.
     */
    private Boolean resign;

    /**
     * The values every flow shares, one per line; the security token and the app paths are left
     * out. The flow's wrapper appends its own values.
     */
    public String prettyToString() throws UtilsException {
        // The heading comes first, and each appended value follows it, so a wrapper's extra values
        // land after these shared ones.
        StringBuilder sb = new StringBuilder("Plugin configuration:");
        TextUtils.appendNotNull(sb, "itmsServerUrl", itmsServerUrl);
        TextUtils.appendNotNull(sb, "cloudURL", cloudURL);
        TextUtils.appendNotNull(sb, "appName", appName);
        // The array itself is handed to TextUtils, which formats it.
        TextUtils.appendNotNull(sb, "devices", devices);
        TextUtils.appendNotNull(sb, "numOfDevices", numOfDevices);
        TextUtils.appendNotNull(sb, "debug", debug);
        TextUtils.appendNotNull(sb, "failBuildOnFailure", failBuildOnFailure);
        TextUtils.appendNotNull(sb, "testSize", testSize);
        TextUtils.appendNotNull(sb, "testClassNames", testClassNames);
        TextUtils.appendNotNull(sb, "testMethodNames", testMethodNames);
        TextUtils.appendNotNull(sb, "packageTestNames", packageTestNames);
        TextUtils.appendNotNull(sb, "tags", tags);
        TextUtils.appendNotNull(sb, "projectName", projectName);
        TextUtils.appendNotNull(sb, "projectVersion", projectVersion);
        TextUtils.appendNotNull(sb, "branch", branch);
        TextUtils.appendNotNull(sb, "jobName", jobName);
        TextUtils.appendNotNull(sb, "jobNumber", jobNumber);
        TextUtils.appendNotNull(sb, "acquireDeviceRetryInterval", acquireDeviceRetryInterval);
        TextUtils.appendNotNull(sb, "acquireDeviceRetryNumber", acquireDeviceRetryNumber);
        TextUtils.appendNotNull(sb, "networkTrafficRecord", networkTrafficRecord);
        TextUtils.appendNotNull(sb, "stopExecutionOnTestFail", stopExecutionOnTestFail);
        TextUtils.appendNotNull(sb, "takeScreenshotOnTestFailure", takeScreenshotOnTestFailure);
        TextUtils.appendNotNull(sb, "takeScreenshotOnTestEnd", takeScreenshotOnTestEnd);
        TextUtils.appendNotNull(sb, "shard", shard);
        TextUtils.appendNotNull(sb, "tunnelId", tunnelId);
        // After the wrapper's defaults these three phase details are non-null, so they appear in
        // the text even when the user set none.
        TextUtils.appendNotNull(sb, "installationDetails", installationDetails);
        TextUtils.appendNotNull(sb, "preExecution", preExecution);
        TextUtils.appendNotNull(sb, "postExecution", postExecution);
        TextUtils.appendNotNull(sb, "networkEmulationConfiguration", networkEmulationConfiguration);
        TextUtils.appendNotNull(sb, "vitalsMonitoringConfiguration", vitalsMonitoringConfiguration);
        // Returns only the shared part; the adb wrapper builds on this string and adds its own
        // values.
        return sb.toString();
    }
}
