package com.zalvavel.instrumentedtest.common.model.request;

import lombok.Data;

/**
 * Network conditions the devices run under; all null when no emulation is configured.
 */
@Data
public class NetworkEmulationDetails {
    private Integer latency;
    private Integer packetLoss;
    private Integer bandwidthIn;
    private Integer bandwidthOut;
    private Integer packetCorruption;
    private Integer packetReordering;
    private Integer packetDuplication;
    private Integer delayJitter;
    private Integer correlation;
    private String[] blockedDestinations;
    private String[] blockedPorts;
    private Boolean generateHarFile;
    private String profile;
}
