package oracle.xdo.servlet.resources.catalog;

import java.util.HashMap;
import java.util.Map;

/**
 * NOTES
 * <p>
 *  PropertyKey is an enumeration representing all the property keys used 
 *  by resource and catalog objects. SAW property keys are also included here
 *  for conversion purposes.
 * </p>
 */
public enum PropertyKey {
	/**
	 * Returns the default locale defined for a resource and its associated 
	 * translations to the caller.
	 */
	DefaultLocale(oracle.xdo.servlet.resources.Constants.PropertyKey.DefaultLocale.getKey(), null, oracle.xdo.servlet.resources.Constants.PropertyKey.DefaultLocale.getSawKey()),	
	
	/**
	 * For non-SAW resources, returns the user specified name for the 
	 * resource. For SAW resources, returns the name as defined by the 
	 * locale.
	 * 
	 * This key should not be explicitly used. DisplayName should be 
	 * accessed via {@link Metadata Metadata}.
	 */
	@Deprecated DisplayName(oracle.xdo.servlet.resources.Constants.PropertyKey.DisplayName.getKey(), "DISPLAY_NAME", oracle.xdo.servlet.resources.Constants.PropertyKey.DisplayName.getSawKey()), 

	/**
	 * For non-SAW resources, returns the base name, that is the name without
	 * its extension.
	 * 
	 * This key should not be explicitly used.
	 */
	@Deprecated BaseName(oracle.xdo.servlet.resources.Constants.PropertyKey.BaseName.getKey(), null, oracle.xdo.servlet.resources.Constants.PropertyKey.BaseName.getSawKey()), 	

	/**
	 * Returns the locale of the base template.
	 */
	BaseTemplateLocale(oracle.xdo.servlet.resources.Constants.PropertyKey.BaseTemplateLocale.getKey(), null, oracle.xdo.servlet.resources.Constants.PropertyKey.BaseTemplateLocale.getSawKey()), 	
	
	/**
	 * Returns the start date and time of the resource to the caller.
	 */
	StartDateTime(oracle.xdo.servlet.resources.Constants.PropertyKey.StartDateTime.getKey(), null, oracle.xdo.servlet.resources.Constants.PropertyKey.StartDateTime.getSawKey()),
	
	/**
	 * Returns the end date and time of the resource to the caller.
	 */
	EndDateTime(oracle.xdo.servlet.resources.Constants.PropertyKey.EndDateTime.getKey(), null, oracle.xdo.servlet.resources.Constants.PropertyKey.EndDateTime.getSawKey()),
	
	/**
	 * Returns the description for the resource.
	 */
	Description(oracle.xdo.servlet.resources.Constants.PropertyKey.Description.getKey(), "DESCRIPTION", oracle.xdo.servlet.resources.Constants.PropertyKey.Description.getSawKey()),
	
	/**
	 * Returns the user specified upload name.
	 */
	UploadFilename(oracle.xdo.servlet.resources.Constants.PropertyKey.UploadFilename.getKey(), null, oracle.xdo.servlet.resources.Constants.PropertyKey.UploadFilename.getSawKey()),
	
	/**
	 * Returns the Catalog path of the {@link CatalogObject CatalogObject}.
	 */
	CatalogAbsPath(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogAbsPath.getKey(), "REAL_PATH", oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogAbsPath.getSawKey()),
	
	/**
	 * Returns the CatalogUid computed by the Catalog to the caller.
	 */
	CatalogUid(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogUid.getKey(), "UID", oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogUid.getSawKey()),

	/**
	 * Returns the catalog object type to the caller.
	 */
	CatalogObjectType(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogObjectType.getKey(), "OBJ_TYPE", oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogObjectType.getSawKey()),
	

	/**
	 * Returns the catalog object author to the caller.
	 */
	CatalogAuthor(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogAuthor.getKey(), "AUTHOR", oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogAuthor.getSawKey()),
	
	
	/**
	 * Returns the catalog object owner to the caller.
	 */
	CatalogOwner(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogOwner.getKey(), "OWNER", oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogOwner.getSawKey()),
	

	/**
	 * Returns the catalog object creation date to the caller.
	 */
	CatalogCreated(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogCreated.getKey(), "CREATED", oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogCreated.getSawKey()),

	
	/**
	 * Returns the catalog object modified date to the caller.
	 */
	CatalogModified(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogModified.getKey(), "MODIFIED", oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogModified.getSawKey()),

