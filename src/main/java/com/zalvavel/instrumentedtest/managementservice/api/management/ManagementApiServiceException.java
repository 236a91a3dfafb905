package com.zalvavel.instrumentedtest.managementservice.api.management;

import com.zalvavel.services.common.webcomm.api.ApiServiceException;

/**
 * Failure of a call to the management service.
 */
public class ManagementApiServiceException extends ApiServiceException {

    public ManagementApiServiceException(String message, Throwable reason, Throwable cause) {
        super(message, reason, cause);
    }
}
