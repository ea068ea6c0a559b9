/*
 * Adapts a SAW catalog item description to the Resource interface. The constructor derives the
 * stored fields once, in order: the absolute path first, then parent path, type and file name from
 * it, then display name and owner, so later getters return stored values. Content, dates, author
 * and read-only state are read from the item on each call, and content is fetched through SawUtil
 * with the data source given at construction. Translation, metadata, the read-only flag and the
 * permission are plain fields that package code sets after construction.
 */
package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawAccount;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.security.AccessPermission;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * An implemenation of the Resource interface to handle SAW objects
 */
public class SawResource implements TranslatableResource
{
  /**
   * Returned by getLastModifier when the item's properties carry no author value.
   */
  private static final String UNKNOWN_OWNER = "Unknown";
  private SawItemInfo m_itemInfo = null;
  private String m_parentPath = "";
  private short m_resourceType = Resource.UNKNOWN;
  /**
   * Path shown to users: backslashes removed, the reports folder prefix stripped or the home
   * folder replaced by /~user, and never left empty.
   */
  private String m_absolutePath = "";
  private String m_filename = null;
  private String m_displayName = null;
  private Resource m_translation = null;
  private SawDataSource datasource = null;
  private Metadata metadata = null;
  private String owner = null;
  private boolean readOnly = false;
  private AccessPermission permission = null;

  /**
   * homeFolder is the physical path of the user's home folder,
   * which is mapped to /~user
   */
  public SawResource(SawItemInfo itemInfo, SawDataSource datasource, String homeFolder) 
  {
    
    // Every later step reads the item, so a missing item fails here with a clear message.
    if ( itemInfo == null )
    {
      throw new NullPointerException("itemInfo is null");
    }

    m_itemInfo = itemInfo;
    this.datasource = datasource;
    // Must run first, because setParentPath and setFilename both derive from the absolute path it
    // stores.
    setAbsolutePath(homeFolder); 
    setParentPath();
    setResourceType();
    setFilename();

    String displayName = null;
    // container folders and items take the last name of the caption
    String containerFolder = SawUtil.getValue(m_itemInfo.getItemProperties(), SawConstants.Signature.ContainerFolder.getName());
    // Type 2 is the same value setResourceType treats as a catalog item typed by extension.
    if ((containerFolder != null && containerFolder.length() > 0) || 2 == m_itemInfo.getType()) 
    {
      displayName = ResourceServiceUtil.getNameFromPath(m_itemInfo.getCaption());
    }
    else 
    {
      displayName = m_itemInfo.getCaption();
    }
    setDisplayName(displayName);



    setOwner();
  }

  public SawResource(SawItemInfo itemInfo, SawDataSource datasource) 
  {
    this(itemInfo, datasource, null);
  }

  /**
   * Sets the owner of the resource
   */
  private void setOwner()
  {
    // The owner stays null when the item carries no owner account.
    SawAccount account = m_itemInfo.getOwner();

    if (account != null)
    {
      owner = account.getName();
    }
  }

  private void setFilename()
  {
    assert m_absolutePath != null;
    m_filename = ResourceServiceUtil.getName(m_absolutePath, null);
  }

  void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  private void setAbsolutePath(String homeFolder)
  {
    assert m_itemInfo != null;

    // remove \\ from the path
    m_absolutePath = m_itemInfo.getPath().replace("\\", ""); 

    // get reports folder
    String reportsFolder = GlobalContext.getReportFolder();

    // Example: with reports folder /shared, the path /shared/Sales/r.xdo becomes /Sales/r.xdo, and
    // a path equal to /shared becomes empty and is turned into / below.
    if (m_absolutePath.startsWith(reportsFolder))
    {
       m_absolutePath = m_absolutePath.substring(reportsFolder.length());
    }
    else if ((homeFolder != null) && m_absolutePath.startsWith(homeFolder))
    {
      XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
      StringBuilder pathHome = new StringBuilder(50);
      pathHome.append("/~").append(user.getName());
      // Example: home folder /users/u1, user u1 and path /users/u1/Docs leave /Docs here and give
      // /~u1/Docs; the path /users/u1 leaves an empty remainder and gives /~u1.
      String realSubFolder = m_absolutePath.substring(homeFolder.length());
      
      if (realSubFolder != null)
      {
        realSubFolder = realSubFolder.trim();
        // A separator is added only when the trimmed remainder lacks one, so the matching is a
        // plain prefix test: /users/u1x under home /users/u1 gives /~u1/x.
        if ((realSubFolder.length() > 0) && !realSubFolder.startsWith("/"))
        {
          pathHome.append("/");
        }
      }

      pathHome.append(realSubFolder);
      m_absolutePath = pathHome.toString();
    }

    if ( m_absolutePath.length() == 0 )
    {
      m_absolutePath = "/";
    }
  }

