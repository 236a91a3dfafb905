package com.zalvavel.services.common.utils;

import java.io.File;
import java.util.UUID;

public final class FileManagementUtils {

    private FileManagementUtils() {
    }

    /**
     * A file of that name in the JVM's temporary folder; it is not created.
     */
    public static File acquireTemporaryFolderFile(String fileName) {
        return new File(System.getProperty("java.io.tmpdir"), fileName);
    }

    public static String generateRandomFileName(String extension) {
        return UUID.randomUUID() + extension;
    }

    public static void removeFileQuietly(File file) {
        if (file != null && !file.delete() && file.exists()) {
            file.deleteOnExit();
        }
    }
}
