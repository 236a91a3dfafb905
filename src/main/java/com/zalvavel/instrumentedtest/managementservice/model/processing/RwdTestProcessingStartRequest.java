/*
 * Carries the start request for an rwd test run. The parent keeps the ten shared settings and
 * detail objects, and this class adds only the jar file-name details. Unlike the adb and xc
 * requests, it has no test execution parameters field. The no-arg constructor leaves the jar
 * details null.
 */
package com.zalvavel.instrumentedtest.managementservice.model.processing;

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

import java.util.UUID;

public class RwdTestProcessingStartRequest extends TestProcessingStartRequest {
    private JarFilesNameDetails jarFilesNameDetails;

    public RwdTestProcessingStartRequest() { }

    /**
     * The order matches the parent's constructor except that jarFilesNameDetails sits between
     * userSettings and devicesDetails. zipFileStorageId is passed on as the parent's
     * fileStorageId, and every other argument goes to super unchanged.
     */
    public RwdTestProcessingStartRequest(UUID managementId
            , String zipFileStorageId
            , ManagementSettings managementSettings
            , UserSettings userSettings
            , JarFilesNameDetails jarFilesNameDetails
            , DevicesDetails devicesDetails
            , TestExecutionDetails testExecutionDetails
            , InstallationDetails installationDetails
            , PreExecutionDetails preExecutionDetails
            , PostExecutionDetails postExecutionDetails
            , NetworkEmulationDetails networkEmulationDetails
            , VitalsMonitoringDetails vitalsMonitoringDetails) {
        super(managementId
                , zipFileStorageId
                , managementSettings
                , userSettings
                , devicesDetails
                , testExecutionDetails
                , installationDetails
                , preExecutionDetails
                , postExecutionDetails
                , networkEmulationDetails
                , vitalsMonitoringDetails);
        this.jarFilesNameDetails = jarFilesNameDetails;
    }

    public JarFilesNameDetails getJarFilesNameDetails() {
        return jarFilesNameDetails;
    }

    public void setJarFilesNameDetails(JarFilesNameDetails jarFilesNameDetails) {
        this.jarFilesNameDetails = jarFilesNameDetails;
    }

    @Override
    public String toString() {
        // Output has the form RwdTestProcessingStartRequest{jarFilesNameDetails=...} followed by a
        // space and the parent's text, so the jar details appear before the shared fields.
        return "RwdTestProcessingStartRequest{" +
                "jarFilesNameDetails=" + jarFilesNameDetails +
                "} " + super.toString();
    }
}
