/*
 * Client for the adb test-management endpoints of a remote service: each public method builds one
 * HTTP request under a base URL that ends in the adb mapping path, sends it through a Spring
 * RestTemplate, and returns the converted response body, if there is one. The base URL, both
 * templates, the authentication token and the exception handler are inherited from
 * TestManagementApiService. The class keeps no per-session state and enforces no call order; every
 * request object except the id acquisition carries its own session details. Error responses with
 * an HTTP status go through the inherited handler, and other client failures are wrapped in
 * ManagementApiServiceException.
 */
package com.zalvavel.instrumentedtest.managementservice.api.management;

import com.zalvavel.instrumentedtest.common.model.result.ManagementResult;
import com.zalvavel.instrumentedtest.common.model.state.TestSuiteExecutionState;
import com.zalvavel.instrumentedtest.managementservice.model.api.ManagementSessionDetails;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb.AbortManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb.EndManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb.InternalStartManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb.ManagementStatusRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb.StartManagementRequest;
import com.zalvavel.services.common.securityapi.IAuthenticationToken;
import com.zalvavel.services.common.securityapi.authentication.AuthenticationErrorAuthenticationManagementException;
import com.zalvavel.services.common.webcomm.api.ApiServiceException;

import java.util.UUID;

import lombok.extern.slf4j.Slf4j;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Retryable;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestClientResponseException;
import org.springframework.web.client.RestTemplate;

/**
 * Package-private, so code outside this package reaches it only through
 * IAdbTestManagementApiService.
 */
@Slf4j
class AdbTestManagementApiService extends TestManagementApiService implements IAdbTestManagementApiService {

    /**
     * No-argument constructor, callable only from inside the class or by reflection; it passes
     * null for all four base dependencies.
     */
    private AdbTestManagementApiService() {
        super(null, null, null, null);
    }

    /**
     * Suffix appended to every base URL given to this client, so endpoint paths are built relative
     * to the adb mapping.
     */
    private static final String MAPPING_URL = "/itms/api/management/test/adb";

    /**
     * Appends MAPPING_URL before handing the URL to the base class, so a base B is stored as
     * B/itms/api/management/test/adb.
     */
    public AdbTestManagementApiService(String baseUrl, RestTemplate restTemplate, RestTemplate uploadRestTemplate, IAuthenticationToken authenticationToken) {
        super(baseUrl + MAPPING_URL, restTemplate, uploadRestTemplate, authenticationToken);
    }

    /**
     * Applies the same suffix as the constructor, so callers pass the bare service URL; passing an
     * already suffixed URL would add the mapping twice.
     */
    @Override
    public void setBaseUrl(String baseUrl) {
        super.setBaseUrl(baseUrl + MAPPING_URL);
    }

    /* **************** */
    /* Public Interface */
    /* **************** */

    /**
     * Acquire the management id from the management service.
     *
     * @return The acquired management id
     */
    @Retryable(include = ApiServiceException.class, maxAttempts = 3, backoff = @Backoff(delay = 3000))
    public UUID acquireManagementId() throws ApiServiceException {
        // The guard skips building the log string when trace logging is off; every method below
        // follows the same pattern.
        if (log.isTraceEnabled()) {
            log.trace("Running acquire management id");
        }
        // Fixed at 1, it becomes the "/v1" path segment of each endpoint URL in this class.
        Integer version = 1;
        try {
            // With base B this yields B/v1/acquireManagementId, the suffixed base followed by the
            // versioned operation name.
            String url = baseUrl + "/v" + version + "/acquireManagementId";
            // GET request whose body is converted to a UUID; RestTemplate returns null when the
            // response has no body.
            final UUID managementId =
                    restTemplate.getForObject(url,
                                              UUID.class);
            if (log.isTraceEnabled()) {
                log.trace("Completed acquire management id " + managementId);
            }
            return managementId;
        } catch (RestClientResponseException e) {
            // Responses that carry an HTTP error status are turned into an exception by the
            // inherited handler, and the returned exception is thrown here.
            throw apiExceptionHandler.handleException(e,
                                                      ManagementApiServiceException.class,
                                                      "Error acquiring the management id");
        } catch (RestClientException e) {
            // RestClientResponseException is a subclass of RestClientException, so it must be
            // caught first; remaining client failures, such as connection errors, are wrapped
            // here.
            throw new ManagementApiServiceException("Error acquiring the management id", e, e);
        }
    }

