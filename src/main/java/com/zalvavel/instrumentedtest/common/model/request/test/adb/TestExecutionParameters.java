package com.zalvavel.instrumentedtest.common.model.request.test.adb;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Execution parameters of an adb run.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TestExecutionParameters {
    private Boolean androidOrchestrator;
}
