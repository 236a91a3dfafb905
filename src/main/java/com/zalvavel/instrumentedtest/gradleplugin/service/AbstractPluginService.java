/*
 * Runs one remote test session for the Gradle plugin. It gets a management id, builds settings,
 * device, test, network emulation and vitals details from the configuration wrapper, and zips the
 * app and test app. It passes all of these to the subclass's startManagement to upload. It then
 * polls the session state until the server reports it finished, ends the session, and has the
 * session data manager produce the final report. Subclasses supply the five server calls and this
 * class fixes their order. The session data manager holds per-run state: it gets the fail-build
 * flag before the session and is reset in a finally block on every exit.
 */
package com.zalvavel.instrumentedtest.gradleplugin.service;

import com.zalvavel.instrumentedtest.common.model.request.DevicesDetails;
import com.zalvavel.instrumentedtest.common.model.request.NetworkEmulationDetails;
import com.zalvavel.instrumentedtest.common.model.request.TestExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.VitalsMonitoringDetails;
import com.zalvavel.instrumentedtest.common.model.result.ManagementResult;
import com.zalvavel.instrumentedtest.common.model.settings.ManagementSettings;
import com.zalvavel.instrumentedtest.common.model.settings.UserSettings;
import com.zalvavel.instrumentedtest.common.model.state.DeviceTestExecutionState;
import com.zalvavel.instrumentedtest.common.model.state.TestSuiteExecutionState;
import com.zalvavel.instrumentedtest.gradleplugin.model.IGradlePluginConfigurationWrapper;
import com.zalvavel.instrumentedtest.gradleplugin.model.NetworkEmulationConfiguration;
import com.zalvavel.instrumentedtest.gradleplugin.model.VitalsMonitoringConfiguration;
import com.zalvavel.instrumentedtest.gradleplugin.service.proxy.IProxySettingsManager;
import com.zalvavel.instrumentedtest.gradleplugin.utils.CustomProgressLoggerFactory;
import com.zalvavel.instrumentedtest.gradleplugin.utils.Logger;
import com.zalvavel.instrumentedtest.gradleplugin.utils.TrackingUtil;
import com.zalvavel.instrumentedtest.managementservice.model.api.ManagementSessionDetails;
import com.zalvavel.services.common.model.utils.ProgressStatusUtils;
import com.zalvavel.services.common.shared.progress.IProgressListener;
import com.zalvavel.services.common.shared.progress.IProgressNotificationManager;
import com.zalvavel.services.common.utils.ExceptionUtils;
import com.zalvavel.services.common.utils.FileManagementUtils;
import com.zalvavel.services.common.utils.ThreadUtils;
import com.zalvavel.services.common.utils.ZipFilesUtils;
import com.zalvavel.services.common.utils.exception.UtilsException;
import com.zalvavel.services.common.webcomm.api.ApiServiceException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.http.util.TextUtils;
import org.gradle.api.Project;
import org.gradle.internal.logging.progress.ProgressLogger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * Only execute is public flow; the abstract methods are called from it in the order id, start,
 * state (repeated), end, with abort only on failure.
 */
public abstract class AbstractPluginService implements IPluginService {

    /**
     * Not initialized here; it must be set through setFailureMessages before polling, because
     * pollManagementService calls contains and add on it. It holds user failure messages already
     * logged, so each distinct message is logged only once.
     */
    private List<String> failureMessages;

    /**
     * Measured in seconds, since execute sleeps for this value with TimeUnit.SECONDS after every
     * poll.
     */
    @Value("${itgp.execution.iterationSleepDuration}")
    private int iterationSleepDuration;

    @Value("${itgp.execution.statusRetryNumber}")
    private int statusRetryNumber;

    @Value("${itgp.execution.statusRetryInterval}")
    private int statusRetryInterval;
    @Autowired
    private ISessionDataManager sessionDataManager;

    @Autowired
    private IProxySettingsManager proxySettingsManager;

    @Autowired
    protected IProgressNotificationManager progressNotificationManager;

    @Autowired
    private CustomProgressLoggerFactory progressLoggerFactory;

    @Value("${itms.api.service.baseUrl}")
    protected String baseUrl;

