package com.zalvavel.instrumentedtest.common.model.settings;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The cloud the devices belong to, and the token that grants access to it.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ManagementSettings {
    private String cloudURL;
    private String securityToken;
}
