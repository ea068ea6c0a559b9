/*
 * Enumerates the kinds of catalog resources, each carrying a file extension, a numeric resource
 * code, icon and thumbnail names and a MIME type, mostly looked up from ResourceTypes by a
 * Resource constant. Some constants carry no values and act only as groups. A static block runs
 * after every constant exists. It fills an extension-to-type map used by getType, gives group
 * types an unmodifiable set of member types that isChildren tests, and sets TOP_LEVEL_TYPES.
 * Constants are built in declaration order, so a constant may only read values of constants
 * declared above it.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceTypes;

public enum ResourceType {	
	
	Report(ResourceTypes.getExtension(Resource.REPORT), Resource.REPORT, ResourceTypes.getIconName(Resource.REPORT), ResourceTypes.getThumbNail(Resource.REPORT), ResourceTypes.getMimeType(Resource.REPORT)),
	MobileReport(ResourceTypes.getExtension(Resource.MOBILE_REPORT), Resource.MOBILE_REPORT, ResourceTypes.getIconName(Resource.MOBILE_REPORT), ResourceTypes.getThumbNail(Resource.MOBILE_REPORT), ResourceTypes.getMimeType(Resource.MOBILE_REPORT)),
	DataModel(ResourceTypes.getExtension(Resource.DATAMODEL), Resource.DATAMODEL, ResourceTypes.getIconName(Resource.DATAMODEL), ResourceTypes.getThumbNail(Resource.DATAMODEL), ResourceTypes.getMimeType(Resource.DATAMODEL)),
	ReportSet(ResourceTypes.getExtension(Resource.REPORT_SET), Resource.REPORT_SET, ResourceTypes.getIconName(Resource.REPORT_SET), ResourceTypes.getThumbNail(Resource.REPORT_SET), ResourceTypes.getMimeType(Resource.REPORT_SET)),
	
	PDF(ResourceTypes.getExtension(Resource.DOCUMENT_PDF), Resource.DOCUMENT_PDF, ResourceTypes.getIconName(Resource.DOCUMENT_PDF), ResourceTypes.getThumbNail(Resource.DOCUMENT_PDF), ResourceTypes.getMimeType(Resource.DOCUMENT_PDF)),
	DOC(ResourceTypes.getExtension(Resource.DOCUMENT_DOC), Resource.DOCUMENT_DOC, ResourceTypes.getIconName(Resource.DOCUMENT_DOC), ResourceTypes.getThumbNail(Resource.DOCUMENT_DOC), ResourceTypes.getMimeType(Resource.DOCUMENT_DOC)),
	RTF(ResourceTypes.getExtension(Resource.DOCUMENT_RTF), Resource.DOCUMENT_RTF, ResourceTypes.getIconName(Resource.DOCUMENT_RTF), ResourceTypes.getThumbNail(Resource.DOCUMENT_RTF), ResourceTypes.getMimeType(Resource.DOCUMENT_RTF)),
	XLS(ResourceTypes.getExtension(Resource.DOCUMENT_XLS), Resource.DOCUMENT_XLS, ResourceTypes.getIconName(Resource.DOCUMENT_XLS), ResourceTypes.getThumbNail(Resource.DOCUMENT_XLS), ResourceTypes.getMimeType(Resource.DOCUMENT_XLS)),
	XLSX(ResourceTypes.getExtension(Resource.DOCUMENT_XLSX), Resource.DOCUMENT_XLSX, ResourceTypes.getIconName(Resource.DOCUMENT_XLSX), ResourceTypes.getThumbNail(Resource.DOCUMENT_XLSX), ResourceTypes.getMimeType(Resource.DOCUMENT_XLSX)),
	PPT(ResourceTypes.getExtension(Resource.DOCUMENT_PPT), Resource.DOCUMENT_PPT, ResourceTypes.getIconName(Resource.DOCUMENT_PPT), ResourceTypes.getThumbNail(Resource.DOCUMENT_PPT), ResourceTypes.getMimeType(Resource.DOCUMENT_PPT)),
	SWF(ResourceTypes.getExtension(Resource.DOCUMENT_SWF), Resource.DOCUMENT_SWF, ResourceTypes.getIconName(Resource.DOCUMENT_SWF), ResourceTypes.getThumbNail(Resource.DOCUMENT_SWF), ResourceTypes.getMimeType(Resource.DOCUMENT_SWF)),
	XML(ResourceTypes.getExtension(Resource.DOCUMENT_XML), Resource.DOCUMENT_XML, ResourceTypes.getIconName(Resource.DOCUMENT_XML), ResourceTypes.getThumbNail(Resource.DOCUMENT_XML), ResourceTypes.getMimeType(Resource.DOCUMENT_XML)),
	XSL(ResourceTypes.getExtension(Resource.XSL), Resource.XSL, ResourceTypes.getIconName(Resource.XSL), ResourceTypes.getThumbNail(Resource.XSL), ResourceTypes.getMimeType(Resource.XSL)),
	XPT(ResourceTypes.getExtension(Resource.XPT), Resource.XPT, ResourceTypes.getIconName(Resource.XPT), ResourceTypes.getThumbNail(Resource.XPT), ResourceTypes.getMimeType(Resource.XPT)),
	XMT(ResourceTypes.getExtension(Resource.XMT), Resource.XMT, ResourceTypes.getIconName(Resource.XPT), ResourceTypes.getThumbNail(Resource.XMT), ResourceTypes.getMimeType(Resource.XMT)),
	XPA(ResourceTypes.getExtension(Resource.XPA), Resource.XPA, ResourceTypes.getIconName(Resource.XPA), ResourceTypes.getThumbNail(Resource.XPA), ResourceTypes.getMimeType(Resource.XPA)),
	JPG(ResourceTypes.getExtension(Resource.IMAGE_JPG), Resource.IMAGE_JPG, ResourceTypes.getIconName(Resource.IMAGE_JPG), ResourceTypes.getThumbNail(Resource.IMAGE_JPG), ResourceTypes.getMimeType(Resource.IMAGE_JPG)),
	GIF(ResourceTypes.getExtension(Resource.IMAGE_GIF), Resource.IMAGE_GIF, ResourceTypes.getIconName(Resource.IMAGE_GIF), ResourceTypes.getThumbNail(Resource.IMAGE_GIF), ResourceTypes.getMimeType(Resource.IMAGE_GIF)),
	BMP(ResourceTypes.getExtension(Resource.IMAGE_BMP), Resource.IMAGE_BMP, ResourceTypes.getIconName(Resource.IMAGE_BMP), ResourceTypes.getThumbNail(Resource.IMAGE_BMP), ResourceTypes.getMimeType(Resource.IMAGE_BMP)),
	TIFF(ResourceTypes.getExtension(Resource.IMAGE_TIFF), Resource.IMAGE_TIFF, ResourceTypes.getIconName(Resource.IMAGE_TIFF), ResourceTypes.getThumbNail(Resource.IMAGE_TIFF), ResourceTypes.getMimeType(Resource.IMAGE_TIFF)),
	PNG(ResourceTypes.getExtension(Resource.IMAGE_PNG), Resource.IMAGE_PNG, ResourceTypes.getIconName(Resource.IMAGE_PNG), ResourceTypes.getThumbNail(Resource.IMAGE_PNG), ResourceTypes.getMimeType(Resource.IMAGE_PNG)),
	SVG(ResourceTypes.getExtension(Resource.IMAGE_SVG), Resource.IMAGE_SVG, ResourceTypes.getIconName(Resource.IMAGE_SVG), ResourceTypes.getThumbNail(Resource.IMAGE_SVG), ResourceTypes.getMimeType(Resource.IMAGE_SVG)),
	XLIFF(ResourceTypes.getExtension(Resource.XLIFF), Resource.XLIFF, ResourceTypes.getIconName(Resource.XLIFF), ResourceTypes.getThumbNail(Resource.XLIFF), ResourceTypes.getMimeType(Resource.XLIFF)),
	PROFILE(ResourceTypes.getExtension(Resource.PROFILE), Resource.PROFILE, ResourceTypes.getIconName(Resource.PROFILE), ResourceTypes.getThumbNail(Resource.PROFILE), ResourceTypes.getMimeType(Resource.PROFILE)),
	METADATA(ResourceTypes.getExtension(Resource.METADATA), Resource.METADATA, ResourceTypes.getIconName(Resource.METADATA), ResourceTypes.getThumbNail(Resource.METADATA), ResourceTypes.getMimeType(Resource.METADATA)),
	EXE(ResourceTypes.getExtension(Resource.EXE), Resource.EXE, ResourceTypes.getIconName(Resource.EXE), ResourceTypes.getThumbNail(Resource.EXE), ResourceTypes.getMimeType(Resource.EXE)),
	CFG(ResourceTypes.getExtension(Resource.CFG), Resource.CFG, ResourceTypes.getIconName(Resource.CFG), ResourceTypes.getThumbNail(Resource.CFG), ResourceTypes.getMimeType(Resource.CFG)),
	Folder(ResourceTypes.getExtension(Resource.FOLDER), Resource.FOLDER, ResourceTypes.getIconName(Resource.FOLDER), ResourceTypes.getThumbNail(Resource.FOLDER), ResourceTypes.getMimeType(Resource.FOLDER)),
	XSD(ResourceTypes.getExtension(Resource.XSD), Resource.XSD, ResourceTypes.getIconName(Resource.XSD), ResourceTypes.getThumbNail(Resource.XSD), ResourceTypes.getMimeType(Resource.XSD)),
	SECURITY(ResourceTypes.getExtension(Resource.SECURITY), Resource.SECURITY, ResourceTypes.getIconName(Resource.SECURITY), ResourceTypes.getThumbNail(Resource.SECURITY), ResourceTypes.getMimeType(Resource.SECURITY)),
	UNKNOWN(ResourceTypes.getExtension(Resource.UNKNOWN), Resource.UNKNOWN, ResourceTypes.getIconName(Resource.UNKNOWN), ResourceTypes.getThumbNail(Resource.UNKNOWN), ResourceTypes.getMimeType(Resource.UNKNOWN)),
	
	/**
	 * Shares the REPORT code with Report but has no extension, icon, thumbnail or MIME type; its
	 * members, set in the static block, are Report, DataModel, ReportSet and MobileReport, so it
	 * serves as a group for report-like items.
	 */
	ReportItem(null, Resource.REPORT, null, null, null),
	StyleTemplate(ResourceTypes.getExtension(Resource.STYLE_TEMPLATE), Resource.STYLE_TEMPLATE, ResourceTypes.getIconName(Resource.STYLE_TEMPLATE), ResourceTypes.getThumbNail(Resource.STYLE_TEMPLATE), ResourceTypes.getMimeType(Resource.STYLE_TEMPLATE)),
	SubTemplate(ResourceTypes.getExtension(Resource.SUB_TEMPLATE), Resource.SUB_TEMPLATE, ResourceTypes.getIconName(Resource.SUB_TEMPLATE), ResourceTypes.getThumbNail(Resource.SUB_TEMPLATE), ResourceTypes.getMimeType(Resource.SUB_TEMPLATE)),
	
	/**
	 * Built with the no-argument constructor, so every attribute is null and getType returns 0;
	 * this and the other bare constants below act only as groups through their children.
	 */
	ReportLayout,
	@Deprecated
	Layout(null, Resource.LAYOUT_TEMPLATE, null, null, null),
	
	ImportExport,
	/**
	 * Reads Report's extension, icon and thumbnail, which works only because Report is declared,
	 * and so constructed, above this line; the extension is Report's with z appended, the code is
	 * UNKNOWN and the MIME type is a zip.
	 */
	ReportZip(Report.getExtension() + "z", Resource.UNKNOWN, Report.getIcon(), Report.getThumbnail(), "application/zip"),
	MobileReportZip(MobileReport.getExtension() + "z", Resource.UNKNOWN, MobileReport.getIcon(), MobileReport.getThumbnail(), "application/zip"),
	DataModelZip(DataModel.getExtension() + "z", Resource.UNKNOWN, DataModel.getIcon(), DataModel.getThumbnail(), "application/zip"),
	StyleTemplateZip(StyleTemplate.getExtension() + "z", Resource.UNKNOWN, StyleTemplate.getIcon(), StyleTemplate.getThumbnail(), "application/zip"),
	SubTemplateZip(SubTemplate.getExtension() + "z", Resource.UNKNOWN, SubTemplate.getIcon(), SubTemplate.getThumbnail(), "application/zip"),
	ReportSetZip(ReportSet.getExtension()+ "z", Resource.UNKNOWN, ReportSet.getIcon(), ReportSet.getThumbnail(), "application/zip"),
	/**
	 * Unlike the other zip types, the extension here is a literal rather than derived from the
	 * base type.
	 */
	FolderZip(".xdrz", Resource.UNKNOWN, Folder.getIcon(), Folder.getThumbnail(), "application/zip"),
	
	CSV(ResourceTypes.getExtension(Resource.CSV), Resource.CSV, ResourceTypes.getIconName(Resource.CSV), ResourceTypes.getThumbNail(Resource.CSV), ResourceTypes.getMimeType(Resource.CSV)),
	
	Template,
	File,
	Image,
	ModelData,
	SampleData,
	Schema,
	;
		
	/**
	 * Keyed by extension and filled only in the second static block, once all constants exist.
	 */
	private static final Map<String, ResourceType> extMap;
	/**
	 * Assigned once, at the end of the second static block.
	 */
	public static final ResourceType[] TOP_LEVEL_TYPES;
	static {
		// Enum constants are initialised before any other static field, so this map is created
		// after them but before the later static block fills it.
		extMap = new HashMap<String, ResourceType>();
	}
	
	/**
	 * Exact, case-sensitive match on the stored extensions; an extension no constant has yields
	 * UNKNOWN rather than null. A null argument returns Schema, for the reason given at the
	 * filling loop.
	 */
	public static ResourceType getType(String extension){
		ResourceType type = extMap.get(extension);
		return type == null ? UNKNOWN : type;
	}
	
	private String extension;
	/**
	 * Resource code; stays 0 for constants made by the no-argument constructor.
	 */
	private short type;
	private String icon;
	private String thumbnail;
	private String mimeType;
	
	/**
	 * Defaults to a shared empty set, so getChildren never returns null and isChildren is false
	 * for any type not given members in the static block.
	 */
	private Set<ResourceType> children = Collections.emptySet();
	
	/**
	 * Leaves every attribute null and the type code 0; used by the pure grouping constants.
	 */
	ResourceType() {
	}
	
	ResourceType(String extension, short type, String icon, String thumbnail, String mimeType){
		this.extension = extension;
		this.type = type;
		this.icon = icon;
		this.thumbnail = thumbnail;
		this.mimeType = mimeType;
	}

	public String getExtension() {
		return extension;
	}

	public short getType() {
		return type;
	}

	public String getIcon() {
		return icon;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getMimeType() {
		return mimeType;
	}
	
	public Set<ResourceType> getChildren() {
		return children;
	}
	
	/**
	 * Null or empty input is ignored, keeping the empty default. The set is wrapped rather than
	 * copied, so constants given the same set, as Layout and Template are, share one backing set.
	 */
	private void setChildren(Set<ResourceType> children) {
		if (children != null && children.size() > 0)
			this.children = Collections.unmodifiableSet(children);
	}
	
	/**
	 * True only if subType was listed for this constant in the static block; for Folder this
	 * includes Folder itself.
	 */
	public boolean isChildren(ResourceType subType) {
		return children.contains(subType);
	}
	
	static {
		// values() follows declaration order, so when two constants share an extension the later
		// one replaces the earlier in extMap; all constants with a null extension share HashMap's
		// null key, and Schema, declared last, ends up holding it.
		ResourceType[] subTypes = ResourceType.values();
		for (ResourceType subType: subTypes) {
			extMap.put(subType.getExtension(), subType);
		}
		// Folder lists itself, so a folder is accepted as a child of a folder.
		Folder.setChildren(EnumSet.of(Folder));
		ReportItem.setChildren(EnumSet.of(Report, DataModel, ReportSet, MobileReport));
		
		Image.setChildren(EnumSet.of(JPG, GIF, BMP, TIFF, PNG, SVG));
		// ReportLayout includes DOC, PPT and XML, which layoutChildren leaves out, while
		// layoutChildren adds the six image types.
		ReportLayout.setChildren(EnumSet.of(PDF, DOC, RTF, XLS, PPT, SWF, XML, XSL, XPT, XMT, XPA));
		Set<ResourceType> layoutChildren = EnumSet.of(RTF, PDF, XLS, XSL, SWF, XPT, XMT, XPA, JPG, GIF, BMP, TIFF, PNG, SVG);
		Layout.setChildren(layoutChildren);
		Template.setChildren(layoutChildren);
		
		// StyleTemplate and SubTemplate both accept only RTF and XSL, through one shared set.
		Set<ResourceType> styleTemplate = EnumSet.of(RTF, XSL);
		StyleTemplate.setChildren(styleTemplate);
		SubTemplate.setChildren(styleTemplate);
		
		// Includes UNKNOWN, so a file whose extension getType does not recognise still counts as a
		// File member.
		File.setChildren(EnumSet.of(JPG, GIF, BMP, TIFF, PNG, SVG, XLIFF, PROFILE, METADATA, EXE, CFG,
				XML, XLS, XLSX, XSD, SECURITY, CSV, UNKNOWN));
		
		// Groups the seven zip types declared above.
		ImportExport.setChildren(EnumSet.of(ReportZip, MobileReportZip, DataModelZip,
				StyleTemplateZip, SubTemplateZip, ReportSetZip, FolderZip));
		
		// Spreadsheet and CSV formats count as model data; only XSD counts as schema and only XML
		// as sample data.
		ModelData.setChildren(EnumSet.of(XLS, XLSX, CSV));
		Schema.setChildren(EnumSet.of(XSD));
		SampleData.setChildren(EnumSet.of(XML));

		// Folder, ReportItem and the layout groups are not among these.
		TOP_LEVEL_TYPES = new ResourceType[]{File, Report, DataModel, StyleTemplate, SubTemplate, ReportSet, MobileReport};
	}
}
