/*
 * Client for the XC variant of a remote test-management HTTP API. It acquires a management id,
 * starts a run by uploading an archive with its settings, polls the run's status, and then ends or
 * aborts the run. Each call builds a versioned URL from the inherited baseUrl, to which the public
 * constructor and setBaseUrl both append MAPPING_URL. It sends through the inherited restTemplate,
 * or through uploadRestTemplate for the start upload, and turns every Spring client failure into a
 * thrown exception. After acquiring an id, each request carries a ManagementSessionDetails that
 * holds a management id.
 */
package com.zalvavel.instrumentedtest.managementservice.api.management;

import com.zalvavel.instrumentedtest.common.model.result.ManagementResult;
import com.zalvavel.instrumentedtest.common.model.state.TestSuiteExecutionState;
import com.zalvavel.instrumentedtest.managementservice.model.api.ManagementSessionDetails;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.AbortManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.EndManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.InternalStartManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.ManagementStatusRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.StartManagementRequest;
import com.zalvavel.services.common.securityapi.IAuthenticationToken;
import com.zalvavel.services.common.securityapi.authentication.AuthenticationErrorAuthenticationManagementException;
import com.zalvavel.services.common.webcomm.api.ApiServiceException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
 * Package-private, so only code in this package can name or construct it directly.
 */
class XcTestManagementApiService extends TestManagementApiService implements IXcTestManagementApiService{

    private static final Logger logger = LoggerFactory.getLogger(XcTestManagementApiService.class);
    /**
     * Appended to the root address by both the public constructor and setBaseUrl, so callers pass
     * only the root; for a root R, acquireManagementId calls
     * R/itms/api/management/test/xc/v1/acquireManagementId.
     */
    private static final String MAPPING_URL = "/itms/api/management/test/xc";

    /**
     * Passes null for all four base-class arguments; being private, it can run only from inside
     * this class or through reflection.
     */
    private XcTestManagementApiService(){
        super(null, null, null, null);
    }

    public XcTestManagementApiService(String baseUrl, RestTemplate restTemplate, RestTemplate uploadRestTemplate, IAuthenticationToken authenticationToken) {
        super(baseUrl + MAPPING_URL, restTemplate, uploadRestTemplate, authenticationToken);
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        // Appends the suffix on every call, so an address that already ends in MAPPING_URL would
        // end up with it twice.
        super.setBaseUrl(baseUrl + MAPPING_URL);
    }

    /**
     * The annotation asks Spring Retry for up to three attempts in total, 3000 ms apart, whenever
     * an ApiServiceException or subclass escapes; it only takes effect when the call passes
     * through a Spring proxy with retry enabled.
     */
    @Override
    @Retryable(include = ApiServiceException.class, maxAttempts = 3, backoff = @Backoff(delay = 3000))
    public UUID acquireManagementId() throws ApiServiceException {
        // Guarded so the message is only concatenated when trace logging is on; the same pattern
        // below also avoids calling the requests' toString needlessly.
        if (logger.isTraceEnabled()) {
            logger.trace("Running acquire management id");
        }
        // The boxed 1 becomes the "/v1" path segment once concatenated into the URL.
        Integer version = 1;
        try {
            String url = baseUrl + "/v" + version + "/acquireManagementId";
            // GET whose response body is converted to a UUID; a response without a body yields
            // null, which is returned unchanged.
            UUID managementId = restTemplate.getForObject(url, UUID.class);

            if (logger.isTraceEnabled()) {
                logger.trace("Completed acquire management id " + managementId);
            }
            return managementId;
        } catch (RestClientResponseException e) {
            throw apiExceptionHandler.handleException(e, ManagementApiServiceException.class, "Error acquiring the management id");
        } catch (RestClientException e) {
            // Reached when no HTTP response was received, such as on an I/O failure, so the Spring
            // exception is wrapped directly, being passed twice to the constructor.
            throw new ManagementApiServiceException("Error acquiring the management id",e,e);
        }
    }

