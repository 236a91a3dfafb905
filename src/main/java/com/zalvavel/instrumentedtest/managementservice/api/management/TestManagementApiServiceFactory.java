package com.zalvavel.instrumentedtest.managementservice.api.management;

import com.zalvavel.services.common.securityapi.IAuthenticationToken;

import org.springframework.aop.framework.ProxyFactory;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.retry.annotation.AnnotationAwareRetryOperationsInterceptor;
import org.springframework.web.client.RestTemplate;

/**
 * Builds the management clients for a server and a token. Each client comes behind a Spring Retry
 * proxy, so that its @Retryable operations are retried.
 */
public class TestManagementApiServiceFactory implements IRwdTestManagementApiServiceFactory {

    private final String baseUrl;

    private final RestTemplate restTemplate;

    private final RestTemplate uploadRestTemplate;

    /**
     * @param baseUrl            the server root used when a caller names none
     * @param restTemplate       the template of the calls
     * @param uploadRestTemplate the template of the start request, which uploads the zip
     */
    public TestManagementApiServiceFactory(String baseUrl, RestTemplate restTemplate, RestTemplate uploadRestTemplate) {
        this.baseUrl = baseUrl;
        this.restTemplate = restTemplate;
        this.uploadRestTemplate = uploadRestTemplate;
    }

    public IAdbTestManagementApiService createAdbTestManagementApiService(String baseUrl, IAuthenticationToken authenticationToken) {
        return withRetry(new AdbTestManagementApiService(baseUrl, restTemplate, uploadRestTemplate, authenticationToken), IAdbTestManagementApiService.class);
    }

    public IXcTestManagementApiService createXcTestManagementApiService(String baseUrl, IAuthenticationToken authenticationToken) {
        return withRetry(new XcTestManagementApiService(baseUrl, restTemplate, uploadRestTemplate, authenticationToken), IXcTestManagementApiService.class);
    }

    @Override
    public IRwdTestManagementApiService createRwdTestManagementApiService(IAuthenticationToken authenticationToken) {
        return createRwdTestManagementApiService(baseUrl, authenticationToken);
    }

    @Override
    public IRwdTestManagementApiService createRwdTestManagementApiService(String baseUrl, IAuthenticationToken authenticationToken) {
        return withRetry(new RwdTestManagementApiService(baseUrl, restTemplate, uploadRestTemplate, authenticationToken), IRwdTestManagementApiService.class);
    }

    private <T> T withRetry(T testManagementApiService, Class<T> serviceInterface) {
        ProxyFactory proxyFactory = new ProxyFactory(testManagementApiService);
        proxyFactory.setInterfaces(serviceInterface);
        proxyFactory.addAdvisor(new DefaultPointcutAdvisor(new AnnotationAwareRetryOperationsInterceptor()));
        return serviceInterface.cast(proxyFactory.getProxy(serviceInterface.getClassLoader()));
    }
}
