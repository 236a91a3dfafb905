/*
 * Carries the inputs for starting a management run: session, management and user settings, an
 * archive file with its file-name details, devices, test execution details and five more detail
 * groups. It is a plain mutable holder. Values arrive through the twelve-argument constructor or
 * the setters and leave through the getters, with no validation and no copying of the stored
 * references. Five of the groups start as fresh empty objects, so only the first seven fields
 * begin as null. equals, hashCode and toString each go through all twelve fields in declaration
 * order, so two requests are equal only when every field is equal.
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

import java.io.File;
import java.util.Objects;

/**
 * Request parameters for the start management operation from Rest API.
 */
public class StartManagementRequest {

    /**
     * The seven fields above the defaults start as null, so a request built by the no-argument
     * constructor has no session, settings, user, archive, file names, devices or test details
     * until a setter fills them in.
     */
    private ManagementSessionDetails sessionDetails;
    private ManagementSettings managementSettings;
    private UserSettings userSettings;
    /**
     * equals compares this through File.equals, which matches abstract pathnames. Two requests
     * naming the same path are therefore equal whether or not the file exists or has the same
     * contents.
     */
    private File jarZipFile;
    private JarFilesNameDetails jarFilesNameDetails;
    private DevicesDetails devicesDetails;
    private TestExecutionDetails testExecutionDetails;
    /**
     * Each instance gets its own new empty object for this field and the next four. On a request
     * built by the private constructor, these getters return non-null values until a setter stores
     * null.
     */
    private InstallationDetails installationDetails = new InstallationDetails();
    private PreExecutionDetails preExecutionDetails = new PreExecutionDetails();
    private PostExecutionDetails postExecutionDetails = new PostExecutionDetails();
    private NetworkEmulationDetails networkEmulationDetails = new NetworkEmulationDetails();
    private VitalsMonitoringDetails vitalsMonitoringDetails = new VitalsMonitoringDetails();

    /**
     * Reachable only from inside this class or through reflection; it leaves the defaults above in
     * place.
     */
    private StartManagementRequest() {
    }

    /**
     * Stores each argument as given, with no null checks and no copies. The parameter order
     * matches the field order used by equals, hashCode and toString, so adding a field means
     * updating all four places.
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
        // Passing null here replaces the default empty object with null.
        this.installationDetails = installationDetails;
        // As with installationDetails, a null argument for any of these four fields leaves that
        // field null rather than holding an empty default.
        this.preExecutionDetails = preExecutionDetails;
        this.postExecutionDetails = postExecutionDetails;
        this.networkEmulationDetails = networkEmulationDetails;
        this.vitalsMonitoringDetails = vitalsMonitoringDetails;
    }

    /**
     * Getters hand back the stored reference, so a change made to a returned object is seen by
     * this request and shifts its hashCode.
     */
    public ManagementSessionDetails getSessionDetails() {
        return sessionDetails;
    }

    /**
     * Every setter overwrites its field directly. Changing a field after the request is used as a
     * hash key changes hashCode, so lookups by that key can then miss.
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

    public InstallationDetails getInstallationDetails() {
        return installationDetails;
    }

    /**
     * A null argument drops the default empty object, and getInstallationDetails returns null from
     * then on.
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
     * A null field equals only a null field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring the exact same runtime class keeps equals symmetric: an instance of a subclass
        // never equals a plain StartManagementRequest, nor the other way round.
        if (o == null || getClass() != o.getClass()) return false;

        StartManagementRequest that = (StartManagementRequest) o;

        // Checks stop at the first field that differs. Each field's own equals decides, so the
        // nested detail types need their own equals for two separately built requests to match.
        if (!Objects.equals(sessionDetails, that.sessionDetails)) return false;
        if (!Objects.equals(managementSettings, that.managementSettings)) return false;
        if (!Objects.equals(userSettings, that.userSettings)) return false;
        if (!Objects.equals(jarZipFile, that.jarZipFile)) return false;
        if (!Objects.equals(jarFilesNameDetails, that.jarFilesNameDetails)) return false;
        if (!Objects.equals(devicesDetails, that.devicesDetails)) return false;
        if (!Objects.equals(testExecutionDetails, that.testExecutionDetails)) return false;
        if (!Objects.equals(installationDetails, that.installationDetails)) return false;
        if (!Objects.equals(preExecutionDetails, that.preExecutionDetails)) return false;
        if (!Objects.equals(postExecutionDetails, that.postExecutionDetails)) return false;
        if (!Objects.equals(networkEmulationDetails, that.networkEmulationDetails)) return false;
        return Objects.equals(vitalsMonitoringDetails, that.vitalsMonitoringDetails);

    }

    @Override
    public int hashCode() {
        // Uses the same twelve fields as equals, so equal requests get equal hashes.
        // Objects.hashCode gives 0 for null. Each later step multiplies by 31 and adds the next
        // field's hash, wrapping on int overflow. For example, if sessionDetails hashes to 2 and
        // managementSettings to 3, result is 31*2+3 = 65 after the next line. A request whose
        // twelve fields are all null hashes to 0.
        int result = Objects.hashCode(sessionDetails);
        result = 31 * result + Objects.hashCode(managementSettings);
        result = 31 * result + Objects.hashCode(userSettings);
        result = 31 * result + Objects.hashCode(jarZipFile);
        result = 31 * result + Objects.hashCode(jarFilesNameDetails);
        result = 31 * result + Objects.hashCode(devicesDetails);
        result = 31 * result + Objects.hashCode(testExecutionDetails);
        result = 31 * result + Objects.hashCode(installationDetails);
        result = 31 * result + Objects.hashCode(preExecutionDetails);
        result = 31 * result + Objects.hashCode(postExecutionDetails);
        result = 31 * result + Objects.hashCode(networkEmulationDetails);
        result = 31 * result + Objects.hashCode(vitalsMonitoringDetails);
        return result;
    }

    @Override
    public String toString() {
        // String concatenation calls each field's toString, prints null fields as null and prints
        // the File as its path. Fields appear in declaration order between braces.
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
