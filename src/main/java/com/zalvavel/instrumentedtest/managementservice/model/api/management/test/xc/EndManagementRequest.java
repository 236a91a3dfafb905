package com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc;

import com.zalvavel.instrumentedtest.managementservice.model.api.ManagementSessionDetails;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Request parameters for the xc end management operation: the session it applies to.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EndManagementRequest {
    private ManagementSessionDetails sessionDetails;
}
