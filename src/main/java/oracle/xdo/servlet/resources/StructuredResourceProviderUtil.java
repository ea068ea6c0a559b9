package oracle.xdo.servlet.resources;

import java.util.regex.Pattern;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.catalog.ResourceType;

/**
 * Utility class for process path in ResourceProvider
 * 
 *
 */
public final class StructuredResourceProviderUtil 
{
	private StructuredResourceProviderUtil(){}
	
	public static final String REPORT_NAME = "_report";
	public static final String REPORT_FILENAME = REPORT_NAME
			+ ResourceTypes.getExtension(Resource.REPORT);
	public static final String MOBILE_REPORT_NAME = "_mreport";
	public static final String MOBILE_REPORT_FILENAME = MOBILE_REPORT_NAME 
			+ ResourceTypes.getExtension(Resource.MOBILE_REPORT);
	public static final String DATAMODEL_NAME = "_datamodel";
	public static final String DATAMODEL_FILENAME = DATAMODEL_NAME 
			+ ResourceTypes.getExtension(Resource.DATAMODEL);
	public static final String REPORT_SET_NAME = "_reportset";
	public static final String REPORT_SET_FILENAME = REPORT_SET_NAME
			+ ResourceTypes.getExtension(Resource.REPORT_SET);
	
	public static final String SCRIPT_NAME = "_script";
	
	public static final String TEMPLATE_NAME = "_template";
	
	public static final String IMAGE_DELIMITER = "-";
	public static final String IMAGE_SIZE_DELIMITER = "x";
	
