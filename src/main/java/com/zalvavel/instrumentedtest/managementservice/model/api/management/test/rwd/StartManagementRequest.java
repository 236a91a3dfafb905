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

import java.io.File;

/**
 * Request parameters for the start management operation from Rest API.
 */
public class StartManagementRequest {

    /**
     * The six fields above the defaults start as null, so a request built by the no-argument
     * constructor has no session, settings, user, archive, file names, devices or test details
     * until a setter fills them in.
     */
    private ManagementSessionDetails sessionDetails;
    private ManagementSettings managementSettings;
    private UserSettings userSettings;
    private File jarZipFile;
    private JarFilesNameDetails jarFilesNameDetails;
    private DevicesDetails devicesDetails;
    private TestExecutionDetails testExecutionDetails;
    /**
     * These five start as fresh empty objects so that a request built without them still holds a
     * value that equals, hashCode and toString can use.
     */
    private InstallationDetails installationDetails = new InstallationDetails();
    private PreExecutionDetails preExecutionDetails = new PreExecutionDetails();
    private PostExecutionDetails postExecutionDetails = new PostExecutionDetails();
    private NetworkEmulationDetails networkEmulationDetails = new NetworkEmulationDetails();
    private VitalsMonitoringDetails vitalsMonitoringDetails = new VitalsMonitoringDetails();

    /**
     * Reachable only from inside this class or through reflection; it leaves the defaults below in
     * place.
     */
    private StartManagementRequest() {
    }

    /**
     * Every argument is stored as given, with no null check and no copy.
     */
    public StartManagementRequest(ManagementSessionDetails sessionDetails,
                                  ManagementSettings managementSettings,
                                  UserSettings userSettings,
                                  File jarZipFile,
                                  JarFilesNameDetails jarFilesNameDetails,
                                  DevicesDetails devicesDetails,
                                  TestExecutionDetails testExecutionDetails,
                                  InstallationDetails installationDetails,
                                  PreExecutionDetails preExecutionDetails,
                                  PostExecutionDetails postExecutionDetails,
                                  NetworkEmulationDetails networkEmulationDetails,
                                  VitalsMonitoringDetails vitalsMonitoringDetails) {
        this.sessionDetails = sessionDetails;
        this.managementSettings = managementSettings;
        this.userSettings = userSettings;
        this.jarZipFile = jarZipFile;
        this.jarFilesNameDetails = jarFilesNameDetails;
        this.devicesDetails = devicesDetails;
        this.testExecutionDetails = testExecutionDetails;
        // Passing null here replaces the default empty object with null, which equals and hashCode
        // then dereference.
        this.installationDetails = installationDetails;
        this.preExecutionDetails = preExecutionDetails;
        this.postExecutionDetails = postExecutionDetails;
        this.networkEmulationDetails = networkEmulationDetails;
        this.vitalsMonitoringDetails = vitalsMonitoringDetails;
    }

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

    public File getJarZipFile() {
        return jarZipFile;
    }

    public void setJarZipFile(File jarZipFile) {
        this.jarZipFile = jarZipFile;
    }

    public JarFilesNameDetails getJarFilesNameDetails() {
        return jarFilesNameDetails;
    }

    public void setJarFilesNameDetails(JarFilesNameDetails jarFilesNameDetails) {
        this.jarFilesNameDetails = jarFilesNameDetails;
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

    /**
     * Returns the held instance, so changes made through it change this request.
     */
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
     * Every field of this request must be non-null, or a NullPointerException is thrown.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        StartManagementRequest that = (StartManagementRequest) o;

        if (!sessionDetails.equals(that.sessionDetails)) return false;
        if (!managementSettings.equals(that.managementSettings)) return false;
        if (!userSettings.equals(that.userSettings)) return false;
        // File equality compares abstract pathnames, not file contents, so two requests naming the
        // same path are equal even if the file changed.
        if (!jarZipFile.equals(that.jarZipFile)) return false;
        if (!jarFilesNameDetails.equals(that.jarFilesNameDetails)) return false;
        if (!devicesDetails.equals(that.devicesDetails)) return false;
        if (!testExecutionDetails.equals(that.testExecutionDetails)) return false;
        if (!installationDetails.equals(that.installationDetails)) return false;
        if (!preExecutionDetails.equals(that.preExecutionDetails)) return false;
        if (!postExecutionDetails.equals(that.postExecutionDetails)) return false;
        if (!networkEmulationDetails.equals(that.networkEmulationDetails)) return false;
        return vitalsMonitoringDetails.equals(that.vitalsMonitoringDetails);

    }

    /**
     * Uses the same twelve fields in the same order as equals, so equal requests hash alike; a
     * field added to one must be added to the other.
     */
    @Override
    public int hashCode() {
        int result = sessionDetails.hashCode();
        // Overflow wraps silently. For example, field hashes 1 and 2 give 31 * 1 + 2 = 33.
        result = 31 * result + managementSettings.hashCode();
        result = 31 * result + userSettings.hashCode();
        result = 31 * result + jarZipFile.hashCode();
        result = 31 * result + jarFilesNameDetails.hashCode();
        result = 31 * result + devicesDetails.hashCode();
        result = 31 * result + testExecutionDetails.hashCode();
        result = 31 * result + installationDetails.hashCode();
        result = 31 * result + preExecutionDetails.hashCode();
        result = 31 * result + postExecutionDetails.hashCode();
        result = 31 * result + networkEmulationDetails.hashCode();
        result = 31 * result + vitalsMonitoringDetails.hashCode();
        return result;
    }

    /**
     * String concatenation prints a null field as "null" instead of throwing.
     */
    @Override
    public String toString() {
        return "StartManagementRequest{" +
                "sessionDetails=" + sessionDetails +
                ", managementSettings=" + managementSettings +
                ", userSettings=" + userSettings +
                ", jarZipFile=" + jarZipFile +
                ", jarFilesNameDetails=" + jarFilesNameDetails +
                ", devicesDetails=" + devicesDetails +
                ", testExecutionDetails=" + testExecutionDetails +
                ", installationDetails=" + installationDetails +
                ", preExecutionDetails=" + preExecutionDetails +
                ", postExecutionDetails=" + postExecutionDetails +
                ", networkEmulationDetails=" + networkEmulationDetails +
                ", vitalsMonitoringDetails=" + vitalsMonitoringDetails +
                '}';
    }
}
