/*
 * Keeps byte blobs as files in a two-level tree, rootDir/siKey/fileName, and reads, overwrites or
 * deletes one file per call. Each path is built with resolveChild, first the siKey directory under
 * the root and then the file under that directory, and any name that would land outside its parent
 * is rejected. Reads and writes call verifySiKey first, so the siKey directory is created on
 * demand. Their errors come back as unchecked RuntimeExceptions that name the siKey and the
 * fileName.
 */
package oracle.xdo.servlet.resources.lcmConfigService.lcmAPIMarkup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LCMMarkupPropertyStorage {

    private File pRootDir;

    public LCMMarkupPropertyStorage(File rootDir) {
        pRootDir = rootDir;
    }

    /**
     * Returns null when the file is absent; otherwise it copies the whole content into memory
     * through a 1024-byte buffer.
     */
    public byte[] getFileProperty(String siKey, String fileName) {
        verifySiKey(siKey);
        try {
            File siDir = getSiKey(siKey);
            File file = resolveChild(siDir, fileName);

            if (!file.exists())
                return null;

            FileInputStream fis = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buff = new byte[1024];
                int len = 0;
                // read returns -1 only at end of file, so the loop stops there.
                while ((len = fis.read(buff)) >= 0)
                    out.write(buff, 0, len);
                return out.toByteArray();
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            throw new RuntimeException("Failed to getFileProperty for siKey = "
                                       + siKey + "; fileName = " + fileName, e);
        }
    }

    public void setFileProperty(String siKey, String fileName, byte[] data) {
        verifySiKey(siKey);
        FileOutputStream out = null;
        try {
            File siDir = getSiKey(siKey);
            File file = resolveChild(siDir, fileName);
            // Opening the stream truncates an existing file, so data replaces the old content
            // instead of being appended.
            out = new FileOutputStream(file);
            out.write(data);
        } catch (Exception e) {
            throw new RuntimeException("Failed to setFileProperty for siKey = "
                                       + siKey + "; fileName = " + fileName, e);
        } finally {
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    // A failed close is only printed, so it never replaces an exception already
                    // thrown by the write.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * No verifySiKey call here, so no directory is created. An absent file does nothing, and only
     * a delete that returns false raises an error.
     */
    public void removeFileProperty(String siKey, String fileName) {
        File siDir = getSiKey(siKey);
        File file = resolveChild(siDir, fileName);
        if (file.exists()) {
            if (!file.delete()) {
                throw new RuntimeException("Failed to removeFileProperty for siKey = "
                                           + siKey + "; fileName = " + fileName);
            }
        }
    }

    private File getSiKey(String siKey) {
        return resolveChild(pRootDir, siKey);
    }

    /**
     * With base /data, "../x" resolves to /x, and ".." or "." resolve to /data itself. None of
     * these starts with "/data/", so each throws IllegalArgumentException. The appended separator
     * stops a sibling such as /data2/x from passing the prefix test.
     */
    private static File resolveChild(File base, String name) {
        File file = new File(base, name);
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator))
                basePath += File.separator;
            if (!file.getCanonicalPath().startsWith(basePath))
                throw new IllegalArgumentException(name + " is not located inside " +
                                                   base.getPath());
        } catch (IOException e) {
            throw new RuntimeException("Could not resolve " + name, e);
        }
        return file;
    }

    /**
     * mkdir creates only the last level, so this fails when the root is missing. A plain file with
     * the siKey name is rejected as well.
     */
    private void verifySiKey(String siKey) {
        File dir = getSiKey(siKey);
        if (dir.exists()) {
            if (dir.isFile()) {
                throw new RuntimeException(dir.getAbsolutePath() +
                                           " must be a directory");
            }
        } else {
            boolean successful = dir.mkdir();
            if (!successful) {
                throw new RuntimeException("Could not createe diretory for " +
                                           siKey + " : " +
                                           dir.getAbsolutePath());
            }
        }
    }
}
