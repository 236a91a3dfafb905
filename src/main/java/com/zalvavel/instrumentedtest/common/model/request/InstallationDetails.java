package com.zalvavel.instrumentedtest.common.model.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * How the apps are installed; it carries no option yet and travels as an empty object.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstallationDetails {
}