	static final Pattern STRUCTURED_REPORT_ITEM_REG_EXP_PATTERN;
	static final Pattern STRUCTURED_RESOURCE_REG_EXP_PATTERN;
	static final Pattern RP_REPORT_ITEM_REG_EXP_PATTERN;
	static final Pattern RP_STYLE_TEMPLATE_REG_EXPR_PATTERN;
	static final Pattern SIZED_THUMBNAIL_FILENAME_PATTERN;
	
	
	/**
	 * The file-name constants above come from method calls and are not compile-time constants, so
	 * they must stay declared before this block.
	 */
	static
	{
		//report item or items(report, mobile report, data model, report set) 
		String reportItemRegExp = "^.*[/][^/]+[.]([Xx][Dd][Oo][/]" 
				+ REPORT_FILENAME.replace(".", "[.]") +  "|[Xx][Mm][Aa][/]" 
				+ MOBILE_REPORT_FILENAME.replace(".", "[.]") + "|[Xx][Dd][Mm][/]" 
				+ DATAMODEL_FILENAME.replace(".", "[.]") +"|[Xx][Rr][Ss][/]" + REPORT_SET_FILENAME.replace(".", "[.]") + ")$";
		
		
		// Folder extensions match in any case, while the standard file name after the slash must
		// match exactly.
		STRUCTURED_REPORT_ITEM_REG_EXP_PATTERN = Pattern.compile(reportItemRegExp);
		
		//build report item extension regular expression
		StringBuilder reportItemBuilder = new StringBuilder(50);
		for( int i = 0; i < ResourceTypes.REPORT_ITEM_TYPES.length; i++ )
		{
			// The dot is stripped so only bare extensions join the alternation. They go in
			// unescaped, so none may contain regex metacharacters.
			String extRegExp = ResourceTypes.
					getExtension(ResourceTypes.REPORT_ITEM_TYPES[i]).
					replace(".", "");
			
			reportItemBuilder.append(extRegExp).append("|");
		}
		// Drops the trailing "|". Each type array must be non-empty, otherwise this becomes
		// delete(-1, 0), which throws and fails class initialization.
		reportItemBuilder.delete(reportItemBuilder.length() - 1, 
				reportItemBuilder.length());
		
		//template resource extension
		StringBuilder templateItemBuilder = new StringBuilder(100);
		for( int i = 0; i < ResourceTypes.TEMPLATE_RESOURCE_TYPES.length; i++ )
		{
			String extRegExp = ResourceTypes.
					getExtension(ResourceTypes.TEMPLATE_RESOURCE_TYPES[i]).
					replace(".", "");
			
			templateItemBuilder.append(extRegExp).append("|");
		}
		templateItemBuilder.delete(templateItemBuilder.length() - 1, 
				templateItemBuilder.length());
		
		//build container type extension regular expression
		StringBuilder containerItemBuilder = new StringBuilder(50);
		for( int i = 0; i < ResourceTypes.CONTAINER_TYPES.length; i++ )
		{
			String extRegExp = ResourceTypes.
					getExtension(ResourceTypes.CONTAINER_TYPES[i]).
					replace(".", "");
			
			containerItemBuilder.append(extRegExp).append("|");
		}
		containerItemBuilder.delete(containerItemBuilder.length() - 1, 
				containerItemBuilder.length());
		
		//build image resource extension reg expr
		StringBuilder imageItemBuilder = new StringBuilder(50);
		for( int i = 0; i < ResourceTypes.IMAGE_TYPES.length; i++ )
		{
			String extRegExp = ResourceTypes.
					getExtension(ResourceTypes.IMAGE_TYPES[i]).
					replace(".", "");
			
			imageItemBuilder.append(extRegExp).append("|");
		}
		imageItemBuilder.delete(imageItemBuilder.length() - 1, 
				imageItemBuilder.length());
		
		//complete structured absolute with extension reg expr(report and template), ex: 
		//    1. /Users/myfolder.xdo/mytemplate.rtf/myTemplate.rtf
		//    2. /Users/myfolder.xdo/mytemplate.rtf/myTemplate_zh_CN.rtf
		//    3. /Users/myfolder.xdo/myreport.xdo/_report.xdo
		//    4. /Users/myfolder.xdo/myreport.xdo/_template_zh_CN.rtf
		StringBuilder resourceRegExpBuilder = new StringBuilder(100);
		
		
		// The first alternative allows any file with an extension inside a report-item or template
		// folder, and that file's base name may be empty. The second allows a container folder
		// alone, or one followed by a _template file with an optional locale suffix such as
		// _zh_CN.
		resourceRegExpBuilder.append("^.*[/][^/]+[.](");
		//first part on report item or template extension, followed by a file
		resourceRegExpBuilder.append("(").append("(");
		resourceRegExpBuilder.append(reportItemBuilder).append("|").append(templateItemBuilder);
		resourceRegExpBuilder.append(")[/][^/]*[.][a-zA-Z0-9]+)").append("|");
		//first part on container types, optionally followed by a template resource filename
		resourceRegExpBuilder.append("(").append("(");
		for( int i = 0; i < ResourceTypes.CONTAINER_TYPES.length; i++ )
		{
			String extRegExp = ResourceTypes.
					getExtension(ResourceTypes.CONTAINER_TYPES[i]).
					replace(".", "");
			
			resourceRegExpBuilder.append(extRegExp).append("|");
		}
		resourceRegExpBuilder.delete(resourceRegExpBuilder.length() - 1, 
				resourceRegExpBuilder.length());
		resourceRegExpBuilder.append(")");
		
		resourceRegExpBuilder.append("(").append("[/]").append(TEMPLATE_NAME);
		resourceRegExpBuilder.append("(").append("_").append("[a-zA-Z_]+)?[.][a-zA-Z0-0]+").append(")").append("?").append(")");
		resourceRegExpBuilder.append(")$");
		
		
		STRUCTURED_RESOURCE_REG_EXP_PATTERN = Pattern.compile(resourceRegExpBuilder.toString());
		
		
		//reg expr for path translate, example: /aa/bb/cc/cc.xdo
		StringBuilder rpReportItemRegExpBuilder = new StringBuilder(200);
		
		// Group 1 is the folder name, and the lookbehind rejects a name that already ends in a
		// report-item or template extension. The \1 then requires the file name to repeat it, so
		// /aa/bb/cc/cc.xdo matches but /aa/bb/cc.xdo/cc.xdo does not.
		rpReportItemRegExpBuilder.append("^.*[/]([^/]+(?<!([.]");
		rpReportItemRegExpBuilder.append('(');
		rpReportItemRegExpBuilder.append(reportItemBuilder).append("|").append(templateItemBuilder);
		rpReportItemRegExpBuilder.append(')');
		rpReportItemRegExpBuilder.append(")))");
		rpReportItemRegExpBuilder.append("[/]\\1[.]");
		rpReportItemRegExpBuilder.append('(');
		rpReportItemRegExpBuilder.append(reportItemBuilder).append("|").append(templateItemBuilder);
		rpReportItemRegExpBuilder.append(")$");
		
		
		RP_REPORT_ITEM_REG_EXP_PATTERN = Pattern.compile(rpReportItemRegExpBuilder.toString());

		//reg expr for style templates, example: /aa/bb/cc.xdo/cc.rtf
		StringBuilder rpStyleTemplateRegExprBuilder = new StringBuilder(100);
		
		// The name before the container extension must equal the name before the template
		// extension, as in /aa/bb/cc.xdo/cc.rtf.
		rpStyleTemplateRegExprBuilder.append("^.*[/]([^/]+)[.]").append("(");
		rpStyleTemplateRegExprBuilder.append(containerItemBuilder);
		rpStyleTemplateRegExprBuilder.append(")");
		rpStyleTemplateRegExprBuilder.append("[/]\\1[.]");
		rpStyleTemplateRegExprBuilder.append("(");
		rpStyleTemplateRegExprBuilder.append(templateItemBuilder);
		rpStyleTemplateRegExprBuilder.append(")$");
		
		RP_STYLE_TEMPLATE_REG_EXPR_PATTERN = Pattern.compile(rpStyleTemplateRegExprBuilder.toString());
		
		//reg expr for size thumbnail, for example, .../parent.xdo/filename.<template ext>-10x20.<image ext>
		StringBuilder sizedThumbnailFilenameRegExpBuilder = new StringBuilder(100);
		
		// The parent prefix is optional and its "xdo" matches in lowercase only. Sizes start with
		// 1-9, so a zero size or a size with leading zeros never matches.
		sizedThumbnailFilenameRegExpBuilder.append("^(.*[/]([^/]+)[.]").append("(xdo)[/])?.+[.](");
		sizedThumbnailFilenameRegExpBuilder.append(templateItemBuilder).append(")");
		sizedThumbnailFilenameRegExpBuilder.append("[").append(IMAGE_DELIMITER).append("][1-9][0-9]*").append(IMAGE_SIZE_DELIMITER).append("[1-9][0-9]*[.](");
		sizedThumbnailFilenameRegExpBuilder.append(imageItemBuilder);
		sizedThumbnailFilenameRegExpBuilder.append(")$");

		SIZED_THUMBNAIL_FILENAME_PATTERN = Pattern.compile(sizedThumbnailFilenameRegExpBuilder.toString());
		
	}
	
