package com.zalvavel.instrumentedtest.common.model.request;

import lombok.Data;

/**
 * One device a session runs on, as the user names it.
 */
@Data
public class DeviceDetails {
    private String deviceName;
    private String osVersion;
}
