/*
 * Stores uploaded files in one directory per FileType, at adminFolder + "/Resource/" + the type's
 * name. Creating and deleting take a lock from the configured provider's getLock on the relative
 * path, which makes a sidecar ".lock" file beside the resource; those sidecars and ".attrs" files
 * are hidden from listings and refused as upload names. Reads go through getFile, which rejects
 * names containing a path separator. The constructor clears lock files left in any type directory.
 */
package oracle.xdo.servlet.resources;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.common.io.CountingOutputStream;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.util.IOUtil;

public class FileConfigResourceMgr implements ConfigResourceMgr {
    /**
     * Suffix reserved for attribute sidecar files; such names are never listed or accepted as
     * uploads.
     */
    private static final String ATTR_FILE_EXT = ".attrs";
    private String m_adminFolder = null;
    
    public FileConfigResourceMgr(String adminFolder) {
        if (adminFolder == null)
        {
          throw new NullPointerException("Admin folder path is null");
        }        
        m_adminFolder = adminFolder;
        // Leftover ".lock" files are deleted each time a manager is built, which includes every
        // FileConfigProvider construction.
        deleteLockFiles();
    }
    /* (non-Javadoc)
     * @see oracle.xdo.servlet.resources.ConfigResourceMgr#createFile(oracle.xdo.servlet.resources.ConfigResourceMgr.FileType, java.lang.String, java.io.InputStream, boolean)
     */
    @Override
    public void createFile(FileType type, String fileName, InputStream fileData,
                           boolean overwrite) throws IOException, AdminException {
        // Rejecting '/' and '\' keeps the file inside its type directory, e.g. "../x" is refused;
        // the reserved suffixes keep uploads from replacing sidecar files.
        if (fileName == null || "".equals(fileName.trim()) ||
            fileName.contains("/") || fileName.contains("\\") || 
            fileName.endsWith(ATTR_FILE_EXT) || fileName.endsWith(".lock")) {
            throw new AdminException("CONFIG_RESOURCE_INVALID_FILENAME",
                                     "File name {0} is invalid. Please use a different name.",
                                     0, new String[] { fileName });
        }

        // available() <= 0 is treated as empty, so a stream that reports 0 before its data arrives
        // is also refused.
        if (fileData == null || fileData.available() <= 0) {
            throw new AdminException("CONFG_RESOURCE_INVALID_FILEDATA",
                                     "Failed to upload file {0}.  File is empty or data is not avaiable.",
                                     0, new String[] { fileName });
        }
        

        File dir = new File(getAbsolutePath(type, null));
        if (!dir.exists()) {
            // The mkdirs result is ignored; a failure then shows up when the FileOutputStream is
            // opened.
            dir.mkdirs();
        }

        File f = new File(getAbsolutePath(type, fileName));
        String absPath = getRelativePath(type, fileName);
        // The lock path has the form "/Resource/<type>/<name>". A null lock means it could not be
        // obtained and becomes an IOException.
        FileLock lock = GlobalContext.getConfigProvider().getLock(absPath);
        if (lock != null)
        {
        
            try {
                // The existence check runs under the lock so it is not interleaved with another
                // writer holding the same lock.
                if (f.exists() && !overwrite) {
                    throw new AdminException("CONFIG_RESOURCE_FILE_EXISTS",
                                             "File {0} already exists.  Please choose a different file or check overwrite box to replace.",
                                             0, new String[] { type + "/" + fileName });
                }

                // FileOutputStream truncates an existing file when overwrite is set; the counting
                // wrapper only supplies the byte count for the log.
                CountingOutputStream os = new CountingOutputStream(new BufferedOutputStream(new FileOutputStream(f)));
                try {
                    IOUtil.readWrite(fileData, os);
                } finally {
                    IOUtil.closeOutputStream(os);
                }
                                             
                Logger.log("FileConfigResourceMgr.createFile() : "+ type.name() + "/" + fileName
                           + " : " + os.getByteCount()+" bytes has beeen written", 3);
            } finally {
                // Released in finally, so the AdminException above and copy failures still free
                // the lock.
                lock.release();
            }
        }
        else
        {
            throw new IOException("Could not write to file");
        }
    }
    
