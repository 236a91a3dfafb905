package com.zalvavel.instrumentedtest.gradleplugin.shared;

import java.util.Arrays;

public final class TextUtils {

    private TextUtils() {
    }

    /**
     * Appends a line "name: value" unless the value is null; arrays print their elements.
     */
    public static void appendNotNull(StringBuilder sb, String name, Object value) {
        if (value == null) {
            return;
        }
        sb.append(System.lineSeparator()).append(name).append(": ")
                .append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
    }
}