    @Override
    public void execute(Project project, IGradlePluginConfigurationWrapper pluginConfiguration) throws Exception {

        long startExecution = System.currentTimeMillis();

        // Proxy settings are configured before the null check, so this happens even when the
        // configuration is missing.
        proxySettingsManager.configureProxySettingsIfNeeded();

        if (pluginConfiguration == null) {
            throw new NullPointerException("No plugin configuration acquired");
        }

        UUID managementId = null;

        //Polling service init
        sessionDataManager.setFailBuildOnFailure(pluginConfiguration.isFailBuildOnFailure());
        try {

            // Getting new management ID
            managementId = getManagementId(pluginConfiguration);

            Logger.log("Your management id is: " + managementId);

            // Start management + pre configuration
            startManagement(project, managementId, pluginConfiguration);

            // Start polling + wait until finished
            TestSuiteExecutionState testSuiteExecutionState;

            // Polls first and then sleeps, so it also sleeps once after the final poll. With
            // iterationSleepDuration 5, endManagement starts at least 5 seconds after the server
            // reports the session finished.
            do {
                testSuiteExecutionState = pollManagementService(managementId);
                // An interruption here leaves the loop through the InterruptedException handler
                // below.
                ThreadUtils.sleepWithInterruptionException(iterationSleepDuration, TimeUnit.SECONDS);

            } while (!ProgressStatusUtils.isProgressFinishedByServer(testSuiteExecutionState.getProgressStatus()));

            long startEndManagement = System.currentTimeMillis();

            // End the management session
            ManagementResult managementResult = endManagement(managementId);

            long endEndManagement = System.currentTimeMillis();

            Logger.logDebug("End management done [Duration : " + TrackingUtil.calculateDurationInSeconds(startEndManagement, endEndManagement) + "]");

            sessionDataManager.produceFinalTestReport(managementResult);

            long endExecution = System.currentTimeMillis();

            Logger.logDebug("Execution done [Duration : " + TrackingUtil.calculateDurationInSeconds(startExecution, endExecution) + "]");

        } catch (InterruptedException e) {

            // Abort the session; the interruption itself is not rethrown
            try {
                // Abort runs only if an id was obtained; any failure of the abort is swallowed, so
                // execute then returns normally and still logs "Finished flow execution".
                if(managementId != null){
                    abortManagement(managementId);
                }
            } catch (Exception e1) {
                // Ignore
            }

        } catch (ApiServiceException e) {

            // Aborts as in the interruption case, then always throws a PluginServiceException.
            try {
                if(managementId != null){
                    abortManagement(managementId);
                }
            } catch (Exception e1) {
                // Ignore
            }

            // Outside debug mode the message is the reason's message when a reason exists,
            // otherwise the exception's own message. In debug mode it is the full stack text
            // including causes.
            if (!pluginConfiguration.isDebug()) {
                Throwable reason = e.getReason();
                String errorMessage = reason != null ? reason.getMessage() : e.getMessage();
                throw new PluginServiceException("Task perfecto failed with message: " + errorMessage);
            } else {
                throw new PluginServiceException("Task perfecto failed with message: " + ExceptionUtils.buildThrowableStackMessageWithCausedBy(e));
            }
        } finally {
            // Runs on every exit path. UtilsException, FileNotFoundException and other exceptions
            // propagate without an abort, but the session data is still reset.
            resetSessionData();
        }

        // Reached after a successful run and after an interruption.
        Logger.log("Finished flow execution");
    }

