package com.zalvavel.services.common.securityapi;

/**
 * Supplies the token a request is authenticated with.
 */
public interface IAuthenticationToken {

    String getToken();
}