    /**
     * Start the management of a test suite
     *
     * @param startManagementRequest The start management request containing the session, management, user and apk details
     */
    public void startManagement(StartManagementRequest startManagementRequest) throws ApiServiceException {
        // Read before the try so that both catch blocks can name the session in their messages; a
        // null request fails here with a NullPointerException that is not wrapped.
        final ManagementSessionDetails sessionDetails = startManagementRequest.getSessionDetails();
        if (log.isTraceEnabled()) {
            log.trace("Running start management with " + startManagementRequest + " for " + sessionDetails);
        }
        Integer version = 1;
        try {
            // Of the calls in this class, only this one adds the authentication header, and only
            // this one uses the upload template.
            final HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            addAuthenticationHeaderForAuthenticationToken(headers,
                                                          authenticationToken);

            // Copies every field of the caller's request except the apk zip file, which travels as
            // its own multipart part.
            final InternalStartManagementRequest internalStartManagementRequest = new InternalStartManagementRequest(
                    sessionDetails,
                    startManagementRequest.getManagementSettings(),
                    startManagementRequest.getUserSettings(),
                    startManagementRequest.getApkFilesNameDetails(),
                    startManagementRequest.getDevicesDetails(),
                    startManagementRequest.getTestExecutionDetails(),
                    startManagementRequest.getInstallationDetails(),
                    startManagementRequest.getPreExecutionDetails(),
                    startManagementRequest.getPostExecutionDetails(),
                    startManagementRequest.getTestExecutionParameters(),
                    startManagementRequest.getNetworkEmulationDetails(),
                    startManagementRequest.getVitalsMonitoringDetails()
            );

            // Building the resource only wraps the file path; the file contents are read when the
            // request body is written.
            final Resource resource = new FileSystemResource(startManagementRequest.getApkZipFile());

            // LinkedMultiValueMap keeps insertion order, so the request part is written before the
            // file part.
            final MultiValueMap<String, Object> multiValueMap = new LinkedMultiValueMap<>();
            multiValueMap.add("startManagementRequest",
                              internalStartManagementRequest);
            multiValueMap.add("apkZipFile",
                              resource);
            final HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<>(multiValueMap,
                                                                                             headers);
            String url = baseUrl + "/v" + version + "/startManagement";

            // PUT through the upload template; no response body is read, so success means only
            // that no exception was raised.
            uploadRestTemplate.put(url,
                                   requestEntity);
            if (log.isTraceEnabled()) {
                log.trace("Completed start management with " + startManagementRequest + " for " + sessionDetails);
            }
        } catch (RestClientResponseException e) {
            throw apiExceptionHandler.handleException(e,
                                                      ManagementApiServiceException.class,
                                                      "Error starting the management with " + startManagementRequest + " for " + sessionDetails);
        } catch (AuthenticationErrorAuthenticationManagementException | RestClientException e) {
            // Authentication errors from adding the header are wrapped like transport errors, with
            // the same message naming the request and session.
            throw new ManagementApiServiceException("Error starting the management with " + startManagementRequest + " for " + sessionDetails, e, e);
        }
    }

