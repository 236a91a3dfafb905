/*
 * Carries the inputs for starting a management run: session, management and user settings,
 * IpaFilesNameDetails, devices, test execution details, test execution parameters and five more
 * detail groups. Unlike StartManagementRequest it holds no archive File. IpaFilesNameDetails and a
 * TestExecutionParameters group take that place. Values pass in through the twelve-argument
 * constructor or setters and out through getters unchanged, with no checks or copies. Six groups
 * start as fresh empty objects, leaving the first six fields null until set. equals, hashCode and
 * toString all cover the twelve fields in declaration order, so equality needs every field to
 * match.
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

import java.util.Objects;

/**
 * Request parameters for the start management operation from Rest API for XCUITest (internal use).
 */
public class InternalStartManagementRequest {

    /**
     * These six fields have no initializer, so they are null until the public constructor or a
     * setter stores a value.
     */
    private ManagementSessionDetails sessionDetails;
    private ManagementSettings managementSettings;
    private UserSettings userSettings;
    private IpaFilesNameDetails ipaFilesNameDetails;
    private DevicesDetails devicesDetails;
    private TestExecutionDetails testExecutionDetails;
    /**
     * This field and the five after it each get a new empty object per instance. On a request made
     * by the private constructor, their getters return non-null values until something stores
     * null.
     */
    private InstallationDetails installationDetails = new InstallationDetails();
    private PreExecutionDetails preExecutionDetails = new PreExecutionDetails();
    private PostExecutionDetails postExecutionDetails = new PostExecutionDetails();
    /**
     * testExecutionParameters is defaulted like the detail groups around it and has no counterpart
     * in StartManagementRequest.
     */
    private TestExecutionParameters testExecutionParameters = new TestExecutionParameters();
    private NetworkEmulationDetails networkEmulationDetails = new NetworkEmulationDetails();
    private VitalsMonitoringDetails vitalsMonitoringDetails = new VitalsMonitoringDetails();

    /**
     * Reachable only from inside this class or through reflection; it leaves the defaults above in
     * place.
     */
    private InternalStartManagementRequest() {
    }

    /**
     * Assigns all twelve arguments directly, without null checks or copies. The parameter order
     * follows the field order, which equals, hashCode and toString also rely on, so a new field
     * has to be added in all four places.
     */
    public InternalStartManagementRequest(ManagementSessionDetails sessionDetails,
                                          ManagementSettings managementSettings,
                                          UserSettings userSettings,
                                          IpaFilesNameDetails ipaFilesNameDetails,
                                          DevicesDetails devicesDetails,
                                          TestExecutionDetails testExecutionDetails,
                                          InstallationDetails installationDetails,
                                          PreExecutionDetails preExecutionDetails,
                                          PostExecutionDetails postExecutionDetails,
                                          TestExecutionParameters testExecutionParameters,
                                          NetworkEmulationDetails networkEmulationDetails,
                                          VitalsMonitoringDetails vitalsMonitoringDetails) {
        this.sessionDetails = sessionDetails;
        this.managementSettings = managementSettings;
        this.userSettings = userSettings;
        this.ipaFilesNameDetails = ipaFilesNameDetails;
        this.devicesDetails = devicesDetails;
        this.testExecutionDetails = testExecutionDetails;
        // Passing null here replaces the default empty object with null.
        this.installationDetails = installationDetails;
        // Null arguments for this field and the following four likewise replace their empty
        // defaults with null.
        this.preExecutionDetails = preExecutionDetails;
        this.postExecutionDetails = postExecutionDetails;
        this.testExecutionParameters = testExecutionParameters;
        this.networkEmulationDetails = networkEmulationDetails;
        this.vitalsMonitoringDetails = vitalsMonitoringDetails;
    }

    /**
     * Each getter returns the stored reference itself, so mutating a returned object changes this
     * request, including its hashCode.
     */
    public ManagementSessionDetails getSessionDetails() {
        return sessionDetails;
    }

    /**
     * Setters replace the field in place. Altering a field while the request is held as a key in a
     * hash-based collection changes its hash, and lookups for it can fail.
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

    /**
     * Storing null here removes the default empty parameters object, and
     * getTestExecutionParameters then returns null.
     */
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
     * A null field equals only a null field. The fields are compared in order, and the first
     * difference returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact runtime class must match, so a subclass instance and an
        // InternalStartManagementRequest never compare equal in either direction, which keeps
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        InternalStartManagementRequest that = (InternalStartManagementRequest) o;

        // Each comparison defers to the field type's own equals, so two separately built requests
        // match only if those nested types define value equality.
        if (!Objects.equals(sessionDetails, that.sessionDetails)) return false;
        if (!Objects.equals(managementSettings, that.managementSettings)) return false;
        if (!Objects.equals(userSettings, that.userSettings)) return false;
        if (!Objects.equals(ipaFilesNameDetails, that.ipaFilesNameDetails)) return false;
        if (!Objects.equals(devicesDetails, that.devicesDetails)) return false;
        if (!Objects.equals(testExecutionDetails, that.testExecutionDetails)) return false;
        if (!Objects.equals(installationDetails, that.installationDetails)) return false;
        if (!Objects.equals(preExecutionDetails, that.preExecutionDetails)) return false;
        if (!Objects.equals(postExecutionDetails, that.postExecutionDetails)) return false;
        if (!Objects.equals(testExecutionParameters, that.testExecutionParameters)) return false;
        if (!Objects.equals(networkEmulationDetails, that.networkEmulationDetails)) return false;
        // The last comparison's result is returned directly, so true here means all twelve fields
        // matched.
        return Objects.equals(vitalsMonitoringDetails, that.vitalsMonitoringDetails);

    }

    @Override
    public int hashCode() {
        // Mirrors the fields in equals so that equal requests hash alike. Null fields add 0
        // through Objects.hashCode. Each step multiplies the running value by 31 before adding the
        // next hash, and int overflow wraps silently. For instance, if sessionDetails hashes to 1
        // and managementSettings to 4, result is 31*1+4 = 35 after the next line. Twelve null
        // fields give 0.
        int result = Objects.hashCode(sessionDetails);
        result = 31 * result + Objects.hashCode(managementSettings);
        result = 31 * result + Objects.hashCode(userSettings);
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
        // Built by string concatenation, which calls each field's toString and prints null fields
        // as null. Fields are listed in declaration order inside braces.
        return "InternalStartManagementRequest{" +
                "sessionDetails=" + sessionDetails +
                ", managementSettings=" + managementSettings +
                ", userSettings=" + userSettings +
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
