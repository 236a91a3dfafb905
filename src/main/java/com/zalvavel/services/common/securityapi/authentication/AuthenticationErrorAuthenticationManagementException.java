package com.zalvavel.services.common.securityapi.authentication;

/**
 * Thrown when a request cannot be authenticated, for example when no token is given.
 */
public class AuthenticationErrorAuthenticationManagementException extends Exception {

    public AuthenticationErrorAuthenticationManagementException(String message) {
        super(message);
    }
}
