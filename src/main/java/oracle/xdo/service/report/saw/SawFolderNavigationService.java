/*
 * Lists the folders and items of a SAW presentation catalog, either as an array of folder paths or
 * as XML resource lists for folder navigation. getAllFolderPaths and getAllFoldersXML borrow
 * pooled session and catalog services and impersonate the user. They then walk the user's own
 * folder and /shared depth-first through getFolderPaths. In finally they log off and return both
 * services to the pool. getFolderChildrenXML and getXML instead reuse the user's existing OBIPS
 * session, drop hidden items and non-report objects, and write one resource element per item
 * through the inherited appendResourceXML.
 */
package oracle.xdo.service.report.saw;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.AbstractFolderNavigationService;
import oracle.xdo.service.report.saw.wrapper.SawCatalogObject;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawErrorDetailsLevel;
import oracle.xdo.service.report.saw.wrapper.SawErrorInfo;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.service.report.saw.wrapper.SawReadObjetsReturnOptions;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.service.util.XMLUtil;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.security.UserContextSaver;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.util.XMLUtils;

public class SawFolderNavigationService extends AbstractFolderNavigationService
{

  /**
   * Permission values are distinct powers of two, so several can be OR-ed into one mask and each
   * tested with a bitwise AND.
   */
  public static final int ITEM_PERM_NONE = 0;
  public static final int ITEM_PERM_READ = 1;
  public static final int ITEM_PERM_EXECUTE = 2;
  public static final int ITEM_PERM_WRITE = 4;
  public static final int ITEM_PERM_DELETE = 8;
  public static final int ITEM_PERM_CHANGE_PERM = 0x10;
  public static final int ITEM_PERM_TAKE_OWNERSHIP = 0x20;

  /**
   * Attribute values use the same single-bit scheme; the listing methods test ITEM_ATTR_HIDDEN
   * with (attributes & 4) != 0, so an item with attributes 5 (read-only plus hidden) is skipped.
   */
  public static final int ITEM_ATTR_NONE = 0;
  public static final int ITEM_ATTR_READ_ONLY = 1;
  public static final int ITEM_ATTR_ARCHIVE = 2;
  public static final int ITEM_ATTR_HIDDEN = 4;
  public static final int ITEM_ATTR_SYSTEM = 8;


  public SawFolderNavigationService() throws Exception
  {
    // does nothing.
    super();
  }

  /**
   * Ends an impersonated session and does nothing when impersonation never produced an id; a
   * RemoteException is only logged, so it cannot replace the result or exception of the caller's
   * try block.
   */
  private void logoff(SawSessionService service, String sessionID)
  {
    if ((service != null) && (sessionID != null))
    {
      try
      {
        service.logoff(sessionID);
      }
      catch (RemoteException e)
      {
        Logger.log(this, e, 4);
      }
    }
  }

  /**
   * Returns every folder path visible to the user, in order: the literal "/users", then the user's
   * folder under the upper-cased name with all its subfolders, then /shared with all its
   * subfolders, each subtree in depth-first order.
   */
  public String[] getAllFolderPaths(String userName, String passwd) throws Exception
  {
    if (Logger.isEnabled(1))
    {
      Logger.log(this, "SawFolderNavigationService: getAllFolders called...", 1);
    }
    String sessionID = null;
    // Both services come from a pool and must go back in the finally block whatever happens,
    // including when impersonation throws.
    SawSessionService sessionService = SawUtil.getPooledSawSessionService();
    SawCatalogService catalogService = SawUtil.getPooledSawCatalogService();
    try
    {
      // If impersonation throws, sessionID stays null, so logoff in finally does nothing while the
      // pooled services are still released.
      sessionID = SawUtil.impersonate(userName, sessionService);
      Vector<String> allFolders = new Vector<String>();
      // get the folder list here.
      allFolders.addElement("/users");
      // The name is upper-cased for the path, so user "jsmith" is searched under /users/JSMITH.
      getFolderPaths(sessionID, "/users/" + userName.toUpperCase(), allFolders, catalogService);
      getFolderPaths(sessionID, "/shared", allFolders, catalogService);
      // Copies the collected paths into a fixed-size array in the same order.
      String[] allFoldersStr = new String[allFolders.size()];
      for (int i = 0; i < allFolders.size(); i++)
      {
        allFoldersStr[i] = allFolders.elementAt(i);
      }
      if (Logger.isEnabled(1))
      {
        Logger.log(this, "SawFolderNavigationService: allFolders count is: " + allFoldersStr.length, 1);
      }
      return allFoldersStr;
    }
    finally
    {
      // finally logoff if there was a successful login...
      logoff(sessionService, sessionID);
      // Logoff runs first because it still uses the session service that is released here.
      SawUtil.releaseFromPool(catalogService);
      SawUtil.releaseFromPool(sessionService);
    }
  }

