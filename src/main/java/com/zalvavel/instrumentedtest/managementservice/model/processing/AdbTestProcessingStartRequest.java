/*
 * Carries the start request for an adb test run. The parent keeps the ten shared settings and
 * detail objects, and this class keeps the apk file-name details and the adb execution parameters.
 * The long constructor hands the shared values up through super and stores the two extra ones
 * itself. The no-arg constructor leaves both extra fields null until setters fill them.
 */
package com.zalvavel.instrumentedtest.managementservice.model.processing;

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

import java.util.UUID;

public class AdbTestProcessingStartRequest extends TestProcessingStartRequest {
    private ApkFilesNameDetails apkFilesNameDetails;
    /**
     * Typed from the adb package, distinct from the xc class with the same simple name, so this
     * field and the xc request's field are not interchangeable.
     */
    private TestExecutionParameters testExecutionParameters;

    public AdbTestProcessingStartRequest() { }

    /**
     * Argument order differs from the parent's: apkFilesNameDetails sits between userSettings and
     * devicesDetails, and testExecutionParameters between postExecutionDetails and
     * networkEmulationDetails. The zipFileStorageId argument becomes the parent's fileStorageId.
     */
    public AdbTestProcessingStartRequest(UUID managementId
            , String zipFileStorageId
            , ManagementSettings managementSettings
            , UserSettings userSettings
            , ApkFilesNameDetails apkFilesNameDetails
            , DevicesDetails devicesDetails
            , TestExecutionDetails testExecutionDetails
            , InstallationDetails installationDetails
            , PreExecutionDetails preExecutionDetails
            , PostExecutionDetails postExecutionDetails
            , TestExecutionParameters testExecutionParameters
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
        this.apkFilesNameDetails = apkFilesNameDetails;
        this.testExecutionParameters = testExecutionParameters;
    }

    public ApkFilesNameDetails getApkFilesNameDetails() {
        return apkFilesNameDetails;
    }

    public void setApkFilesNameDetails(ApkFilesNameDetails apkFilesNameDetails) {
        this.apkFilesNameDetails = apkFilesNameDetails;
    }

    public TestExecutionParameters getTestExecutionParameters() {
        return testExecutionParameters;
    }

    public void setTestExecutionParameters(TestExecutionParameters testExecutionParameters) {
        this.testExecutionParameters = testExecutionParameters;
    }

    @Override
    public String toString() {
        // Prints the two own fields first, then a closing brace and a space, then the parent's
        // text with the shared fields.
        return "AdbTestProcessingStartRequest{" +
                "apkFilesNameDetails=" + apkFilesNameDetails +
                ", testExecutionParameters=" + testExecutionParameters +
                "} " + super.toString();
    }
}
