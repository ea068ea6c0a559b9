/*
 * Holds the descriptive fields of one item: type, display and file names, its absolute path and
 * its parent's, creation and last-modified dates, last modifier, owner and description. Every
 * field starts null and each is set and read by a plain pair of accessors, with no validation or
 * links between fields.
 */
package oracle.xdo.webservice.v11;

import java.util.Date;

public class ItemData
{
    /**
     * Backs the property exposed as getType and setType, not a getItemType pair.
     */
    private String ItemType;
    private String DisplayName;
    private String FileName;
    /**
     * Both paths are kept as independent strings; setting one never updates the other, so they can
     * disagree.
     */
    private String m_absolutePath;
    private String m_parentAbsolutePath;
    /**
     * Dates are held by reference, so a Date passed in and later changed by the caller changes
     * this item too.
     */
    private Date CreationDate;
    private Date m_lastModified;
    private String LastModifier;
    private String Owner;
    private String description;
    
    /**
     * Leaves every reference null, so any getter can return null until its setter is called.
     */
    public ItemData() {
        this.ItemType = null;
        this.DisplayName = null;
        this.FileName = null;
        this.m_absolutePath = null;
        this.m_parentAbsolutePath = null;
        this.CreationDate = null;
        this.m_lastModified = null;
        this.LastModifier = null;
        this.Owner = null;
        this.description = null;
    }
    
    public void setDisplayName(final String displayName) {
        this.DisplayName = displayName;
    }
    
    public String getDisplayName() {
        return this.DisplayName;
    }
    
    public void setFileName(final String fileName) {
        this.FileName = fileName;
    }
    
    public String getFileName() {
        return this.FileName;
    }
    
    public void setAbsolutePath(final String absolutePath) {
        this.m_absolutePath = absolutePath;
    }
    
    public String getAbsolutePath() {
        return this.m_absolutePath;
    }
    
    public void setParentAbsolutePath(final String parentAbsolutePath) {
        this.m_parentAbsolutePath = parentAbsolutePath;
    }
    
    public String getParentAbsolutePath() {
        return this.m_parentAbsolutePath;
    }
    
    /**
     * Stores the caller's Date object itself, not a copy.
     */
    public void setCreationDate(final Date creationDate) {
        this.CreationDate = creationDate;
    }
    
    public Date getCreationDate() {
        return this.CreationDate;
    }
    
    /**
     * Like setCreationDate, this keeps the given Date by reference.
     */
    public void setLastModified(final Date lastModified) {
        this.m_lastModified = lastModified;
    }
    
    public Date getLastModified() {
        return this.m_lastModified;
    }
    
    public void setLastModifier(final String lastModifier) {
        this.LastModifier = lastModifier;
    }
    
    public String getLastModifier() {
        return this.LastModifier;
    }
    
    public void setOwner(final String owner) {
        this.Owner = owner;
    }
    
    public String getOwner() {
        return this.Owner;
    }
    
    /**
     * Writes the ItemType field; the property name differs from the field name.
     */
    public void setType(final String itemtype) {
        this.ItemType = itemtype;
    }
    
    public String getType() {
        return this.ItemType;
    }
    
    public void setDescription(final String description) {
        this.description = description;
    }
    
    public String getDescription() {
        return this.description;
    }
}
