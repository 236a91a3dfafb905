/*
 * Packs files into one flat zip, one entry per file named after the file alone, so folder paths
 * are dropped.
 */
package com.zalvavel.services.common.utils;

import com.zalvavel.services.common.utils.exception.UtilsException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipFilesUtils {

    private ZipFilesUtils() {
    }

    /**
     * Writes each non-null file into the zip under its own name. When every file is null, no zip
     * is written.
     */
    public static void zipFiles(File zipFile, File... files) throws UtilsException {
        // Nothing is written, and an existing zipFile is left untouched, when the array is null,
        // empty or holds only nulls.
        if (files == null || Arrays.stream(files).allMatch(Objects::isNull)) {
            return;
        }
        // Opening the stream creates or truncates zipFile; try-with-resources finishes and closes
        // the archive even when a copy fails.
        try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                if (file != null) {
                    // Two files with the same name make putNextEntry throw a ZipException, which
                    // the catch below wraps.
                    zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
                    Files.copy(file.toPath(), zipOutputStream);
                    zipOutputStream.closeEntry();
                }
            }
        } catch (IOException e) {
            throw new UtilsException("An error occurred while zipping files into " + zipFile, e);
        }
    }
}
