/*
 * Describes one RWD test start: the session, both settings objects, the JAR file names, the
 * devices and the per-phase options, with no file field and no execution-parameters object. Lombok
 * generates accessors, equals, hashCode and toString for all eleven fields.
 */
package com.zalvavel.instrumentedtest.managementservice.model.api.management.test.rwd;

import com.zalvavel.instrumentedtest.common.model.request.DevicesDetails;
import com.zalvavel.instrumentedtest.common.model.request.InstallationDetails;
import com.zalvavel.instrumentedtest.common.model.request.JarFilesNameDetails;
import com.zalvavel.instrumentedtest.common.model.request.NetworkEmulationDetails;
import com.zalvavel.instrumentedtest.common.model.request.PostExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.PreExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.TestExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.VitalsMonitoringDetails;
import com.zalvavel.instrumentedtest.common.model.settings.ManagementSettings;
import com.zalvavel.instrumentedtest.common.model.settings.UserSettings;
import com.zalvavel.instrumentedtest.managementservice.model.api.ManagementSessionDetails;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Request parameters for the start management operation from Rest API for RWD (internal use): what
 * StartManagementRequest carries, less the JAR zip, which travels as its own part.
 */
@Data
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@AllArgsConstructor
public class InternalStartManagementRequest {
    /**
     * These six fields have no initializer, so they stay null unless the all-args constructor
     * gives them a value.
     */
    private ManagementSessionDetails sessionDetails;
    private ManagementSettings managementSettings;
    private UserSettings userSettings;
    /**
     * Names only: this object holds no file, unlike the adb StartManagementRequest, whose
     * apkZipFile sits next to its names.
     */
    private JarFilesNameDetails jarFilesNameDetails;
    private DevicesDetails devicesDetails;
    private TestExecutionDetails testExecutionDetails;
    /**
     * The five detail objects start as empty instances, so the private no-arg constructor leaves
     * none of them null; the all-args constructor overwrites them, null included.
     */
    private InstallationDetails installationDetails = new InstallationDetails();
    private PreExecutionDetails preExecutionDetails = new PreExecutionDetails();
    private PostExecutionDetails postExecutionDetails = new PostExecutionDetails();
    private NetworkEmulationDetails networkEmulationDetails = new NetworkEmulationDetails();
    private VitalsMonitoringDetails vitalsMonitoringDetails = new VitalsMonitoringDetails();
}
