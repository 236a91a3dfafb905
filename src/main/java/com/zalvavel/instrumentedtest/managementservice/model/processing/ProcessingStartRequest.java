/*
 * Holds the management id a processing request refers to; being abstract, it is only ever used
 * through a subclass.
 */
package com.zalvavel.instrumentedtest.managementservice.model.processing;

import java.util.UUID;

/**
 * Base of the processing requests: the management session they start.
 */
public abstract class ProcessingStartRequest {
    private UUID managementId;

    public ProcessingStartRequest() { }

    public ProcessingStartRequest(UUID managementId) {
        this.managementId = managementId;
    }

    public UUID getManagementId() {
        return managementId;
    }

    public void setManagementId(UUID managementId) {
        this.managementId = managementId;
    }

    @Override
    public String toString() {
        // Names the base class even for subclass instances, and prints managementId=null when none
        // was set.
        return "ProcessingStartRequest{" +
                "managementId=" + managementId +
                '}';
    }
}
