package com.zalvavel.services.common.model.api;

/**
 * Identifies the session a request belongs to.
 */
public interface ISessionDetails {
}
