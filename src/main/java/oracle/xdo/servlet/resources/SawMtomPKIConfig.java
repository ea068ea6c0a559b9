/*
 * Reads and writes the PKI configuration stored at admin folder + "/Security/pkiconfig.xml" in the
 * catalog. getInputStream borrows a session from the BIEE session cache, fetches the content
 * through SawUtil.getMtomContent and closes the handle in a finally block. getOutputStream returns
 * a SawMtomOutputStream that uploads the file when it is closed.
 */
package oracle.xdo.servlet.resources;

import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionHandle;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.SawDataSource;

public class SawMtomPKIConfig extends PKIConfig {
    private SawDataSource sawDataSource;
    private SawCatalogService catalogService;

  /**
   * Creates a new instance of SawMtomPKIConfig
   */
  SawMtomPKIConfig(SawDataSource sawDataSource, SawCatalogService catalogService) {
      this.sawDataSource = sawDataSource;
      this.catalogService = catalogService;
  }
  public InputStream getInputStream() throws ResourceNotFoundException
  {    
      BieeSessionCache cache = GlobalContext.getBieeSessionCache();
      BieeSessionHandle handle = null;
      try
      {
          if ( cache != null ) {
              handle = cache.getSession();
              if ( handle != null ) {
                  String sessionId = handle.getSessionID();
                  if ( sessionId != null ) {
                      String absPath = GlobalContext.getAdminFolder() + "/Security/pkiconfig.xml";
                      return SawUtil.getMtomContent(catalogService, absPath, sessionId);
                  } else {
                      Logger.log(this, "session id is null", 5);
                  }
              } else {
                  Logger.log(this, "BieeSessionHandle is null", 5);
              }
          } else {
              Logger.log(this, "BieeSessionCache is null", 5);
          }
          // A missing cache, handle or session ID gives null, not an exception.
          return null;
      }
      catch (Exception e)
      {
        // Logs only the exception message with the relative path, then gives the error to the
        // handle and wraps it, as the CUPS reader does.
        Logger.log(this, "absPath: /Security/pkiconfig.xml; " + e.getMessage(), 4);
          if (handle != null)
              handle.close(e);
        throw new ResourceNotFoundException(e);
      }
    finally
      {
        if (handle != null)
            handle.close();
        }
  }
  public OutputStream getOutputStream() throws ResourceNotFoundException {
      String realPath = GlobalContext.getAdminFolder() + "/Security/pkiconfig.xml";
      // The path lies under the admin folder, so the returned stream uses a cached session when it
      // uploads on close.
      return new SawMtomOutputStream(sawDataSource, catalogService, realPath);
  }
}
