// Stand-in for logback's ch.qos.logback.core.util.FileUtil, as the app's patched logback-android build
// had it (isFileReady is that build's own): a file is ready when it exists and is not empty.
package ch.qos.logback.core.util;

import java.io.File;

public class FileUtil {

    public static boolean isFileReady(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }
}