  /**
   * Adds path to allFolders unless it is the root "/", lists its sub-items and recurses into each
   * folder child, giving a pre-order walk: for /shared holding /shared/a, which holds /shared/a/b,
   * the vector gains /shared, /shared/a, /shared/a/b. The caller supplies and owns allFolders,
   * which must not be null.
   */
  public void getFolderPaths(String sessionID, String path, Vector allFolders, SawCatalogService catalogService)
      throws Exception
  {
    if (Logger.isEnabled(1))
    {
      Logger.log(this, "SawFolderNavigationService: Get Folder Paths called with path: " + path, 1);
    }
    if (!path.equals("/"))
    {
      // allFolders is never null... 
      allFolders.addElement(path);
    }
    SawItemInfo[] itemInfos = null;
    try
    {
      // The listing options are set on the shared catalog service before every getSubItems call,
      // including each recursive one.
      int doNotShowTheseItemsMask = 7;
      catalogService.createSubItemsParams(0, doNotShowTheseItemsMask, 1, 1);
      itemInfos = catalogService.getSubItems(path, "*", false, null, sessionID);
    }
    catch (Exception e)
    {
      // a folder that can't be read is skipped
      Logger.log(this, "Got exception: " + e.getMessage(), 1);
    }
    // A folder whose listing failed or came back null still stays in allFolders, because its path
    // was added before the listing.
    if (itemInfos == null)
    {
      return;
    }
    for (int i = 0; i < itemInfos.length; i++)
    {
      SawItemInfo itemInfo = itemInfos[i];
      // recurse into folders only
      if (itemInfo.getType() == SawItemInfo.FOLDER_TYPE)
      {
        // Only folder children are followed; other item types add nothing to the list.
        getFolderPaths(sessionID, itemInfo.getPath(), allFolders, catalogService);
      }
    }
  }

