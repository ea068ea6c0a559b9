/*
 * A template catalog object that keeps its own file name and derives the names of its translation,
 * thumbnail and image files from it. The getters rename each child on every read, so a child's
 * name follows the current template file name. The sub-type given to the constructor supplies the
 * extension that the translation getters replace.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.xdo.servlet.resources.ResourceServiceUtil;

/** 
 * The NewTemplate object implements the {@link Template Template} interface.
 */
public class NewTemplate extends AbstractTemplate {
    private ResourceType resourceSubType = null;
    
    private List<Xliff> xliffs = new ArrayList<Xliff>();
  
    private List<Image> images = new ArrayList<Image>();

    private String filename = null;
    
    private BipFile thumbnail = null;
    
	
	NewTemplate(ResourceType resourceSubType){
		this.resourceSubType = resourceSubType;
	}
    
    
    public List<Xliff> getXliffs(){
    	if((this.filename != null) && (this.filename.length() > 0)){
    		// String.replace swaps every occurrence of the sub-type extension, not only the
    		// trailing one. It needs a non-null sub-type.
    		String xliffFilename = this.filename.replace(getResourceSubType().getExtension(), ResourceType.XLIFF.getExtension());
    		
			for(Xliff xliff : xliffs){
				((AbstractXliff)xliff).setFilename(xliffFilename);
			}
    	}
    	
    	return xliffs;
    }
    public Xliff getXliff(Locale locale){
    	if(locale != null){
    		// try the exact locale first, then its language alone
    		Locale[] locales = (locale.getCountry() != null) ? new Locale[]{locale, new Locale(locale.getLanguage())} : new Locale[]{locale};
    		
    		// The outer loop runs over the candidate locales, so an exact-locale match is returned
    		// even when a language-only match sits earlier in the list. Within one candidate, the
    		// first matching entry wins.
    		for(Locale l : locales){
    			Xliff xliff = null;
    			
    			for(int i = 0; i < this.xliffs.size(); i++){
    				xliff = this.xliffs.get(i);
    				
					if(l.equals(xliff.getLocale())){
						// Only the returned entry is renamed. If the file name is null, the entry
						// keeps whatever name it already had.
						if(this.filename != null){
				    		String xliffFilename = this.filename.replace(getResourceSubType().getExtension(), ResourceType.XLIFF.getExtension());
				    		((AbstractXliff)xliff).setFilename(xliffFilename);
						}
						return xliff;
					}
    			}
    		}
    	}    	
    	
    	return null;
    }
    
    
    public ResourceType getResourceSubType(){
    	return this.resourceSubType;
    }
    public ResourceType getResourceType(){
    	return ResourceType.Template;
    }
    
    
	/**
	 * This is package-private. setFilename writes the display name to the metadata directly
	 * instead of calling this method.
	 */
	void setDisplayName(String displayName){
		getMetadata().setDisplayName(displayName);
		super.setObjectModifiedDate(System.currentTimeMillis());
	}

	
	/**
	 * Sets the file name and derives the display name from it.
	 */
    public void setFilename(String filename){
    	this.filename = filename;
    	// The trimmed value is stored back into the field. A null or blank name leaves the display
    	// name unchanged, but the modified date is still updated.
    	if((this.filename != null)
    			&& ((this.filename = this.filename.trim()).length() > 0)
    			){
    		getMetadata().setDisplayName(ResourceServiceUtil.getNameFromPath(this.filename));
    	}
    	
    	super.setObjectModifiedDate(System.currentTimeMillis());
    }
    
    public String getFilename(){
    	return this.filename;
    }
    
    
    void setResourceSubType(ResourceType subType){
    	this.resourceSubType = subType;
    	super.setObjectModifiedDate(System.currentTimeMillis());
    }
    
    
    public BipFile getThumbnail(){
		if((this.thumbnail != null) && (this.filename != null) && (this.filename.length() > 0)){
			// The thumbnail's extension is appended to the full template file name rather than
			// replacing its extension. For example, a name a.t with a thumbnail extension .e gives
			// a.t.e.
			this.thumbnail.setFilename((this.filename + this.thumbnail.getResourceSubType().getExtension()));
		}
		
		return this.thumbnail;
    }
    
    public void setThumbnail(BipFile thumbnail){
    	this.thumbnail = thumbnail;
    	super.setObjectModifiedDate(System.currentTimeMillis());
    }
    
    
    public List<Image> getThumbnails(){
		// Images are renamed and given the template's locale only when a non-empty file name
		// exists. Otherwise they are returned as they are.
		if((this.filename != null) && (this.filename.length() > 0)){
			for(Image image : this.images){
				((AbstractImage)image).setFilename((this.filename + ((AbstractImage)image).getResourceSubType().getExtension()));
				((AbstractImage)image).setLocale(super.getLocale());
			}
		}
    	
    	return this.images;
    }
    /**
     * Returns the thumbnail of the given size, or null if there is none.
     * 
     * @param width
     * @param height
     * @return
     */
    public Image getThumbnail(int width, int height){
    	Image image = null;
    	
    	// The first image whose width and height both match exactly is returned. The name and
    	// locale are set only on that image.
    	for(int i = 0; i < this.images.size(); i++){
    		image = this.images.get(i);
    		
    		if((image.getWidth() == width) && (image.getHeight() == height)){
    			((AbstractImage)image).setFilename((this.filename + ((AbstractImage)image).getResourceSubType().getExtension()));
    			((AbstractImage)image).setLocale(super.getLocale());
				return image;
    		}
    	}    	
    	
    	return null;
    }
    
}
