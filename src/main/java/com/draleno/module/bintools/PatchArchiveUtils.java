/*
 * Creates and applies binary deltas between files through the native BsPatch calls, and extracts
 * zip archives. applyDiffSpec is the combined path: it parses a "patchType-unpackType" spec,
 * optionally unzips the diff into a sibling directory, takes the first regular file found there,
 * and then either copies that file to the target or hands it to applyPatch. Failures are silent:
 * methods return early or swallow exceptions, and the native int results are discarded. Only unzip
 * reports an outcome, as a boolean.
 */
package com.draleno.module.bintools;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PatchArchiveUtils {

    public final static String BSDIFF_TYPE = "bsdiff";
    public final static String ZIP_TYPE = "zip";
    public final static String SEVEN_Z_TYPE = "7z";
    public final static String TAR_GZ_TYPE = "tar.gz";

    /**
     * Builds a new list on each call, so callers may change it freely; bsdiff is the only entry.
     */
    public static List<String> getPatchTypes() {
        List<String> types = new ArrayList<String>();
        types.add(BSDIFF_TYPE);
        return types;
    }

    /**
     * zip is the only entry, so applyDiffSpec rejects any other unpack type.
     */
    public static List<String> getUnpackTypes() {
        List<String> types = new ArrayList<String>();
        types.add(ZIP_TYPE);
        return types;
    }

    /**
     * Does nothing if either input is null or missing, or the delta is null. An existing delta
     * file is deleted first, so the native code writes a fresh one.
     */
    public static void createPatch(File oldFile, File newFile, File deltaFile) {
        if (oldFile == null || !oldFile.exists() || newFile == null
                || !newFile.exists() || deltaFile == null) {
            return;
        }

        if (deltaFile.exists()) {
            final boolean success = deltaFile.delete();
        }

        // 确保父目录存在
        if (!deltaFile.getParentFile().exists()) {
            final boolean success = deltaFile.getParentFile().mkdirs();
        }

        BsPatch.genDiff(oldFile.getAbsolutePath(), newFile
                .getAbsolutePath(), deltaFile.getAbsolutePath());
    }

    /**
     * Same guards as createPatch, but for the old and delta inputs. The target is deleted first so
     * a stale file is not mistaken for output.
     */
    public static void applyPatch(File oldFile, File deltaFile, File newFile) {
        if (oldFile == null || !oldFile.exists() || deltaFile == null
                || !deltaFile.exists() || newFile == null) {
            return;
        }

        if (newFile.exists()) {
            final boolean dSuccess = newFile.delete();
        }

        // 确保父目录存在
        if (!newFile.getParentFile().exists()) {
            final boolean success = newFile.getParentFile().mkdirs();
        }

        try {
            // The native order is (old, new, patch), so newFile goes second and deltaFile third,
            // unlike this method's parameter order.
            BsPatch.patch(oldFile.getAbsolutePath(), newFile
                    .getAbsolutePath(), deltaFile.getAbsolutePath());
        } catch (Throwable e) {
            if (newFile.exists()) {
                final boolean dSuccess = newFile.delete();
            }
        }
    }

    /**
     * @param oldFile 变更前文件
     * @param diffFile 变更差异文件
     * @param newFile 目标文件
     * @param patchType 差异类型与解压类型，以“-”分隔
     * 先按解压类型解压差异文件，再按差异类型处理；差异类型为空时，直接将差异文件拷贝为目标文件
     */
    public static void applyDiffSpec(File oldFile, File diffFile, File newFile,
                                     String patchType) {
        // Returns without touching newFile when the old or diff file is null or missing.
        if (oldFile == null || !oldFile.exists() || diffFile == null
                || !diffFile.exists()) {
            return;
        }

        // The target is deleted before the spec is checked, so an empty or unsupported spec leaves
        // no target file at all.
        if (newFile.exists()) {
            final boolean success = newFile.delete();
        }

        if (TextUtils.isEmpty(patchType)) {
            return;
        }
        // The limit of 2 splits only at the first '-'. For example, "bsdiff-zip" gives
        // ["bsdiff","zip"], "-zip" gives ["","zip"] (unzip, then copy), and "bsdiff" gives one
        // element with no unpack step.
        String[] ps = patchType.split("-", 2);
        if (ps == null || ps.length < 1) {
            return;
        }
        String unzipType = "";
        if (ps.length > 1) {
            unzipType = ps[1];
        }
        String unpatchType = ps[0];

        // An empty patch type skips this check and later selects the plain copy path.
        if (!TextUtils.isEmpty(ps[0])) {// 校验差异类型
            if (!getPatchTypes().contains(ps[0])) {// 不支持的patch类型
                return;
            }
        }

        if (!TextUtils.isEmpty(unzipType)) {
            if (!getUnpackTypes().contains(unzipType)) {
                return;
            }
            // The unpack directory sits next to the diff file; for "d.zip" it is "unzip_d.zip". It
            // is created first because unzip requires an existing directory.
            String fd = "unzip_" + diffFile.getName();
            File fdf = new File(diffFile.getParentFile(), fd);
            if (!fdf.exists()) {
            	final boolean success = fdf.mkdirs();
            }

            // 解压diff文件
            if (ZIP_TYPE.equalsIgnoreCase(ps[1].trim())) {
				if (!unzip(diffFile, fdf)) {
                    return;
                }
            }
            // From here on, diffFile is the first regular file under the unpack directory, or null
            // if none was found. With null, the copy path throws inside its try and the error is
            // swallowed, while applyPatch returns early.
            diffFile = findFirstFile(fdf);
        }

        // Overwrites newFile (append false) in 4096-byte chunks; any exception is swallowed after
        // the streams are closed.
        if (TextUtils.isEmpty(unpatchType)) {// 直接将diff文件当做新文件拷贝
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(diffFile);
                fos = new FileOutputStream(newFile, false);
                byte[] buffer = new byte[4096];
                int readCount = 0;
                while (-1 != (readCount = fis.read(buffer))) {
                    fos.write(buffer, 0, readCount);
                }
            } catch (Exception e) {

            } finally {
                closeQuietly(fis);
                closeQuietly(fos);
            }
        } else if (BSDIFF_TYPE.equalsIgnoreCase(unpatchType)) {
            applyPatch(oldFile, diffFile, newFile);
        }
    }

    /**
     * 静默关闭
     */
    private static void closeQuietly(Closeable c) {
        try {
            if (c != null)
                c.close();
        } catch (Exception ignore) {
        }
    }

    /**
     * At each level, a regular file anywhere in the listing wins. Otherwise, if any directory is
     * present, the search continues in the first listed entry. It returns null when a level is
     * empty or holds neither kind. "First" follows the order returned by listFiles.
     */
    private static File findFirstFile(File zipDir) {
        File zipDirs = zipDir;
        File fileTemp = null;
        while (zipDirs != null && zipDirs.exists()) {
            File[] allFs = zipDirs.listFiles();
            if (allFs == null || allFs.length < 1) {
                break;
            }
            boolean foundDirectory = false;
            for (int j = 0; j < allFs.length; j++) {
                if (allFs[j].isFile()) {
                    fileTemp = allFs[j];
                    break;
                }
                if (allFs[j].isDirectory()) {
                    zipDirs = allFs[0];
                    foundDirectory = true;
                }
            }
            if (fileTemp != null || !foundDirectory) {
                return fileTemp;
            }
        }
        return fileTemp;
    }

    /**
     * Unzip all entries of the provided compressed file into the given
     * directory.
     */
    public static boolean unzip(File zipFile, File targetDirectory) {
        // Uses a default buffer of 1024 * 100 = 102400 bytes.
        return unzip(zipFile, targetDirectory, 1024 * 100);
    }

    /**
     * Unzip all entries of the provided compressed file into the given
     * directory.
     */
    public static boolean unzip(File zipFile, File targetDirectory, int bufferSize) {
        // targetDirectory must already exist as a directory. Its old contents are then wiped and
        // the directory recreated, so extraction starts from an empty tree.
        if (zipFile == null || !zipFile.exists() || !targetDirectory.isDirectory()) {
            return false;
        }

        // 删除目标目录
        deleteRecursively(targetDirectory);
        //确保目录存在
        if (!targetDirectory.exists()) {
        	final boolean success = targetDirectory.mkdirs();
        }

        ZipFile zfile = null;
        BufferedOutputStream out = null;
        FileOutputStream fout = null;
        BufferedInputStream bis = null;
        try {
            zfile = new ZipFile(zipFile);
            Enumeration<?> zList = zfile.entries();
            ZipEntry ze = null;
            byte[] buffer = new byte[bufferSize];
            while (zList.hasMoreElements()) {
                ze = (ZipEntry) zList.nextElement();
                if (ze.isDirectory()) {
                    // Each entry name goes through resolveEntry. A name resolving outside
                    // targetDirectory throws IOException, which ends the extraction with false and
                    // leaves the entries already written in place.
                    File fd = resolveEntry(targetDirectory, ze.getName());
                    final boolean success = fd.mkdirs();
                    continue;
                }

                File targetFile = resolveEntry(targetDirectory, ze.getName());

                bis = new BufferedInputStream(zfile.getInputStream(ze));
                // An existing path, such as one from a repeated entry name, is removed before it
                // is rewritten.
                if (targetFile.exists()) {
                    deleteRecursively(targetFile);
                }
                File parent = targetFile.getParentFile();
                // Parent directories are created here because an archive need not list directory
                // entries before the files inside them.
                if (parent != null && !parent.exists()) {
                    final boolean success = parent.mkdirs();
                }
                fout = new FileOutputStream(targetFile);
                out = new BufferedOutputStream(fout, bufferSize);
                int realLength;
                while ((realLength = bis.read(buffer, 0, bufferSize)) != -1) {
                    out.write(buffer, 0, realLength);
                }
                out.flush();
                out.close();
                // Nulling the streams after each entry stops the finally block from closing them
                // again, and releases each file handle before the next entry.
                out = null;
                bis.close();
                bis = null;
            }
            zfile.close();
            zfile = null;
            // Returns true only after every entry is written; any IOException falls through to
            // false.
            return true;
        } catch (IOException e) {

        } finally {
            closeQuietly(out);
            closeQuietly(fout);
            closeQuietly(bis);
            if (zfile != null) {
                try {
                    zfile.close();
                } catch (Exception ignore) {

                }
            }
        }

        return false;
    }

    /**
     * Canonical paths resolve ".." and symbolic links. With target /t, the entry "../x" resolves
     * to /x, which does not start with "/t/" and so throws. The trailing separator keeps /t2 from
     * matching /t. A name resolving to the directory itself is allowed.
     */
    private static File resolveEntry(File targetDirectory, String entryName) throws IOException {
        File entryFile = new File(targetDirectory, entryName);
        String base = targetDirectory.getCanonicalPath();
        String path = entryFile.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Zip entry outside of target directory: " + entryName);
        }
        return entryFile;
    }

    private static void deleteRecursively(File targetFile) {
        if (targetFile == null || !targetFile.exists())
            return;
        // File.delete removes only files and empty directories. When it fails, an external "rm
        // -Rf" is run and awaited, and its errors are ignored.
        boolean success = targetFile.delete();
        if (!success) {
            try {
                Runtime.getRuntime().exec(new String[]{"rm", "-Rf", targetFile.getAbsolutePath()})
                        .waitFor();
            } catch (Exception e) {
            }
        }
    }
}
