/*
 * Contract for the xc management client, with the same five operations as the adb one but typed
 * against the xc request models. Every method can throw ApiServiceException.
 */
package com.zalvavel.instrumentedtest.managementservice.api.management;

import com.zalvavel.instrumentedtest.common.model.result.ManagementResult;
import com.zalvavel.instrumentedtest.common.model.state.TestSuiteExecutionState;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.AbortManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.EndManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.ManagementStatusRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.StartManagementRequest;
import com.zalvavel.services.common.webcomm.api.ApiServiceException;

import java.util.UUID;

public interface IXcTestManagementApiService {

    /**
     * Takes no arguments and returns a fresh UUID from the service.
     */
    UUID acquireManagementId() throws ApiServiceException;

    void startManagement(StartManagementRequest startManagementRequest) throws ApiServiceException;

    /**
     * Returns the current TestSuiteExecutionState, which callers can poll between start and end.
     */
    TestSuiteExecutionState managementStatus(ManagementStatusRequest managementStatusRequest) throws ApiServiceException;

    ManagementResult endManagement(EndManagementRequest endManagementRequest) throws ApiServiceException;

    void abortManagement(AbortManagementRequest abortManagementRequest) throws ApiServiceException;

}