    private void startManagement(Project project, UUID managementId,
                                 IGradlePluginConfigurationWrapper pluginConfiguration) throws ApiServiceException, UtilsException, FileNotFoundException {

        // Builds every request object before zipping. configureNetworkEmulationDetails and
        // configureVitalsMonitoringDetails set flags on the pre-execution details of
        // pluginConfiguration, and that object goes to the subclass call later, so the order
        // matters.
        Logger.logDebug("Starting management for managementID {}", managementId);
        // Creating management settings
        ManagementSettings managementSettings = new ManagementSettings(
                pluginConfiguration.getCloudURL(),
                pluginConfiguration.getSecurityToken());

        UserSettings userSettings = configureUserSettings(pluginConfiguration);

        // Creating devices details
        DevicesDetails devicesDetails = new DevicesDetails();
        // Arrays.asList gives a fixed-size list view over the configured array; a null array
        // throws here.
        devicesDetails.setDeviceDetailsList(Arrays.asList(pluginConfiguration.getDevices()));

        // Creating test execution details
        TestExecutionDetails testExecutionDetails = configureTestExecutionDetails(pluginConfiguration);

        // Creating network emulation details
        NetworkEmulationDetails networkEmulationDetails = configureNetworkEmulationDetails(pluginConfiguration);

        // Creating vitals monitoring details
        VitalsMonitoringDetails vitalsMonitoringDetails = configureVitalsMonitoringDetails(pluginConfiguration);

        Logger.logDebug("Compressing files into one zip");
        long startCompressFiles = System.currentTimeMillis();
        // A missing path becomes a null entry rather than an error; see getFileIfExists.
        File zipFile = compressFiles(pluginConfiguration.getAppPath(), pluginConfiguration.getTestAppPath());
        long endCompressFiles = System.currentTimeMillis();
        Logger.logDebug("Compressing done [Duration : {} ]", TrackingUtil.calculateDurationInSeconds(startCompressFiles, endCompressFiles));

        // Stays null if configureProgressLogger throws, and the finally block still runs with that
        // null.
        IProgressListener progressListener = null;
        try {
            long startFilesUpload = System.currentTimeMillis();
            // Creating session details
            ManagementSessionDetails sessionDetails = new ManagementSessionDetails(managementId);

            // The listener is registered before the upload so that upload progress is reported.
            // The listener is removed and the logger released in the finally block.
            progressListener = configureProgressLogger(project, managementId);

            // Calls the abstract overload that does the upload. The listener registered just
            // before it reports progress for this managementId.
            startManagement(zipFile, devicesDetails, testExecutionDetails, sessionDetails, managementSettings,
                    userSettings, pluginConfiguration, networkEmulationDetails, vitalsMonitoringDetails);

            long endFilesUpload = System.currentTimeMillis();
            Logger.logDebug("Files upload done [Duration : {} ]", TrackingUtil.calculateDurationInSeconds(startFilesUpload, endFilesUpload));
        } finally {
            // The temporary zip is deleted whether the upload succeeded or failed, then the
            // listener is removed and the Gradle progress logger released.
            FileManagementUtils.removeFileQuietly(zipFile);
            progressNotificationManager.removeProgressListener(progressListener);
            progressLoggerFactory.releaseProgressLogger();
        }
        Logger.logDebug("Completed start management for managementID {}", managementId);
    }

    /**
     * Gets a Gradle progress logger for the project, wraps it in a FileUploadProgressListener tied
     * to the management id, and registers it with the notification manager. The caller must remove
     * the listener and release the logger, as startManagement does in its finally block.
     */
    private IProgressListener configureProgressLogger(Project project, UUID managementId) {
        ProgressLogger progressLogger = progressLoggerFactory.acquireProgressLogger(project);
        IProgressListener progressListener = new FileUploadProgressListener(progressLogger, managementId);
        progressNotificationManager.addProgressListener(progressListener);
        return progressListener;
    }

    /**
     * With no vitals configuration this returns empty details. Otherwise it sets the vitals flag
     * on the pre-execution details, which must therefore be non-null, and copies the vitals array
     * as a list together with the interval.
     */
    private VitalsMonitoringDetails configureVitalsMonitoringDetails(IGradlePluginConfigurationWrapper pluginConfiguration) {
        if (pluginConfiguration.getVitalsMonitoringConfiguration() == null) {
            return new VitalsMonitoringDetails();
        }

        pluginConfiguration.getPreExecution().setVitalsMonitoringEnabled(true);

        VitalsMonitoringDetails vitalsMonitoringDetails = new VitalsMonitoringDetails();
        VitalsMonitoringConfiguration vitalsMonitoringConfiguration = pluginConfiguration.getVitalsMonitoringConfiguration();
        vitalsMonitoringDetails.setVitals(Arrays.asList(vitalsMonitoringConfiguration.getVitals()));
        vitalsMonitoringDetails.setInterval(vitalsMonitoringConfiguration.getInterval());

        return vitalsMonitoringDetails;
    }

    /**
     * With no network emulation configuration this returns empty details. Otherwise it sets the
     * flag on the pre-execution details and copies thirteen fields one by one, so a new field on
     * NetworkEmulationConfiguration is only sent if it is also copied here.
     */
    private NetworkEmulationDetails configureNetworkEmulationDetails(IGradlePluginConfigurationWrapper pluginConfiguration) {
        if (pluginConfiguration.getNetworkEmulationConfiguration() == null) {
            return new NetworkEmulationDetails();
        }

        pluginConfiguration.getPreExecution().setNetworkEmulationEnabled(true);

        NetworkEmulationDetails networkEmulationDetails = new NetworkEmulationDetails();
        NetworkEmulationConfiguration networkEmulationConfiguration = pluginConfiguration.getNetworkEmulationConfiguration();
        networkEmulationDetails.setLatency(networkEmulationConfiguration.getLatency());
        networkEmulationDetails.setPacketLoss(networkEmulationConfiguration.getPacketLoss());
        networkEmulationDetails.setBandwidthIn(networkEmulationConfiguration.getBandwidthIn());
        networkEmulationDetails.setBandwidthOut(networkEmulationConfiguration.getBandwidthOut());
        networkEmulationDetails.setPacketCorruption(networkEmulationConfiguration.getPacketCorruption());
        networkEmulationDetails.setPacketReordering(networkEmulationConfiguration.getPacketReordering());
        networkEmulationDetails.setPacketDuplication(networkEmulationConfiguration.getPacketDuplication());
        networkEmulationDetails.setDelayJitter(networkEmulationConfiguration.getDelayJitter());
        networkEmulationDetails.setCorrelation(networkEmulationConfiguration.getCorrelation());
        networkEmulationDetails.setBlockedDestinations(networkEmulationConfiguration.getBlockedDestinations());
        networkEmulationDetails.setBlockedPorts(networkEmulationConfiguration.getBlockedPorts());
        networkEmulationDetails.setGenerateHarFile(networkEmulationConfiguration.getGenerateHarFile());
        networkEmulationDetails.setProfile(networkEmulationConfiguration.getProfile());

        return networkEmulationDetails;
    }

