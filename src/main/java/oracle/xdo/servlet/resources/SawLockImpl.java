/*
 * A lock on a catalog path; releasing it deletes the matching ".lock" item under the admin folder.
 * release borrows a session from the shared BIEE session cache and deletes the item with that
 * session's ID. The finally block closes the handle. A missing cache, handle or session ID is only
 * logged at level 5, and the delete is skipped.
 */
package oracle.xdo.servlet.resources;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionHandle;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.SawDataSource;

public class SawLockImpl extends FileLock
{
  private String absPath = null;
  private SawCatalogService catalogService = null;

  SawLockImpl(String absPath, SawDataSource sawDataSource, SawCatalogService catalogService)
  {
    this.absPath = absPath;
    this.catalogService = catalogService;
  }

  public String getFilePath()
  {
    return absPath;
  }

  public void release()
  {
    String sessionId = null;
    BieeSessionCache cache = GlobalContext.getBieeSessionCache();
    BieeSessionHandle handle = null;
    try
    {
        if ( cache != null ) {
            handle = cache.getSession();
            if ( handle != null ) {
                sessionId = handle.getSessionID();
                if ( sessionId != null ) {
                    // Example: absPath "/Reports/a.xdo" deletes admin folder +
                    // "/Reports/a.xdo.lock".
                    String path = GlobalContext.getAdminFolder() + absPath + ".lock";
                    catalogService.deleteItem(path, sessionId);
                } else {
                    Logger.log(this, "session id is null", 5);
                }
            } else {
                Logger.log(this, "BieeSessionHandle is null", 5);
            }
        } else {
            Logger.log(this, "BieeSessionCache is null", 5);
        }
    }
    catch (Exception e)
    {
      // Exceptions are logged with the path and not propagated, so a failed delete leaves the lock
      // item in place without the caller knowing.
      Logger.log(this, "absPath: " + absPath, 4);
      Logger.log(this, e, 4);
      if (handle != null)
        handle.close(e);
    }
    finally
    {
      if (handle != null)
        handle.close();
    }
  }
}
