package com.zalvavel.instrumentedtest.common.model.state;

import java.util.Map;

import lombok.Data;

/**
 * A test suite's state as the management service reports it: its progress status, each device's
 * state by the device's index in the request, and the failure messages when the suite failed.
 */
@Data
public class TestSuiteExecutionState {
    private String progressStatus;
    private Map<Integer, DeviceTestExecutionState> deviceTestExecutionStates;
    private String userFailureMessage;
    private String detailedFailureMessage;
}
