package com.zalvavel.instrumentedtest.gradleplugin.model;

import lombok.Data;

/**
 * Device vitals to monitor, such as "cpu" or "memory", sampled every interval seconds.
 */
@Data
public class VitalsMonitoringConfiguration {
    private String[] vitals;
    private Integer interval;
}