  private void setParentPath()
  {
    assert m_itemInfo != null;

    // Works from the processed absolute path, not the raw catalog path.
    m_parentPath = ResourceServiceUtil.getParentPath(m_absolutePath, ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);
  }

  private void setResourceType()
  {
    assert m_itemInfo != null;

    int sawFolderType = m_itemInfo.getType();

    // folder
    if (0 == sawFolderType)
    {
      m_resourceType = Resource.FOLDER;
    }
    // container
    else if ((1 == sawFolderType) &&
             ("/shared/My Company Shared".equals(m_itemInfo.getTargetPath())))
    {
      m_resourceType = Resource.FOLDER;
    }
    // catalog item, typed by its extension
    else if (2 == sawFolderType)
    {
      // The extension comes from the raw catalog path, before backslash removal and prefix
      // stripping.
      String ext = ResourceServiceUtil.getExtension(m_itemInfo.getPath());

      m_resourceType = ResourceTypes.getType(ext);
    }
    else 
    {
      m_resourceType = Resource.UNKNOWN;
    }
  }

  public String getAbsolutePath()
  {
    return m_absolutePath;
  }

  /**
   * Returns the time of creation of this resource.
   * @return time of creation
   */
  public long getCreationDate()
  {
    assert m_itemInfo != null;

    // Read from the item on each call and converted to milliseconds since the epoch.
    Calendar c = m_itemInfo.getCreated();

    return c.getTimeInMillis();
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public String getFileName()
  {
    return m_filename;
  }

  /**
   * Returns the resource's content
   * @return InputStream if isFolder is false, else an empty stream
   */
  public InputStream getInputStream()
  {
    if (isFolder())
    {
      return new ByteArrayInputStream("".getBytes());
    }

    try
    {
      // Fetches by the raw catalog path; an IOException is logged with the user's name and becomes
      // a null stream, so callers must handle null.
      return SawUtil.getContent(datasource, m_itemInfo.getPath());
    }
    catch(IOException e)
    {
      Logger.log(this, "User: " + ((XDOPrincipal)GlobalUser.get()).getName() + ", path: " + m_itemInfo.getPath(), 4);
      Logger.log(this, e, 4);

      return null;
    }
  }

  public String getLastModifier()
  {
    // Read from the item's properties on every call, not cached at construction.
    String lastModifier = SawUtil.getValue(m_itemInfo.getItemProperties(), Constants.PropertyKey.CatalogAuthor.getSawKey());

    return lastModifier != null ? lastModifier : UNKNOWN_OWNER;
  }

  public String getOwner()
  {
    return owner;
  }

  public String getParentPath()
  {
    return m_parentPath;
  }

  public short getResourceType()
  {
    return m_resourceType;
  }

  public boolean isFolder()
  {
    return ( m_resourceType == Resource.FOLDER );
  }

  public long lastModified()
  {
    assert m_itemInfo != null;

    Calendar c = m_itemInfo.getLastModified();

    return c.getTimeInMillis();
  }

   /**
    * Returns the cached translation of this resource, if one was set
    * @return Resource
    */
  public Resource getTranslation()
  {
    return m_translation;
  }
  /**
   * Caches the supplied resource for later use by calls to <tt>getTranslation()</tt>
   * @param resource The translation of this resource, if one exists
   */


  public void setTranslation(Resource resource)
  {
    m_translation = resource;
  }


   /**
    * Returns the full catalog path of the item
    */
  public String getRealPath()
  {
    // Unlike getAbsolutePath, this is the unprocessed catalog path, still holding any backslashes
    // and the reports or home prefix.
    return m_itemInfo.getPath();
  }

  SawDataSource getDatasource()
  {
    return datasource;
  }

  public Metadata getMetadata()
  {
    return metadata;
  }

  void setMetadata(Metadata metadata)
  {
    this.metadata = metadata;
  }

  void setReadOnly(boolean readOnly)
  {
    this.readOnly = readOnly;
  }

  public boolean isReadOnly()
  {
    // True if either the local flag or the catalog item itself is read-only, so setReadOnly(false)
    // cannot clear the item's own read-only state.
    return readOnly || m_itemInfo.isReadOnly();
  }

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
    return m_itemInfo.isCustomized();
  }

}