    /**
     * Has no retry annotation, unlike acquireManagementId and managementStatus, so a failed upload
     * reaches the caller after a single attempt.
     */
    @Override
    public void startManagement(StartManagementRequest startManagementRequest) throws ApiServiceException {
        ManagementSessionDetails sessionDetails = startManagementRequest.getSessionDetails();

        if (logger.isTraceEnabled()) {
            logger.trace("Running start management with " + startManagementRequest + " for " + sessionDetails);
        }
        Integer version = 1;

        try {
            //Create headers
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            // Only this method adds an authentication header, from the inherited
            // authenticationToken; the other methods here set no such header themselves, and an
            // AuthenticationErrorAuthenticationManagementException is wrapped by the second catch
            // below.
            addAuthenticationHeaderForAuthenticationToken(headers, authenticationToken);

            //Create the internal request
            InternalStartManagementRequest internalStartManagementRequest = new InternalStartManagementRequest(sessionDetails,
                                                                                startManagementRequest.getManagementSettings(),
                                                                                startManagementRequest.getUserSettings(),
                                                                                startManagementRequest.getIpaFilesNameDetails(),
                                                                                startManagementRequest.getDevicesDetails(),
                                                                                startManagementRequest.getTestExecutionDetails(),
                                                                                startManagementRequest.getInstallationDetails(),
                                                                                startManagementRequest.getPreExecutionDetails(),
                                                                                startManagementRequest.getPostExecutionDetails(),
                                                                                startManagementRequest.getTestExecutionParameters(),
                                                                                startManagementRequest.getNetworkEmulationDetails(),
                                                                                startManagementRequest.getVitalsMonitoringDetails());

            // The internal request built above copies the caller's fields but not the archive,
            // which travels only in this file part read from getIpaZipFile.
            Resource resource = new FileSystemResource(startManagementRequest.getIpaZipFile());

            //Create the multivalue map
            MultiValueMap<String,Object> multiValueMap = new LinkedMultiValueMap<>();
            // These keys become the form part names the server receives; LinkedMultiValueMap keeps
            // the metadata part ahead of the file part.
            multiValueMap.add("startManagementRequest",internalStartManagementRequest);
            multiValueMap.add("ipaZipFile",resource);

            HttpEntity<MultiValueMap<String,Object>> requestEntity = new HttpEntity<>(multiValueMap,headers);

            String url = baseUrl + "/v" + version + "/startManagement";
            // PUT through uploadRestTemplate, the one template used for the archive upload; no
            // response body is read, so success means only that no exception was thrown.
            uploadRestTemplate.put(url,requestEntity);

            if (logger.isTraceEnabled()) {
                logger.trace("Completed start management with " + startManagementRequest + " for " + sessionDetails);
            }
        } catch (RestClientResponseException e) {
            throw apiExceptionHandler.handleException(e, ManagementApiServiceException.class, "Error starting the management with " + startManagementRequest + " for " + sessionDetails);
        } catch (AuthenticationErrorAuthenticationManagementException | RestClientException e) {
            throw new ManagementApiServiceException("Error starting the management with " + startManagementRequest + " for " + sessionDetails,e,e);
        }
    }

