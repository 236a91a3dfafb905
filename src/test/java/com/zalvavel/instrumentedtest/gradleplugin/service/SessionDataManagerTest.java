/*
 * Checks what SessionDataManager prints while a session is polled and when the final report is
 * built, by counting text in one buffer that receives both standard output and standard error.
 * poll passes a device state through the error, progress and result handlers in that order. The
 * buffer is emptied before each test, so each test counts only its own lines.
 */
package com.zalvavel.instrumentedtest.gradleplugin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalvavel.instrumentedtest.common.model.result.ManagementResult;
import com.zalvavel.instrumentedtest.common.model.state.DeviceTestExecutionState;
import com.zalvavel.instrumentedtest.common.model.state.TestSuiteExecutionState;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SessionDataManagerTest {

    /**
     * Gradle's logging keeps the streams it first wrote to, so one capture serves every test.
     */
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

    private static PrintStream originalOut;

    private static PrintStream originalErr;

    private final SessionDataManager sessionDataManager = new SessionDataManager();

    @BeforeClass
    public static void captureOutput() {
        originalOut = System.out;
        originalErr = System.err;
        // Autoflush puts each println into the buffer at once, so a test reads everything logged
        // so far.
        System.setOut(new PrintStream(output, true));
        System.setErr(new PrintStream(output, true));
    }

    @AfterClass
    public static void restoreOutput() {
        System.setOut(originalOut);
        System.setErr(originalErr);
    }

    @Before
    public void clearOutput() {
        output.reset();
    }

    @Test
    public void repeatedPollsLogEachErrorProgressAndResultOnceUntilReset() {
        Map<String, Boolean> results = new LinkedHashMap<>();
        results.put("LoginTest", true);
        // device copies results, so the later put of CheckoutFailTest leaves this state holding
        // LoginTest only; the poll after the reset relies on that.
        DeviceTestExecutionState device = device(50, "Test CheckoutFailTest failed", results);

        poll(device);
        poll(device);
        results.put("CheckoutFailTest", false);
        // The error text is the same, with new progress and one new result: only "progress: 100%"
        // and "CheckoutFailTest FAILED" are new, so every count below stays at 1.
        poll(device(100, "Test CheckoutFailTest failed", results));

        String log = output.toString();
        assertEquals(log, 1, count(log, "Device 0 (Pixel 7): Test CheckoutFailTest failed"));
        assertEquals(log, 1, count(log, "progress: 50%"));
        assertEquals(log, 1, count(log, "progress: 100%"));
        assertEquals(log, 1, count(log, "LoginTest passed"));
        assertEquals(log, 1, count(log, "CheckoutFailTest FAILED"));

        // After the reset the already seen state counts as new, so "LoginTest passed" is logged a
        // second time.
        sessionDataManager.resetSessionData();
        poll(device);
        assertEquals(output.toString(), 2, count(output.toString(), "LoginTest passed"));
    }

    @Test
    public void finalReportFailsOnlyWhenAskedAndATestFailed() throws PluginServiceException {
        ManagementResult failed = new ManagementResult();
        failed.setTotalTests(2);
        failed.setPassedTests(1);
        failed.setFailedTests(1);
        ManagementResult passed = new ManagementResult();
        passed.setTotalTests(2);
        passed.setPassedTests(2);

        // While the flag is off, the failed result is reported without throwing, and it is what
        // prints the "2 tests, 1 passed, 1 failed" line; with the flag on, a passing result still
        // does not throw.
        sessionDataManager.setFailBuildOnFailure(false);
        sessionDataManager.produceFinalTestReport(failed);
        sessionDataManager.setFailBuildOnFailure(true);
        sessionDataManager.produceFinalTestReport(passed);
        assertTrue(output.toString(), output.toString().contains("Test report: 2 tests, 1 passed, 1 failed"));
        try {
            sessionDataManager.produceFinalTestReport(failed);
            fail("A failed test must fail the build");
        } catch (PluginServiceException e) {
            assertEquals("1 tests failed", e.getMessage());
        }
    }

    private void poll(DeviceTestExecutionState device) {
        TestSuiteExecutionState state = new TestSuiteExecutionState();
        sessionDataManager.handleErrorMessage(device);
        sessionDataManager.handleProgressNotation(device);
        sessionDataManager.handleTestResult(state, device);
    }

    private static DeviceTestExecutionState device(int progress, String errorMessage, Map<String, Boolean> results) {
        DeviceTestExecutionState device = new DeviceTestExecutionState();
        device.setDeviceIndex(0);
        device.setDeviceName("Pixel 7");
        device.setProgress(progress);
        device.setErrorMessage(errorMessage);
        device.setTestResults(new LinkedHashMap<>(results));
        return device;
    }

    private static int count(String text, String part) {
        // Counts non-overlapping literal matches: limit -1 keeps trailing empty pieces, so "a-x-a"
        // split on "a" gives 3 pieces and a count of 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }
}
