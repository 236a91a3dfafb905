package com.zalvavel.instrumentedtest.gradleplugin.service;

import com.zalvavel.instrumentedtest.common.model.result.ManagementResult;
import com.zalvavel.instrumentedtest.common.model.state.DeviceTestExecutionState;
import com.zalvavel.instrumentedtest.common.model.state.TestSuiteExecutionState;

/**
 * Reports what a session's polls bring, each thing once, and the final report.
 */
public interface ISessionDataManager {

    void setFailBuildOnFailure(boolean failBuildOnFailure);

    void handleErrorMessage(DeviceTestExecutionState deviceTestExecutionState);

    void handleProgressNotation(DeviceTestExecutionState deviceTestExecutionState);

    void handleTestResult(TestSuiteExecutionState testSuiteExecutionState, DeviceTestExecutionState deviceTestExecutionState);

    /**
     * Fails with a PluginServiceException when the build is to fail on failure and a test failed.
     */
    void produceFinalTestReport(ManagementResult managementResult) throws PluginServiceException;

    void resetSessionData();
}
