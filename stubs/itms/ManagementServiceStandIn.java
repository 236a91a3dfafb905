/*
 * Runs a loopback HTTP server for the adb, xc and rwd management paths and keeps each session in
 * memory under the random UUID that acquireManagementId returns. Every other call must send a
 * multipart body whose part named after the operation plus "Request" holds JSON with
 * sessionDetails.managementId; an unknown id gives 404 and a RuntimeException gives 400.
 * startManagement needs a non-blank bearer Authorization header. It records the device names and
 * class names, falling back to the test file name when no classes are given. It sets a failure
 * message when the app file name is not among the entries of the uploaded zip. Each
 * managementStatus call runs one more test on every device, and the reply reads FINISHED once all
 * tests have run, the session is aborted or a failure message is set; a test whose name contains
 * "Fail" fails on each device. endManagement adds up the passed and failed tests over the steps
 * run, once per device.
 */
package itms;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalvavel.instrumentedtest.common.model.result.ManagementResult;
import com.zalvavel.instrumentedtest.common.model.state.DeviceTestExecutionState;
import com.zalvavel.instrumentedtest.common.model.state.TestSuiteExecutionState;
import com.zalvavel.services.common.model.utils.ProgressStatusUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * STAND-IN of the instrumented-test management service (ITMS), which runs tests on remote
 * devices. It is not that service: it runs nothing on any device. It keeps each session in
 * memory and plays it one step per status request: every device runs the next test asked for,
 * and a test fails when its name contains "Fail". It serves the adb, xc and rwd paths on the
 * loopback address, and prints one line per request.
 *
 * Start: ManagementServiceStandIn PORT (0 picks a free port).
 */
public class ManagementServiceStandIn {

    private static final String MAPPING_URL = "/itms/api/management/test/";

    /**
     * The kind of file each flow uploads, which names its zip part and its file names details.
     */
    private static final Map<String, String> FILE_KINDS = new HashMap<>();

    static {
        FILE_KINDS.put("adb", "apk");
        FILE_KINDS.put("xc", "ipa");
        FILE_KINDS.put("rwd", "jar");
    }

    private final ObjectMapper objectMapper = new ObjectMapper();

    private final Map<UUID, Session> sessions = new ConcurrentHashMap<>();

    private final HttpServer server;

