/*
 * Defines four lazily created Apache HttpClient beans whose behaviour comes from Spring-injected
 * properties. Every client reads JVM networking system properties and is closed when the context
 * shuts down. The api and client beans share one enhanced factory, which installs a
 * CustomHttpRequestRetryHandler fed by each family's own retry count and sent-request flag. The
 * upload bean has automatic retries turned off. The plugin bean also has retries off and swaps in
 * a CustomHttpRequestExecutor.
 */
package com.zalvavel.services.common.webcomm.http.configuration;

import com.zalvavel.services.common.webcomm.http.CustomHttpRequestExecutor;
import com.zalvavel.services.common.webcomm.http.CustomHttpRequestRetryHandler;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;

@Configuration
public class HttpClientConfiguration {

	private static final Logger logger = LoggerFactory.getLogger(HttpClientConfiguration.class);

	/**
	 * None of these four placeholders has a default, so Spring fails to inject this configuration
	 * unless all of them are defined. The api pair is passed to both apiHttpClient and
	 * pluginHttpClient.
	 */
	@Value("${sc.webcomm.api.http.client.retryCount}")
	private Integer apiRetryCount;

	@Value("${sc.webcomm.api.http.client.requestSentRetryEnabled}")
	private Boolean apiRequestSentRetryEnabled;

	@Value("${sc.webcomm.client.http.client.retryCount}")
	private Integer clientRetryCount;

	@Value("${sc.webcomm.client.http.client.requestSentRetryEnabled}")
	private Boolean clientRequestSentRetryEnabled;

	@Bean(destroyMethod = "close")
	@Lazy
	public HttpClient apiHttpClient() {
		return createEnhancedHttpClient(apiRetryCount, apiRequestSentRetryEnabled);
	}

	@Bean(destroyMethod = "close")
	@Lazy
	public HttpClient clientHttpClient() {
		return createEnhancedHttpClient(clientRetryCount, clientRequestSentRetryEnabled);
	}

	@Bean(destroyMethod = "close")
	@Lazy
	public HttpClient uploadHttpClient() {
		return createSimpleHttpClient();
	}

	@Bean(destroyMethod = "close")
	@Lazy
	public HttpClient pluginHttpClient() {
		return createPluginHttpClient(apiRetryCount, apiRequestSentRetryEnabled);
	}

	private HttpClient createSimpleHttpClient() {

		// The guard avoids building trace messages, including the concatenated client toString
		// below, when trace logging is off.
		if (logger.isTraceEnabled()) {
			logger.trace("Creating simple http client");
		}

		HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();
		// The builder picks up standard JVM settings such as proxy configuration from system
		// properties.
		httpClientBuilder.useSystemProperties();
		// With retries disabled, a failed upload goes straight back to the caller instead of being
		// silently resent.
		httpClientBuilder.disableAutomaticRetries();

		final CloseableHttpClient httpClient = httpClientBuilder.build();

		if (logger.isTraceEnabled()) {
			logger.trace("Created simple http client " + httpClient);
		}

		return httpClient;
	}

	private HttpClient createEnhancedHttpClient(Integer retryCount, Boolean requestSentRetryEnabled) {
		if (logger.isTraceEnabled()) {
			logger.trace("Creating enhanced http client");
		}

		HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();
		httpClientBuilder.useSystemProperties();

		// The handler decides whether to retry from the attempt limit and from whether a request
		// that was already sent may be repeated.
		final CustomHttpRequestRetryHandler requestRetryHandler = new CustomHttpRequestRetryHandler(retryCount,
				requestSentRetryEnabled);

		httpClientBuilder.setRetryHandler(requestRetryHandler);

		final CloseableHttpClient httpClient = httpClientBuilder.build();

		if (logger.isTraceEnabled()) {
			logger.trace("Created enhanced http client " + httpClient);
		}

		return httpClient;
	}

	private HttpClient createPluginHttpClient(Integer retryCount, Boolean requestSentRetryEnabled) {
		if (logger.isTraceEnabled()) {
			logger.trace("Creating plugin http client");
		}

		HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();
		httpClientBuilder.useSystemProperties();
		httpClientBuilder.disableAutomaticRetries();

		// Replaces the builder's default executor, which sends each request and reads its response
		// on the connection.
		final CustomHttpRequestExecutor requestExecutor= new CustomHttpRequestExecutor();
		httpClientBuilder.setRequestExecutor(requestExecutor);

		final CloseableHttpClient httpClient = httpClientBuilder.build();

		if (logger.isTraceEnabled()) {
			logger.trace("Created plugin http client " + httpClient);
		}

		return httpClient;
	}

}
