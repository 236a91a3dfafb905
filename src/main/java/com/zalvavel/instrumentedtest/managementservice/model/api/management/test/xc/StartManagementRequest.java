/*
 * Holds the inputs for starting an xc test run: session details, settings, an archive File, device
 * and execution details, and seven more detail objects. It is a mutable data holder whose only
 * logic is value equality, hashing and a text form. When built through the public constructor,
 * each field takes exactly the argument passed, so a null argument leaves that field null despite
 * its default. When built through the private constructor, the seven detail fields start as fresh
 * instances and the other six start null. Setters may replace any field afterwards, and equals and
 * hashCode read whatever the fields hold at call time.
 */
package com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc;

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
import com.zalvavel.instrumentedtest.managementservice.model.api.ManagementSessionDetails;

import java.io.File;
import java.util.Objects;

public class StartManagementRequest {
    /**
     * The first six fields have no initializer, so they stay null until the public constructor or
     * a setter fills them.
     */
    private ManagementSessionDetails sessionDetails;
    private ManagementSettings managementSettings;
    private UserSettings userSettings;
    /**
     * Compared and hashed through File.equals and File.hashCode, which work on the abstract
     * pathname, not on file contents.
     */
    private File ipaZipFile;
    private IpaFilesNameDetails ipaFilesNameDetails;
    private DevicesDetails devicesDetails;
    private TestExecutionDetails testExecutionDetails;
    /**
     * These seven initializers run before either constructor body, so each new object gets its own
     * default instances; the public constructor then overwrites them with its arguments.
     */
    private InstallationDetails installationDetails = new InstallationDetails();
    private PreExecutionDetails preExecutionDetails = new PreExecutionDetails();
    private PostExecutionDetails postExecutionDetails = new PostExecutionDetails();
    private TestExecutionParameters testExecutionParameters = new TestExecutionParameters();
    private NetworkEmulationDetails networkEmulationDetails = new NetworkEmulationDetails();
    private VitalsMonitoringDetails vitalsMonitoringDetails = new VitalsMonitoringDetails();

    /**
     * Being private, it can be called from outside only through reflection. Its body assigns
     * nothing, so it is the only path that keeps the seven default detail objects.
     */
    private StartManagementRequest() { }