  /**
   * This method returns all folders recursively starting from the user sandbox.
   * 
   */
  public String getAllFoldersXML(String userName, String passwd, String compressXML) throws Exception
  {
    if (Logger.isEnabled(1))
    {
      Logger.log(this, "SawFolderNavigationService: getAllFolders called...", 1);
    }
    String sessionID = null;
    SawSessionService sessionService = SawUtil.getPooledSawSessionService();
    SawCatalogService catalogService = SawUtil.getPooledSawCatalogService();
    // Builds the same folder list as getAllFolderPaths and renders it as one resource element per
    // path, each with type folder and the escaped path as its name.
    StringBuffer navigationData = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>\n");

    if (Logger.isEnabled(1))
    {
      Logger.log(this, "log into saw session... ", 1);
    }
    // Declared outside the try so the collected paths outlive the session, which is closed in
    // finally before any XML is written.
    Vector<String> allFolders = new Vector<String>();
    try
    {
      sessionID = SawUtil.impersonate(userName, sessionService);
      if (Logger.isEnabled(1))
      {
        Logger.log(this, "SAW session id: " + SawUtil.sessionIdForLog(sessionID), 1);
      }
      // get the folder list here.
      allFolders.addElement("/users");
      getFolderPaths(sessionID, "/users/" + userName.toUpperCase(), allFolders, catalogService);
      getFolderPaths(sessionID, "/shared", allFolders, catalogService);
      if (Logger.isEnabled(1))
      {
        Logger.log(this, "SawFolderNavigationService: allFolders count is: " + allFolders.size(), 1);
      }
    }
    finally
    {
      // finally logoff if there was a successful login...
      logoff(sessionService, sessionID);
      SawUtil.releaseFromPool(catalogService);
      SawUtil.releaseFromPool(sessionService);
    }
    // No catalog call is made from here on, so the XML is built after the session and pooled
    // services have been given back.
    navigationData.append("<resources>\n");
    for (int i = 0; i < allFolders.size(); i++)
    {
      String folder = allFolders.elementAt(i);
      navigationData.append("  <resource>\n");
      navigationData.append("    <type>folder</type>\n");
      navigationData.append("    <name>");
      // Escaping keeps characters such as & or < in folder paths from breaking the XML.
      navigationData.append(XMLUtils.escapeXML(folder));
      navigationData.append("</name>\n");
      navigationData.append("  </resource>\n");
    }
    navigationData.append("</resources>\n");
    // If compress-tag is true, compress the xml before sending it back.
    // otherwise send the xml as is.
    if ((compressXML != null) && (compressXML.equals("true")))
    {
      // Compression happens only when compressXML is exactly the lower-case string "true"; null,
      // "TRUE" or any other value returns the plain text.
      String compressedData = XMLUtil.compressXML(navigationData);
      return compressedData;
    }
    else
    {
      String data = navigationData.toString();
      if (Logger.isEnabled(1))
      {
        Logger.log(this, "Saw Folder Navigation Service: unencoded size = " + data.length(), 1);
      }
      return data;
    }
  }

