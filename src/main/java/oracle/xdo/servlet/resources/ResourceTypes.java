/*
 * Keeps a table of resource kinds, each pairing a file extension with a numeric type code, icon
 * and thumbnail names, a MIME type and a hidden flag, and answers lookups in either direction. The
 * private nested enum holds the table and, in its own static block, groups codes into category
 * maps. The outer static block then indexes every constant by extension and by code and copies
 * codes into the public arrays. An unmatched extension resolves to UNKNOWN's code, while an
 * unmatched code falls back to UNKNOWN's icon and thumbnail or to an empty string.
 */
package oracle.xdo.servlet.resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Enumeration of supported resource types, which can be reference by
 * short value that representing the resource type.
 */
public class ResourceTypes 
{
	/**
	 * Keyed by the exact extension string, so matching is case-sensitive and ".PDF" finds nothing;
	 * if two constants shared an extension, the later one in declaration order would replace the
	 * earlier.
	 */
	private static final HashMap<String, ResourceType> s_extensions;
	/**
	 * Keyed by type code boxed as Short, so the short arguments of the lookup methods below are
	 * autoboxed to match.
	 */
	private static final HashMap<Short, ResourceType> s_types;
	/**
	 * Holds visible codes only, in declaration order: constants flagged hidden and the UNKNOWN
	 * code are left out.
	 */
	public static final short[] ALL_RESOURCE_TYPES;
	public static final short[] DOCUMENT_RESOURCE_TYPES;
	public static final short[] TEMPLATE_RESOURCE_TYPES;
	public static final short[] REPORT_ITEM_TYPES;
	public static final short[] IMAGE_TYPES;
	public static final short[] CONTAINER_TYPES;
	public static final short[] SCRIPT_TYPES;
	/**
	 * Holds the code of every constant, hidden ones and UNKNOWN included, in declaration order.
	 */
	public static final short[] ALL_RESOURCE_TYPES_INCLUDE_HIDDEN;
	
	static {
		// Calling values() initializes the nested enum first, so its category maps are complete
		// before the loops below read them.
		ResourceType[] types = ResourceType.values();
		s_extensions = new HashMap<String, ResourceType>( types.length );
		for (int i = 0; i < types.length; i++) {
			s_extensions.put(types[i].getExtension(), types[i]);
		}
		s_types = new HashMap<Short, ResourceType>( types.length );
		for (int i = 0; i < types.length; i++) {
			s_types.put(types[i].getType(), types[i]);
		}
		
		ALL_RESOURCE_TYPES_INCLUDE_HIDDEN = new short[types.length];
		for (int i = 0; i < types.length; i++) {
			ALL_RESOURCE_TYPES_INCLUDE_HIDDEN[i] = types[i].getType();
		}

		// visible types only, excluding UNKNOWN (type 0)
		List<Short> resources = new ArrayList<Short>( types.length );
		for (int i = 0; i < types.length; i++) {
			// The six constants built with a true hidden flag (XLIFF, PROFILE, METADATA, EXE, TMP,
			// SECURITY) fail this test; CFG uses the five-argument constructor and stays visible.
			if (!types[i].isHidden() && types[i].getType() != Resource.UNKNOWN) {
				resources.add( types[i].getType() );
			}
		}
		
		ALL_RESOURCE_TYPES = new short[ resources.size() ];
		for (int i = 0; i < resources.size(); i++) {
			ALL_RESOURCE_TYPES[i] = resources.get( i ).shortValue();
		}
		
		// Each category array is sized from its map and filled in that map's iteration order,
		// which for a HashMap need not follow the order entries were put, so callers should not
		// rely on position.
		DOCUMENT_RESOURCE_TYPES = new short[ResourceType.DOCUMENT.size()];
		// One counter serves every category loop and is reset to zero before each, keeping every
		// array filled from index zero.
		int i = 0;
		for (Map.Entry<Short, ResourceType> item : ResourceType.DOCUMENT.entrySet()) {
			DOCUMENT_RESOURCE_TYPES[i] = item.getKey().shortValue();
			++i;
		}
		
		TEMPLATE_RESOURCE_TYPES = new short[ResourceType.LAYOUT_TEMPLATE.size()];
		i = 0;
		for (Map.Entry<Short, ResourceType> item : ResourceType.LAYOUT_TEMPLATE.entrySet()) {
			TEMPLATE_RESOURCE_TYPES[i] = item.getKey().shortValue();
			++i;
		}
		
		REPORT_ITEM_TYPES = new short[ResourceType.REPORT_ITEM.size()];
		i = 0;
		for (Map.Entry<Short, ResourceType> item : ResourceType.REPORT_ITEM.entrySet()) {
			REPORT_ITEM_TYPES[i] = item.getKey().shortValue();
			++i;
		}
		
		IMAGE_TYPES = new short[ResourceType.IMAGE.size()];
		i = 0;
		for (Map.Entry<Short, ResourceType> item : ResourceType.IMAGE.entrySet()) {
			IMAGE_TYPES[i] = item.getKey().shortValue();
			++i;
		}
		
		CONTAINER_TYPES = new short[ResourceType.CONTAINER.size()];
		i = 0;
		for (Map.Entry<Short, ResourceType> item : ResourceType.CONTAINER.entrySet()) {
			CONTAINER_TYPES[i] = item.getKey().shortValue();
			++i;
		}
		
		// The SCRIPT map is built with no entries, so this array has length zero.
		SCRIPT_TYPES = new short[ResourceType.SCRIPT.size()];
		i = 0;
		for (Map.Entry<Short, ResourceType> item : ResourceType.SCRIPT.entrySet()) {
			SCRIPT_TYPES[i] = item.getKey().shortValue();
			++i;
		}
		
	}
	
