package com.zalvavel.services.common.webcomm.http;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;

/**
 * Retries a request up to retryCount times on I/O errors; a request already sent is retried only
 * when requestSentRetryEnabled is true.
 */
public class CustomHttpRequestRetryHandler extends DefaultHttpRequestRetryHandler {

    public CustomHttpRequestRetryHandler(Integer retryCount, Boolean requestSentRetryEnabled) {
        super(retryCount, requestSentRetryEnabled);
    }
}
