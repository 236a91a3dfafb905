package com.zalvavel.instrumentedtest.common.model.result;

import lombok.Data;

/**
 * Totals of an ended session.
 */
@Data
public class ManagementResult {
    private int totalTests;
    private int passedTests;
    private int failedTests;
}
