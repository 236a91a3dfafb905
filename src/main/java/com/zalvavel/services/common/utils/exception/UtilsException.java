/*
 * Checked exception the utilities throw, keeping the underlying failure as its cause.
 */
package com.zalvavel.services.common.utils.exception;

public class UtilsException extends Exception {

    public UtilsException(String message, Throwable cause) {
        super(message, cause);
    }
}
