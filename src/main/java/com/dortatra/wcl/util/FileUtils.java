/*
 * Reads and writes whole files as UTF-8 text, closing each stream in a finally block.
 */
package com.dortatra.wcl.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    private static final String ENCODING = "UTF-8"; //$NON-NLS-1$
    private static final int BUFFER_SIZE = 1024;

    private FileUtils() {
    }

    public static String readString(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A missing file throws FileNotFoundException before the try, so there is no stream to
        // close.
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            while ((bytesRead = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            // The stream is closed whether or not read throws.
            in.close();
        }
        // Bytes are decoded only after all of them are collected, so a multi-byte character split
        // across two 1024-byte reads still decodes correctly.
        return new String(out.toByteArray(), ENCODING);
    }

    public static void writeString(File file, String content) throws IOException {
        // The file is opened without append, so its existing contents are replaced.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes(ENCODING));
        } finally {
            out.close();
        }
    }

}
