/*
 * Runs real Gradle builds of the example project against a ManagementServiceStandIn and checks
 * both the build's console text and what that service printed. setUp starts the service, captures
 * System.out and builds a temporary project from the example app files and a build script whose
 * buildscript block points at this module's class path. tearDown stops the service and restores
 * the console. Each test calls gradle, which keeps the merged output in gradleOutput and returns
 * the exit code. The test then asserts on that text, on counts from count and on the captured
 * service log.
 */
package com.zalvavel.instrumentedtest.gradleplugin.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import itms.ManagementServiceStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the README's example build with Debian's Gradle against the management service stand-in,
 * the plugin on the build script's class path.
 */
public class InstrumentedTestPluginTest {

    /**
     * Collects everything printed to System.out while it is redirected, including the service log
     * the tests search.
     */
    private final ByteArrayOutputStream standInOutput = new ByteArrayOutputStream();

    /**
     * Kept so that tearDown can put the real console back.
     */
    private PrintStream originalOut;

    private ManagementServiceStandIn standIn;

    private Path projectDir;

    private String gradleOutput;

    @Before
    public void setUp() throws IOException {
        originalOut = System.out;
        // Redirected before the service starts, so its log lands in standInOutput; autoflush makes
        // each println visible right away.
        System.setOut(new PrintStream(standInOutput, true));
        standIn = new ManagementServiceStandIn(0);
        standIn.start();

        // A fresh temporary folder per test, so no Gradle run sees files or build output from an
        // earlier one.
        projectDir = Files.createTempDirectory("example");
        Path example = Paths.get("example");
        Files.createDirectories(projectDir.resolve("app"));
        // Copies the two APKs and two IPAs from example/app; a missing one makes Files.copy fail
        // the setup.
        for (String app : new String[]{"app-debug.apk", "app-debug-androidTest.apk", "App.ipa", "AppUITests.ipa"}) {
            Files.copy(example.resolve("app").resolve(app), projectDir.resolve("app").resolve(app));
        }
        // The plugin is not installed yet when the tests run: its classes and dependencies go on
        // the build script's class path instead of the local Maven repository.
        String classPath = Arrays.stream(System.getProperty("surefire.test.class.path").split(File.pathSeparator))
                .filter(entry -> !entry.startsWith("/usr/share/") && !entry.contains("test-classes") && !entry.contains("junit") && !entry.contains("hamcrest"))
                .map(entry -> "'" + entry + "'")
                .collect(Collectors.joining(", "));
        // Replaces only the first block that starts with "buildscript {" and ends at a "}" alone
        // on its line, with (?s) letting .*? cross lines. Backslashes are doubled because
        // replaceFirst treats them as escapes in the replacement: C:\lib\a.jar becomes
        // C:\\lib\\a.jar there and is written back as C:\lib\a.jar.
        String buildScript = new String(Files.readAllBytes(example.resolve("build.gradle")), StandardCharsets.UTF_8)
                .replaceFirst("(?s)buildscript \\{.*?\n\\}\n", "buildscript {\n    dependencies {\n        classpath files(" + classPath.replace("\\", "\\\\") + ")\n    }\n}\n");
        Files.write(projectDir.resolve("build.gradle"), buildScript.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        // Stopped before System.out is restored, so anything the service prints while stopping is
        // still captured rather than shown on the console.
        standIn.stop();
        System.setOut(originalOut);
    }

    @Test
    public void adbRunReportsEachDeviceOnceAndFailsTheBuildOnAFailedTest() throws Exception {
        // failBuildOnFailure=true turns the two failing tests into a failed build, hence the
        // non-zero exit code.
        int exitCode = gradle("adbInstrumentedTest", "-PfailBuildOnFailure=true");

        // gradleOutput is the assertion message throughout, so a failure shows the whole build
        // log.
        assertNotEquals(gradleOutput, 0, exitCode);
        assertTrue(gradleOutput, gradleOutput.contains("Your management id is: "));
        // A count of 1 checks that each progress line and failure line is printed exactly once.
        assertEquals(gradleOutput, 1, count(gradleOutput, "Device 1 (Galaxy S23) progress: 66%"));
        assertEquals(gradleOutput, 1, count(gradleOutput, "Device 0 (Pixel 7): com.example.CheckoutFailTest FAILED"));
        assertEquals(gradleOutput, 1, count(gradleOutput, "Device 0 (Pixel 7): Test com.example.CheckoutFailTest failed"));
        assertTrue(gradleOutput, gradleOutput.contains("Test report: 6 tests, 4 passed, 2 failed"));
        assertTrue(gradleOutput, gradleOutput.contains("2 tests failed"));
        String standInLog = standInOutput.toString("UTF-8");
        // The service log shows what the plugin sent: the device and test names, and the
        // pre-execution, network emulation and vitals options.
        assertTrue(standInLog, standInLog.contains("devices [Pixel 7, Galaxy S23], tests [com.example.LoginTest, com.example.CheckoutFailTest, com.example.SearchTest]"));
        assertTrue(standInLog, standInLog.contains("\"preExecutionDetails\":{\"vitalsMonitoringEnabled\":true,\"networkEmulationEnabled\":true}"));
        assertTrue(standInLog, standInLog.contains("\"latency\":100"));
        assertTrue(standInLog, standInLog.contains("\"vitals\":[\"cpu\",\"memory\"],\"interval\":5"));
    }

    @Test
    public void adbAndXcRunOneAfterTheOtherToTheirReports() throws Exception {
        // Both tasks run in one build without failBuildOnFailure, so the build succeeds although
        // each report has two failures.
        int exitCode = gradle("adbInstrumentedTest", "xcInstrumentedTest");

        assertEquals(gradleOutput, 0, exitCode);
        assertEquals(gradleOutput, 2, count(gradleOutput, "Test report: 6 tests, 4 passed, 2 failed"));
        String standInLog = standInOutput.toString("UTF-8");
        // The xc start uses its own path and sends both IPA names and the xc execution parameters.
        assertTrue(standInLog, standInLog.contains("PUT /itms/api/management/test/xc/v1/startManagement"));
        assertTrue(standInLog, standInLog.contains("\"appIpaName\":\"App.ipa\",\"testIpaName\":\"AppUITests.ipa\""));
        assertTrue(standInLog, standInLog.contains("\"testExecutionParameters\":{\"runUiTests\":true,\"runUnitTests\":false,\"testTimeout\":0}"));
    }

    @Test
    public void emptySecurityTokenFailsTheTaskAndAbortsTheSession() throws Exception {
        // An empty token reaches the blank-token check in TestManagementApiService, whose message
        // the output must contain, while the service still logs an abort.
        int exitCode = gradle("adbInstrumentedTest", "-PsecurityToken=");

        assertNotEquals(gradleOutput, 0, exitCode);
        assertTrue(gradleOutput, gradleOutput.contains("failed with message: No security token was given"));
        String standInLog = standInOutput.toString("UTF-8");
        assertTrue(standInLog, standInLog.contains("PUT /itms/api/management/test/adb/v1/abortManagement"));
        assertTrue(standInLog, standInLog.contains("aborted"));
    }

    @Test
    public void unreachableServerFailsTheTaskWithoutAbort() throws Exception {
        int closedPort;
        // Opening and closing a ServerSocket on port 0 yields a port the system just handed out
        // and on which nothing listens any longer.
        try (ServerSocket serverSocket = new ServerSocket(0)) {
            closedPort = serverSocket.getLocalPort();
        }
        // This itmsServerUrl comes after the default one that gradle adds, and the empty service
        // log below shows no request reached the local service.
        int exitCode = gradle("adbInstrumentedTest", "-PitmsServerUrl=http://localhost:" + closedPort);

        assertNotEquals(gradleOutput, 0, exitCode);
        assertTrue(gradleOutput, gradleOutput.contains("failed with message: "));
        assertEquals("", standInOutput.toString("UTF-8"));
    }

    @Test
    public void missingAppEndsTheRunWithTheServiceMessageOnce() throws Exception {
        // An app path missing from the project: the run still exits 0, the service's message
        // appears once and the report is empty.
        int exitCode = gradle("adbInstrumentedTest", "-PappPath=app/missing.apk");

        assertEquals(gradleOutput, 0, exitCode);
        assertEquals(gradleOutput, 1, count(gradleOutput, "missing.apk is not among the uploaded files"));
        assertTrue(gradleOutput, gradleOutput.contains("Test report: 0 tests, 0 passed, 0 failed"));
    }

    private int gradle(String... arguments) throws IOException, InterruptedException {
        // --no-daemon keeps each build in its own JVM, --console=plain keeps the output as
        // searchable lines, and itgp.execution.iterationSleepDuration is set to 0.
        List<String> command = new ArrayList<>(Arrays.asList("gradle", "--no-daemon", "--console=plain",
                "-Ditgp.execution.iterationSleepDuration=0", "-PitmsServerUrl=" + standIn.getBaseUrl()));
        command.addAll(Arrays.asList(arguments));
        // stderr is merged into stdout, so failure messages also land in gradleOutput.
        Process process = new ProcessBuilder(command).directory(projectDir.toFile()).redirectErrorStream(true).start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads to end of stream before waitFor, so the build never blocks on a full output pipe;
        // read returns -1 at the end, which ends the loop.
        for (int read; (read = process.getInputStream().read(buffer)) > 0; ) {
            output.write(buffer, 0, read);
        }
        gradleOutput = output.toString("UTF-8");
        return process.waitFor();
    }

    private static int count(String text, String part) {
        // Counts occurrences: the -1 limit keeps trailing empty pieces, so "a,b,a" split on "a"
        // gives 3 pieces and a count of 2. Pattern.quote makes regex characters in part literal.
        return text.split(Pattern.quote(part), -1).length - 1;
    }
}