	/**
	 * Return the structured report item absolute path, for example: 
	 *    /My Folders/My Report/My Report.xdo will be returned as /My Folders/My Report.xdo/_report.xdo
	 *    
	 * @param absPath path need to return structured absolute path
	 * @return structured absolute path
	 * @throws IllegalArgumentException if the type is neither a report item nor a layout template
	 */
	static String toStructuredReportItemAbsPath(String absPath) throws IllegalArgumentException
	{
	    // A path that is already structured comes back unchanged, so repeated calls give the same
	    // result.
	    if (absPath == null || absPath.length() == 0)
	        return "";
		
	    else if (STRUCTURED_REPORT_ITEM_REG_EXP_PATTERN.matcher(absPath).matches())
	        return absPath;
	
	    String parentPath = ResourceServiceUtil.getParentPath(absPath);
	    String parentName = ResourceServiceUtil.getName(parentPath, null);
	    String name = ResourceServiceUtil.getNameFromPath(absPath);
	    String extension = ResourceServiceUtil.getExtension(absPath);

	    StringBuilder builder = new StringBuilder(parentPath);

	    // The extension is used twice: once on the parent folder, making it the container, and
	    // once on the standard file name inside it.
	    builder.append(extension);
	
	    builder.append('/');	    
	    short type = ResourceTypes.getType(extension);
	
	    // String.replace swaps every occurrence of the parent name inside the name, not only a
	    // whole-name match. Types not handled here throw, but toStructuredAbsPath only calls this
	    // after isReportItem holds.
	    if (type == Resource.REPORT)
	        builder.append(name.replace(parentName, REPORT_NAME)).append(extension);
	
	    else if (type == Resource.MOBILE_REPORT)
	         builder.append(name.replace(parentName, MOBILE_REPORT_NAME)).append(extension);
	         
	    else if (type == Resource.DATAMODEL)
	        builder.append(name.replace(parentName, DATAMODEL_NAME)).append(extension);
	    
	    else if (type == Resource.REPORT_SET)
	    	builder.append(name.replace(parentName, REPORT_SET_NAME)).append(extension);

	    else if (ResourceTypes.isLayoutTemplate(type))
	    	builder.append(name.replace(parentName, TEMPLATE_NAME)).append(extension);
	   
	    else
	    	throw new IllegalArgumentException("Unknown type: "  + extension);

	    return builder.toString();
	}

