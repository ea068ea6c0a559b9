/*
 * Wraps a SawResource and passes every path, type, metadata and translation query to it, but
 * fetches content its own way. getInputStream borrows a session from the tenant's BIEE session
 * cache, picked by the server id encoded in the current user's session id. It then downloads the
 * item as MTOM content through the supplied catalog service. Folders yield an empty stream, and a
 * failure anywhere inside the try block is logged and gives a null stream. The access permission
 * is kept here and not passed on to the wrapped resource.
 */
package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCacheFactoryUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionHandle;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.security.AccessPermission;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * This class represents a resource using MTOM
 */
public class SawMtomResource implements TranslatableResource 
{
  /**
   * Catalog service handed to SawUtil.getMtomContent when getInputStream fetches the item's
   * content.
   */
  private SawCatalogService catalogService = null;
  /**
   * Wrapped resource that answers all metadata queries; getRealPath on it supplies the catalog
   * path used for the content request.
   */
  private SawResource resource = null;
  /**
   * Kept apart from the wrapped resource's own permission field, so setting one does not change
   * the other.
   */
  private AccessPermission permission = null;

  public SawMtomResource(SawItemInfo itemInfo, SawDataSource datasource, SawCatalogService sawCatalogService)
  {
    // A null home folder means SawResource strips only the reports folder prefix when it builds
    // the absolute path.
    this(itemInfo, datasource, null, sawCatalogService);
  }

  public SawMtomResource(SawItemInfo itemInfo, SawDataSource datasource, String homeFolder, SawCatalogService sawCatalogService)
  {
      resource = new SawResource(itemInfo, datasource, homeFolder);
      catalogService = sawCatalogService;
  }

  /**
   * Shares the given SawResource instead of building one, so the package setters here also change
   * that object for any other holder.
   */
  public SawMtomResource(SawResource resource, SawCatalogService sawCatalogService)
  {
      this.resource = resource;
      catalogService = sawCatalogService;
  }

  public InputStream getInputStream()
  {
    // Folders have no content, so they get an empty stream without borrowing any session.
    if (isFolder())
    {
      return new ByteArrayInputStream("".getBytes());
    }
    XDOPrincipal principal = (XDOPrincipal)GlobalUser.get();
    // Computed before the try block, so an exception here reaches the caller instead of being
    // logged; the id is used only to derive the server hint.
    String sessionId = SawUtil.getSessionId((SawDataSource)GlobalContext.getDataSource(), principal);

    try
    {
      String tenantId = SawUtil.getTenantId();
      BieeSessionCache cache = GlobalContext.getBieeSessionCache(tenantId);

      if (cache != null)
      {
        // The server id chooses which cached session to borrow, so the content request targets the
        // same server as the user's own session.
        String serverId = BieeSessionCacheFactoryUtil.serverIDFromSessionID(sessionId);

        if (serverId != null)
        {
          BieeSessionHandle handler = null;
          
          try
          {
            handler = cache.getSessionWithServerHint(serverId);

            if (handler != null)
            {
              String sudoSessionId = handler.getSessionID();

              if (sudoSessionId != null && sudoSessionId.length() > 0)
              {
                // Uses the borrowed session's id rather than the user's own; the finally block
                // still closes the handle once this call returns.
                return SawUtil.getMtomContent(catalogService, resource.getRealPath(), sudoSessionId);
              }
              else
              {
                Logger.log(this, "Sudo Session id is empty", 5);
                return null;
              }
            }
            else
            {
              Logger.log(this, "Biee session handle is null", 5);
              return null;
            }
          }
          catch(Exception e)
          {
            Logger.log(this, "User: " + ((XDOPrincipal)GlobalUser.get()).getName() + ", path: " + resource.getRealPath() + ", with sudo session id", 4);
            Logger.log(this, e, 4);
            if (handler != null)
            {
              // Reports the failure to the handle; the finally block then also calls close() on
              // it.
              handler.close(e);
            }
            return null;
          }
          finally
          {
            if (handler != null)
            {
              handler.close();
            }
          }
        }
        else
        {
          Logger.log(this, "Server id is null", 5);
          return null;
        }
      }
      else
      {
        Logger.log(this, "Biee session cache is null", 5);
        return null;
      }
      
    }
    catch(Exception e)
    {
      // Reached for failures outside the borrowed-session block, such as looking up the tenant id,
      // the cache or the server id.
      Logger.log(this, "User: " + ((XDOPrincipal)GlobalUser.get()).getName() + ", absPath: " + resource.getAbsolutePath(), 4);
      Logger.log(this, e, 4);
    }
    return null;
  }
  
  /**
   * The translation lives on the wrapped resource, so every wrapper sharing one SawResource sees
   * the same translation.
   */
  public Resource getTranslation()
  {
    return resource.getTranslation();
  }

  public void setTranslation(Resource resource)
  {
    this.resource.setTranslation(resource);
  }
  
  public String getAbsolutePath()
  {
    return resource.getAbsolutePath();
  }
  

  public long getCreationDate()
  {
    return resource.getCreationDate();
  }
  
  public String getDisplayName()
  {
    return resource.getDisplayName();
  }


  public String getFileName()
  {
    return resource.getFileName();
  }
  

  public String getLastModifier()
  {
    return resource.getLastModifier();
  }
  

  public Metadata getMetadata()
  {
    return resource.getMetadata();
  }
  

  public String getOwner()
  {
    return resource.getOwner();
  }
  

  public String getParentPath()
  {
    return resource.getParentPath();
  }
  

  public short getResourceType()
  {
    return resource.getResourceType();
  }
  

  public boolean isFolder()
  {
    return resource.isFolder();
  }
  

  public long lastModified()
  {
    return resource.lastModified();
  }
  

  void setDisplayName(String displayName)
  {
    resource.setDisplayName(displayName);
  }
  

  void setMetadata(Metadata metadata)
  {
    resource.setMetadata(metadata);
  }
  

  public String getRealPath()
  {
    return resource.getRealPath();
  }

  public boolean isReadOnly()
  {
    return resource.isReadOnly();
  }

  void setReadOnly(boolean readOnly)
  {
    resource.setReadOnly(readOnly);
  }

  /**
   * Package-private, so only code in this package can set the permission that getAccessPermission
   * returns.
   */
  void setAccessPermission(AccessPermission permission)
  {
    this.permission = permission;
  }

  public AccessPermission getAccessPermission()
  {
    return permission;
  }

  public boolean isCustomized()
  {
    return resource.isCustomized();
  }

}
