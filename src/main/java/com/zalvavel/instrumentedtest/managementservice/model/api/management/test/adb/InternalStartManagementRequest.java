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

/**
 * Start payload holding the APK file names and the adb test execution parameters, along with the
 * session, settings, device and execution details.
 */
public class InternalStartManagementRequest {

    /**
     * Leaves the first six fields null, while the last six keep their fresh default objects.
     */
    private InternalStartManagementRequest() {
    }

    /**
     * Each argument replaces its field as given. A null argument overwrites the default object of
     * the last six fields with null.
     */
    public InternalStartManagementRequest(ManagementSessionDetails sessionDetails, ManagementSettings managementSettings, UserSettings userSettings, ApkFilesNameDetails apkFilesNameDetails, DevicesDetails devicesDetails, TestExecutionDetails testExecutionDetails, InstallationDetails installationDetails, PreExecutionDetails preExecutionDetails, PostExecutionDetails postExecutionDetails, TestExecutionParameters testExecutionParameters, NetworkEmulationDetails networkEmulationDetails, VitalsMonitoringDetails vitalsMonitoringDetails) {
        this.sessionDetails = sessionDetails;
        this.managementSettings = managementSettings;
        this.userSettings = userSettings;
        this.apkFilesNameDetails = apkFilesNameDetails;
        this.devicesDetails = devicesDetails;
        this.testExecutionDetails = testExecutionDetails;
        this.installationDetails = installationDetails;
        this.preExecutionDetails = preExecutionDetails;
        this.postExecutionDetails = postExecutionDetails;
        this.testExecutionParameters = testExecutionParameters;
        this.networkEmulationDetails = networkEmulationDetails;
        this.vitalsMonitoringDetails = vitalsMonitoringDetails;
    }

    private ManagementSessionDetails sessionDetails;
    private ManagementSettings managementSettings;
    private UserSettings userSettings;
    private ApkFilesNameDetails apkFilesNameDetails;
    private DevicesDetails devicesDetails;
    private TestExecutionDetails testExecutionDetails;
    /**
     * These defaults survive only on the no-arg path, because the public constructor always
     * assigns over them.
     */
    private InstallationDetails installationDetails = new InstallationDetails();
    private PreExecutionDetails preExecutionDetails = new PreExecutionDetails();
    private PostExecutionDetails postExecutionDetails = new PostExecutionDetails();
    private TestExecutionParameters testExecutionParameters = new TestExecutionParameters();
    private NetworkEmulationDetails networkEmulationDetails = new NetworkEmulationDetails();
    private VitalsMonitoringDetails vitalsMonitoringDetails = new VitalsMonitoringDetails();

    public ManagementSessionDetails getSessionDetails() {
        return sessionDetails;
    }

    public void setSessionDetails(ManagementSessionDetails sessionDetails) {
        this.sessionDetails = sessionDetails;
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

    public ApkFilesNameDetails getApkFilesNameDetails() {
        return apkFilesNameDetails;
    }

    public void setApkFilesNameDetails(ApkFilesNameDetails apkFilesNameDetails) {
        this.apkFilesNameDetails = apkFilesNameDetails;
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

    public TestExecutionParameters getTestExecutionParameters() {
        return testExecutionParameters;
    }

    public void setTestExecutionParameters(TestExecutionParameters testExecutionParameters) {
        this.testExecutionParameters = testExecutionParameters;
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
     * Compares all twelve fields using each field's own equals. Every field of this object must be
     * non-null, or a NullPointerException is thrown. The other object's fields are only passed as
     * arguments.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InternalStartManagementRequest that = (InternalStartManagementRequest) o;

        if (!sessionDetails.equals(that.sessionDetails)) return false;
        if (!managementSettings.equals(that.managementSettings)) return false;
        if (!userSettings.equals(that.userSettings)) return false;
        if (!apkFilesNameDetails.equals(that.apkFilesNameDetails)) return false;
        if (!devicesDetails.equals(that.devicesDetails)) return false;
        if (!testExecutionDetails.equals(that.testExecutionDetails)) return false;
        if (!installationDetails.equals(that.installationDetails)) return false;
        if (!preExecutionDetails.equals(that.preExecutionDetails)) return false;
        if (!postExecutionDetails.equals(that.postExecutionDetails)) return false;
        if (!testExecutionParameters.equals(that.testExecutionParameters)) return false;
        if (!networkEmulationDetails.equals(that.networkEmulationDetails)) return false;
        return vitalsMonitoringDetails.equals(that.vitalsMonitoringDetails);
    }

    /**
     * Folds the twelve hashes in the same order as equals, multiplying by 31 at each step. For
     * example, with hashes 1 and 2 for the first two fields, the result after the second line is
     * 31 * 1 + 2 = 33. Every field must be non-null here too, and a field added to equals must be
     * added here as well.
     */
    @Override
    public int hashCode() {
        int result = sessionDetails.hashCode();
        result = 31 * result + managementSettings.hashCode();
        result = 31 * result + userSettings.hashCode();
        result = 31 * result + apkFilesNameDetails.hashCode();
        result = 31 * result + devicesDetails.hashCode();
        result = 31 * result + testExecutionDetails.hashCode();
        result = 31 * result + installationDetails.hashCode();
        result = 31 * result + preExecutionDetails.hashCode();
        result = 31 * result + postExecutionDetails.hashCode();
        result = 31 * result + testExecutionParameters.hashCode();
        result = 31 * result + networkEmulationDetails.hashCode();
        result = 31 * result + vitalsMonitoringDetails.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "InternalStartManagementRequest{" +
                "sessionDetails=" + sessionDetails +
                ", managementSettings=" + managementSettings +
                ", userSettings=" + userSettings +
                ", apkFilesNameDetails=" + apkFilesNameDetails +
                ", devicesDetails=" + devicesDetails +
                ", testExecutionDetails=" + testExecutionDetails +
                ", installationDetails=" + installationDetails +
                ", preExecutionDetails=" + preExecutionDetails +
                ", postExecutionDetails=" + postExecutionDetails +
                ", testExecutionParameters=" + testExecutionParameters +
                ", networkEmulationDetails=" + networkEmulationDetails +
                ", vitalsMonitoringDetails=" + vitalsMonitoringDetails +
                '}';
    }
}
