package com.zalvavel.instrumentedtest.common.model.request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Names of the app and of the test app inside the uploaded ipa zip.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class IpaFilesNameDetails {
    private String appIpaName;
    private String testIpaName;
}