	/**
	 * Returns whether the catalog object is considered online to the caller.
	 */
	CatalogIsOnline(oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogIsOnline.getKey(), "IS_ONLINE", oracle.xdo.servlet.resources.Constants.PropertyKey.CatalogIsOnline.getSawKey()),
	
	PropertyMap(oracle.xdo.servlet.resources.Constants.PropertyKey.PropertyMap.getKey(), "FLOAT", oracle.xdo.servlet.resources.Constants.PropertyKey.PropertyMap.getSawKey()),

	
	/**
	 * Returns the content hashcode computed by the Catalog to the caller.
	 */
	ContentHashCode(oracle.xdo.servlet.resources.Constants.PropertyKey.ContentHashCode.getKey(), "CONTENT_HASHCODE", oracle.xdo.servlet.resources.Constants.PropertyKey.ContentHashCode.getSawKey()),
	
	EssPackageName(oracle.xdo.servlet.resources.Constants.PropertyKey.EssPackageName.getKey(), "ESS_JOB_PKG_NAME", oracle.xdo.servlet.resources.Constants.PropertyKey.EssPackageName.getSawKey()),
	
	EssJobName(oracle.xdo.servlet.resources.Constants.PropertyKey.EssJobName.getKey(), "ESS_JOB_DEF_NAME", oracle.xdo.servlet.resources.Constants.PropertyKey.EssJobName.getSawKey()),

	/**
	 * Returns the caption ID of the caption associated with this caption
	 * resource.
	 */
	CaptionId(oracle.xdo.servlet.resources.Constants.PropertyKey.CaptionId.getKey(), null, oracle.xdo.servlet.resources.Constants.PropertyKey.CaptionId.getSawKey()),	
	
	/**
	 * Returns the caption ID of the global caption associated with this 
	 * resource's locale.
	 */
	LocalizedDescId(oracle.xdo.servlet.resources.Constants.PropertyKey.LocalizedDescId.getKey(), null, oracle.xdo.servlet.resources.Constants.PropertyKey.LocalizedDescId.getSawKey()),

	/**
	 * Ends the constant list; constants added above are picked up by the lookup maps below.
	 */
	;
	
	
	/**
	 * Filled once at class load; if two constants share a key, the later one replaces the earlier.
	 */
	private static final Map<String, PropertyKey> lookup = new HashMap<String, PropertyKey>();	
	static {
		for(PropertyKey key : PropertyKey.values()){
			lookup.put(key.getKey(), key);
		}			
	}
	
	
	/**
	 * Constants with a null SAW key are stored under the null key, and the last such constant
	 * wins.
	 */
	private static final Map<String, PropertyKey> sawLookup = new HashMap<String, PropertyKey>();	
	static {
		for(PropertyKey key : PropertyKey.values()){
			sawLookup.put(key.getSawKey(), key);
		}			
	}
	
	
	private static final Map<String, PropertyKey> mbaseLookup = new HashMap<String, PropertyKey>();	
	static {
		for(PropertyKey key : PropertyKey.values()){
			// Constants without an mbase key are left out, so mbaseKeyOf never returns them.
			if(key.getMBaseKey() != null){
				mbaseLookup.put(key.getMBaseKey(), key);
			}
		}			
	}
	
	
	/**
	 * Set only by the constructor; nothing in this enum changes them later.
	 */
	String key = null;
	
	
	String mbaseKey = null;
	
	
	String sawKey = null;
	
	
	/**
	 * Each constant carries its own key, an optional mbase key and a SAW key, one per lookup
	 * table.
	 */
	PropertyKey(String key, String mbaseKey, String sawKey){
		this.key = key;
		this.mbaseKey = mbaseKey;
		this.sawKey = sawKey;
	}
	
	
	
	/**
	 * @return key string
	 */
	public String getKey(){
		return this.key;
	}
	
	
	String getMBaseKey(){
		return this.mbaseKey;
	}
	
	
	/**
	 * @return SAW key string
	 */
	String getSawKey(){
		return this.sawKey;
	}
	
	
	/**
	 * Returns null for an unknown key.
	 */
	public static PropertyKey keyOf(String key){
		return lookup.get(key);
	}

	
	/**
	 * Returns null for an unknown SAW key.
	 */
	public static PropertyKey sawKeyOf(String sawKey){
		return sawLookup.get(sawKey);
	}

	
	/**
	 * Returns null for unknown names and for constants that have no mbase key.
	 */
	public static PropertyKey mbaseKeyOf(String mbaseKey){
		return mbaseLookup.get(mbaseKey);
	}
			
}
