package com.zalvavel.instrumentedtest.managementservice.model.api.management.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalvavel.instrumentedtest.managementservice.model.api.ManagementSessionDetails;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;

/**
 * Start requests read from JSON that leaves fields out still compare and hash.
 */
public class StartManagementRequestTest {

    @Test
    public void requestsWithUnsetFieldsCompareAndHash() throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        for (Class<?> type : Arrays.asList(
                com.zalvavel.instrumentedtest.managementservice.model.api.management.test.rwd.StartManagementRequest.class,
                com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.StartManagementRequest.class,
                com.zalvavel.instrumentedtest.managementservice.model.api.management.test.xc.InternalStartManagementRequest.class,
                com.zalvavel.instrumentedtest.managementservice.model.api.management.test.adb.InternalStartManagementRequest.class)) {
            Object request = objectMapper.readValue("{}", type);
            Object sameRequest = objectMapper.readValue("{}", type);
            Object otherRequest = objectMapper.readValue("{\"sessionDetails\":{}}", type);

            assertEquals(type.getName(), request, sameRequest);
            assertEquals(type.getName(), request.hashCode(), sameRequest.hashCode());
            assertNotEquals(type.getName(), request, otherRequest);
            assertNotEquals(type.getName(), otherRequest, request);
            assertEquals(type.getName(), otherRequest, objectMapper.readValue("{\"sessionDetails\":{}}", type));
        }
        assertNotEquals(objectMapper.readValue("{}", ManagementSessionDetails.class), new ManagementSessionDetails(UUID.randomUUID()));
    }
}
