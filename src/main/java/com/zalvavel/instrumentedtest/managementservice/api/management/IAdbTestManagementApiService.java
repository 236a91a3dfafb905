/*
 * Contract for the adb management client: acquire a management id, start a suite, poll its
 * execution state, then end it for a result or abort it. Every method can throw
 * ApiServiceException, and the request types come from the adb model package.
 */
package com.zalvavel.instrumentedtest.managementservice.api.management;

import com.zalvavel.instrumentedtest.common.model.result.ManagementResult;
import com.zalvavel.instrumentedtest.common.model.state.TestSuiteExecutionState;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb.AbortManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb.EndManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb.ManagementStatusRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb.StartManagementRequest;
import com.zalvavel.services.common.webcomm.api.ApiServiceException;

import java.util.UUID;

public interface IAdbTestManagementApiService {

    /**
     * Takes no arguments and returns a fresh UUID from the service.
     */
    UUID acquireManagementId() throws ApiServiceException;

    void startManagement(StartManagementRequest startManagementRequest) throws ApiServiceException;

    TestSuiteExecutionState managementStatus(ManagementStatusRequest managementStatusRequest) throws ApiServiceException;

    /**
     * Returns the ManagementResult for the ended suite, unlike abortManagement, which returns
     * nothing.
     */
    ManagementResult endManagement(EndManagementRequest endManagementRequest) throws ApiServiceException;

    void abortManagement(AbortManagementRequest abortManagementRequest) throws ApiServiceException;

}
