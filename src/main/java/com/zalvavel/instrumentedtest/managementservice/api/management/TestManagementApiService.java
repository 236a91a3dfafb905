/*
 * Holds what each management client call needs: the server root, one RestTemplate for ordinary
 * calls and one for uploads, the authentication token and a shared exception handler. The header
 * method lets a caller fail before any request goes out when no usable token is given.
 */
package com.zalvavel.instrumentedtest.managementservice.api.management;

import com.zalvavel.services.common.securityapi.IAuthenticationToken;
import com.zalvavel.services.common.securityapi.authentication.AuthenticationErrorAuthenticationManagementException;
import com.zalvavel.services.common.webcomm.api.ApiExceptionHandler;

import org.springframework.http.HttpHeaders;
import org.springframework.web.client.RestTemplate;

/**
 * Base of the management clients: where the service is, the templates that call it and the token
 * that authenticates the start of a session.
 */
abstract class TestManagementApiService {

    /**
     * Not final, unlike the other fields: setBaseUrl can point an existing client at another
     * server, and later calls use the new root.
     */
    protected String baseUrl;

    protected final RestTemplate restTemplate;

    protected final RestTemplate uploadRestTemplate;

    protected final IAuthenticationToken authenticationToken;

    /**
     * Turns an error response into whichever ApiServiceException subclass the caller asks for,
     * with the status and body as its reason.
     */
    protected final ApiExceptionHandler apiExceptionHandler = new ApiExceptionHandler();

    protected TestManagementApiService(String baseUrl, RestTemplate restTemplate, RestTemplate uploadRestTemplate, IAuthenticationToken authenticationToken) {
        this.baseUrl = baseUrl;
        this.restTemplate = restTemplate;
        this.uploadRestTemplate = uploadRestTemplate;
        this.authenticationToken = authenticationToken;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Sets the token as a bearer authorization header.
     */
    protected void addAuthenticationHeaderForAuthenticationToken(HttpHeaders headers, IAuthenticationToken authenticationToken) throws AuthenticationErrorAuthenticationManagementException {
        // A missing token object is treated like a missing token, so both end in the exception
        // below.
        String token = authenticationToken == null ? null : authenticationToken.getToken();
        // Blank counts as missing: a token of only spaces is rejected like null or an empty
        // string, and the headers are left untouched.
        if (token == null || token.trim().isEmpty()) {
            throw new AuthenticationErrorAuthenticationManagementException("No security token was given: set the security token to authenticate with the management service");
        }
        // Sets the Authorization header to "Bearer " followed by the untrimmed token, replacing
        // any value already there.
        headers.setBearerAuth(token);
    }
}
