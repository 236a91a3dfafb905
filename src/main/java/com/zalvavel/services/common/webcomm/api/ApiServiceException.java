package com.zalvavel.services.common.webcomm.api;

/**
 * Failure of an API call. The reason holds what the service or the transport said, the cause the
 * exception that was caught.
 */
public class ApiServiceException extends Exception {

    private final Throwable reason;

    public ApiServiceException(String message, Throwable reason, Throwable cause) {
        super(message, cause);
        this.reason = reason;
    }

    public Throwable getReason() {
        return reason;
    }
}
