/*
 * Gives access to datasources.xml in the catalog admin folder. getInputStream reads its content,
 * getOutputStream returns a buffering stream that uploads on close, and two static helpers report
 * its last-modified time and whether it exists. Each reading method borrows a session from the
 * shared BIEE session cache, uses its ID for one catalog call, and closes the handle in a finally
 * block. A missing cache, handle or session ID, or any exception, gives a fallback value (null, -1
 * or false) rather than a thrown error.
 */
package oracle.xdo.servlet.resources;

import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionHandle;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.SawDataSource;

public class SawMtomDataSourceConfig extends DataSourceConfigImpl
{
  private SawDataSource sawDataSource;
  private SawCatalogService catalogService;

  /**
   * The data source is used only when building the output stream.
   */
  SawMtomDataSourceConfig(SawDataSource sawDataSource, SawCatalogService catalogService)
  {
    this.sawDataSource = sawDataSource;
    this.catalogService = catalogService;
  }

  /**
   *取得数据库配置的InputStream。
   *@return datasources.xml的InputStream
   *@exception ResourceNotFoundException
   */
  public InputStream getInputStream() throws ResourceNotFoundException {
    // Every method here builds this same path, so reads, writes and checks all refer to one item.
    String realPath = GlobalContext.getAdminFolder() + "/DataSource/datasources.xml";
    InputStream in = null;
    BieeSessionCache cache = GlobalContext.getBieeSessionCache();
    BieeSessionHandle handle = null;
    try
    {
        if ( cache != null ) {
            handle = cache.getSession();
            if ( handle != null ) {
                String sessionId = handle.getSessionID();
                // A null ID skips the fetch and leaves the result null.
                if ( sessionId != null ) {
                    in = SawUtil.getMtomContent(catalogService, realPath, sessionId);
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
      // This reader logs the path and returns null on failure. The CUPS and PKI readers throw
      // ResourceNotFoundException instead.
      Logger.log(this, "absPath: " + realPath, 4);
      Logger.log(this, e, 4);
      if ( handle != null )
          handle.close(e);
      in = null;
    }
    finally
    {
        if ( handle != null )
            handle.close();
    }

    // Null here can mean a missing cache, handle or session ID, or a caught failure; callers
    // cannot tell which.
    return in;
  }

  public OutputStream getOutputStream() throws ResourceNotFoundException{
    String realPath = GlobalContext.getAdminFolder() + "/DataSource/datasources.xml";
    return new SawMtomOutputStream(sawDataSource, catalogService, realPath);
  }

  /**
   * Return lastModified of the datasources.xml in BIP catalog
   */
  public static long lastModified(SawDataSource sawDataSource, SawCatalogService catalogService) {
    // Returns the item's last-modified time in milliseconds from getTimeInMillis. It returns -1
    // when setup is missing, the item or its timestamp is absent, or the lookup throws.
    String realPath = GlobalContext.getAdminFolder() + "/DataSource/datasources.xml";
    BieeSessionCache cache = GlobalContext.getBieeSessionCache();
    BieeSessionHandle handle = null;
    try
    {
        if ( cache != null ) {
            handle = cache.getSession();
            if ( handle != null ) {
                String sessionId = handle.getSessionID();
                if ( sessionId != null ) {
                    SawItemInfo itemInfo = catalogService.getItemInfo(realPath, false, sessionId);
                    // Both checks are needed so an item without a timestamp yields -1 instead of a
                    // NullPointerException.
                    if (itemInfo != null && itemInfo.getLastModified() != null) {
                        return itemInfo.getLastModified().getTimeInMillis();
                    }
                } else {
                    Logger.log("SawMtomDataSourceConfig.lastModified: session id is null", 5);
                }
            } else {
                Logger.log("SawMtomDataSourceConfig.lastModified: BieeSessionHandle is null", 5);
            }
        } else {
            Logger.log("SawMtomDataSourceConfig.lastModified: BieeSessionCache is null", 5);
        }
    }
    catch (Exception e)
    {
      Logger.log("SawMtomDataSourceConfig.lastModified: absPath: " + realPath, 4);
      Logger.log(e, 4);
      if ( handle != null )
          handle.close(e);
    }
    finally
    {
        if ( handle != null )
            handle.close();
    }
    return -1;
  }

  /**
   * Verifies if the datasources.xml exists in the BIP catalog
   */
  public static boolean fileExists(SawDataSource sawDataSource, SawCatalogService catalogService) {
    // Returns true only when getItemInfo returns non-null. Missing setup or an exception returns
    // false, so a failed lookup reads the same as "file absent".
    String realPath = GlobalContext.getAdminFolder() + "/DataSource/datasources.xml";
    BieeSessionCache cache = GlobalContext.getBieeSessionCache();
    BieeSessionHandle handle = null;
    try
    {
        if ( cache != null ) {
            handle = cache.getSession();
            if ( handle != null ) {
                String sessionId = handle.getSessionID();
                if ( sessionId != null ) {
                    SawItemInfo itemInfo = catalogService.getItemInfo(realPath, false, sessionId);
                    return (itemInfo != null);
                } else {
                    Logger.log("SawMtomDataSourceConfig.fileExists: session id is null", 5);
                }
            } else {
                Logger.log("SawMtomDataSourceConfig.fileExists: BieeSessionHandle is null", 5);
            }
        } else {
            Logger.log("SawMtomDataSourceConfig.fileExists: BieeSessionCache is null", 5);
        }
    }
    catch (Exception e)
    {
      Logger.log("SawMtomDataSourceConfig.fileExists: absPath: " + realPath, 4);
      Logger.log(e, 4);
      if ( handle != null )
          handle.close(e);
    }
    finally
    {
        if ( handle != null )
            handle.close();
    }
    return false;

  }
}
