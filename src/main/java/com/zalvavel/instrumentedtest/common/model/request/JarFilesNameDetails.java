package com.zalvavel.instrumentedtest.common.model.request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Names of the app and of the test app inside the uploaded jar zip.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class JarFilesNameDetails {
    private String appJarName;
    private String testJarName;
}