    /**
     * Stores each reference as given, with no null check and no copy, so a caller passing null for
     * a detail object gets null back from its getter rather than a default instance.
     */
    public StartManagementRequest(ManagementSessionDetails sessionDetails
            , ManagementSettings managementSettings
            , UserSettings userSettings
            , File ipaZipFile
            , IpaFilesNameDetails ipaFilesNameDetails
            , DevicesDetails devicesDetails
            , TestExecutionDetails testExecutionDetails
            , InstallationDetails installationDetails
            , PreExecutionDetails preExecutionDetails
            , PostExecutionDetails postExecutionDetails
            , TestExecutionParameters testExecutionParameters
            , NetworkEmulationDetails networkEmulationDetails
            , VitalsMonitoringDetails vitalsMonitoringDetails) {
        this.sessionDetails = sessionDetails;
        this.managementSettings = managementSettings;
        this.userSettings = userSettings;
        this.ipaZipFile = ipaZipFile;
        this.ipaFilesNameDetails = ipaFilesNameDetails;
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
     * Getters return the stored reference, not a copy, so any mutation of the returned object
     * shows up in this request and in its equals and hashCode results.
     */
    public ManagementSessionDetails getSessionDetails() {
        return sessionDetails;
    }

    /**
     * No setter validates its argument, and replacing a field can change the hash code, so a
     * request should not be modified while it is a key in a hash-based collection.
     */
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

    public File getIpaZipFile() {
        return ipaZipFile;
    }

    public void setIpaZipFile(File ipaZipFile) {
        this.ipaZipFile = ipaZipFile;
    }

    public IpaFilesNameDetails getIpaFilesNameDetails() {
        return ipaFilesNameDetails;
    }

    public void setIpaFilesNameDetails(IpaFilesNameDetails ipaFilesNameDetails) {
        this.ipaFilesNameDetails = ipaFilesNameDetails;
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
     * Returns a default instance only if the private constructor built this object and no setter
     * has replaced it.
     */
    public InstallationDetails getInstallationDetails() {
        return installationDetails;
    }

    /**
     * Like the other setters, this stores the reference as given, null included.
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
     * Value equality over all thirteen fields, where a null field equals only a null field. Keep
     * this method and hashCode on the same field set.
     */
    @Override
    public boolean equals(Object o) {
        // The identity check lets a request equal itself without reading any field.
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain StartManagementRequest, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        StartManagementRequest that = (StartManagementRequest) o;

        // Fields are checked in declaration order, and the first mismatch returns false without
        // reading the rest.
        if (!Objects.equals(sessionDetails, that.sessionDetails)) return false;
        if (!Objects.equals(managementSettings, that.managementSettings)) return false;
        if (!Objects.equals(userSettings, that.userSettings)) return false;
        if (!Objects.equals(ipaZipFile, that.ipaZipFile)) return false;
        if (!Objects.equals(ipaFilesNameDetails, that.ipaFilesNameDetails)) return false;
        if (!Objects.equals(devicesDetails, that.devicesDetails)) return false;
        if (!Objects.equals(testExecutionDetails, that.testExecutionDetails)) return false;
        if (!Objects.equals(installationDetails, that.installationDetails)) return false;
        if (!Objects.equals(preExecutionDetails, that.preExecutionDetails)) return false;
        if (!Objects.equals(postExecutionDetails, that.postExecutionDetails)) return false;
        if (!Objects.equals(testExecutionParameters, that.testExecutionParameters)) return false;
        if (!Objects.equals(networkEmulationDetails, that.networkEmulationDetails)) return false;
        return Objects.equals(vitalsMonitoringDetails, that.vitalsMonitoringDetails);
    }

    @Override
    public int hashCode() {
        // Folds the thirteen field hashes left to right with multiplier 31, starting from the
        // first field's hash; Objects.hashCode maps null to 0.
        int result = Objects.hashCode(sessionDetails);
        // Int arithmetic wraps on overflow silently. With every field null the result stays 0.
        // With only vitalsMonitoringDetails set and its hash 5, the result is 5. With only
        // sessionDetails set and hash 1, the result is 31 to the twelfth power truncated to 32
        // bits.
        result = 31 * result + Objects.hashCode(managementSettings);
        result = 31 * result + Objects.hashCode(userSettings);
        result = 31 * result + Objects.hashCode(ipaZipFile);
        result = 31 * result + Objects.hashCode(ipaFilesNameDetails);
        result = 31 * result + Objects.hashCode(devicesDetails);
        result = 31 * result + Objects.hashCode(testExecutionDetails);
        result = 31 * result + Objects.hashCode(installationDetails);
        result = 31 * result + Objects.hashCode(preExecutionDetails);
        result = 31 * result + Objects.hashCode(postExecutionDetails);
        result = 31 * result + Objects.hashCode(testExecutionParameters);
        result = 31 * result + Objects.hashCode(networkEmulationDetails);
        result = 31 * result + Objects.hashCode(vitalsMonitoringDetails);
        return result;
    }

    @Override
    public String toString() {
        // Concatenation calls each field's toString, so null fields print as the word null,
        // ipaZipFile prints as its path, and nested objects print whatever their own toString
        // gives.
        return "StartManagementRequest{" +
                "sessionDetails=" + sessionDetails +
                ", managementSettings=" + managementSettings +
                ", userSettings=" + userSettings +
                ", ipaZipFile=" + ipaZipFile +
                ", ipaFilesNameDetails=" + ipaFilesNameDetails +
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