    /**
     * Returns null for a null path or a path that does not exist, so callers cannot tell those two
     * cases apart.
     */
    private File getFileIfExists(String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * Zips the existing app and test app files into a randomly named .zip in the temporary folder.
     * Missing files arrive as null entries.
     */
    private File compressFiles(String appPath, String testAppPath) throws UtilsException {
        File zipFile = FileManagementUtils.acquireTemporaryFolderFile(FileManagementUtils.generateRandomFileName(".zip"));

        File appFile = getFileIfExists(appPath);
        File testAppFile = getFileIfExists(testAppPath);
        ZipFilesUtils.zipFiles(zipFile, appFile, testAppFile);

        // If zipFiles left no file behind, an empty one is created so the caller always has a real
        // file to upload and delete. A creation failure is wrapped in UtilsException.
        if (!zipFile.exists()) {
            try {
                zipFile.createNewFile();
            } catch (IOException e) {
                throw new UtilsException("An error occurred while trying to create file " + zipFile, e);
            }
        }

        Logger.logDebug("Created zip file [" + zipFile.getAbsolutePath() + "]");

        return zipFile;
    }

    /**
     * Fetches the state once. A non-empty user failure message (Apache TextUtils treats null and
     * "" as empty) is logged only the first time its text appears. Each device state then goes
     * through error, progress and result handling in that order. The device state map must be
     * non-null.
     */
    private TestSuiteExecutionState pollManagementService(UUID managementId) throws ApiServiceException {

        TestSuiteExecutionState testSuiteExecutionState = getTestSuiteExecutionState(managementId);

        // Getting test suit progress report
        Map<Integer, DeviceTestExecutionState> deviceTestExecutionStates = testSuiteExecutionState.getDeviceTestExecutionStates();

        // Handling errors
        if (!TextUtils.isEmpty(testSuiteExecutionState.getUserFailureMessage()) && !failureMessages.contains(testSuiteExecutionState.getUserFailureMessage())) {
            Logger.logError(testSuiteExecutionState.getUserFailureMessage(), testSuiteExecutionState.getDetailedFailureMessage());
            failureMessages.add(testSuiteExecutionState.getUserFailureMessage());
        }

        for (DeviceTestExecutionState deviceTestExecutionState : deviceTestExecutionStates.values()) {

            // Handling errors
            sessionDataManager.handleErrorMessage(deviceTestExecutionState);

            // Handling progress
            sessionDataManager.handleProgressNotation(deviceTestExecutionState);

            // Handling test result
            sessionDataManager.handleTestResult(testSuiteExecutionState, deviceTestExecutionState);
        }
        return testSuiteExecutionState;
    }

    /**
     * Returns the file's name when the path exists, otherwise the input unchanged. For example, an
     * existing "/tmp/app.apk" gives "app.apk", a missing path comes back as given, and null gives
     * null.
     */
    protected String getFileNameOrPath(String pathOrName) {
        File file = getFileIfExists(pathOrName);
        if (file == null) {
            return pathOrName; // Not a file
        }

        return file.getName();
    }

    /**
     * Copies the six test selection settings one to one, with no defaults or checks.
     */
    private TestExecutionDetails configureTestExecutionDetails(IGradlePluginConfigurationWrapper pluginConfiguration) {
        TestExecutionDetails testExecutionDetails = new TestExecutionDetails();
        testExecutionDetails.setTestSize(pluginConfiguration.getTestSize());
        testExecutionDetails.setClassesNames(pluginConfiguration.getTestClassNames());
        testExecutionDetails.setMethodsNames(pluginConfiguration.getTestMethodNames());
        testExecutionDetails.setInstrumentationArgs(pluginConfiguration.getInstrumentationArgs());
        testExecutionDetails.setPackagesNames(pluginConfiguration.getPackageTestNames());
        testExecutionDetails.setInstrumentationEnvVars(pluginConfiguration.getInstrumentationEnvVars());
        return testExecutionDetails;
    }

    /**
     * Copies fifteen user options one to one; a null value in the configuration passes through as
     * null.
     */
    private UserSettings configureUserSettings(IGradlePluginConfigurationWrapper pluginConfiguration) {
        UserSettings userSettings = new UserSettings();
        userSettings.setUserTags(pluginConfiguration.getTags());
        userSettings.setProjectName(pluginConfiguration.getProjectName());
        userSettings.setProjectVersion(pluginConfiguration.getProjectVersion());
        userSettings.setBranch(pluginConfiguration.getBranch());
        userSettings.setAcquireDeviceRetryInterval(pluginConfiguration.getAcquireDeviceRetryInterval());
        userSettings.setAcquireDeviceRetryNumber(pluginConfiguration.getAcquireDeviceRetryNumber());
        userSettings.setRecordNetworkTraffic(pluginConfiguration.getNetworkTrafficRecord());
        userSettings.setStopExecutionOnTestFail(pluginConfiguration.getStopExecutionOnTestFail());
        userSettings.setJobName(pluginConfiguration.getJobName());
        userSettings.setJobNumber(pluginConfiguration.getJobNumber());
        userSettings.setTakeScreenshotOnTestFailure(pluginConfiguration.getTakeScreenshotOnTestFailure());
        userSettings.setTakeScreenshotOnTestEnd(pluginConfiguration.getTakeScreenshotOnTestEnd());
        userSettings.setShardExecutionEnabled(pluginConfiguration.getShard());
        userSettings.setTunnelId(pluginConfiguration.getTunnelId());
        userSettings.setTakeScreenshotOnTestStep(pluginConfiguration.getTakeScreenshotOnTestStep());
        return userSettings;
    }

    /**
     * Protected so subclasses can extend it; execute calls it in its finally block.
     */
    protected void resetSessionData() {
        sessionDataManager.resetSessionData();
    }

    public int getIterationSleepDuration() {
        return iterationSleepDuration;
    }

    public void setIterationSleepDuration(int iterationSleepDuration) {
        this.iterationSleepDuration = iterationSleepDuration;
    }

    public void setSessionDataManager(ISessionDataManager sessionDataManager) {
        this.sessionDataManager = sessionDataManager;
    }

    public List<String> getFailureMessages() {
        return failureMessages;
    }

    public void setFailureMessages(List<String> failureMessages) {
        this.failureMessages = failureMessages;
    }

    public int getStatusRetryNumber() {
        return statusRetryNumber;
    }

    public void setStatusRetryNumber(int statusRetryNumber) {
        this.statusRetryNumber = statusRetryNumber;
    }

    public int getStatusRetryInterval() {
        return statusRetryInterval;
    }

    public void setStatusRetryInterval(int statusRetryInterval) {
        this.statusRetryInterval = statusRetryInterval;
    }

    /**
     * Must upload the zip and start the session. The zip is deleted and the progress listener
     * removed as soon as this returns or throws.
     */
    protected abstract void startManagement(File zipFile, DevicesDetails devicesDetails, TestExecutionDetails testExecutionDetails,
                                            ManagementSessionDetails sessionDetails, ManagementSettings managementSettings,
                                            UserSettings userSettings, IGradlePluginConfigurationWrapper pluginConfiguration,
                                            NetworkEmulationDetails networkEmulationDetails,
                                            VitalsMonitoringDetails vitalsMonitoringDetails) throws ApiServiceException;

    /**
     * Called only after an interruption or an ApiServiceException, and only with a non-null id;
     * whatever it throws is ignored.
     */
    protected abstract void abortManagement(UUID managementId) throws ApiServiceException;

    /**
     * Called once, after the server reports the session finished. The result is passed to
     * produceFinalTestReport.
     */
    protected abstract ManagementResult endManagement(UUID managementId) throws ApiServiceException;

    /**
     * First server call of a run; its id is logged and passed to every later call.
     */
    protected abstract UUID getManagementId(IGradlePluginConfigurationWrapper pluginConfiguration) throws FileNotFoundException, ApiServiceException, UtilsException;

    /**
     * Package-private; called once per polling iteration. The returned state must carry a progress
     * status and a non-null device state map.
     */
    abstract TestSuiteExecutionState getTestSuiteExecutionState(UUID managementId) throws ApiServiceException;
}