	/**
	 * Return the layout template for style file with structured absolute path, for example:
	 *  /My Folders/My Report.xdo/_template.rtf if the path is /My Folders/My Report.xdo/style.rtf 
	 * @param absPath path of the style file
	 * @return structured absolute path, or an empty string when the path is null or empty
	 */
	static String toStructuredStyleTemplateAbsPath(String absPath) throws IllegalArgumentException
	{
	    if (absPath == null || absPath.length() == 0)
	        return "";

	    String name = ResourceServiceUtil.getNameFromPath(absPath);
	    String fileName = ResourceServiceUtil.getName(absPath, null);

	    StringBuilder builder = new StringBuilder(ResourceServiceUtil.getParentPath(absPath)).append("/");
	    
	    // Every occurrence of the base name is replaced with _template, and the rest of the file
	    // name is kept.
	    builder.append(fileName.replace(name, TEMPLATE_NAME));
	    
	    return builder.toString();
	}
	/**
	 * detect if the passed absPath match the structured resource pattern
	 * two cases: xxxx.xdo, xxxx.rtf
	 * for the rtf case, only check the first part whether it is xdo, don't consider situation such as:
	 *   /Users/my.rtf/my.xml/style.rtf; or /Users/my.rtf/folder
	 * @param absPath path to be checked is the structured path or not
	 * @return true if it is the structured path (first 2 level at least).
	 */
	public static boolean isStructuredAbsPath(String absPath)
	{
		if (absPath == null || absPath.length() == 0)
		{
			// Null or empty counts as structured, so toStructuredAbsPath hands it back untouched.
			return true;
		}
		else if (STRUCTURED_RESOURCE_REG_EXP_PATTERN.matcher(absPath).matches())
		{
			return true;
		}
		else
		{
			//a path without extension on itself and on its parent is treated as structured
			String ext = ResourceServiceUtil.getExtension(absPath);
			
			// A plain folder under a plain folder, where neither carries an extension, is treated
			// as structured.
			String parentExt = ResourceServiceUtil.getExtension(ResourceServiceUtil.getParentPath(absPath));		
			
			return (ext == null || ext.length() == 0) 
				&& (parentExt == null || parentExt.length() == 0); 
		}
	}

	/**
	 * Return the full structured absolute path
	 * @param absPath 
	 * @return a structured full absolute path
	 */
	public static String toStructuredAbsPath(String absPath)
	{
		String structuredAbsPath = absPath;
		if (!isStructuredAbsPath(absPath))
		{
		   String extension = ResourceServiceUtil.getExtension(absPath);
		   short type = ResourceTypes.getType(extension);

		   boolean matchReportItem = 
				   StructuredResourceProviderUtil.RP_REPORT_ITEM_REG_EXP_PATTERN.matcher(absPath).matches();
		   boolean matchStyleTemplate = 
	             StructuredResourceProviderUtil.RP_STYLE_TEMPLATE_REG_EXPR_PATTERN.matcher(absPath).matches();
		   
		   if (Logger.isEnabled(1))
		   {
			   Logger.log("absPath" + absPath + ", " 
	                 + "is report item type: " + ResourceTypes.isReportItem(type) + ", " 
	                 + "is layout template type: " + ResourceTypes.isLayoutTemplate(type) + ", " 
	                 + "matches report item reg expr: " + matchReportItem + ", "
	                 + "matches style template reg expr: " + matchStyleTemplate, 
	                 1);
		   }
		   // Both checks are needed because the pattern also accepts template extensions, and only
		   // report-item types may go to toStructuredReportItemAbsPath. A path matching neither
		   // branch is returned unchanged.
		   if ( matchReportItem 
	       		&& ResourceTypes.isReportItem(type))
	       {
	    	   structuredAbsPath = StructuredResourceProviderUtil.toStructuredReportItemAbsPath(absPath);
	       }
	       else if (matchStyleTemplate)
	       {
	    	   structuredAbsPath = StructuredResourceProviderUtil.toStructuredStyleTemplateAbsPath(absPath);
	       }
	    }
		
		return structuredAbsPath;
	}
	
