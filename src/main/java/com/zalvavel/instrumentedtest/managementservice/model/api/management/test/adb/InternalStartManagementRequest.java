/*
 * Mutable holder for the parameters of starting a management run in the adb package: session
 * details, settings, file names, devices, execution, installation, pre- and post-execution, test
 * parameters, network emulation and vitals monitoring. The public constructor stores all twelve
 * values exactly as given, nulls included, so the field defaults survive only when the private
 * no-argument constructor creates the instance. Equality, hashing and toString each walk the same
 * twelve fields in declaration order, so a new field has to be added to all three.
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

import java.util.Objects;

/**
 * Getters and setters are plain field access with no validation or copying.
 */
public class InternalStartManagementRequest {

    /**
     * Runs only the field initializers, leaving the first six fields null and the last six as
     * fresh default instances; being private, it is reachable only from this class or by
     * reflection.
     */
    private InternalStartManagementRequest() {
    }

    /**
     * Field initializers run before this body, so every argument overwrites them; passing null for
     * installationDetails, for example, replaces the default instance with null instead of keeping
     * it.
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

    /**
     * The first six fields have no default and stay null until the public constructor or a setter
     * gives them a value.
     */
    private ManagementSessionDetails sessionDetails;
    private ManagementSettings managementSettings;
    private UserSettings userSettings;
    private ApkFilesNameDetails apkFilesNameDetails;
    private DevicesDetails devicesDetails;
    private TestExecutionDetails testExecutionDetails;
    /**
     * Built with each type's no-argument constructor; they are replaced, even by null, whenever
     * the public constructor or the matching setter runs.
     */
    private InstallationDetails installationDetails = new InstallationDetails();
    private PreExecutionDetails preExecutionDetails = new PreExecutionDetails();
    private PostExecutionDetails postExecutionDetails = new PostExecutionDetails();
    /**
     * TestExecutionParameters here is the adb-package type imported above, so this request cannot
     * take parameters of another package's type with the same name.
     */
    private TestExecutionParameters testExecutionParameters = new TestExecutionParameters();
    private NetworkEmulationDetails networkEmulationDetails = new NetworkEmulationDetails();
    private VitalsMonitoringDetails vitalsMonitoringDetails = new VitalsMonitoringDetails();

    /**
     * Each getter returns the held object itself, so changes a caller makes through it show up in
     * this request's equals, hashCode and toString.
     */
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

    /**
     * Accepts null without a check; the field then reads back as null and not as a new default
     * instance.
     */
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
     * Compares all twelve fields using each field's own equals. A null field equals only a null
     * field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        InternalStartManagementRequest that = (InternalStartManagementRequest) o;

        // Fields are checked in declaration order, and the first mismatch returns false without
        // looking at the rest.
        if (!Objects.equals(sessionDetails, that.sessionDetails)) return false;
        if (!Objects.equals(managementSettings, that.managementSettings)) return false;
        if (!Objects.equals(userSettings, that.userSettings)) return false;
        if (!Objects.equals(apkFilesNameDetails, that.apkFilesNameDetails)) return false;
        if (!Objects.equals(devicesDetails, that.devicesDetails)) return false;
        if (!Objects.equals(testExecutionDetails, that.testExecutionDetails)) return false;
        if (!Objects.equals(installationDetails, that.installationDetails)) return false;
        if (!Objects.equals(preExecutionDetails, that.preExecutionDetails)) return false;
        if (!Objects.equals(postExecutionDetails, that.postExecutionDetails)) return false;
        if (!Objects.equals(testExecutionParameters, that.testExecutionParameters)) return false;
        if (!Objects.equals(networkEmulationDetails, that.networkEmulationDetails)) return false;
        return Objects.equals(vitalsMonitoringDetails, that.vitalsMonitoringDetails);
    }

    /**
     * Folds the twelve hashes in the same order as equals, multiplying by 31 at each step. For
     * example, with hashes 1 and 2 for the first two fields, the result after the second line is
     * 31 * 1 + 2 = 33. A null field hashes as 0, and a field added to equals must be
     * added here as well.
     */
    @Override
    public int hashCode() {
        // Starts from the first field's hash instead of a constant seed, so a request whose twelve
        // fields are all null hashes to 0, since 31 * 0 + 0 stays 0 at every step.
        int result = Objects.hashCode(sessionDetails);
        result = 31 * result + Objects.hashCode(managementSettings);
        result = 31 * result + Objects.hashCode(userSettings);
        result = 31 * result + Objects.hashCode(apkFilesNameDetails);
        result = 31 * result + Objects.hashCode(devicesDetails);
        result = 31 * result + Objects.hashCode(testExecutionDetails);
        result = 31 * result + Objects.hashCode(installationDetails);
        result = 31 * result + Objects.hashCode(preExecutionDetails);
        result = 31 * result + Objects.hashCode(postExecutionDetails);
        result = 31 * result + Objects.hashCode(testExecutionParameters);
        result = 31 * result + Objects.hashCode(networkEmulationDetails);
        result = 31 * result + Objects.hashCode(vitalsMonitoringDetails);
        // Int overflow in the multiplications wraps around silently; the value need only stay
        // consistent with equals, not be unique.
        return result;
    }

    @Override
    public String toString() {
        // Absent fields print as null, and nested objects print through their own toString, so the
        // length of this string depends on theirs.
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
