package oracle.xdo.servlet.resources.catalog;

import oracle.xdo.servlet.resources.ResourceServiceUtil;

/**
 * File class, inheritance for {@link BipFile}
 */
public class NewFile extends AbstractBipFile implements BipFile {
    /**
     * Defaults to File. The sub type stays null until the constructor or setFilename sets it.
     */
    private ResourceType resourceType = ResourceType.File;
    private ResourceType resourceSubType = null;
    private String filename = null;
    
    /**
     * Create a empty catalog object File, package level constructor.
     * The resource sub type must be set later, using {@link #setFilename(String)}.
     */
    NewFile() {
    }
    
    /**
     * Create a catalog object File, package level constructor.
     * @param resourceSubType resource sub type.
     */
    NewFile(ResourceType resourceSubType) {
        // Rejects a sub type that is not a child of File.
        if (!resourceType.isChildren(resourceSubType)) {
            throw new IllegalArgumentException("Resource sub-type ("+resourceSubType+") is not a child of resource type ("+resourceType+")");
        }
        this.resourceSubType = resourceSubType;
    }
    
    /**
     * Return resource sub type of this object.
     * @return resource sub type.
     */
    @Override
    public ResourceType getResourceSubType() { return resourceSubType; }
    
    /**
     * Return resource type of this object. By default it's {@link ResourceType#File}.
     * @return resource type for File. 
     */
    @Override
    public ResourceType getResourceType() { return resourceType; }
    
    /**
     * Set display name of this object back to metadata. It can be save to catalog.
     * <p>
     * This method updates the object modified date.
     * @param displayName display name.
     */
    public void setDisplayName(String displayName) {
        super.getMetadata().setDisplayName(displayName);
        super.setObjectModifiedDate(System.currentTimeMillis());
    }
    
    /**
     * Get filename of this file object.
     * @return filename of this file.
     */
    @Override
    public String getFilename() { return filename; }    
    
    /**
     * Set filename to the object.
     * The resource sub type is determined from the filename extension, using {@link ResourceType}.
     * <p>
     * This method updates the object modified date.
     * @param filename filename for this oracle.xdo.servlet.resources.catalog file object.
     */    
    @Override
    public void setFilename(String filename) {
        this.filename = filename;
        if (this.filename != null) {
            // The sub type is derived from the extension and replaces any sub type given to the
            // constructor. A null filename keeps the previous sub type.
            String ext = ResourceServiceUtil.getExtension(filename);
            ResourceType subType = ResourceType.getType(ext);
            this.resourceSubType = subType;
        }
        super.setObjectModifiedDate(System.currentTimeMillis());        
    }
        
    /**
     * Set resource type. The resource type must be the parent of the current resource sub type.
     * @param type resource type, for example {@link ResourceType#File} for File resource type.
     */
    @Override
    void setResourceType(ResourceType type) {
        // Checked against the current sub type, so the sub type must be set before the type is
        // changed.
        if (!type.isChildren(resourceSubType)) {
            throw new IllegalArgumentException("Resource type ("+type+") is not the parent of resource sub-type ("+resourceSubType+")");
        }
        resourceType = type;
    }    
}
