/*
 * Bundles everything one ADB test start needs: the session, management and user settings, the
 * local APK zip, the names of the APKs, the devices and the per-phase options. Lombok's @Data
 * supplies getters, setters, equals, hashCode and toString over all thirteen fields.
 */
package com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb;

import com.zalvavel.instrumentedtest.common.model.request.ApkFilesNameDetails;
import com.zalvavel.instrumentedtest.common.model.request.DevicesDetails;
import com.zalvavel.instrumentedtest.common.model.request.InstallationDetails;
import com.zalvavel.instrumentedtest.common.model.request.NetworkEmulationDetails;
import com.zalvavel.instrumentedtest.common.model.request.PostExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.PreExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.TestExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.VitalsMonitoringDetails;
import com.zalvavel.instrumentedtest.common.model.request.test.adb.TestExecutionParameters;
import com.zalvavel.instrumentedtest.common.model.settings.ManagementSettings;
import com.zalvavel.instrumentedtest.common.model.settings.UserSettings;
import com.zalvavel.instrumentedtest.managementservice.model.api.ManagementSessionDetails;

import java.io.File;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Request that carries one ADB test start: the session, the two settings objects, the uploaded APK
 * zip and the per-phase details. The constructor takes the fields in the order declared here.
 */
@Data
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@AllArgsConstructor
public class StartManagementRequest {
    /**
     * The first seven fields have no initializer, so they hold whatever the all-args constructor
     * was given, null included.
     */
    private ManagementSessionDetails sessionDetails;
    private ManagementSettings managementSettings;
    private UserSettings userSettings;
    /**
     * Holds a path only; the zip itself is not read when the request is built.
     */
    private File apkZipFile;
    private ApkFilesNameDetails apkFilesNameDetails;
    private DevicesDetails devicesDetails;
    private TestExecutionDetails testExecutionDetails;
    /**
     * The six detail objects from here down start as fresh empty instances, so the private no-arg
     * constructor leaves none of them null; the all-args constructor overwrites them, null
     * included. Every field type differs, so reordering fields changes the constructor signature
     * and breaks its callers at compile time.
     */
    private InstallationDetails installationDetails = new InstallationDetails();
    private PreExecutionDetails preExecutionDetails = new PreExecutionDetails();
    private PostExecutionDetails postExecutionDetails = new PostExecutionDetails();
    /**
     * ADB-specific execution parameters, the one detail type taken from the adb request package.
     */
    private TestExecutionParameters testExecutionParameters = new TestExecutionParameters();
    private NetworkEmulationDetails networkEmulationDetails = new NetworkEmulationDetails();
    private VitalsMonitoringDetails vitalsMonitoringDetails = new VitalsMonitoringDetails();
}