	/**
	 * Private so the class is used only through its static members.
	 */
	private ResourceTypes()
	{
		super();
	}
	
	/* ############################# Enum: ResourceType ############################### */
	private enum ResourceType 
	{
		/**
		 * Arguments are extension, type code, icon, thumbnail and MIME type; an empty icon or
		 * thumbnail string is stored as given and returned as is by getIconName and getThumbNail,
		 * not replaced with UNKNOWN's default.
		 */
		PDF(".pdf", Resource.DOCUMENT_PDF, "pdf.png", "pdf_th.png", "application/pdf"),
		DOC(".doc", Resource.DOCUMENT_DOC, "doc.png", "doc_th.png", "application/msword"),
		RTF(".rtf", Resource.DOCUMENT_RTF, "doc.png", "doc_th.png", "application/rtf"),
		XLS(".xls", Resource.DOCUMENT_XLS, "xls.png", "xls_th.png", "application/vnd.ms-excel"),
		XLSX(".xlsx", Resource.DOCUMENT_XLSX, "xls.png", "xls_th.png", "application/vnd.ms-excel"),	
		PPT(".ppt", Resource.DOCUMENT_PPT, "ppt.png", "ppt_th.png", "application/vnd.ms-powerpoint"),
		SWF(".swf", Resource.DOCUMENT_SWF, "default.png", "default_th.png", "application/x-shockwave-flash"),
		XML(".xml", Resource.DOCUMENT_XML, "xml.png", "xml_th.png", "text/xml; charset=utf-8"),
		XSL(".xsl", Resource.XSL, "", "", "text/xml; charset=utf-8"),
		XPT(".xpt", Resource.XPT, "", "", "application/zip"),
		XMT(".xmt", Resource.XMT, "", "", "application/zip"),
		XPA(".xpa", Resource.XPA, "", "", "text/xml; charset=utf-8"),
		XSD(".xsd", Resource.XSD, "", "", "text/xml; charset=utf-8"),
		JPG(".jpg", Resource.IMAGE_JPG, "", "", "image/jpeg"),
		GIF(".gif", Resource.IMAGE_GIF, "", "", "image/gif"),
		BMP(".bmp", Resource.IMAGE_BMP, "", "", "image/bmp"),
		TIFF(".tiff", Resource.IMAGE_TIFF, "", "", "image/tiff"),
		PNG(".png", Resource.IMAGE_PNG, "", "", "image/png"),
		SVG(".svg", Resource.IMAGE_SVG, "", "", "image/svg+xml"),
		REPORT(".xdo", Resource.REPORT, "report_lg_qualifier.png", "report_th.png", "text/xml; charset=utf-8"),
		MOBILE_REPORT(".xma", Resource.MOBILE_REPORT, "mobile_report_lg_qualifier.png", "mobile_report_th.png", "text/xml; charset=utf-8"),
		DATAMODEL(".xdm", Resource.DATAMODEL, "datamodel_lg_qualifier.png", "datamodel_th.png", "text/xml; charset=utf-8"),
		REPORT_SET(".xrs", Resource.REPORT_SET, "reportset_lg_qualifier.png", "reportset_th.png", "text/xml; charset=utf-8"),
		STYLE_TEMPLATE(".xss", Resource.STYLE_TEMPLATE, "masterstyletemplate_lg_ena.png", "masterstyletemplate_ena.png", ""),
		SUB_TEMPLATE(".xsb", Resource.SUB_TEMPLATE, "subtemplate_lg_qualifier.png", "subtemplate_qualifier.png", ""),
		/**
		 * The sixth argument true marks the constant hidden, dropping it from ALL_RESOURCE_TYPES
		 * while keeping it in both lookup maps and in ALL_RESOURCE_TYPES_INCLUDE_HIDDEN.
		 */
		XLIFF(".xlf", Resource.XLIFF, "", "", "text/xml; charset=utf-8", true),
		PROFILE(".profile", Resource.PROFILE, "", "", "text/plain; charset=utf-8", true),
		METADATA(".meta", Resource.METADATA, "", "", "text/xml; charset=utf-8", true),
		EXE(".exe", Resource.EXE, "", "", "application/exe", true),
		TMP(".tmp", Resource.TMP, "", "", "text/plain; charset=utf-8", true),
		SECURITY(".sec", Resource.SECURITY, "", "", "text/xml; charset=utf-8", true),
		CFG(".cfg", Resource.CFG, "", "", "text/xml; charset=utf-8"),
		/**
		 * The extension here has no leading dot, so getType("FOLDER") is what yields the folder
		 * code.
		 */
		FOLDER("FOLDER", Resource.FOLDER, "folder.png", "folder_th.gif", ""),
		CSV(".csv", Resource.CSV, "csv", "csv.png", "text/csv"),

