/*
 * Base for resources backed by a large-object store. Subclasses fill the protected fields through
 * the setters, and the getters expose them. setAbsolutePath turns a real path into a displayed
 * path, a parent path and a display name. setContainer derives the resource type from that
 * displayed path, so setAbsolutePath must run first. Translation, metadata and an access
 * permission are held alongside, and isReadOnly returns false.
 */
package oracle.xdo.servlet.resources;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.security.AccessPermission;
import oracle.xdo.servlet.security.DummyAccessPermission;

public abstract class LOBResource implements TranslatableResource
{

    protected String m_displayName;
    protected String m_fileName;
    protected String m_absolutePath;
    /**
     * Keeps the path exactly as it was passed to setAbsolutePath, while m_absolutePath holds the
     * trimmed form with its prefix stripped.
     */
    protected String m_realPath;
    protected String m_parentPath;
    protected DataSource m_dataSource;

    protected String m_owner;
    protected long m_creationDate;
    protected String m_lastModifier;
    protected long m_modificationDate;

    protected boolean m_isContainer;

    protected short m_resourceType;
    private Resource m_translation;

    private Metadata metadata;
    /**
     * Each instance gets its own DummyAccessPermission, and no setter replaces it.
     */
    private AccessPermission permission = new DummyAccessPermission();

    public String getDisplayName()
    {
        return m_displayName;
    }

    public String getFileName()
    {
        return m_fileName;
    }

    public String getAbsolutePath()
    {
        return m_absolutePath;
    }

    public String getRealPath()
    {
        return m_realPath;
    }

    public String getParentPath()
    {
        return m_parentPath;
    }

    public long getCreationDate()
    {
        return m_creationDate;
    }

    public long lastModified()
    {
        return m_modificationDate;
    }

    public String getLastModifier()
    {
        return m_lastModifier;
    }

    public String getOwner()
    {
        return m_owner;
    }

    public boolean isFolder()
    {
        // Set only through setContainer, which also sets the resource type.
        return m_isContainer;
    }

    /**
     * 
     * @return short
     */
    public short getResourceType()
    {
        return m_resourceType;
    }

    /**
     * 
     * @param type
     */
    protected void setResourceType(short type)
    {
        // Overrides the type that setContainer derived, and a later setContainer call replaces it
        // again.
        m_resourceType = type;
    }
    
    
    /**
     * 
     * @param displayName
     */
    protected void setDisplayName(String displayName) 
    {
        m_displayName = displayName;
    }

    /**
     * 
     * @param fileName
     */
    protected void setFileName(String fileName) 
    {
        m_fileName = fileName;
    }
  
    /**
     * 
     * @param absPath
     */
    protected void setAbsolutePath(String absPath) 
    {
        m_realPath = absPath;
        m_absolutePath = absPath;
            
        // The trailing slash is dropped first so folder paths give the same parent and name as
        // file paths.
        if (m_absolutePath.endsWith("/")) {
            m_absolutePath = m_absolutePath.substring(0, m_absolutePath.length() -1) ;
        }
            
        // Strip the Reports folder or Home folder prefix
        if (m_absolutePath.startsWith(GlobalContext.getReportFolder())) {
            // Only the first matching prefix is removed, and the report folder is tested before
            // the home folder.
            m_absolutePath = m_absolutePath.substring(GlobalContext.getReportFolder().length());
        } 
        else if (m_absolutePath.startsWith(GlobalContext.getHomeFolder())) {
            m_absolutePath = m_absolutePath.substring(GlobalContext.getHomeFolder().length());
        }
        
    
       

        // An empty result or a bare slash after stripping means the resource is the root itself,
        // so it becomes / with no parent.
        if (("".equals(m_absolutePath)) || (m_absolutePath.length() == 0) || m_absolutePath.equals("/")) {
            m_absolutePath = "/";    
            m_parentPath="";
        } 
        else 
        {
            int i = m_absolutePath.lastIndexOf("/");
            // /Sales/Q1/report.xdo gives parent /Sales/Q1, while /report.xdo gives / because its
            // only slash is at index 0. The display name is then taken from the stripped path.
            m_parentPath = (i == 0) ? "/" : m_absolutePath.substring(0, i);
        }
        /*
         * display name
         */
        setDisplayName(ResourceServiceUtil.getNameFromPath(m_absolutePath));
       
    }


    /**
     * 
     * @param ds
     */
    protected void setDataSource(DataSource ds) 
    {
        m_dataSource = ds;
    }

    /**
     * 
     * @param owner
     */
    protected void setOwner(String owner) 
    {
        m_owner = owner;
    }
   
    /**
     * 
     * @param creationDate
     */
    protected void setCreationDate(long creationDate) 
    {
        m_creationDate = creationDate;
    }
  
    /**
     * 
     * @param modifier
     */
    protected void setLastModifier(String modifier) 
    {
        m_lastModifier = modifier;
    }
   

    /**
     * 
     * @param modificationDate
     */
    protected void setModificationDate(long modificationDate) 
    {
        m_modificationDate = modificationDate;
    }

    /**
     * 
     * @param isContainer
     */
    protected void setContainer(boolean isContainer) 
    {
        // The type for non-folders is read from m_absolutePath, so setAbsolutePath must already
        // have been called.
        m_isContainer = isContainer;
        if (m_isContainer) 
        {
            // directory resource type
            m_resourceType = Resource.FOLDER;

        }  else 
        {
            /*
             * set resource type
             */
            String extension = ResourceServiceUtil.getExtension(m_absolutePath) ;
            // A file gets its type from its path extension through ResourceTypes. A folder always
            // gets FOLDER, whatever its name.
            m_resourceType = ResourceTypes.getType(extension);
        }
      
        
    }

    public Resource getTranslation() 
    {
        return m_translation;
    }

    /**
     * 
     * @param translation
     */
    public void setTranslation(Resource translation) 
    {
        m_translation = translation;
    }

    public Metadata getMetadata() 
    {
        return metadata;
    }

    /**
     * Sets the metadata of this resource.
     * @param metadata the metadata.
     */
    void setMetadata( Metadata metadata ) 
    {
        this.metadata = metadata;
    }

    /**
     * Denotes whether the resource is a read-only object. This flag should
     * be used to protect APIs from clients.
     * 
     * @return <code>true</code> if the resource is read-only;
     * or <code>false</code> if not. 
     */
    public boolean isReadOnly() 
    {
        return false;
    }

    /**
     * 
     * @return AccessPermission
     */
    public AccessPermission getAccessPermission()
    {
        return permission;
    }
}
