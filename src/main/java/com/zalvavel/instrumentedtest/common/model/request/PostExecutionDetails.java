package com.zalvavel.instrumentedtest.common.model.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * What the service does on the devices after the tests; it carries no option yet and travels as
 * an empty object.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostExecutionDetails {
}
