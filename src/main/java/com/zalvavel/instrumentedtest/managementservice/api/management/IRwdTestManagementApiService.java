/*
 * Declares the same five management operations as the adb client, typed against rwd request
 * objects and returning the shared result and state models.
 */
package com.zalvavel.instrumentedtest.managementservice.api.management;

import com.zalvavel.instrumentedtest.common.model.result.ManagementResult;
import com.zalvavel.instrumentedtest.common.model.state.TestSuiteExecutionState;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.rwd.AbortManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.rwd.EndManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.rwd.ManagementStatusRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.rwd.StartManagementRequest;
import com.zalvavel.services.common.webcomm.api.ApiServiceException;

import java.util.UUID;

/**
 * Management operations for Rwd test suites. They match the Adb and Xc interfaces method for
 * method, but the request types come from the rwd model package.
 */
public interface IRwdTestManagementApiService {

    /**
     * Needs no session details, unlike the four request-based operations.
     */
    UUID acquireManagementId() throws ApiServiceException;

    /**
     * Returns nothing, so a failure to start surfaces only as an ApiServiceException.
     */
    void startManagement(StartManagementRequest startManagementRequest) throws ApiServiceException;

    TestSuiteExecutionState managementStatus(ManagementStatusRequest managementStatusRequest) throws ApiServiceException;

    ManagementResult endManagement(EndManagementRequest endManagementRequest) throws ApiServiceException;

    void abortManagement(AbortManagementRequest abortManagementRequest) throws ApiServiceException;

}
