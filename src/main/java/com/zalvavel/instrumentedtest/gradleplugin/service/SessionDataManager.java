/*
 * Keeps a record, per device index, of what it has already logged, so repeated polls of the same
 * device state log only new error messages, changed progress and tests not seen before.
 * produceFinalTestReport logs the totals and may throw to fail the build. resetSessionData empties
 * all three records. Without a reset between sessions, one session's records would hide the next
 * session's identical messages for the same device index.
 */
package com.zalvavel.instrumentedtest.gradleplugin.service;

import com.zalvavel.instrumentedtest.common.model.result.ManagementResult;
import com.zalvavel.instrumentedtest.common.model.state.DeviceTestExecutionState;
import com.zalvavel.instrumentedtest.common.model.state.TestSuiteExecutionState;
import com.zalvavel.instrumentedtest.gradleplugin.utils.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Reports a run's device states as the polls bring them: each error message once, the progress
 * when it changes and each test result once. Devices are told apart by their index.
 */
public class SessionDataManager implements ISessionDataManager {

    /**
     * False until setFailBuildOnFailure is called, so before that the final report never throws.
     */
    private boolean failBuildOnFailure;

    private final Map<Integer, String> loggedErrorMessages = new HashMap<>();

    private final Map<Integer, Integer> loggedProgress = new HashMap<>();

    private final Map<Integer, Set<String>> loggedTestResults = new HashMap<>();

    @Override
    public void setFailBuildOnFailure(boolean failBuildOnFailure) {
        this.failBuildOnFailure = failBuildOnFailure;
    }

    @Override
    public void handleErrorMessage(DeviceTestExecutionState deviceTestExecutionState) {
        String errorMessage = deviceTestExecutionState.getErrorMessage();
        if (errorMessage != null && !errorMessage.isEmpty()
                && !errorMessage.equals(loggedErrorMessages.put(deviceTestExecutionState.getDeviceIndex(), errorMessage))) {
            Logger.logError(describe(deviceTestExecutionState) + ": " + errorMessage, null);
        }
    }

    @Override
    public void handleProgressNotation(DeviceTestExecutionState deviceTestExecutionState) {
        Integer progress = deviceTestExecutionState.getProgress();
        // Objects.equals also covers the first poll of a device, where put returns null. Progress
        // 40, 40, 55 logs 40 then 55.
        if (progress != null && !Objects.equals(progress, loggedProgress.put(deviceTestExecutionState.getDeviceIndex(), progress))) {
            Logger.log(describe(deviceTestExecutionState) + " progress: " + progress + "%");
        }
    }

    @Override
    public void handleTestResult(TestSuiteExecutionState testSuiteExecutionState, DeviceTestExecutionState deviceTestExecutionState) {
        if (deviceTestExecutionState.getTestResults() == null) {
            return;
        }
        // One set of test names per device. A name already in it is skipped, so a result that
        // later flips from failed to passed under the same name is not logged again.
        Set<String> loggedTests = loggedTestResults.computeIfAbsent(deviceTestExecutionState.getDeviceIndex(), index -> new HashSet<>());
        deviceTestExecutionState.getTestResults().forEach((testName, passed) -> {
            if (loggedTests.add(testName)) {
                Logger.log(describe(deviceTestExecutionState) + ": " + testName + (passed ? " passed" : " FAILED"));
            }
        });
    }

    @Override
    public void produceFinalTestReport(ManagementResult managementResult) throws PluginServiceException {
        Logger.log("Test report: " + managementResult.getTotalTests() + " tests, " + managementResult.getPassedTests()
                + " passed, " + managementResult.getFailedTests() + " failed");
        // When the build is not set to fail, failures only appear in the logged totals.
        if (failBuildOnFailure && managementResult.getFailedTests() > 0) {
            throw new PluginServiceException(managementResult.getFailedTests() + " tests failed");
        }
    }

    @Override
    public void resetSessionData() {
        loggedErrorMessages.clear();
        loggedProgress.clear();
        loggedTestResults.clear();
    }

    private String describe(DeviceTestExecutionState deviceTestExecutionState) {
        return "Device " + deviceTestExecutionState.getDeviceIndex() + " (" + deviceTestExecutionState.getDeviceName() + ")";
    }
}
