/*
 * Moves object-level role permissions of a catalog object out of and into the catalog, for admin
 * users only. Export wraps the object's existing security XML as a BipFile. Import parses an
 * uploaded permission stream into a map of role name to privilege bit mask. For the "saw" resource
 * type it passes that map to SecurityUtil.importSecurity with a borrowed system session; otherwise
 * it grants the decoded privileges role by role. createContent writes the same XML shape that
 * SecurityXmlHandler reads, and getObjectPermission reports masks through the shared security
 * handler.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCacheFactoryUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionHandle;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawSecurityService;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.security.FolderPermission;
import oracle.xdo.servlet.security.FolderPermissionUtil;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;

public class SecurityImportExportServiceImpl implements SecurityImportExportService
{  
  /**
   * Optional override for the handler used by getObjectPermission; while it is null,
   * SecurityHandler.getHandler() is used. It is static, so a value set here applies to every
   * instance.
   */
  private static SecurityHandler securityHandler = null;
  public SecurityImportExportServiceImpl()
  {
  }
  
  public static void setSecurityHandler(SecurityHandler handler)
  {
    securityHandler = handler;
  }
  
  /**
   * Resolves the handler on each call, so setting the override back to null falls back to the
   * default again.
   */
  static SecurityHandler getSecurityHandler()
  {
    if(securityHandler == null)
    {
      return SecurityHandler.getHandler();
    }
    else
    {
      return securityHandler;
    }
  }
  
  public BipFile exports( CatalogObject catalogObject, String charset )
    throws IOException
  {
    // get security.xml if any
    // We need to get folder's permission object
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    String absPath = null;
    
    // Export returns null for a null object, a blank path, anything under the current user's own
    // "/~" folder, or a non-admin user. absPath is trimmed inside the condition before the prefix
    // check.
    if( (catalogObject == null) || 
        ((absPath = catalogObject.getAbsolutePath()) == null) ||
        ((absPath = absPath.trim()).length() == 0) ||
        (absPath.startsWith("/~"+user.getName())) ||
        (!SecurityUtil.isAdmin(user))
      )
      return null;
    InputStream inStream = FolderPermissionUtil.getSecurityXML(catalogObject);
    // An object with no security XML yields null rather than an empty file. The stream is passed
    // on unread and is not closed here.
    return (inStream != null ? createFile(inStream) : null);
  }
  
  private static BipFile createFile(InputStream inStream)
  {
    BipObjectFactory factory = BipObjectFactory.getInstance();
    BipFile file = factory.createFile(ResourceType.SECURITY);
    file.setFilename(Constants.SECURITY_FILENAME);
    file.setInputStream(inStream);
    return file;        
  }
  
  /**
   * Serializes role-to-mask entries into security/roles/role XML using the tag names
   * SecurityXmlHandler parses. Entries with a null key or value are skipped, and entries follow
   * the map's iteration order. Example: {"R"=3} gives one role whose rolename is <![CDATA[R]]> and
   * whose mask is <![CDATA[3]]>.
   */
  static String createContent(Map<String, Integer> permissionMap)
  {
    assert permissionMap != null;
    String indent = "  ";
    StringBuilder builder = new StringBuilder();
    builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n");
    builder.append("<").append(SecurityXmlHandler.TAG_SECURITY).append(">\n");
    builder.append(indent).append("<").append(SecurityXmlHandler.TAG_ROLES).append(">\n");
    Set<Map.Entry<String, Integer>> entrySet = permissionMap.entrySet();
    String key = null;
    Integer value = null;
    for (Map.Entry<String, Integer> entry : entrySet)
    {
      key = entry.getKey();
      value = entry.getValue();
      if(key == null || value == null)
      {
        continue;
      }
      builder.append(indent).append(indent).append("<").append(SecurityXmlHandler.TAG_ROLE).append(">\n");
      builder.append(indent).append(indent).append(indent).append("<").append(SecurityXmlHandler.TAG_ROLE_NAME).append(">");
      builder.append("<![CDATA[").append(key).append("]]>");
      builder.append("</").append(SecurityXmlHandler.TAG_ROLE_NAME).append(">\n");
      builder.append(indent).append(indent).append(indent).append("<").append(SecurityXmlHandler.TAG_PERMISSION).append(">");
      builder.append("<![CDATA[").append(value).append("]]>");
      builder.append("</").append(SecurityXmlHandler.TAG_PERMISSION).append(">\n");
      builder.append(indent).append(indent).append("</").append(SecurityXmlHandler.TAG_ROLE).append(">\n");
    }
    builder.append(indent).append("</").append(SecurityXmlHandler.TAG_ROLES).append(">\n");
    builder.append("</").append(SecurityXmlHandler.TAG_SECURITY).append(">");
    return builder.toString();
  }
  
  /**
   * Returns one value per role name, in the same order, from the handler checked against every
   * Privilege. A null or blank path gives an all-zero array of matching length without consulting
   * the handler, or null when roleNames is null.
   */
  static int[] getObjectPermission(String path, String... roleNames)
  {
    if( (path == null || (path = path.trim()).length() == 0) )
    {
      return (roleNames != null ? new int[roleNames.length] : null);
    }
    if( roleNames == null )
      return null;
    
    SecurityHandler handler = getSecurityHandler();
    int[] permissions = new int[roleNames.length];
    Privilege[] privileges = Privilege.values();
    for(int i = 0, len = roleNames.length; i < len; i++)
    {
      permissions[i] = handler.checkRolePermission(roleNames[i], path, privileges);      
    }
    return permissions;
  }
  
  public boolean imports( CatalogObject catalogObject, InputStream inputStream )
    throws IOException
  {
    // Bad arguments return false rather than throwing, and details are logged only when level 5 is
    // enabled.
    if(catalogObject == null || inputStream == null)
    {
      if(Logger.isEnabled(5))
      {
        Logger.log(this, "Catalog object: "+catalogObject+", input stream: "+inputStream, 5);
      }
      return false;
    }
    String absPath = catalogObject.getAbsolutePath();
    if(absPath == null || (absPath = absPath.trim()).length() == 0)
    {
      if(Logger.isEnabled(5))
      {
        Logger.log(this, "Abs path: "+absPath, 5);
      }
      return false;
    }
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    // A non-admin is rejected before loadContent runs, so the stream is left unread and unclosed.
    if(!SecurityUtil.isAdmin(user))
    {
      if(Logger.isEnabled(2))
        Logger.log(this, "User: "+user.getName()+" is attempting to import object level permission to object: "+catalogObject.getAbsolutePath(), 
                   2);
      return false;
    }
    // An empty stream, or one with no role entries, yields an empty map, so the import reports
    // false.
    Map<String, Integer> securityMap = loadContent(inputStream);
    if(securityMap == null || securityMap.size() <= 0)
      return false;
    String resourceType = GlobalContext.getResourceType();
    if("saw".equals(resourceType))
    {
      // Get a SAW connection, get the system user session, and then import security
      return importToBiee(catalogObject, securityMap);
    }
    else
    {
      int permissionMask = 0;
      Iterator<Map.Entry<String, Integer>> entryIter = securityMap.entrySet().iterator();
      String rolename = null;
      Integer value = null;
      Set<Privilege> privileges = null;
      while(entryIter.hasNext())
      {
        Map.Entry<String, Integer> entry = entryIter.next();
        rolename = entry.getKey();
        value = entry.getValue();
        // Reset for each role so that a null mask value grants nothing instead of reusing the
        // previous role's mask.
        permissionMask = 0;
        if(value != null)
        {
          permissionMask = value.intValue();
        }
        // Now create the permission
        privileges = EnumSet.noneOf(Privilege.class);
        for(Privilege privilege: Privilege.values())
        {
          // A privilege is included only when every bit of its mask is set in the role's value.
          // For example, a mask of 6 needs both bits 2 and 4, so a value of 4 skips it. A
          // privilege whose mask is 0 always passes.
          if((privilege.getMask() & permissionMask) == privilege.getMask())
          {
            privileges.add(privilege);
          } 
        }
        // A SecurityException for one role is logged and the loop moves on to the next role. The
        // method therefore still returns true after a partial failure.
        try
        {
          FolderPermissionUtil.grantPermission(catalogObject, false, rolename, privileges.toArray(new Privilege[privileges.size()]));
        }
        catch(SecurityException e)
        {
          Logger.log(this, e, 4);
        }      
      }
      return true;
    }
  }

  /**
   * Calls SecurityUtil.importSecurity with the user's session id and a system session taken from
   * the cache on the same server as that user session. It also passes the data source version and
   * the pooled catalog and security services.
   */
  private boolean importToBiee(CatalogObject catalogObject,
                               Map<String, Integer> securityMap) throws IOException
  {
    assert catalogObject != null;
    assert securityMap != null;
    SawCatalogService sawCatalogService = SawUtil.getPooledSawRepositoryCatalogService();
    SawSecurityService sawSecurityService = SawUtil.getPooledSawRepositorySecurityService();
    SawDataSource sawDs = (SawDataSource)GlobalContext.getDataSource();
    String version = sawDs.getVersion();
    String systemSessionId = null;
    BieeSessionHandle handle = null;
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    String userSessionId = SawUtil.getSessionId(sawDs, user);
    try
    {
      Map<oracle.xdo.servlet.security.Constants.SecurityUpload, Object> map =
        new EnumMap<oracle.xdo.servlet.security.Constants.SecurityUpload, Object>(oracle.xdo.servlet.security.Constants.SecurityUpload.class);
      // Get the session from server ID
      BieeSessionCache cache = GlobalContext.getBieeSessionCache();
      // A missing cache, server id or session handle ends the import with false. The finally block
      // still returns the pooled services.
      if(cache == null)
        return false;
      String serverID = BieeSessionCacheFactoryUtil.serverIDFromSessionID(userSessionId);
      if(serverID == null)
        return false;
      handle = cache.getSessionWithServerHint(serverID);
      if(handle == null)
        return false;
      systemSessionId = handle.getSessionID();
      map.put(oracle.xdo.servlet.security.Constants.SecurityUpload.SudoSessionId, systemSessionId);
      map.put(oracle.xdo.servlet.security.Constants.SecurityUpload.SessionId, userSessionId);
      map.put(oracle.xdo.servlet.security.Constants.SecurityUpload.Version, version);
      map.put(oracle.xdo.servlet.security.Constants.SecurityUpload.SawCatalogService, sawCatalogService);
      map.put(oracle.xdo.servlet.security.Constants.SecurityUpload.SawSecurityService, sawSecurityService);
      
      return SecurityUtil.importSecurity(catalogObject, securityMap, map);
    }
    catch(Exception e)
    {
      // On any failure the handle is closed with the cause, and then the error is rethrown wrapped
      // in an IOException.
      if(handle != null)
        handle.close(e);
      throw new IOException(e);
    }
    finally
    {
      // Both pooled services go back to the pool on every exit path, including the early false
      // returns.
      SawUtil.releaseFromRepositoryPool(sawCatalogService);
      SawUtil.releaseFromRepositoryPool(sawSecurityService);
      if(handle != null)
        handle.close();
    }
  }
  
  /**
   * Turns the uploaded permission XML into a map of role name to the OR of the masks of its
   * recognized actions.
   */
  private static Map<String, Integer> loadContent(InputStream inputStream)
    throws IOException
  {
    if(inputStream == null)
      return Collections.emptyMap();

    try
    {
      // Peeking at one byte needs mark/reset, so streams without it are wrapped. reset puts the
      // peeked byte back, so the parser sees the full content.
      if(!inputStream.markSupported())
        inputStream = new BufferedInputStream(inputStream);
      inputStream.mark(1);
      // A stream with no bytes returns an empty immutable map instead of being handed to the
      // parser.
      if(inputStream.read() < 0)
        return Collections.emptyMap();
      inputStream.reset();
      Vector<FolderPermission> folderPermissions = FolderPermissionUtil.getFolderPermissionsFromStream(inputStream);
      
      Map<String, Integer> map = Collections.emptyMap();
      if(folderPermissions != null && folderPermissions.size() > 0)
      {
        map = new HashMap<String, Integer>(folderPermissions.size());
        String key = null;
        int mask = 0;
        FolderPermission.Permission[] perms = null;
        Privilege privilege = null;
        for(FolderPermission folderPermission: folderPermissions)
        {
          key = folderPermission.getName();
          mask = 0;
          perms = folderPermission.getFoldersAllowedPermission();
          if(perms != null && perms.length > 0)
          {
            for(FolderPermission.Permission perm: perms)
            {
              String[] actions = perm.getActions();
              if(actions != null && actions.length > 0)
              {
                for(String action: actions)
                {
                  // Action names that Privilege.get does not recognize are ignored. For example,
                  // actions for privileges with masks 1 and 4 give a mask of 5.
                  privilege = Privilege.get(action);
                  if(privilege != null)
                  {
                    mask |= privilege.getMask();
                  }
                }
              }
            }
          }
          // A role with no recognized actions is still stored, with mask 0, and a repeated role
          // name keeps the last entry's mask.
          map.put(key, mask);
        }
      }
      return map;
    }
    finally
    {
      // Runs for every non-null stream, even if parsing fails.
      IOUtil.closeInputStream(inputStream);
    }
  }
}