		// Sample XML, XSD, Model Data
		SAMPLE_XML(XML.getExtension()  + "sample", Resource.SAMPLE_XML, 
				   XML.getIcon(), XML.getThumbnail(), XML.getMimeType()), 
		/**
		 * Derived constants call getters on earlier constants, which works only because those are
		 * declared above; for example this extension is ".xsd" + "schema" = ".xsdschema".
		 */
		SCHEMA_XSD(XSD.getExtension() + "schema", Resource.SCHEMA_XSD, 
				   XSD.getIcon(), XSD.getThumbnail(), XSD.getMimeType()), 
		MODELDATA_XLS(XLS.getExtension() + "data", Resource.MODELDATA_XLS, 
					  XLS.getIcon(), XLS.getThumbnail(), XLS.getMimeType()),
		MODELDATA_CSV(CSV.getExtension() + "data", Resource.MODELDATA_CSV, 
					  CSV.getIcon(), CSV.getThumbnail(), CSV.getMimeType()),
		/**
		 * Extension becomes ".xlsxdata", while icon, thumbnail and MIME type come from XLS rather
		 * than XLSX; the MIME strings of the two are identical anyway.
		 */
		MODELDATA_XLSX(XLSX.getExtension() + "data", Resource.MODELDATA_XLSX, 
				  XLS.getIcon(), XLS.getThumbnail(), XLS.getMimeType()),				  
				  
		/**
		 * Its extension is the empty string, so getType("") and contains("") hit this constant
		 * through the map; its icon and thumbnail are the defaults for unmatched codes.
		 */
		UNKNOWN("", Resource.UNKNOWN, "default.png", "default_th.png", "text/plain; charset=utf-8");

