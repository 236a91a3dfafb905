package com.zalvavel.instrumentedtest.gradleplugin.model;

import lombok.Data;

/**
 * Network conditions to emulate on the devices: latency and jitter in milliseconds, bandwidth in
 * kbps, the packet rates in percent.
 */
@Data
public class NetworkEmulationConfiguration {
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