    /**
     * Retried with the same policy as acquireManagementId.
     */
    @Override
    @Retryable(include = ApiServiceException.class, maxAttempts = 3, backoff = @Backoff(delay = 3000))
    public TestSuiteExecutionState managementStatus(ManagementStatusRequest managementStatusRequest) throws ApiServiceException {
        ManagementSessionDetails sessionDetails = managementStatusRequest.getSessionDetails();

        if (logger.isTraceEnabled()) {
            logger.trace("Running management status with " + managementStatusRequest + " for " + sessionDetails);
        }
        Integer version = 1;
        try {
            //Create the multivalue map
            MultiValueMap<String,Object> multiValueMap = new LinkedMultiValueMap<>();
            // The whole status request is a single form part; turning it into part content is left
            // to the template's message converters.
            multiValueMap.add("managementStatusRequest",managementStatusRequest);

            //Create headers
            HttpHeaders headers = new HttpHeaders();
            // A multipart content type makes the form converter write the map as separate parts
            // rather than as URL-encoded fields.
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);

            HttpEntity<MultiValueMap<String,Object>> requestEntity = new HttpEntity<>(multiValueMap,headers);

            String url = baseUrl + "/v" + version + "/managementStatus";
            // POST whose response body is converted to TestSuiteExecutionState, or null when the
            // response carries no body.
            TestSuiteExecutionState testSuiteExecutionState = restTemplate.postForObject(url, requestEntity, TestSuiteExecutionState.class);

            if (logger.isTraceEnabled()) {
                logger.trace("Completed management status with " + managementStatusRequest + " for " + sessionDetails);
            }
            return testSuiteExecutionState;
        } catch (RestClientResponseException e) {
            throw apiExceptionHandler.handleException(e, ManagementApiServiceException.class, "Error managing the status with " + managementStatusRequest + " for " + sessionDetails);
        } catch (RestClientException e) {
            throw new ManagementApiServiceException("Error managing the status with " + managementStatusRequest + " for " + sessionDetails,e,e);
        }
    }

    /**
     * Not retried; posts the end request as one form part and returns the server's
     * ManagementResult, which is null when the body is empty.
     */
    @Override
    public ManagementResult endManagement(EndManagementRequest endManagementRequest) throws ApiServiceException {
        ManagementSessionDetails sessionDetails = endManagementRequest.getSessionDetails();

        if (logger.isTraceEnabled()) {
            logger.trace("Running end management with " + endManagementRequest + " for " + sessionDetails);
        }
        Integer version = 1;
        try {
            //Create the multivalue map
            MultiValueMap<String,Object> multiValueMap = new LinkedMultiValueMap<>();
            multiValueMap.add("endManagementRequest",endManagementRequest);

            //Create headers
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);

            HttpEntity<MultiValueMap<String,Object>> requestEntity = new HttpEntity<>(multiValueMap,headers);

            String url = baseUrl + "/v" + version + "/endManagement";
            ManagementResult managementResult = restTemplate.postForObject(url,requestEntity, ManagementResult.class);

            if (logger.isTraceEnabled()) {
                logger.trace("Completed end management with " + endManagementRequest + " for " + sessionDetails);
            }
            return managementResult;
        } catch (RestClientResponseException e) {
            throw apiExceptionHandler.handleException(e, ManagementApiServiceException.class, "Error ending the management with " + endManagementRequest + " for " + sessionDetails);
        } catch (RestClientException e) {
            throw new ManagementApiServiceException("Error ending the management with " + endManagementRequest + " for " + sessionDetails,e,e);
        }
    }

    /**
     * Not retried; unlike startManagement it sends its PUT through the ordinary restTemplate, and
     * nothing is returned.
     */
    @Override
    public void abortManagement(AbortManagementRequest abortManagementRequest) throws ApiServiceException {
        ManagementSessionDetails sessionDetails = abortManagementRequest.getSessionDetails();

        if (logger.isTraceEnabled()) {
            logger.trace("Running abort management with " + abortManagementRequest + " for " + sessionDetails);
        }
        Integer version = 1;

        try {
            //Create the multivalue map
            MultiValueMap<String,Object> multiValueMap = new LinkedMultiValueMap<>();
            multiValueMap.add("abortManagementRequest",abortManagementRequest);

            //Create headers
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);

            HttpEntity<MultiValueMap<String,Object>> requestEntity = new HttpEntity<>(multiValueMap,headers);

            String url = baseUrl + "/v" + version + "/abortManagement";

            restTemplate.put(url,requestEntity);

            if (logger.isTraceEnabled()) {
                logger.trace("Completed abort management with " + abortManagementRequest + " for " + sessionDetails);
            }
        } catch (RestClientResponseException e) {
            throw apiExceptionHandler.handleException(e, ManagementApiServiceException.class, "Error aborting the management with " + abortManagementRequest + " for " + sessionDetails);
        } catch (RestClientException e) {
            throw new ManagementApiServiceException("Error aborting the management with " + abortManagementRequest + " for " + sessionDetails, e, e);
        }
    }
}
