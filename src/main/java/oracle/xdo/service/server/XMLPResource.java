/*
 * Plain in-memory Resource holding catalog metadata in settable fields. The static copy methods
 * fill one from another Resource or from a CatalogObject. It has no content: the file name, input
 * stream and metadata are always null, and the parent path is always empty.
 */
package oracle.xdo.service.server;

import java.io.InputStream;
import java.util.Map;

import oracle.xdo.servlet.resources.Metadata;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.security.AccessPermission;

public class XMLPResource implements Resource {
    private String absolutePath = null;
    /**
     * Dates are kept as long values and stay 0 until set.
     */
    private long creationDate = 0;
    private String displayName = null;
    private long lastModifiedDate = 0;
    private String owner = null;
    /**
     * Starts as UNKNOWN; isFolder is true only once this is set to FOLDER.
     */
    private short type = UNKNOWN;
    private String title = null;
    private String description = null;
    private String lastModifier = null;
    /**
     * Only set through setProperties; neither copy method fills it.
     */
    private Map<String, String> properties = null;
    /**
     * Nothing in this class assigns it, so getAccessPermission always returns null.
     */
    private AccessPermission permission = null; 
    
    public XMLPResource() {
        super();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFileName() {
        return null;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(final String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public InputStream getInputStream() {
        return null;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public long lastModified() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getLastModifier() {
        return lastModifier;
    }

    public void setLastModifier(String modifier) {
        lastModifier = modifier;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public boolean isFolder() {
        return type == FOLDER;
    }

    public short getResourceType() {
        return type;
    }
    
    public String getParentPath() {
        return "";
    }

    public void setResourceType(short type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }
    
    /**
     * Copies the common Resource fields and returns null for a null source. Title and description
     * exist only on XMLPResource, so they are copied only when the source is one and stay null
     * otherwise.
     */
    public static XMLPResource copy(Resource res) {
        if (res == null) {
            return null;
        }
        XMLPResource xmlpr = new XMLPResource();        
        
        xmlpr.setAbsolutePath(res.getAbsolutePath());
        xmlpr.setCreationDate(res.getCreationDate());
        xmlpr.setDisplayName(res.getDisplayName());
        xmlpr.setLastModifiedDate(res.lastModified());
        xmlpr.setLastModifier(res.getLastModifier());
        xmlpr.setOwner(res.getOwner());
        xmlpr.setResourceType(res.getResourceType());        
        if (res instanceof XMLPResource) {
            XMLPResource xres = (XMLPResource) res;
            xmlpr.setTitle(xres.getTitle());
            xmlpr.setDescription(xres.getDescription());
        }
        return xmlpr;
    }

    /**
     * Catalog-object variant: description is copied but title is not, and the type comes from the
     * object's resource subtype.
     */
    public static XMLPResource copy(CatalogObject res) {
        if (res == null) {
            return null;
        }
        XMLPResource xmlpr = new XMLPResource();
        
        xmlpr.setAbsolutePath(res.getAbsolutePath());
        xmlpr.setCreationDate(res.getCreationDate());
        xmlpr.setDisplayName(res.getDisplayName());
        xmlpr.setLastModifiedDate(res.getLastModifiedDate());
        xmlpr.setLastModifier(res.getLastModifier());
        xmlpr.setOwner(res.getOwner());
        xmlpr.setResourceType(res.getResourceSubType().getType());        
        xmlpr.setDescription(res.getDescription());
        
        return xmlpr;
    }    
    public Metadata getMetadata() {
        return null;
    }
    
    /**
     * Lists one field per line for logging; properties are not shown.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("XMLPResource=[");
        sb.append("displayName=").append(this.displayName);
        sb.append("\n\ttitle=").append(this.title);
        sb.append("\n\tdescription=").append(this.description);        
        sb.append("\n\ttype=").append(this.type);
        sb.append("\n\towner=").append(this.owner);
        sb.append("\n\tcreationDate=").append(this.creationDate);
        sb.append("\n\tlastModifiedDate=").append(this.lastModifiedDate);
        sb.append("\n\tlastModifier=").append(this.lastModifier);
        sb.append("\n\tabsPath=").append(this.absolutePath);        
        sb.append("]");
        return sb.toString();
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    /**
     * Every instance reports itself as writable.
     */
    public boolean isReadOnly() {
        return false;
    }

    public AccessPermission getAccessPermission() {
        return permission;
    }
}
