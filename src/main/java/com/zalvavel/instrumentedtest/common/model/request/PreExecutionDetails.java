package com.zalvavel.instrumentedtest.common.model.request;

import lombok.Data;

/**
 * What the service prepares on the devices before the tests run.
 */
@Data
public class PreExecutionDetails {
    private boolean vitalsMonitoringEnabled;
    private boolean networkEmulationEnabled;
}
