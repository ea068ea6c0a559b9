package oracle.xdo.servlet.resources.catalog;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.servlet.resources.ResourceServiceUtil;

/** 
 * The NewReportSet object implements the {@link ReportSet ReportSet} interface.
 */
public class NewReportSet extends AbstractReportSet {
    private String absPath = null;
    
    private String displayName = null;
    
    private List<Xliff> translations = new ArrayList<Xliff>();
    
    private String id = null;
    
    
    /**
     * No display name is copied from the path here; getDisplayName derives it on each call.
     */
    NewReportSet(String absPath){
        setAbsolutePath(absPath);
    }
    
    
    public String getAbsolutePath() {
    	return this.absPath;
    }
    
    public ResourceType getResourceSubType() {
    	return ResourceType.ReportSet;
    }
    
    public ResourceType getResourceType() {
    	return ResourceType.ReportItem;
    }

    public void setAbsolutePath(String absPath) {
    	this.absPath = absPath;
    	super.setObjectModifiedDate(System.currentTimeMillis());
    }
    
	
	/**
	 * Returns the explicit display name, or the name taken from the path
	 * when none is set.
	 */
	public String getDisplayName() {
		// An empty explicit name counts as unset, and an empty or null path then gives null.
		return ((this.displayName != null) && (this.displayName.length() > 0)) ? this.displayName : ((this.absPath != null) && (this.absPath.length() > 0)) ? ResourceServiceUtil.getNameFromPath(this.absPath) : null;
	}
	
	
	/**
	 * Sets the name of this object.
	 * 
	 * @param displayName name of this object
	 */
	public void setDisplayName(String displayName){
		this.displayName = displayName;
		super.setObjectModifiedDate(System.currentTimeMillis());
	}
    
    /**
     * Returns the name of the file associated with this object.
     * 
     * @return report file name
     */
    public String getFilename() {
    	// Uses the report set extension; a null or empty path gives null.
    	return ((this.absPath != null) && (this.absPath.length() > 0)) ? (ResourceServiceUtil.getNameFromPath(this.absPath) + ResourceType.ReportSet.getExtension()) : null;
    }
    
    public List<Xliff> getTranslations() {
    	// Each call renames every translation to the report set translation file name.
    	for(Xliff xliff : this.translations){
    		((AbstractXliff)xliff).setFilename(Constants.Translate.ReportSet.getFilename());
    	}
    	return this.translations;
    }
    
    
    public String getId(){
    	return this.id;
    }
    
    void setId(String id){
    	// Package-private, so only code in this package assigns the id.
    	this.id = id;
    }
    
}
