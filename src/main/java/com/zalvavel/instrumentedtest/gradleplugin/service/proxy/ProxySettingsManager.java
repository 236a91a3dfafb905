/*
 * Reads the lower-case variable before the upper-case one, parses it as a URI and sets host and
 * port separately for http and https.
 */
package com.zalvavel.instrumentedtest.gradleplugin.service.proxy;

import com.zalvavel.instrumentedtest.gradleplugin.utils.Logger;

import java.net.URI;

/**
 * Hands an HTTP(S) proxy named in the environment to the JVM, whose properties the HTTP clients
 * read, unless the JVM already has proxy properties.
 */
public class ProxySettingsManager implements IProxySettingsManager {

    @Override
    public void configureProxySettingsIfNeeded() {
        // If either host is already set, neither protocol is touched, even when only one of them
        // was configured.
        if (System.getProperty("http.proxyHost") != null || System.getProperty("https.proxyHost") != null) {
            return;
        }
        configureProxy("http", firstSet("http_proxy", "HTTP_PROXY"));
        configureProxy("https", firstSet("https_proxy", "HTTPS_PROXY"));
    }

    private void configureProxy(String protocol, String proxyUrl) {
        if (proxyUrl == null) {
            return;
        }
        // A bare host:port gets an http scheme so that URI can split it. For example,
        // proxyhost:3128 gives host proxyhost and port 3128.
        URI proxyUri = URI.create(proxyUrl.contains("://") ? proxyUrl : "http://" + proxyUrl);
        // A URL without a port gets 80, also for https.
        String proxyPort = String.valueOf(proxyUri.getPort() != -1 ? proxyUri.getPort() : 80);
        System.setProperty(protocol + ".proxyHost", proxyUri.getHost());
        System.setProperty(protocol + ".proxyPort", proxyPort);
        Logger.logDebug("Using the {} proxy {}", protocol, proxyUri.getHost() + ":" + proxyPort);
    }

    private String firstSet(String... variableNames) {
        for (String variableName : variableNames) {
            String value = System.getenv(variableName);
            // Empty values count as unset, so an empty http_proxy still lets HTTP_PROXY apply.
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }
}
