package com.zalvavel.instrumentedtest.common.model.state;

import java.util.Map;

import lombok.Data;

/**
 * One device's state: its progress in percent, its error message if any, and the result of each
 * test run so far, by test name (true when it passed).
 */
@Data
public class DeviceTestExecutionState {
    private Integer deviceIndex;
    private String deviceName;
    private Integer progress;
    private String errorMessage;
    private Map<String, Boolean> testResults;
}
