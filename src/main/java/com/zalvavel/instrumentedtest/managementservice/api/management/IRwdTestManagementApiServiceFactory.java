/*
 * Creates rwd management clients bound to an authentication token, optionally for an explicit base
 * URL.
 */
package com.zalvavel.instrumentedtest.managementservice.api.management;

import com.zalvavel.services.common.securityapi.IAuthenticationToken;

public interface IRwdTestManagementApiServiceFactory {

    IRwdTestManagementApiService createRwdTestManagementApiService(IAuthenticationToken authenticationToken);

    /**
     * This overload takes an explicit base URL, while the other takes only the token.
     */
    IRwdTestManagementApiService createRwdTestManagementApiService(String baseUrl,
                                                                   IAuthenticationToken authenticationToken);

}
