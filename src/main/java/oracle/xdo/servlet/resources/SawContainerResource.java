/*
 * Describes an item inside a container resource, such as a style or sub template, by deriving its
 * paths, type and names from the item's name/value properties. The constructor runs the setters in
 * a fixed order: the real path is built first, the absolute path is derived from it, and the
 * parent path, display name and file name all read the absolute path. The path getters here
 * override the parent class's, while setRealPath and setAbsolutePath call the super versions to
 * get the container's own paths.
 */
package oracle.xdo.servlet.resources;

import java.util.Map;

import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.SawItemInfo;
import oracle.xdo.servlet.data.SawDataSource;

public class SawContainerResource extends SawResource implements
		TranslatableResource {
	
	private String realPath;
	private String absPath;
	private String parentPath;
	private String displayName;
	private SawItemInfo itemInfo;
	private short resourceType = Resource.UNKNOWN;
	private String filename = "";
	private Map<String, String> nameValuePairs;

	public SawContainerResource(SawItemInfo itemInfo, SawDataSource datasource) {
		// Passes a null home directory on to the three-argument constructor.
		this(itemInfo, datasource, null);
	}
	
	public SawContainerResource(SawItemInfo itemInfo, SawDataSource datasource, String homeDir) {
		super(itemInfo, datasource, homeDir);
		this.itemInfo = itemInfo;
		// Must be read before the setters run, since each of them reads these properties.
		this.nameValuePairs = SawUtil.getNameValuePairs(itemInfo);

		setRealPath();
		setAbsolutePath();
		setParentPath();
		setResourceType();
		setDisplayName();
		setFilename();
	}
	
	private void setRealPath() 
	{
		assert( itemInfo != null );
		
		// Builds the container's real path plus "/" + name + optional "_" + locale + extension;
		// for example name "N", locale "fr" and extension ".xdo" append "/N_fr.xdo".
		StringBuilder builder = new StringBuilder( super.getRealPath() );
		String parentAbsPath = super.getAbsolutePath();
		String ext = ResourceServiceUtil.getExtension(parentAbsPath);
		String name = null;
		// parent is a style template (50) or sub template (51)
		if( ResourceTypes.getExtension(Resource.STYLE_TEMPLATE).equals(ext) ||
			ResourceTypes.getExtension(Resource.SUB_TEMPLATE).equals(ext) ) {
			// A container whose extension is a style or sub template extension takes its name from
			// getNameFromPath; any other container goes through getName with a null second
			// argument.
			name = ResourceServiceUtil.getNameFromPath(parentAbsPath);
		}
		else {
			name = ResourceServiceUtil.getName(parentAbsPath, null);	
		}
		
		builder.append( "/" ).append( name );
		
		String locale = nameValuePairs.get( Constants.PropertyKey.DefaultLocale.getSawKey() );
		if( locale != null && locale.length() > 0 ) {
			builder.append( "_" ).append( locale );
		}
		
		String extension = getExtension();
		// A null extension is appended as the text "null", since StringBuilder does so for a null
		// String.
		builder.append( extension );
		this.realPath =  builder.toString();
	}
	
	private void setAbsolutePath()
	{
		assert( itemInfo != null );
		
		StringBuilder builder = new StringBuilder( super.getAbsolutePath() );
		// Relies on the real path starting with the container's real path, as setRealPath
		// guarantees; for example super real "/a/x", super absolute "/b/x" and real "/a/x/N.xsb"
		// give the absolute path "/b/x/N.xsb".
		String rest = this.realPath.substring( super.getRealPath().length() );
		builder.append( rest );

		this.absPath = builder.toString();
	}
	
	private String getExtension()
	{
		String extension = nameValuePairs.get(Constants.PropertyKey.CatalogObjectType.getSawKey());
		short type = ResourceTypes.getType(extension);
		// A missing catalog type gives getType(null), which also resolves to UNKNOWN and triggers
		// the fallback to the ContainerFolder value.
		if(type == Resource.UNKNOWN) {
			extension = nameValuePairs.get(SawConstants.Signature.ContainerFolder.getName());
		}
        
		return extension;
	}
	
	private void setParentPath()
	{
		this.parentPath = ResourceServiceUtil.getParentPath(this.absPath);
	}
	
	private void setResourceType()
	{
		String extension = getExtension();
		// Re-runs getExtension, which returns the same value as in setRealPath because the
		// properties are not changed in between; if neither property names a known extension, the
		// type stays UNKNOWN.
		this.resourceType = ResourceTypes.getType(extension);
	}
	
	private void setDisplayName()
	{
		this.displayName = nameValuePairs.get(Constants.PropertyKey.DisplayName.getSawKey());
        // An empty display name counts as missing, falling back first to BaseName and then to the
        // name taken from the absolute path.
        if(this.displayName == null || this.displayName.length() == 0) {
            this.displayName = nameValuePairs.get(Constants.PropertyKey.BaseName.getSawKey());
            if(this.displayName == null || this.displayName.length() == 0) {
                this.displayName = ResourceServiceUtil.getNameFromPath(this.absPath);
            }
        }
        
	}
	
	private void setFilename()
	{
		this.filename = ResourceServiceUtil.getName(this.absPath, null);
	}

	public String getAbsolutePath() 
	{
		return this.absPath;
	}

	public String getParentPath() 
	{
		return this.parentPath;
	}

	public short getResourceType() 
	{
		return this.resourceType;
	}

	public String getDisplayName() 
	{
		return this.displayName;
	}

	public boolean isFolder() 
	{
		// True only when the extension resolved to "FOLDER", the only extension mapped to the
		// folder code.
		return getResourceType() == Resource.FOLDER;
	}

	public String getFileName() 
	{
		return this.filename;
	}

	public String getRealPath()
	{
		return this.realPath;
	}

}