  /**
   * Returns the direct children of one path as XML, using the OBIPS session of the current user
   * context; no logoff is done here, and only the pooled catalog service is released in finally.
   */
  public String getFolderChildrenXML(String path, String userName, String passwd, String compressXML) throws Exception
  {
    if (Logger.isEnabled(1))
    {
      Logger.log(this, "SawFolderNavigationService: getFolderChildren called...", 1);
    }
    String sessionID = null;
    SawCatalogService catalogService = SawUtil.getPooledSawCatalogService();
    StringBuffer navigationData = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>\n");
    try
    {
      // Get the current user from session
      UserContextSaver ucs = UserContextSaver.getUserContextSaver();
      String uiLocaleString = ucs.getUILocale();
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();

      // use the session in the user
      String obipsSessionId = SawUtil.getOBIPSSessionId(user, uiLocaleString);

      sessionID = obipsSessionId;
      // Begin TEST Code:
      if (Logger.isEnabled(1))
      {
        // A session service is borrowed only when debug logging is on, and its own finally returns
        // it to the pool; getCurUser is not called for a null or blank session id.
        SawSessionService sessionService = SawUtil.getPooledSawSessionService();
        try
        {
          Logger.log(this, "current user is: " + ((sessionID != null && !sessionID.trim().isEmpty()) ? sessionService.getCurUser(sessionID) : null),
                     1);
        } finally {
          SawUtil.releaseFromPool(sessionService);
        }
      }
      // End TEST Code:

      if (path.equals("/"))
      {
        // The root is not read from the catalog: it yields exactly two folder entries, /users and
        // /shared, whose name and title are the localized labels, defaulting to "Users" and
        // "Shared Folders".
        Locale uiLocale = ResourceServiceUtil.toLocale(uiLocaleString);
        String[] displayNames = new String[] {NLSUtils.getString(uiLocale,
                                                                 "USERS_FOLDER_LINK",
                                                                 "Users"),
                                              NLSUtils.getString(uiLocale,
                                                                 "SHARED_FOLDER_LINK",
                                                                 "Shared Folders")};
        String[] names = new String[] {"users", "shared"};
        navigationData.append("<resources>\n");
        for (int i = 0; i < names.length; i++)
        {
          String absPath = "/" + names[i];
          appendResourceXML(navigationData, "folder", displayNames[i], absPath, displayNames[i], "", "", "", "");
        }
        navigationData.append("</resources>\n");
      }
      else if (path.equals("/users"))
      {
        // Under /users only the current user's home is offered, as one folder named after the
        // user; when SawUtil gives no home, /users/<userName> is used with the name unchanged in
        // case.
        String home = SawUtil.getUserHome();
        if (home == null)
        {
          home = "/users/" + userName;
        }
        navigationData.append("<resources>\n");
        appendResourceXML(navigationData, "folder", userName, home, userName, "", "", "", "");
        navigationData.append("</resources>\n");
      }
      else
      {
        SawItemInfo[] itemInfos = null;
        // Any other path is listed from the catalog; an exception here propagates after finally
        // has released the catalog service.
        itemInfos = catalogService.getSubItems(path, "*", false, null, sessionID);
        if (itemInfos != null && Logger.isEnabled(1))
        {
          Logger.log(this, "FolderNavigationService: children count is: " + itemInfos.length, 1);
        }
        navigationData.append("<resources>\n");
        // The null check in the loop condition lets a null listing produce an empty resources
        // element.
        for (int i = 0; (itemInfos != null) && i < itemInfos.length; i++)
        {
          SawItemInfo itemInfo = itemInfos[i];
          String absPath = itemInfo.getPath();
          int itemAttribute = itemInfo.getAttributes();
          // Hidden items are dropped through attribute bit 4 whatever their type.
          if ((itemAttribute & ITEM_ATTR_HIDDEN) != 0)
          {
            if (Logger.isEnabled(1))
            {
              Logger.log(this, "found hidden item: " + itemInfo.getCaption() + " with attr: " + itemAttribute,
                         1);
            }
            continue; // don't show hidden items...
          }
          // Items that are neither folders nor objects keep a null type and are still appended.
          String objectType = null; // default is null; only folders and reports get a type
          if (itemInfo.getType() == SawItemInfo.FOLDER_TYPE)
          {
            objectType = "folder";
          }
          else if (itemInfo.getType() == SawItemInfo.OBJECT_TYPE)
          {
            String objectSig = itemInfo.getSignature();
            if (Logger.isEnabled(1))
            {
              Logger.log(this, "Object signature is: " + objectSig, 1);
            }
            // Only objects with signature "queryitem1" are listed, as reports; every other object
            // is skipped.
            if (!objectSig.equals("queryitem1"))
            {
              continue;
            }
            objectType = "report";
          }
          String title = "";
          String description = "";
          String owner = "";
          String name = itemInfo.getCaption();
          // Created and modified times are passed as decimal epoch milliseconds; title,
          // description and owner are empty strings.
          appendResourceXML(navigationData, objectType, name, absPath, title, description,
                            String.valueOf(itemInfo.getCreated().getTimeInMillis()),
                            String.valueOf(itemInfo.getLastModified().getTimeInMillis()), owner);
        }
        navigationData.append("</resources>\n");
      }
    }
    finally
    {
      SawUtil.releaseFromPool(catalogService);
    }
    // If compress-tag is true, compress the xml before sending it back.
    // otherwise send the xml as is.
    if ((compressXML != null) && (compressXML.equals("true")))
    {
      String compressedData = XMLUtil.compressXML(navigationData);
      return compressedData;
    }
    else
    {
      String data = navigationData.toString();
      if (Logger.isEnabled(1))
      {
        Logger.log(this, "Report Service: unencoded size = " + data.length(), 1);
      }
      return data;
    }
  }