		/**
		 * Category maps keyed by type code, each wrapped unmodifiable so the is-checks and the
		 * outer array building read a fixed set.
		 */
		public static final Map<Short, ResourceType> DOCUMENT;
		public static final Map<Short, ResourceType> LAYOUT_TEMPLATE;
		public static final Map<Short, ResourceType> REPORT_ITEM;
		public static final Map<Short, ResourceType> IMAGE;
		public static final Map<Short, ResourceType> CONTAINER;
		public static final Map<Short, ResourceType> SCRIPT;
	
		static {
			Map<Short, ResourceType> map = new HashMap<Short, ResourceType>();
			// The enum's static block runs after every constant has been constructed, so getType
			// on each constant already returns its code here.
			map.put(ResourceTypes.ResourceType.PDF.getType(), ResourceTypes.ResourceType.PDF); 
			map.put(ResourceTypes.ResourceType.DOC.getType(), ResourceTypes.ResourceType.DOC);
			map.put(ResourceTypes.ResourceType.RTF.getType(), ResourceTypes.ResourceType.RTF); 
			map.put(ResourceTypes.ResourceType.XLS.getType(), ResourceTypes.ResourceType.XLS); 
			map.put(ResourceTypes.ResourceType.PPT.getType(), ResourceTypes.ResourceType.PPT);
			map.put(ResourceTypes.ResourceType.SWF.getType(), ResourceTypes.ResourceType.SWF); 
			map.put(ResourceTypes.ResourceType.XML.getType(), ResourceTypes.ResourceType.XML);		
			DOCUMENT = Collections.unmodifiableMap( map );
		
			map = new HashMap<Short, ResourceType>();
			map.put(ResourceTypes.ResourceType.JPG.getType(), ResourceTypes.ResourceType.JPG);
			map.put(ResourceTypes.ResourceType.GIF.getType(), ResourceTypes.ResourceType.GIF);
			map.put(ResourceTypes.ResourceType.BMP.getType(), ResourceTypes.ResourceType.BMP);
			map.put(ResourceTypes.ResourceType.TIFF.getType(), ResourceTypes.ResourceType.TIFF);
			map.put(ResourceTypes.ResourceType.PNG.getType(), ResourceTypes.ResourceType.PNG);		
			map.put(ResourceTypes.ResourceType.SVG.getType(), ResourceTypes.ResourceType.SVG);
			IMAGE = Collections.unmodifiableMap( map );
		
			map = new HashMap<Short, ResourceType>();
			// LAYOUT_TEMPLATE overlaps DOCUMENT on RTF, PDF, XLS and SWF, so one code can pass
			// both isDocument and isLayoutTemplate.
			map.put(ResourceTypes.ResourceType.RTF.getType(), ResourceTypes.ResourceType.RTF); 
			map.put(ResourceTypes.ResourceType.PDF.getType(), ResourceTypes.ResourceType.PDF);
			map.put(ResourceTypes.ResourceType.XLS.getType(), ResourceTypes.ResourceType.XLS);
			map.put(ResourceTypes.ResourceType.XSL.getType(), ResourceTypes.ResourceType.XSL);
			map.put(ResourceTypes.ResourceType.SWF.getType(), ResourceTypes.ResourceType.SWF);
			map.put(ResourceTypes.ResourceType.XPT.getType(), ResourceTypes.ResourceType.XPT);
			map.put(ResourceTypes.ResourceType.XMT.getType(), ResourceTypes.ResourceType.XMT);
			map.put(ResourceTypes.ResourceType.XPA.getType(), ResourceTypes.ResourceType.XPA);
			// Adds every IMAGE entry, which is why IMAGE must be built before this map.
			map.putAll( IMAGE );
			LAYOUT_TEMPLATE = Collections.unmodifiableMap( map );
		
			map = new HashMap<Short, ResourceType>();
			map.put(ResourceTypes.ResourceType.REPORT.getType(), ResourceTypes.ResourceType.REPORT); 
			map.put(ResourceTypes.ResourceType.REPORT_SET.getType(), ResourceTypes.ResourceType.REPORT_SET);
			map.put(ResourceTypes.ResourceType.DATAMODEL.getType(), ResourceTypes.ResourceType.DATAMODEL);	
			map.put(ResourceTypes.ResourceType.MOBILE_REPORT.getType(), ResourceTypes.ResourceType.MOBILE_REPORT);
			REPORT_ITEM = Collections.unmodifiableMap( map );

			map = new HashMap<Short, ResourceType>();
			// Keys come straight from the Resource constants, the same values these two enum
			// constants were constructed with, so lookup by getType would agree.
			map.put(Resource.STYLE_TEMPLATE, ResourceTypes.ResourceType.STYLE_TEMPLATE);
			map.put(Resource.SUB_TEMPLATE, ResourceTypes.ResourceType.SUB_TEMPLATE);
			CONTAINER = Collections.unmodifiableMap( map );

			map = new HashMap<Short, ResourceType>();
			// With no entries, isScript returns false for every code.
			SCRIPT = Collections.unmodifiableMap( map );
		}

