// Stand-in for ch.qos.logback.core.rolling.helper.EncodeCompressor, a class of the app's patched
// logback-android build (not in any served logback). That build encrypts the archives with its keys;
// its scheme is not had, so this stand-in writes plain zip archives (with the given comment, in folders
// it makes where they are missing) and leaves the keys unused.
package ch.qos.logback.core.rolling.helper;

import ch.qos.logback.core.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class EncodeCompressor {

    /** Writes the file at src into a new zip archive at dest; a failure is printed (callers catch nothing). */
    public void deCodeCompress(String src, String dest, String password, String encodeKey, String comment,
                               String decodeKey) {
        try {
            Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
            File file = new File(src);
            entries.put(file.getName(), read(new FileInputStream(file)));
            write(dest, entries, comment);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Adds the files to the zip archive at dest, keeping the entries it already holds. */
    public void mixCompressList(List<File> files, String dest, String encodeKey, String comment, String decodeKey)
            throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        File archive = new File(dest);
        if (archive.isFile()) {
            ZipFile zip = new ZipFile(archive);
            try {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    entries.put(entry.getName(), read(zip.getInputStream(entry)));
                }
            } finally {
                zip.close();
            }
        }
        for (File file : new ArrayList<File>(files)) {
            entries.put(file.getName(), read(new FileInputStream(file)));
        }
        write(dest, entries, comment);
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void write(String dest, Map<String, byte[]> entries, String comment) throws IOException {
        FileUtil.createMissingParentDirectories(new File(dest));
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dest));
        try {
            if (comment != null) {
                zip.setComment(comment);
            }
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue());
                zip.closeEntry();
            }
        } finally {
            zip.close();
        }
    }
}