  /**
   * Describes the catalog items at the given paths as XML, reading them all in one
   * readCatalogObjects call with the user's OBIPS session. Items that report an error, are hidden
   * or are non-report objects are left out. A null or empty list returns an empty resources
   * element without borrowing a catalog service.
   */
  public String getXML(List<String> paths, XDOPrincipal user, String uiLocale, String passwd, String compressXML) throws Exception
  {
    if (Logger.isEnabled(1))
    {
      Logger.log(this, "SawFolderNavigationService: getXML called...", 1);
    }
    StringBuffer navigationData = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>\n");

    navigationData.append("<resources>\n");
    if (paths != null && paths.size() != 0)
    {
      SawCatalogService sawCatalogService = null;
      try {
        sawCatalogService = SawUtil.getPooledSawCatalogService();
        assert(sawCatalogService != null);
        // A missing OBIPS session becomes a RuntimeException; the finally block still returns the
        // catalog service to the pool.
        String obipsSessionId = SawUtil.getOBIPSSessionId(user, uiLocale);
        if (obipsSessionId == null) {
          throw new RuntimeException("Unable to retrieve OBIPS session id for user: " + user.getName());
        }
        SawCatalogObject[] sawCatalogObjects = sawCatalogService.readCatalogObjects(paths,
                                                                                    false/*getAncestors*/,
                                                                                    SawErrorDetailsLevel.FullDetails,
                                                                                    SawReadObjetsReturnOptions.ObjectAsBinaryUseMtom,
                                                                                    obipsSessionId);
        if (sawCatalogObjects != null && sawCatalogObjects.length > 0)
        {
          for (SawCatalogObject sco : sawCatalogObjects)
          {
            SawErrorInfo errorInfo = sco.getErrorInfo();
            // An item whose read failed carries error info, so it is logged at level 4 and skipped
            // instead of failing the whole list.
            if (errorInfo != null)
            {
                Logger.log(this,
                           "Context: " + errorInfo.getContext() + ", code: " +
                           errorInfo.getCode() + ", message: " +
                           errorInfo.getMessage() + ", details: " +
                           errorInfo.getDetails(), 4);
                continue;
            }

            SawItemInfo itemInfo = sco.getItemInfo();
            if ((itemInfo.getAttributes() & ITEM_ATTR_HIDDEN) != 0)
            {
              if (Logger.isEnabled(1))
              {
                Logger.log(this, "found hidden item: " + itemInfo.getCaption() + " with attr: " + itemInfo.getAttributes(),
                     1);
              }
              continue; // don't show hidden items...
            }
            String objectType = null; // default is null; only folders and reports get a type
            if (itemInfo.getType() == SawItemInfo.FOLDER_TYPE)
            {
              objectType = "folder";
            }
            else if (itemInfo.getType() == SawItemInfo.OBJECT_TYPE)
            {
              String objectSig = itemInfo.getSignature();
              if (Logger.isEnabled(1))
              {
                Logger.log(this, "Object signature is: " + objectSig, 1);
              }
              if (!objectSig.equals("queryitem1"))
              {
                continue;
              }
              objectType = "report";
            }
            String title = "";
            String description = "";
            String owner = "";
            String path = itemInfo.getPath();
            String home = SawUtil.getUserHome();
            if (home == null)
            {
              home = "/users/" + user.getName();
            }

            // When the home differs from /users/<name>, its parent path, cut at the last '/', is
            // excluded: for home /shared/team/home the item /shared/team is skipped, while the
            // home itself and other paths pass.
            if (!home.equals( "/users/" + user.getName() )){
                 // If the home parm is not /user/USERNAME, then check the path.  Do not return the item if the
                 // path is the home value with the first leaf truncated off of it so that the bi folder can not
                 // be accessed this way as a start item folder.
                 String ignoreDir = home.substring(0,home.lastIndexOf(47));
                 if (path.equals(ignoreDir)) continue;
            }
            
            // The item that is the home folder is shown under the user's name instead of its
            // caption.
            String name = (home.equals(itemInfo.getPath())) ? user.getName() : itemInfo.getCaption();
            appendResourceXML(navigationData, objectType, name, path, title, description,
                              String.valueOf(itemInfo.getCreated().getTimeInMillis()),
                              String.valueOf(itemInfo.getLastModified().getTimeInMillis()), owner);
          }
       }
        // The closing tag is appended inside the try and the method returns here.
        navigationData.append("</resources>\n");
        if (Logger.isEnabled(1))
        {
          Logger.log(this, "getXML: " + navigationData.toString(), 1);
        }
        return navigationData.toString();
      }
      finally
      {
        if (sawCatalogService != null) {
          SawUtil.releaseFromPool(sawCatalogService);
        }
      }
    }
    // Reached only when paths is null or empty.
    navigationData.append("</resources>\n");
    return navigationData.toString();
  }
}
