package com.zalvavel.instrumentedtest.common.model.request.test.xc;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Execution parameters of an XCUITest run; testTimeout is in seconds, 0 meaning none.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TestExecutionParameters {
    private Boolean runUiTests;
    private Boolean runUnitTests;
    private Integer testTimeout;
}
