package com.zalvavel.instrumentedtest.managementservice.api.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalvavel.instrumentedtest.common.model.request.DeviceDetails;
import com.zalvavel.instrumentedtest.common.model.request.DevicesDetails;
import com.zalvavel.instrumentedtest.common.model.request.InstallationDetails;
import com.zalvavel.instrumentedtest.common.model.request.JarFilesNameDetails;
import com.zalvavel.instrumentedtest.common.model.request.NetworkEmulationDetails;
import com.zalvavel.instrumentedtest.common.model.request.PostExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.PreExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.TestExecutionDetails;
import com.zalvavel.instrumentedtest.common.model.request.VitalsMonitoringDetails;
import com.zalvavel.instrumentedtest.common.model.result.ManagementResult;
import com.zalvavel.instrumentedtest.common.model.settings.ManagementSettings;
import com.zalvavel.instrumentedtest.common.model.settings.UserSettings;
import com.zalvavel.instrumentedtest.managementservice.model.api.ManagementSessionDetails;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.rwd.EndManagementRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.rwd.ManagementStatusRequest;
import com.zalvavel.instrumentedtest.managementservice.model.api.management.test.rwd.StartManagementRequest;
import com.zalvavel.services.common.model.utils.ProgressStatusUtils;
import com.zalvavel.services.common.securityapi.IAuthenticationToken;
import com.zalvavel.services.common.securityapi.authentication.AuthenticationErrorAuthenticationManagementException;
import com.zalvavel.services.common.utils.ZipFilesUtils;
import com.zalvavel.services.common.webcomm.api.ApiServiceException;

import itms.ManagementServiceStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Runs rwd sessions as a library caller does: the factory comes from the project's Spring
 * contexts, and the server is the management service stand-in.
 */
public class RwdTestManagementApiServiceFactoryTest {

    private final ByteArrayOutputStream standInOutput = new ByteArrayOutputStream();

    private PrintStream originalOut;

    private ManagementServiceStandIn standIn;

    private ClassPathXmlApplicationContext context;

    private IRwdTestManagementApiServiceFactory factory;

    @Before
    public void setUp() throws Exception {
        originalOut = System.out;
        // Redirected before the server starts, so every request line it prints lands in
        // standInOutput.
        System.setOut(new PrintStream(standInOutput, true));
        standIn = new ManagementServiceStandIn(0);
        standIn.start();
        System.setProperty("itms.api.service.baseUrl", standIn.getBaseUrl());
        context = new ClassPathXmlApplicationContext("applicationContext-sc-web-comm.xml", "applicationContext-itms-api.xml");
        factory = context.getBean(IRwdTestManagementApiServiceFactory.class);
    }

    @After
    public void tearDown() {
        context.close();
        System.clearProperty("itms.api.service.baseUrl");
        standIn.stop();
        System.setOut(originalOut);
    }

    @Test
    public void sessionOnTheConfiguredServerEndsWithTheComputedTotals() throws Exception {
        IRwdTestManagementApiService service = factory.createRwdTestManagementApiService(() -> "token");
        UUID managementId = service.acquireManagementId();
        ManagementSessionDetails sessionDetails = new ManagementSessionDetails(managementId);

        service.startManagement(startRequest(sessionDetails, "LoginTest", "CheckoutFailTest"));
        String progressStatus;
        int polls = 0;
        // Each status call runs one step of the two tests: poll 1 sees step 1 of 2 and is in
        // progress, poll 2 sees step 2 of 2 and is finished, so polls ends at 2; the cap of 10
        // only stops a session that never finishes.
        do {
            progressStatus = service.managementStatus(new ManagementStatusRequest(sessionDetails)).getProgressStatus();
            polls++;
        } while (!ProgressStatusUtils.isProgressFinishedByServer(progressStatus) && polls < 10);
        ManagementResult result = service.endManagement(new EndManagementRequest(sessionDetails));

        assertEquals(2, polls);
        // Each test counts once per device: two devices, with LoginTest passing and
        // CheckoutFailTest failing because its name contains "Fail", give 2 passed, 2 failed and 4
        // in all.
        assertEquals(4, result.getTotalTests());
        assertEquals(2, result.getPassedTests());
        assertEquals(2, result.getFailedTests());
    }

    @Test
    public void emptyTokenFailsTheStartWithTheAuthenticationError() throws Exception {
        IAuthenticationToken emptyToken = () -> "";
        IRwdTestManagementApiService service = factory.createRwdTestManagementApiService(standIn.getBaseUrl(), emptyToken);
        ManagementSessionDetails sessionDetails = new ManagementSessionDetails(service.acquireManagementId());
        try {
            service.startManagement(startRequest(sessionDetails, "LoginTest"));
            fail("The start must fail without a token");
        } catch (ManagementApiServiceException e) {
            assertTrue(e.getReason() instanceof AuthenticationErrorAuthenticationManagementException);
        }
        assertTrue(standInOutput.toString("UTF-8"), !standInOutput.toString("UTF-8").contains("startManagement"));
    }

    @Test
    public void failedStatusIsRetriedThreeTimesAndCarriesTheServerMessage() throws Exception {
        IRwdTestManagementApiService service = factory.createRwdTestManagementApiService(() -> "token");
        UUID unknownId = UUID.randomUUID();
        try {
            service.managementStatus(new ManagementStatusRequest(new ManagementSessionDetails(unknownId)));
            fail("An unknown management id must fail");
        } catch (ApiServiceException e) {
            assertEquals("404 Unknown management id " + unknownId, e.getReason().getMessage());
        }
        String log = standInOutput.toString("UTF-8");
        assertEquals(log, 3, log.split("managementStatus managementId=" + unknownId, -1).length - 1);
    }

    private StartManagementRequest startRequest(ManagementSessionDetails sessionDetails, String... tests) throws Exception {
        File app = Files.createTempFile("app", ".jar").toFile();
        File zip = Files.createTempFile("upload", ".zip").toFile();
        ZipFilesUtils.zipFiles(zip, app);
        DevicesDetails devicesDetails = new DevicesDetails();
        devicesDetails.setDeviceDetailsList(Arrays.asList(new DeviceDetails(), new DeviceDetails()));
        TestExecutionDetails testExecutionDetails = new TestExecutionDetails();
        testExecutionDetails.setClassesNames(tests);
        return new StartManagementRequest(sessionDetails, new ManagementSettings("https://devices.example.com", "token"),
                new UserSettings(), zip, new JarFilesNameDetails(app.getName(), "tests.jar"), devicesDetails,
                testExecutionDetails, new InstallationDetails(), new PreExecutionDetails(), new PostExecutionDetails(),
                new NetworkEmulationDetails(), new VitalsMonitoringDetails());
    }
}