    /**
     * Get the management status of a test suite
     *
     * @param managementStatusRequest The management status request containing the session details
     * @return The test suite execution state
     */
    @Retryable(include = ApiServiceException.class, maxAttempts = 3, backoff = @Backoff(delay = 3000))
    public TestSuiteExecutionState managementStatus(ManagementStatusRequest managementStatusRequest) throws ApiServiceException {
        // As in startManagement, a null request fails here, before the try block.
        final ManagementSessionDetails sessionDetails = managementStatusRequest.getSessionDetails();
        if (log.isTraceEnabled()) {
            log.trace("Running management status with " + managementStatusRequest + " for " + sessionDetails);
        }
        Integer version = 1;
        try {
            // The request object is sent as a single multipart part named managementStatusRequest.
            final MultiValueMap<String, Object> multiValueMap = new LinkedMultiValueMap<>();
            multiValueMap.add("managementStatusRequest",
                              managementStatusRequest);
            // No authentication header is added here, unlike startManagement.
            final HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            final HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<>(multiValueMap,
                                                                                             headers);
            String url = baseUrl + "/v" + version + "/managementStatus";
            // POST whose response body is converted to TestSuiteExecutionState; the result may be
            // null when the body is empty.
            final TestSuiteExecutionState testSuiteExecutionState =
                    restTemplate.postForObject(url,
                                               requestEntity,
                                               TestSuiteExecutionState.class);
            if (log.isTraceEnabled()) {
                log.trace("Completed management status with " + managementStatusRequest + " for " + sessionDetails);
            }
            return testSuiteExecutionState;
        } catch (RestClientResponseException e) {
            throw apiExceptionHandler.handleException(e,
                                                      ManagementApiServiceException.class,
                                                      "Error managing the status with " + managementStatusRequest + " for " + sessionDetails);
        } catch (RestClientException e) {
            throw new ManagementApiServiceException("Error managing the status with " + managementStatusRequest + " for " + sessionDetails, e, e);
        }
    }

    /**
     * End the management of a test suite
     *
     * @param endManagementRequest The end management request containing the session and management details
     * @return The management result
     */
    public ManagementResult endManagement(EndManagementRequest endManagementRequest) throws ApiServiceException {
        // Unlike acquireManagementId and managementStatus, this method carries no Retryable
        // annotation.
        final ManagementSessionDetails sessionDetails = endManagementRequest.getSessionDetails();
        if (log.isTraceEnabled()) {
            log.trace("Running end management with " + endManagementRequest + " for " + sessionDetails);
        }
        Integer version = 1;
        try {
            final MultiValueMap<String, Object> multiValueMap = new LinkedMultiValueMap<>();
            multiValueMap.add("endManagementRequest",
                              endManagementRequest);
            final HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            final HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<>(multiValueMap,
                                                                                             headers);
            String url = baseUrl + "/v" + version + "/endManagement";
            // POST whose body is converted to ManagementResult, which becomes the method's return
            // value.
            final ManagementResult managementResult =
                    restTemplate.postForObject(url,
                                               requestEntity,
                                               ManagementResult.class);
            if (log.isTraceEnabled()) {
                log.trace("Completed end management with " + endManagementRequest + " for " + sessionDetails);
            }
            return managementResult;
        } catch (RestClientResponseException e) {
            throw apiExceptionHandler.handleException(e,
                                                      ManagementApiServiceException.class,
                                                      "Error ending the management with " + endManagementRequest + " for " + sessionDetails);
        } catch (RestClientException e) {
            throw new ManagementApiServiceException("Error ending the management with " + endManagementRequest + " for " + sessionDetails, e, e);
        }
    }

    /**
     * Abort the management of a test suite
     *
     * @param abortManagementRequest The abort management request containing the session details
     */
    public void abortManagement(AbortManagementRequest abortManagementRequest) throws ApiServiceException {
        // Like startManagement and endManagement, this method carries no Retryable annotation.
        final ManagementSessionDetails sessionDetails = abortManagementRequest.getSessionDetails();
        if (log.isTraceEnabled()) {
            log.trace("Running abort management with " + abortManagementRequest + " for " + sessionDetails);
        }
        Integer version = 1;
        try {
            final MultiValueMap<String, Object> multiValueMap = new LinkedMultiValueMap<>();
            multiValueMap.add("abortManagementRequest",
                              abortManagementRequest);
            final HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            final HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<>(multiValueMap,
                                                                                             headers);
            String url = baseUrl + "/v" + version + "/abortManagement";
            // PUT through the regular template rather than the upload template; any response body
            // is ignored.
            restTemplate.put(url,
                             requestEntity);
            if (log.isTraceEnabled()) {
                log.trace("Completed abort management with " + abortManagementRequest + " for " + sessionDetails);
            }
        } catch (RestClientResponseException e) {
            throw apiExceptionHandler.handleException(e,
                                                      ManagementApiServiceException.class,
                                                      "Error aborting the management with " + abortManagementRequest + " for " + sessionDetails);
        } catch (RestClientException e) {
            throw new ManagementApiServiceException("Error aborting the management with " + abortManagementRequest + " for " + sessionDetails, e, e);
        }
    }

}
