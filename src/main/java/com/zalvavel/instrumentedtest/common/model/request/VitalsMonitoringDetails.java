package com.zalvavel.instrumentedtest.common.model.request;

import java.util.List;

import lombok.Data;

/**
 * Device vitals to record, and the interval between two samples.
 */
@Data
public class VitalsMonitoringDetails {
    private List<String> vitals;
    private Integer interval;
}
