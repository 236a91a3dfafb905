/*
 * Value object that wraps one management id so it can serve as the session identity in management
 * requests.
 */
package com.zalvavel.instrumentedtest.managementservice.model.api;

import com.zalvavel.services.common.model.api.ISessionDetails;

import java.util.Objects;
import java.util.UUID;

/**
 * Equality and hash rest on managementId alone, which the private constructor leaves null.
 */
public class ManagementSessionDetails implements ISessionDetails {

    private ManagementSessionDetails(){}

    public ManagementSessionDetails(UUID managementId) {
        this.managementId = managementId;
    }

    private UUID managementId;

    public UUID getManagementId() {
        return managementId;
    }

    public void setManagementId(UUID managementId) {
        this.managementId = managementId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a plain instance, even with
        // the same id.
        if (o == null || getClass() != o.getClass()) return false;

        ManagementSessionDetails that = (ManagementSessionDetails) o;

        return Objects.equals(managementId, that.managementId);


    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching equals, where two null ids compare equal.
        return Objects.hashCode(managementId);
    }

    @Override
    public String toString() {
        return "ManagementSessionDetails{" +
                "managementId=" + managementId +
                '}';
    }
}
