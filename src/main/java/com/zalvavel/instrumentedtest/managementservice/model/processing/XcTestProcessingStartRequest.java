/*
 * Carries the start request for an xc test run. The parent keeps the ten shared settings and
 * detail objects, and this class adds the ipa file-name details and the xc test execution
 * parameters. These are the same two types as the xc-specific fields of StartManagementRequest,
 * which holds a File and session details where this request has a storage id and a management
 * UUID. The no-arg constructor leaves both extra fields null.
 */
package com.zalvavel.instrumentedtest.managementservice.model.processing;

import com.zalvavel.instrumentedtest.common.model.request.DevicesDetails;
import com.zalvavel.instrumentedtest.common.model.request.InstallationDetails;
import com.zalvavel.instrumentedtest.common.model.request.IpaFilesNameDetails;
import com.zalvavel.instrumentedtest.common.model.request.NetworkEmulationDetails;
import com.zalvavel.instrumentedtest.common.model.request.PostExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.PreExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.TestExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.VitalsMonitoringDetails;
import com.zalvavel.instrumentedtest.common.model.request.test.xc.TestExecutionParameters;
import com.zalvavel.instrumentedtest.common.model.settings.ManagementSettings;
import com.zalvavel.instrumentedtest.common.model.settings.UserSettings;

import java.util.UUID;

public class XcTestProcessingStartRequest extends TestProcessingStartRequest {
    private IpaFilesNameDetails ipaFilesNameDetails;
    /**
     * Typed from the xc package, not the adb class with the same simple name, so the parent cannot
     * hold one shared field for both request kinds.
     */
    private TestExecutionParameters testExecutionParameters;

    public XcTestProcessingStartRequest() { }

    /**
     * After the first four arguments, the order matches StartManagementRequest's constructor, and
     * the two extra arguments take the same positions as in the adb request. zipFileStorageId
     * becomes the parent's fileStorageId.
     */
    public XcTestProcessingStartRequest(UUID managementId
            , String zipFileStorageId
            , ManagementSettings managementSettings
            , UserSettings userSettings
            , IpaFilesNameDetails ipaFilesNameDetails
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
        this.ipaFilesNameDetails = ipaFilesNameDetails;
        this.testExecutionParameters = testExecutionParameters;
    }

    public IpaFilesNameDetails getIpaFilesNameDetails() {
        return ipaFilesNameDetails;
    }

    public void setIpaFilesNameDetails(IpaFilesNameDetails ipaFilesNameDetails) {
        this.ipaFilesNameDetails = ipaFilesNameDetails;
    }

    public TestExecutionParameters getTestExecutionParameters() {
        return testExecutionParameters;
    }

    public void setTestExecutionParameters(TestExecutionParameters testExecutionParameters) {
        this.testExecutionParameters = testExecutionParameters;
    }

    @Override
    public String toString() {
        // Prints the ipa details and the parameters, then a closing brace and a space, then the
        // parent's text with the shared fields.
        return "XcTestProcessingStartRequest{" +
                "ipaFilesNameDetails=" + ipaFilesNameDetails +
                ", testExecutionParameters=" + testExecutionParameters +
                "} " + super.toString();
    }
}