    public ManagementServiceStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(MAPPING_URL, this::handle);
    }

    public static void main(String[] args) throws IOException {
        ManagementServiceStandIn standIn = new ManagementServiceStandIn(Integer.parseInt(args[0]));
        standIn.start();
        System.out.println("Management service stand-in listening on " + standIn.getBaseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // /itms/api/management/test/{flow}/v1/{operation}
            String[] path = exchange.getRequestURI().getPath().substring(MAPPING_URL.length()).split("/");
            if (path.length != 3 || !FILE_KINDS.containsKey(path[0]) || !"v1".equals(path[1])) {
                reply(exchange, 404, "Unknown path " + exchange.getRequestURI().getPath());
                return;
            }
            String flow = path[0];
            String operation = path[2];
            if ("acquireManagementId".equals(operation)) {
                UUID managementId = UUID.randomUUID();
                sessions.put(managementId, new Session());
                log(exchange, managementId);
                replyJson(exchange, managementId);
                return;
            }
            Map<String, byte[]> parts = readMultipart(exchange);
            byte[] requestPart = parts.get(operation + "Request");
            if (requestPart == null) {
                log(exchange, null);
                reply(exchange, 400, "Missing part " + operation + "Request");
                return;
            }
            JsonNode request = objectMapper.readTree(requestPart);
            UUID managementId = UUID.fromString(request.path("sessionDetails").path("managementId").asText());
            log(exchange, managementId);
            Session session = sessions.get(managementId);
            if (session == null) {
                reply(exchange, 404, "Unknown management id " + managementId);
                return;
            }
            switch (operation) {
                case "startManagement":
                    String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                    if (authorization == null || authorization.replace("Bearer", "").trim().isEmpty()) {
                        reply(exchange, 401, "Authentication failed: no security token was sent");
                        return;
                    }
                    System.out.println("  start request: " + new String(requestPart, StandardCharsets.UTF_8));
                    session.start(request, FILE_KINDS.get(flow), parts.get(FILE_KINDS.get(flow) + "ZipFile"));
                    reply(exchange, 200, "");
                    break;
                case "managementStatus":
                    replyJson(exchange, session.advance());
                    break;
                case "endManagement":
                    replyJson(exchange, session.result());
                    break;
                case "abortManagement":
                    session.aborted = true;
                    System.out.println("  session " + managementId + " aborted");
                    reply(exchange, 200, "");
                    break;
                default:
                    reply(exchange, 404, "Unknown operation " + operation);
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "Bad request: " + e);
        }
    }

    private void log(HttpExchange exchange, UUID managementId) {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                + (managementId != null ? " managementId=" + managementId : ""));
    }

    private void replyJson(HttpExchange exchange, Object body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        reply(exchange, 200, objectMapper.writeValueAsBytes(body));
    }

    private void reply(HttpExchange exchange, int status, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        reply(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream responseBody = exchange.getResponseBody()) {
            responseBody.write(body);
        }
    }

    /**
     * The parts of a multipart/form-data body by name.
     */
    private Map<String, byte[]> readMultipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        // The whole body is read first, so that no reply comes while the client is still sending.
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int boundaryStart = contentType.indexOf("boundary=");
        if (boundaryStart < 0) {
            return parts;
        }
        byte[] delimiter = ("\r\n--" + contentType.substring(boundaryStart + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        // A leading CRLF lets the first delimiter match like the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int position = indexOf(data, delimiter, 0);
        while (position >= 0) {
            int headersStart = position + delimiter.length + 2;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(data, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(data, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            int nameStart = headers.indexOf("name=\"") + 6;
            parts.put(headers.substring(nameStart, headers.indexOf('"', nameStart)), Arrays.copyOfRange(data, headersEnd + 4, next));
            position = next;
        }
        return parts;
    }

    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        for (int read; (read = inputStream.read(buffer)) > 0; ) {
            outputStream.write(buffer, 0, read);
        }
        return outputStream.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * One management session: its devices, the tests asked for, and how many steps it has run.
     */
    private static class Session {
        private final List<String> devices = new ArrayList<>();
        private final List<String> tests = new ArrayList<>();
        private int steps;
        private boolean aborted;
        private String userFailureMessage;
        private String detailedFailureMessage;

        void start(JsonNode request, String fileKind, byte[] zip) throws IOException {
            request.path("devicesDetails").path("deviceDetailsList").forEach(device -> devices.add(device.path("deviceName").asText()));
            request.path("testExecutionDetails").path("classesNames").forEach(test -> tests.add(test.asText()));
            String suffix = fileKind.substring(0, 1).toUpperCase() + fileKind.substring(1) + "Name";
            JsonNode fileNames = request.path(fileKind + "FilesNameDetails");
            String appName = fileNames.path("app" + suffix).asText();
            if (tests.isEmpty()) {
                tests.add(fileNames.path("test" + suffix).asText());
            }
            List<String> entries = new ArrayList<>();
            try (ZipInputStream zipInputStream = new ZipInputStream(new ByteArrayInputStream(zip == null ? new byte[0] : zip))) {
                for (ZipEntry entry; (entry = zipInputStream.getNextEntry()) != null; ) {
                    entries.add(entry.getName());
                }
            }
            System.out.println("  devices " + devices + ", tests " + tests + ", zip entries " + entries);
            if (!entries.contains(appName)) {
                userFailureMessage = "The app " + appName + " is not among the uploaded files";
                detailedFailureMessage = "The uploaded zip holds " + entries;
            }
        }

        boolean finished() {
            return aborted || userFailureMessage != null || steps >= tests.size();
        }

        TestSuiteExecutionState advance() {
            if (!finished()) {
                steps++;
            }
            TestSuiteExecutionState state = new TestSuiteExecutionState();
            state.setProgressStatus(finished() ? ProgressStatusUtils.FINISHED : ProgressStatusUtils.IN_PROGRESS);
            state.setUserFailureMessage(userFailureMessage);
            state.setDetailedFailureMessage(detailedFailureMessage);
            Map<Integer, DeviceTestExecutionState> deviceStates = new LinkedHashMap<>();
            for (int index = 0; index < devices.size(); index++) {
                DeviceTestExecutionState deviceState = new DeviceTestExecutionState();
                deviceState.setDeviceIndex(index);
                deviceState.setDeviceName(devices.get(index));
                deviceState.setProgress(steps * 100 / tests.size());
                Map<String, Boolean> results = new LinkedHashMap<>();
                for (String test : tests.subList(0, steps)) {
                    results.put(test, !test.contains("Fail"));
                    if (test.contains("Fail")) {
                        deviceState.setErrorMessage("Test " + test + " failed");
                    }
                }
                deviceState.setTestResults(results);
                deviceStates.put(index, deviceState);
            }
            state.setDeviceTestExecutionStates(deviceStates);
            return state;
        }

        ManagementResult result() {
            ManagementResult result = new ManagementResult();
            for (String test : tests.subList(0, steps)) {
                if (test.contains("Fail")) {
                    result.setFailedTests(result.getFailedTests() + devices.size());
                } else {
                    result.setPassedTests(result.getPassedTests() + devices.size());
                }
            }
            result.setTotalTests(result.getPassedTests() + result.getFailedTests());
            return result;
        }
    }
}
