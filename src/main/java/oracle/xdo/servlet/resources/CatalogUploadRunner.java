/*
 * Imports a catalog archive as a background task. call first binds the given principal through
 * GlobalUser. It then passes either the zip file or, when no file was given, the input stream to
 * CatalogServiceUtil.writeZipToCatalog, along with the destination folder and import option. The
 * file and the stream are both released in finally, whether the import succeeds or fails.
 */
package oracle.xdo.servlet.resources;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Constants.Import;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;

public class CatalogUploadRunner implements Callable {
    private String objectName = null;
    private String destFolderPath = null;
    private File file = null; //zipfile
    private InputStream inStream = null;
    private Import importOption = null;
    private XDOPrincipal user = null;

    public CatalogUploadRunner(String objectName, String destFolderPath, File file,  InputStream inStream, Import importOption, XDOPrincipal user) {
        this.objectName = objectName;
        this.destFolderPath = destFolderPath;
        this.file = file;
        this.inStream = inStream;
        this.importOption = importOption;
        this.user = user;
    }
    public Boolean call() throws Exception {
        Logger.log("CatalogUploadRunner BEGIN objectName:" + objectName + " destFolderPath:" + destFolderPath, 1);
        try {
            // This is done before the write so that the catalog code below runs as the requesting
            // principal on this worker thread.
            GlobalUser.set(user); // inject the user object into the thread

            // The file takes precedence, and the stream is read only when file is null.
            if (file != null) {
                CatalogServiceUtil.writeZipToCatalog(objectName, destFolderPath, file, importOption);
            } else {
                CatalogServiceUtil.writeZipToCatalog(objectName, destFolderPath, inStream, importOption);
            }
            
        } catch (Exception e) {
            Logger.log("CatalogUploadRunner objectName:" + objectName + " destFolderPath:" + destFolderPath + " failed due to:" + e.getMessage(), 4);
            // The exception is rethrown after logging, so a Future running this task reports the
            // failure instead of true, and the END line is never logged.
            throw e;
        } finally {
            // This runs on success and on failure alike, so both handles are released even though
            // only one of them fed the write.
            TemporaryStorage.close(file); //delete the temp zip file.
            IOUtil.closeInputStream(inStream);
        }
        Logger.log("CatalogUploadRunner END objectName:" + objectName + " destFolderPath:" + destFolderPath, 1);
        return true;
    }

}
