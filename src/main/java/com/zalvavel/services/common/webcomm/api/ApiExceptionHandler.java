package com.zalvavel.services.common.webcomm.api;

import org.springframework.web.client.RestClientResponseException;

/**
 * Turns an error response into the API exception of the caller's choice.
 */
public class ApiExceptionHandler {

    /**
     * The exception class must have a (String message, Throwable reason, Throwable cause)
     * constructor. The reason carries the status and the body the server answered with.
     */
    public <T extends ApiServiceException> T handleException(RestClientResponseException e, Class<T> exceptionClass, String message) {
        Exception reason = new Exception(e.getRawStatusCode() + " " + e.getResponseBodyAsString());
        try {
            return exceptionClass.getConstructor(String.class, Throwable.class, Throwable.class).newInstance(message, reason, e);
        } catch (ReflectiveOperationException reflectionException) {
            throw new IllegalArgumentException("Cannot build " + exceptionClass.getName(), reflectionException);
        }
    }
}
