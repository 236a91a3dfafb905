package com.zalvavel.instrumentedtest.common.model.settings;

import lombok.Data;

/**
 * The user's settings of a session: how it is reported and how devices are acquired and used.
 */
@Data
public class UserSettings {
    private String[] userTags;
    private String projectName;
    private String projectVersion;
    private String branch;
    private Integer acquireDeviceRetryInterval;
    private Integer acquireDeviceRetryNumber;
    private Boolean recordNetworkTraffic;
    private Boolean stopExecutionOnTestFail;
    private String jobName;
    private Long jobNumber;
    private Boolean takeScreenshotOnTestFailure;
    private Boolean takeScreenshotOnTestEnd;
    private Boolean shardExecutionEnabled;
    private String tunnelId;
    private Boolean takeScreenshotOnTestStep;
}
