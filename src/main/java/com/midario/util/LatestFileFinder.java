/*
 * Scans one folder, not its subfolders, and keeps the regular file with the greatest modification
 * time.
 */
package com.midario.util;

import java.io.File;

/** The newest file of a folder. */
public class LatestFileFinder {

    public static File getLastModifiedFile(String dir) {
        // A null, missing or unreadable folder leaves files null, and the result is null; on equal
        // times the file listed first is kept.
        File[] files = dir == null ? null : new File(dir).listFiles();
        File latest = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && (latest == null || file.lastModified() > latest.lastModified())) {
                    latest = file;
                }
            }
        }
        return latest;
    }
}