    /* (non-Javadoc)
     * @see oracle.xdo.servlet.resources.ConfigResourceMgr#deleteFile(oracle.xdo.servlet.resources.ConfigResourceMgr.FileType, java.lang.String)
     */
    @Override
    public boolean deleteFile(FileType type, String fileName) throws IOException
    {
        boolean status = false;
        

        // Missing or invalid names return false without taking a lock.
        File f = getFile(type, fileName);
        if (f != null) {
            String absPath = getRelativePath(type, fileName);
            FileLock lock = GlobalContext.getConfigProvider().getLock(absPath);
            if (lock != null)
            {
        
                try {
                    status = f.delete();
                    Logger.log("FileConfigResourceMgr.deleteFile() : "+ type.name() + "/" + fileName
                               + " has been deleted", 3);
                } finally {
                    lock.release();
                }
            }
            else
            {
                throw new IOException("Could not delete file");
            }
        }
        return status;
    }

    /* (non-Javadoc)
     * @see oracle.xdo.servlet.resources.ConfigResourceMgr#fileExists(oracle.xdo.servlet.resources.ConfigResourceMgr.FileType, java.lang.String)
     */
    @Override
    public boolean fileExists(FileType type, String fileName) {
        return getFile(type, fileName) != null;
    }

    /* (non-Javadoc)
     * @see oracle.xdo.servlet.resources.ConfigResourceMgr#getFiles(oracle.xdo.servlet.resources.ConfigResourceMgr.FileType)
     */
    @Override
    public List<String> getFiles(FileType type) {
        List<String> result = new ArrayList<String>();
        File dir = new File(getAbsolutePath(type, null));
        if (dir.exists() && dir.isDirectory()) {
            // Sidecar files share the directory with the resources, so they are filtered out by
            // suffix here.
            String[] files = dir.list();
            for (String file : files) {
                if (!file.endsWith(ATTR_FILE_EXT) && !file.endsWith(".lock")) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /* (non-Javadoc)
     * @see oracle.xdo.servlet.resources.ConfigResourceMgr#getFile(oracle.xdo.servlet.resources.ConfigResourceMgr.FileType, java.lang.String)
     */
    @Override
    public File getFile(FileType type, String fileName) {
        // Returns null for a null type, a null name or a name containing '/' or '\'. A path that is a
        // directory also returns null.
        if (type == null || fileName == null || fileName.indexOf('/') != -1 || fileName.indexOf('\\') != -1) {
            return null;
        }

        File f =  new File(getAbsolutePath(type, fileName));
        if (f != null && f.exists() && f.isFile()) {
            Logger.log("FileConfigResourceMgr.getFilePath() : "+ type.name() + "/" + fileName+" exists", 1);
            return f;
        } else {
            Logger.log("FileConfigResourceMgr.getFilePath() : "+ type.name() + "/" + fileName+" does not exist", 1);
            return null;
        }
    }
    
    /* (non-Javadoc)
     * @see oracle.xdo.servlet.resources.ConfigResourceMgr#getFileData(oracle.xdo.servlet.resources.ConfigResourceMgr.FileType, java.lang.String)
     */
    @Override
    public InputStream getFileData(FileType type, String fileName) throws IOException
    {
        File f = getFile(type, fileName);
        if (f != null) {
            // The caller owns and must close the returned stream.
            return new FileInputStream(f);
        } else {
            return null;
        }

    }

// Helper methods
    private static String getRelativePath(FileType type, String fileName) {
        // A null fileName yields the type directory itself, e.g. "/Resource/" + type name with no
        // trailing slash.
        return "/Resource/" + type.name() + (fileName!=null? "/"+fileName: "");
    }

    private String getAbsolutePath(FileType type, String fileName) {
        return m_adminFolder + getRelativePath(type, fileName);
    }
    
    private void deleteLockFiles() {
        for (FileType type : FileType.values()) {
            // Uses the same layout as getRelativePath. The suffix match here ignores case, unlike
            // the filter in getFiles, and delete results are ignored.
            String dirPath = m_adminFolder + "/Resource" + "/" + type.name();
            File dir = new File(dirPath);
            File[] files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.toLowerCase().endsWith(".lock");
                }
            });
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }

    }

}