		private String extension = null;
		private short type = Resource.UNKNOWN;
		private String icon = null;
		private String thumbnail = null;
		private boolean hidden = false;
		private String mimeType = null;
		
		private ResourceType(String extension, short type, String icon, String thumbnail, String mimeType)
		{
			// Delegates with the hidden flag false, so every constant built through this
			// constructor is visible.
			this(extension, type, icon, thumbnail, mimeType, false);
		}
		
		private ResourceType(String extension, short type, String icon, String thumbnail, String mimeType, boolean hidden)
		{
			this.extension = extension;
			this.type = type;
			this.icon = icon;
			this.thumbnail = thumbnail;
			this.mimeType = mimeType;
			this.hidden = hidden;
		}
		
		public String getThumbnail() { return this.thumbnail; }
		public String getExtension() { return this.extension; }
		public short getType() { return this.type; }
		public String getIcon() { return this.icon; }
		public boolean isHidden() { return this.hidden; }
		public String getMimeType() { return this.mimeType; }
	}
	
	
	/**
	 * Example: ".pdf" returns the code of PDF, while ".PDF" or null has no entry and returns
	 * Resource.UNKNOWN.
	 */
	public static short getType(String extension)
	{
		ResourceType type = s_extensions.get(extension);
		return type == null ? Resource.UNKNOWN : type.getType();
	}
	
	public static String getExtension(short type)
	{
		ResourceType rs = s_types.get(type);
		// An unmatched code returns "" rather than UNKNOWN's extension, though both are empty.
		return rs == null ?  "" : rs.getExtension();
	}
	
	public static String getIconName(short type)
	{
		ResourceType rs = s_types.get(type);
		// An unmatched code gets UNKNOWN's icon, "default.png".
		return rs == null ? ResourceType.UNKNOWN.getIcon() : rs.getIcon();
	}
	
	public static String getThumbNail(short type)
	{
		ResourceType rs = s_types.get(type);
		return rs == null ? ResourceType.UNKNOWN.getThumbnail() : rs.getThumbnail();
	}
	
	public static String getMimeType(short type)
	{
		ResourceType rs = s_types.get(type);
		// An unmatched code returns ""; STYLE_TEMPLATE and SUB_TEMPLATE also map to "" since they
		// were built with empty MIME types.
		return rs == null ? "" : rs.getMimeType();
	}

	public static boolean contains(String extension)
	{
		// Exact-key test, so contains("") is true because UNKNOWN registers the empty extension.
		return s_extensions.containsKey(extension);
	}
	
	public static boolean isDocument(short type)
	{
		// XLSX is not among DOCUMENT's entries, so this returns false for its code even though XLS
		// returns true.
		return ResourceType.DOCUMENT.containsKey(type);
	}
	
	public static boolean isLayoutTemplate(short type)
	{
		return ResourceType.LAYOUT_TEMPLATE.containsKey(type);
	}
	
	public static boolean isReportItem(short type)
	{
		return ResourceType.REPORT_ITEM.containsKey(type);
	}
	
	public static boolean isImage(short type)
	{
		return ResourceType.IMAGE.containsKey(type);
	}

	public static boolean isContainer(short type)
	{
		return ResourceType.CONTAINER.containsKey(type);
	}

	public static boolean isScript(short type)
	{
		return ResourceType.SCRIPT.containsKey(type);
	}

}
