// Stand-in for logback's ch.qos.logback.core.util.FileUtil as the app's patched logback-android build had
// it (isFileReady is that build's own: a file is ready when it exists and is not empty). It takes the place
// of the served class of this name, so it also holds the members that the served appenders and
// compressors call: the parent folders of a file, and a copy where a rename fails.
package ch.qos.logback.core.util;

import ch.qos.logback.core.Context;
import ch.qos.logback.core.rolling.RolloverFailure;
import ch.qos.logback.core.spi.ContextAwareBase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil extends ContextAwareBase {

    public FileUtil(Context context) {
        setContext(context);
    }

    public static boolean isFileReady(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    public static boolean createMissingParentDirectories(File file) {
        File parent = file.getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    public void copy(String src, String destination) throws RolloverFailure {
        try {
            Files.copy(new File(src).toPath(), new File(destination).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RolloverFailure("Failed to copy [" + src + "] to [" + destination + "]", e);
        }
    }
}
