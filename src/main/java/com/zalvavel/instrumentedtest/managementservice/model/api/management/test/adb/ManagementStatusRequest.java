package com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb;

import com.zalvavel.instrumentedtest.managementservice.model.api.ManagementSessionDetails;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Request parameters for the adb status management operation: the session it applies to.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ManagementStatusRequest {
    private ManagementSessionDetails sessionDetails;
}
