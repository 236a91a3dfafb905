/*
 * Wraps the list of devices a session runs on, for the request.
 */
package com.zalvavel.instrumentedtest.common.model.request;

import java.util.List;

import lombok.Data;

@Data
public class DevicesDetails {
    private List<DeviceDetails> deviceDetailsList;
}
