package com.zalvavel.instrumentedtest.gradleplugin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvavel.instrumentedtest.gradleplugin.utils.CustomProgressLoggerFactory;
import com.zalvavel.services.common.shared.progress.ProgressNotificationManager;

import itms.ManagementServiceStandIn;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.internal.logging.progress.ProgressLogger;
import org.gradle.internal.logging.progress.ProgressLoggerFactory;
import org.gradle.internal.service.ServiceRegistry;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The upload's progress reaches the listener of the current run, through the plugin's HTTP client,
 * and nothing reaches the Gradle logger of a run whose logger was released.
 */
public class FileUploadProgressListenerTest {

    /**
     * Each entry reads "run method argument"; JUnit 4 makes a new instance per test, so the list
     * starts empty in each test.
     */
    private final List<String> gradleCalls = new ArrayList<>();

    @Test
    public void pluginClientReportsTheUploadedBytes() throws Exception {
        List<long[]> notifications = new ArrayList<>();
        ProgressNotificationManager.getInstance().addProgressListener((transferred, total) -> notifications.add(new long[]{transferred, total}));
        ManagementServiceStandIn standIn = new ManagementServiceStandIn(0);
        standIn.start();
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext-sc-web-comm.xml")) {
            HttpPut upload = new HttpPut(standIn.getBaseUrl() + "/itms/api/management/test/adb/v1/startManagement");
            upload.setEntity(new ByteArrayEntity(new byte[1 << 20]));
            EntityUtils.consume(context.getBean("pluginHttpClient", HttpClient.class).execute(upload).getEntity());
        } finally {
            standIn.stop();
        }

        assertTrue(notifications.size() > 1);
        assertTrue(notifications.get(0)[0] < 1 << 20);
        // The last pair must be {1048576, 1048576}, the full body out of its full length;
        // Arrays.toString makes a mismatch readable in the failure message.
        assertEquals(Arrays.toString(new long[]{1 << 20, 1 << 20}), Arrays.toString(notifications.get(notifications.size() - 1)));
    }

    @Test
    public void releasedRunsListenerNeverReachesItsGradleLogger() {
        CustomProgressLoggerFactory progressLoggerFactory = new CustomProgressLoggerFactory();
        ProgressNotificationManager progressNotificationManager = ProgressNotificationManager.getInstance();

        progressNotificationManager.addProgressListener(new FileUploadProgressListener(progressLoggerFactory.acquireProgressLogger(project("first")), UUID.randomUUID()));
        progressNotificationManager.notifyProgress(50, 100);
        // The first listener stays registered, so the 100/100 call below reaches it as well; the
        // expected count of five recorded calls requires that none of it reaches the released
        // first logger.
        progressLoggerFactory.releaseProgressLogger();
        progressNotificationManager.addProgressListener(new FileUploadProgressListener(progressLoggerFactory.acquireProgressLogger(project("second")), UUID.randomUUID()));
        progressNotificationManager.notifyProgress(100, 100);

        assertEquals(5, gradleCalls.size());
        assertTrue(gradleCalls.get(1), gradleCalls.get(1).startsWith("first progress") && gradleCalls.get(1).endsWith(": 50%"));
        assertEquals("first completed", gradleCalls.get(2));
        assertTrue(gradleCalls.get(4), gradleCalls.get(4).startsWith("second progress") && gradleCalls.get(4).endsWith(": 100%"));
    }

    /**
     * A project whose progress loggers record the calls Gradle would get, named after the run.
     */
    private ProjectInternal project(String run) {
        // Setter calls are dropped; any other call is recorded with the run name and its first
        // argument, so a no-argument completed() on run "first" becomes "first completed".
        ProgressLogger progressLogger = proxy(ProgressLogger.class, (method, arguments) -> {
            if (!method.startsWith("set")) {
                gradleCalls.add(run + " " + method + (arguments == null ? "" : " " + arguments[0]));
            }
            return null;
        });
        // Every method of each layer returns the next layer, so the lookups made from the project
        // reach this one recording logger.
        ProgressLoggerFactory progressLoggerFactory = proxy(ProgressLoggerFactory.class, (method, arguments) -> progressLogger);
        ServiceRegistry services = proxy(ServiceRegistry.class, (method, arguments) -> progressLoggerFactory);
        return proxy(ProjectInternal.class, (method, arguments) -> services);
    }

    private interface Answer {
        Object answer(String method, Object[] arguments);
    }

    private static <T> T proxy(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, arguments) -> answer.answer(method.getName(), arguments)));
    }
}