	static String getStandardName(short type)
	{
		// Returns null for any type without a fixed standard name.
		if (Resource.REPORT == type)
			return REPORT_NAME;
		else if (Resource.MOBILE_REPORT == type)
			return MOBILE_REPORT_NAME;
		else if (Resource.DATAMODEL == type)
			return DATAMODEL_NAME;
		else if (ResourceTypes.isLayoutTemplate(type))
			return TEMPLATE_NAME;
		else if (Resource.REPORT_SET == type)
			return REPORT_SET_NAME;
		else
			return null;
	}
	
	static String getCopyName(String newName, 
			String structuredParentAbsPath, 
			String structuredAbsPath,
			ResourceType type)
	{
		boolean isCatalogObject = ResourceType.ReportItem.isChildren(type) 
				|| ResourceType.StyleTemplate == type 
				|| ResourceType.SubTemplate == type;
		
		String name = null;
		// An explicit name wins, and report items get their type extension appended. An empty name
		// counts as absent.
		if (newName != null && newName.length() > 0)
		{
			name = newName;
			if (ResourceType.ReportItem.isChildren(type))
				name = name + type.getExtension();
		}
		else if (isCatalogObject)
		{
			// Catalog objects take the name of their container folder, not of the file inside it.
			name = ResourceServiceUtil.getName(structuredParentAbsPath, null);
		}
		else if (type.getType() == Resource.UNKNOWN)
		{
			name = ResourceServiceUtil.getName(structuredAbsPath, null);
		}
		else
		{
			name = ResourceServiceUtil.getNameFromPath(structuredAbsPath);
		}
		
		return name;
	}
	
	public static int[] getSizedThumbnailWidthAndHeight(String sizedThumbnailAbsPath)
	{
		if (sizedThumbnailAbsPath == null 
				|| !StructuredResourceProviderUtil.SIZED_THUMBNAIL_FILENAME_PATTERN.matcher(sizedThumbnailAbsPath).matches())
			return null;
		
		// For cc.rtf-120x80.<image ext>, the text between the last '-' and the last '.' is
		// "120x80", giving width 120 and height 80. The pattern already guarantees digits, so
		// parsing fails only on a value beyond int range, and the result is then null.
		String subString = sizedThumbnailAbsPath.substring(sizedThumbnailAbsPath.lastIndexOf('-') + 1, sizedThumbnailAbsPath.lastIndexOf('.'));
		int crossIndex = subString.lastIndexOf('x');
		String widthString = subString.substring(0, crossIndex);
		String heightString = subString.substring(crossIndex + 1);
			
		int[] result = new int[2];
		
		try
		{
			result[0] = Integer.parseInt(widthString);
			result[1] = Integer.parseInt(heightString);
			
			return result;
		}
		catch (NumberFormatException e)
		{
			Logger.log("StructuredResourceProviderUtil" 
					+ ".getSizedThumbnailWidthAndHeight: " 
					+ "abs path: " + sizedThumbnailAbsPath + "; " + e.getMessage(),
					4);
			return null;
		}
	}
	
	public static boolean isSizedThumbnail(String sizedThumbnailAbsPath)
	{
		// Runs the same pattern test as getSizedThumbnailWidthAndHeight, without parsing the
		// sizes.
		return sizedThumbnailAbsPath != null 
				&& SIZED_THUMBNAIL_FILENAME_PATTERN.matcher(sizedThumbnailAbsPath).matches(); 
	}
}
