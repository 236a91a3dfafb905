/*
 * Abstract base for the per-platform test start requests. It keeps the file storage id and the
 * nine settings and detail objects that each test kind shares, and passes the management id on to
 * its own parent. Subclasses such as the adb, rwd and xc requests add their file-name details, and
 * in some cases execution parameters, then call the long constructor here with the shared values.
 * None of these fields has an initializer, so the no-arg constructor leaves all ten null, unlike
 * the default detail objects in StartManagementRequest.
 */
package com.zalvavel.instrumentedtest.managementservice.model.processing;

import com.zalvavel.instrumentedtest.common.model.request.DevicesDetails;
import com.zalvavel.instrumentedtest.common.model.request.InstallationDetails;
import com.zalvavel.instrumentedtest.common.model.request.NetworkEmulationDetails;
import com.zalvavel.instrumentedtest.common.model.request.PostExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.PreExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.TestExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.VitalsMonitoringDetails;
import com.zalvavel.instrumentedtest.common.model.settings.ManagementSettings;
import com.zalvavel.instrumentedtest.common.model.settings.UserSettings;

import java.util.UUID;

public abstract class TestProcessingStartRequest extends ProcessingStartRequest {
    private String fileStorageId;
    private ManagementSettings managementSettings;
    private UserSettings userSettings;
    private DevicesDetails devicesDetails;
    private TestExecutionDetails testExecutionDetails;
    private InstallationDetails installationDetails;
    private PreExecutionDetails preExecutionDetails;
    private PostExecutionDetails postExecutionDetails;
    private NetworkEmulationDetails networkEmulationDetails;
    private VitalsMonitoringDetails vitalsMonitoringDetails;

    /**
     * Calls the parent's no-arg constructor implicitly and assigns no field here, so every value
     * in this class depends on later setter calls.
     */
    public TestProcessingStartRequest() { }

    /**
     * Each of the eleven parameters has a distinct type, so swapping two arguments in a subclass's
     * super call fails to compile rather than silently storing a value in the wrong field.
     */
    public TestProcessingStartRequest(UUID managementId
            , String fileStorageId
            , ManagementSettings managementSettings
            , UserSettings userSettings
            , DevicesDetails devicesDetails
            , TestExecutionDetails testExecutionDetails
            , InstallationDetails installationDetails
            , PreExecutionDetails preExecutionDetails
            , PostExecutionDetails postExecutionDetails
            , NetworkEmulationDetails networkEmulationDetails
            , VitalsMonitoringDetails vitalsMonitoringDetails) {
        // The management id goes to the parent constructor first, because Java requires the super
        // call before any field assignment.
        super(managementId);
        this.fileStorageId = fileStorageId;
        this.managementSettings = managementSettings;
        this.userSettings = userSettings;
        this.devicesDetails = devicesDetails;
        this.testExecutionDetails = testExecutionDetails;
        this.installationDetails = installationDetails;
        this.preExecutionDetails = preExecutionDetails;
        this.postExecutionDetails = postExecutionDetails;
        this.networkEmulationDetails = networkEmulationDetails;
        this.vitalsMonitoringDetails = vitalsMonitoringDetails;
    }

    /**
     * Returns the id as stored; the subclass constructors fill it from their zipFileStorageId
     * argument.
     */
    public String getFileStorageId() {
        return fileStorageId;
    }

    public void setFileStorageId(String fileStorageId) {
        this.fileStorageId = fileStorageId;
    }

    public ManagementSettings getManagementSettings() {
        return managementSettings;
    }

    public void setManagementSettings(ManagementSettings managementSettings) {
        this.managementSettings = managementSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public void setUserSettings(UserSettings userSettings) {
        this.userSettings = userSettings;
    }

    public DevicesDetails getDevicesDetails() {
        return devicesDetails;
    }

    public void setDevicesDetails(DevicesDetails devicesDetails) {
        this.devicesDetails = devicesDetails;
    }

    public TestExecutionDetails getTestExecutionDetails() {
        return testExecutionDetails;
    }

    public void setTestExecutionDetails(TestExecutionDetails testExecutionDetails) {
        this.testExecutionDetails = testExecutionDetails;
    }

    public InstallationDetails getInstallationDetails() {
        return installationDetails;
    }

    public void setInstallationDetails(InstallationDetails installationDetails) {
        this.installationDetails = installationDetails;
    }

    public PreExecutionDetails getPreExecutionDetails() {
        return preExecutionDetails;
    }

    public void setPreExecutionDetails(PreExecutionDetails preExecutionDetails) {
        this.preExecutionDetails = preExecutionDetails;
    }

    public PostExecutionDetails getPostExecutionDetails() {
        return postExecutionDetails;
    }

    public void setPostExecutionDetails(PostExecutionDetails postExecutionDetails) {
        this.postExecutionDetails = postExecutionDetails;
    }

    public NetworkEmulationDetails getNetworkEmulationDetails() {
        return networkEmulationDetails;
    }

    public void setNetworkEmulationDetails(NetworkEmulationDetails networkEmulationDetails) {
        this.networkEmulationDetails = networkEmulationDetails;
    }

    public VitalsMonitoringDetails getVitalsMonitoringDetails() {
        return vitalsMonitoringDetails;
    }

    public void setVitalsMonitoringDetails(VitalsMonitoringDetails vitalsMonitoringDetails) {
        this.vitalsMonitoringDetails = vitalsMonitoringDetails;
    }

    /**
     * Only the storage id is wrapped in single quotes, so a null id prints as 'null' inside the
     * quotes, and an id of abc prints as fileStorageId='abc'. The text ends with a closing brace,
     * a space and the parent's toString, so a subclass's output shows its own group, then this
     * one, then the parent's text.
     */
    @Override
    public String toString() {
        return "TestProcessingStartRequest{" +
                "fileStorageId='" + fileStorageId + '\'' +
                ", managementSettings=" + managementSettings +
                ", userSettings=" + userSettings +
                ", devicesDetails=" + devicesDetails +
                ", testExecutionDetails=" + testExecutionDetails +
                ", installationDetails=" + installationDetails +
                ", preExecutionDetails=" + preExecutionDetails +
                ", postExecutionDetails=" + postExecutionDetails +
                ", networkEmulationDetails=" + networkEmulationDetails +
                ", vitalsMonitoringDetails=" + vitalsMonitoringDetails +
                "} " + super.toString();
    }
}
