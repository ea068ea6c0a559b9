/*
 * Wraps a Resource as a DataModel. The catalog path or file name comes from the resource's parent
 * path, the metadata and access permission from the resource. The stream, read-only and customized
 * checks are answered by the resource.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.InputStream;

import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.SawMtomResource;

/** 
 * The ResourceDataModel implements the {@link DataModel DataModel} interface.
 * 
 * @see Resource
 * @see NewDataModel
 */
public final class ResourceDataModel extends NewDataModel {
    private Resource dataModel = null;
    
    
    ResourceDataModel(Resource dataModel){
        super(null);
        
        this.dataModel = dataModel;
        
        // There are three cases. If the parent path ends with the file's base name, for example
        // parent /a/Sales with base name Sales, the path becomes /a/Sales plus the data model
        // extension. If the parent path already ends with that extension, it is used as is.
        // Otherwise only the file name is set.
        if(this.dataModel.getParentPath().endsWith(ResourceServiceUtil.getNameFromPath(this.dataModel.getFileName()))){
        	super.setAbsolutePath(this.dataModel.getParentPath() + ResourceType.DataModel.getExtension());
        }
        else if(this.dataModel.getParentPath().endsWith(ResourceType.DataModel.getExtension())){
        	super.setAbsolutePath(this.dataModel.getParentPath());
        }
        else {
        	super.setFilename(this.dataModel.getFileName());
        }

        String displayName = this.dataModel.getDisplayName();
        if(displayName != null){
        	// Only the last path segment of the resource's display name is kept.
        	super.setDisplayName(ResourceServiceUtil.getNameFromPath(displayName));
        }
        
        Metadata meta = new ResourceMetadataImpl(this.dataModel);
        super.setMetadata(meta);
        super.setAccessPermission(dataModel.getAccessPermission());
    }
    
    
    /**
     * Returns the locally set stream, or the underlying resource's stream
     * when none is set.
     */
    public InputStream getInputStream(){
    	InputStream inStream = super.getInputStream();
    	// A stream set on this object takes precedence over the resource's own stream.
    	return ((inStream != null) ? inStream : this.dataModel.getInputStream());
    }
    
    
    public boolean isReadOnly(){
    	return this.dataModel.isReadOnly();
    }
    
    
    public boolean isCustomized(){
    	// Only SawMtomResource reports customization; any other resource counts as not customized.
    	if(this.dataModel instanceof SawMtomResource){
    		return ((SawMtomResource)this.dataModel).isCustomized();
    	}
    	
    	return false;
    }
    
    
}
