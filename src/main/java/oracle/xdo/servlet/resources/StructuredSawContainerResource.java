/*
 * Wraps a catalog container item as a resource whose paths point at a standard member file inside
 * that container. The constructor reads the item's name-value pairs and derives the resource type
 * from them. It then picks the standard filename for that type and builds the real, absolute and
 * parent paths from it. Order matters: the type is set before the filename, and the filename
 * before both paths, because each step reads the previous result. The overridden getters only
 * return these precomputed values.
 */
package oracle.xdo.servlet.resources;

import java.util.Map;

import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.servlet.data.SawDataSource;

/**
 * represents a structured container item (report, mobile report, data model, template or report set) in ResourceProvider
 * 
 *
 */
public class StructuredSawContainerResource extends SawResource implements TranslatableResource
{
	private String realPath;
	private String absPath;
	private short resourceType;
	private String parentPath;
	private String filename;
	private SawItemInfo itemInfo;
	
	public StructuredSawContainerResource(SawItemInfo itemInfo, 
			SawDataSource datasource,
			String homeDir)
	{
		super(itemInfo, datasource, homeDir);
		// Defaults are set before the setters run; a type that matches no branch in setFilename
		// throws, so construction fails instead of leaving a half-built resource.
		this.resourceType = Resource.UNKNOWN;
		this.filename = "";
		this.itemInfo = itemInfo;
		
		Map<String, String> nameValuePairs = SawUtil.getNameValuePairs(itemInfo);
		
		setResourceType(nameValuePairs);
		
		setFilename(nameValuePairs);
		
		setRealPath();
		
		setAbsolutePath();
		
		// absPath already ends with the member filename, so its parent is the container itself,
		// e.g. ".../Sales.xdo/_report.xdo" gives ".../Sales.xdo".
		parentPath = ResourceServiceUtil.getParentPath(absPath, ResourceServiceUtil.PathOption.RETURN_ROOT_AS_STRING);
		
		super.setDisplayName(itemInfo.getCaption());
	}

	private void setResourceType(Map<String, String> nameValuePairs)
	{
	    String extension = getExtension(nameValuePairs);
	    resourceType = ResourceTypes.getType(extension);	   
	}
	
	/**
	 * Returns the catalog object type value when it maps to a known type; otherwise returns the
	 * container-folder signature value, which may itself be null or unknown.
	 */
	private String getExtension(Map<String, String> nameValuePairs) {
	    String extension = nameValuePairs.get(Constants.PropertyKey.CatalogObjectType.getSawKey());
	    
	    short type = ResourceTypes.getType(extension);
        if (type == Resource.UNKNOWN) {
            extension = nameValuePairs.get(SawConstants.Signature.ContainerFolder.getName());
        }
	    return extension;
	}

	private void setFilename(Map<String, String> nameValuePairs)
	{
		assert itemInfo != null;
		
		if (resourceType == Resource.REPORT)
			this.filename = StructuredResourceProviderUtil.REPORT_FILENAME;
		else if (resourceType == Resource.MOBILE_REPORT)
			this.filename = StructuredResourceProviderUtil.MOBILE_REPORT_FILENAME;
		else if (resourceType == Resource.DATAMODEL)
			this.filename = StructuredResourceProviderUtil.DATAMODEL_FILENAME;
		else if (ResourceTypes.isLayoutTemplate(resourceType))
		{
			// Layout templates get "_template", then "_" plus the default locale when one is
			// present, then the type's extension, e.g. locale zh_CN with an rtf type yields
			// "_template_zh_CN.rtf".
			StringBuilder builder = new StringBuilder(StructuredResourceProviderUtil.TEMPLATE_NAME);
			String locale = nameValuePairs.get(Constants.PropertyKey.DefaultLocale.getSawKey());
			if (locale != null && locale.length() > 0)
				builder.append("_").append(locale);
			builder.append(ResourceTypes.getExtension(resourceType));
			this.filename = builder.toString();
		}else if (resourceType == Resource.STYLE_TEMPLATE || resourceType == Resource.SUB_TEMPLATE){
			// Style and sub templates use the same locale-suffixed name but get no extension
			// appended.
			StringBuilder builder = new StringBuilder(StructuredResourceProviderUtil.TEMPLATE_NAME);
			String locale = nameValuePairs.get(Constants.PropertyKey.DefaultLocale.getSawKey());
			if (locale != null && locale.length() > 0)
				builder.append("_").append(locale);
			this.filename = builder.toString();
		}else if (resourceType == Resource.REPORT_SET)
		    this.filename = StructuredResourceProviderUtil.REPORT_SET_FILENAME;
		else
			throw new IllegalArgumentException("Unknown resource type: " + resourceType + ", path: " + itemInfo.getPath());
	}

	/**
	 * Real path must refer a real report item path, for example: /My Folders/Sales Trendy.xdo/_report.xdo 
	 */
	private void setRealPath()
	{
		assert itemInfo != null;
		// The item's catalog path is used here, while setAbsolutePath starts from the superclass
		// absolute path; both end with the same filename.
		this.realPath = itemInfo.getPath() + "/" + this.filename; 
	}

	private void setAbsolutePath()
	{
		assert this.filename != null;
		
		// Calls the superclass getter explicitly because this class overrides getAbsolutePath to
		// return absPath, which is still unset at this point.
		StringBuilder builder = new StringBuilder(super.getAbsolutePath());
		builder.append('/');
		builder.append(this.filename);
		
		this.absPath = builder.toString();
	}

	/**
	 * @return real path, this is not guaranteed absolute path to a real report in the ResourceProvider
	 */
	@Override
	public String getRealPath() {
		return realPath;
	}

	@Override
	public String getAbsolutePath() {
		return this.absPath;
	}

	@Override
	public short getResourceType() {
		return resourceType;
	}

	@Override
	public String getFileName() {
		return this.filename;
	}

	@Override
	public boolean isFolder() {
		return this.resourceType == Resource.FOLDER;
	}

	@Override
	public String getParentPath() {
		return this.parentPath;
	}
}
