package com.zalvavel.instrumentedtest.common.model.request;

import java.util.List;

import lombok.Data;

/**
 * Which tests to run: by size, class, method or package, with the instrumentation's arguments and
 * environment variables.
 */
@Data
public class TestExecutionDetails {
    private String testSize;
    private String[] classesNames;
    private String[] methodsNames;
    private List<String> instrumentationArgs;
    private String[] packagesNames;
    private List<String> instrumentationEnvVars;
}
