package com.zalvavel.instrumentedtest.common.model.settings;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The cloud the devices belong to, and the token that grants access to it, which its text leaves out.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ManagementSettings {
    private String cloudURL;
    @ToString.Exclude
    private String securityToken;
}
