package oracle.xdo.server.impl;

import oracle.xdo.server.Item;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.ResourceType;

/**
 * Represents a resource on the repository. Can represent either an object
 * or Folder.
 *
 */
public class Node implements Item
{
    /**
     * Wraps one catalog object, and every getter reads from it. The constructor is protected, so
     * only this package or subclasses create nodes.
     */
    protected CatalogObject m_resource;

    protected Node(CatalogObject resource)
    {
        m_resource = resource;
    }

    /* (non-Javadoc)
     * @see oracle.xdo.server.Item#getDisplayName()
     */
    public String getDisplayName()
    {
        return m_resource.getDisplayName();
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.xdo.server.Item#getFileName()
     */
    public String getFileName()
    {
        return m_resource.getFilename();
    }

    /* (non-Javadoc)
     * @see oracle.xdo.server.Item#getAbsolutePath()
     */
    public String getAbsolutePath()
    {
        return m_resource.getAbsolutePath();
    }

    /*
    * (non-Javadoc)
    *
    * @see oracle.xdo.server.Item#getCreationDate()
    */
    public long getCreationDate()
    {
        return m_resource.getCreationDate();
    }

    /* (non-Javadoc)
     * @see oracle.xdo.server.Item#lastModified()
     */
    public long lastModified()
    {
        return m_resource.getLastModifiedDate();
    }

    /*
    * (non-Javadoc)
    *
    * @see oracle.xdo.server.Item#getLastModifier()
    */
    public String getLastModifier()
    {
        return m_resource.getLastModifier();
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.xdo.server.Item#getOwner()
     */
    public String getOwner()
    {
        return m_resource.getOwner();
    }

    /**
     * gets type of resource, see Item interface for types
     *
     * @see Item
     * @return short
     */
    public short getType()
    {
        ResourceType type = m_resource.getResourceType();
        ResourceType subType = m_resource.getResourceSubType();

        // A ReportItem whose subtype is Report or DataModel reports the subtype's code. Any other
        // combination, including a ReportItem with another subtype, reports the main type's code.
        // subType.getType() is only reached after subType matched a constant, so it is never null
        // there.
        if  (
             (
                type == ResourceType.ReportItem
              )
              &&
              (
                subType == ResourceType.Report || subType == ResourceType.DataModel
              )
            )
            return subType.getType();
        else
        return type.getType();
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.xdo.server.Item#getParentPath()
     */
    public String getParentPath()
    {
        // The parent path is derived from the absolute path on each call rather than stored on the
        // resource.
        return ResourceServiceUtil.getParentPath(m_resource.getAbsolutePath());
    }

    /* (non-Javadoc)
     * @see oracle.xdo.server.Item#getDescription()
     */
    public String getDescription()
    {
        return m_resource.getDescription();
    }


}
