package oracle.xdo.servlet.resources.catalog;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.xdo.servlet.resources.ResourceTypes;

/**
 * Catalog resource kinds. Constants with arguments take their extension, icon, thumbnail and MIME
 * type from ResourceTypes by their numeric code. Constants without arguments keep null fields and
 * type 0, and serve only as groups through their children.
 */
public enum ResourceType {	
	
	Report(ResourceTypes.getExtension((short) 2), (short) 2, ResourceTypes.getIconName((short) 2), ResourceTypes.getThumbNail((short) 2), ResourceTypes.getMimeType((short) 2)),
	MobileReport(ResourceTypes.getExtension((short) 6), (short) 6, ResourceTypes.getIconName((short) 6), ResourceTypes.getThumbNail((short) 6), ResourceTypes.getMimeType((short) 6)),
	DataModel(ResourceTypes.getExtension((short) 7), (short) 7, ResourceTypes.getIconName((short) 7), ResourceTypes.getThumbNail((short) 7), ResourceTypes.getMimeType((short) 7)),
	ReportSet(ResourceTypes.getExtension((short) 5), (short) 5, ResourceTypes.getIconName((short) 5), ResourceTypes.getThumbNail((short) 5), ResourceTypes.getMimeType((short) 5)),
	
	PDF(ResourceTypes.getExtension((short) 11), (short) 11, ResourceTypes.getIconName((short) 11), ResourceTypes.getThumbNail((short) 11), ResourceTypes.getMimeType((short) 11)),
	DOC(ResourceTypes.getExtension((short) 12), (short) 12, ResourceTypes.getIconName((short) 12), ResourceTypes.getThumbNail((short) 12), ResourceTypes.getMimeType((short) 12)),
	RTF(ResourceTypes.getExtension((short) 13), (short) 13, ResourceTypes.getIconName((short) 13), ResourceTypes.getThumbNail((short) 13), ResourceTypes.getMimeType((short) 13)),
	XLS(ResourceTypes.getExtension((short) 15), (short) 15, ResourceTypes.getIconName((short) 15), ResourceTypes.getThumbNail((short) 15), ResourceTypes.getMimeType((short) 15)),
	XLSX(ResourceTypes.getExtension((short) 80), (short) 80, ResourceTypes.getIconName((short) 80), ResourceTypes.getThumbNail((short) 80), ResourceTypes.getMimeType((short) 80)),
	PPT(ResourceTypes.getExtension((short) 14), (short) 14, ResourceTypes.getIconName((short) 14), ResourceTypes.getThumbNail((short) 14), ResourceTypes.getMimeType((short) 14)),
	SWF(ResourceTypes.getExtension((short) 16), (short) 16, ResourceTypes.getIconName((short) 16), ResourceTypes.getThumbNail((short) 16), ResourceTypes.getMimeType((short) 16)),
	XML(ResourceTypes.getExtension((short) 17), (short) 17, ResourceTypes.getIconName((short) 17), ResourceTypes.getThumbNail((short) 17), ResourceTypes.getMimeType((short) 17)),
	XSL(ResourceTypes.getExtension((short) 18), (short) 18, ResourceTypes.getIconName((short) 18), ResourceTypes.getThumbNail((short) 18), ResourceTypes.getMimeType((short) 18)),
	XPT(ResourceTypes.getExtension((short) 19), (short) 19, ResourceTypes.getIconName((short) 19), ResourceTypes.getThumbNail((short) 19), ResourceTypes.getMimeType((short) 19)),
	/**
	 * XMT takes its icon from code 19, the same as XPT, while its other values use 29.
	 */
	XMT(ResourceTypes.getExtension((short) 29), (short) 29, ResourceTypes.getIconName((short) 19), ResourceTypes.getThumbNail((short) 29), ResourceTypes.getMimeType((short) 29)),
	XPA(ResourceTypes.getExtension((short) 20), (short) 20, ResourceTypes.getIconName((short) 20), ResourceTypes.getThumbNail((short) 20), ResourceTypes.getMimeType((short) 20)),
	JPG(ResourceTypes.getExtension((short) 31), (short) 31, ResourceTypes.getIconName((short) 31), ResourceTypes.getThumbNail((short) 31), ResourceTypes.getMimeType((short) 31)),
	GIF(ResourceTypes.getExtension((short) 32), (short) 32, ResourceTypes.getIconName((short) 32), ResourceTypes.getThumbNail((short) 32), ResourceTypes.getMimeType((short) 32)),
	BMP(ResourceTypes.getExtension((short) 33), (short) 33, ResourceTypes.getIconName((short) 33), ResourceTypes.getThumbNail((short) 33), ResourceTypes.getMimeType((short) 33)),
	TIFF(ResourceTypes.getExtension((short) 34), (short) 34, ResourceTypes.getIconName((short) 34), ResourceTypes.getThumbNail((short) 34), ResourceTypes.getMimeType((short) 34)),
	PNG(ResourceTypes.getExtension((short) 35), (short) 35, ResourceTypes.getIconName((short) 35), ResourceTypes.getThumbNail((short) 35), ResourceTypes.getMimeType((short) 35)),
	SVG(ResourceTypes.getExtension((short) 36), (short) 36, ResourceTypes.getIconName((short) 36), ResourceTypes.getThumbNail((short) 36), ResourceTypes.getMimeType((short) 36)),
	XLIFF(ResourceTypes.getExtension((short) 4), (short) 4, ResourceTypes.getIconName((short) 4), ResourceTypes.getThumbNail((short) 4), ResourceTypes.getMimeType((short) 4)),
	PROFILE(ResourceTypes.getExtension((short) 21), (short) 21, ResourceTypes.getIconName((short) 21), ResourceTypes.getThumbNail((short) 21), ResourceTypes.getMimeType((short) 21)),
	METADATA(ResourceTypes.getExtension((short) 23), (short) 23, ResourceTypes.getIconName((short) 23), ResourceTypes.getThumbNail((short) 23), ResourceTypes.getMimeType((short) 23)),
	EXE(ResourceTypes.getExtension((short) 24), (short) 24, ResourceTypes.getIconName((short) 24), ResourceTypes.getThumbNail((short) 24), ResourceTypes.getMimeType((short) 24)),
	CFG(ResourceTypes.getExtension((short) 22), (short) 22, ResourceTypes.getIconName((short) 22), ResourceTypes.getThumbNail((short) 22), ResourceTypes.getMimeType((short) 22)),
	Folder(ResourceTypes.getExtension((short) 1), (short) 1, ResourceTypes.getIconName((short) 1), ResourceTypes.getThumbNail((short) 1), ResourceTypes.getMimeType((short) 1)),
	XSD(ResourceTypes.getExtension((short) 26), (short) 26, ResourceTypes.getIconName((short) 26), ResourceTypes.getThumbNail((short) 26), ResourceTypes.getMimeType((short) 26)),
	SECURITY(ResourceTypes.getExtension((short) 27), (short) 27, ResourceTypes.getIconName((short) 27), ResourceTypes.getThumbNail((short) 27), ResourceTypes.getMimeType((short) 27)),
	UNKNOWN(ResourceTypes.getExtension((short) 0), (short) 0, ResourceTypes.getIconName((short) 0), ResourceTypes.getThumbNail((short) 0), ResourceTypes.getMimeType((short) 0)),
	
	/**
	 * Shares type code 2 with Report and groups the report-like kinds through its children.
	 */
	ReportItem(null, (short) 2, null, null, null),
	StyleTemplate(ResourceTypes.getExtension((short) 50), (short) 50, ResourceTypes.getIconName((short) 50), ResourceTypes.getThumbNail((short) 50), ResourceTypes.getMimeType((short) 50)),
	SubTemplate(ResourceTypes.getExtension((short) 51), (short) 51, ResourceTypes.getIconName((short) 51), ResourceTypes.getThumbNail((short) 51), ResourceTypes.getMimeType((short) 51)),
	
	ReportLayout,
	@Deprecated
	Layout(null, (short) 3, null, null, null),
	
	ImportExport,
	/**
	 * Zip constants read constants declared above them, which already exist when these are built,
	 * so keep that order. Example: the extension is Report's extension plus "z". All zip constants
	 * share type code 0 with UNKNOWN.
	 */
	ReportZip(Report.getExtension() + "z", (short) 0, Report.getIcon(), Report.getThumbnail(), "application/zip"),
	MobileReportZip(MobileReport.getExtension() + "z", (short) 0, MobileReport.getIcon(), MobileReport.getThumbnail(), "application/zip"),
	DataModelZip(DataModel.getExtension() + "z", (short) 0, DataModel.getIcon(), DataModel.getThumbnail(), "application/zip"),
	StyleTemplateZip(StyleTemplate.getExtension() + "z", (short) 0, StyleTemplate.getIcon(), StyleTemplate.getThumbnail(), "application/zip"),
	SubTemplateZip(SubTemplate.getExtension() + "z", (short) 0, SubTemplate.getIcon(), SubTemplate.getThumbnail(), "application/zip"),
	ReportSetZip(ReportSet.getExtension()+ "z", (short) 0, ReportSet.getIcon(), ReportSet.getThumbnail(), "application/zip"),
	/**
	 * FolderZip uses a literal extension instead of deriving it from Folder.
	 */
	FolderZip(".xdrz", (short) 0, Folder.getIcon(), Folder.getThumbnail(), "application/zip"),
	
	CSV(ResourceTypes.getExtension((short) 28), (short) 28, ResourceTypes.getIconName((short) 28), ResourceTypes.getThumbNail((short) 28), ResourceTypes.getMimeType((short) 28)),
	
	Template,
	File,
	Image,
	ModelData,
	SampleData,
	Schema,
	;
		
	/**
	 * Filled in the second static block, after every constant exists. When constants share an
	 * extension, including null, the one declared last wins.
	 */
	private static final Map<String, ResourceType> extMap;
	public static final ResourceType[] TOP_LEVEL_TYPES;
	static {
		// Must run before the later static block that fills the map. Static blocks run in source
		// order, after the constants are built.
		extMap = new HashMap<String, ResourceType>();
	}
	
	/**
	 * An extension with no entry gives UNKNOWN, never null.
	 */
	public static ResourceType getType(String extension){
		ResourceType type = extMap.get(extension);
		return type == null ? UNKNOWN : type;
	}
	
	private String extension;
	private short type;
	private String icon;
	private String thumbnail;
	private String mimeType;
	
	/**
	 * The shared immutable empty set until setChildren stores a non-empty set.
	 */
	private Set<ResourceType> children = Collections.emptySet();
	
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
	 * Called only from the static block, so children are fixed once the class is initialised. Null
	 * or empty input keeps the empty set. The set is wrapped, not copied, so a set passed to two
	 * constants stays shared.
	 */
	private void setChildren(Set<ResourceType> children) {
		if (children != null && children.size() > 0)
			this.children = Collections.unmodifiableSet(children);
	}
	
	/**
	 * Checks direct membership only and does not follow children of children.
	 */
	public boolean isChildren(ResourceType subType) {
		return children.contains(subType);
	}
	
	static {
		ResourceType[] subTypes = ResourceType.values();
		for (ResourceType subType: subTypes) {
			extMap.put(subType.getExtension(), subType);
		}
		// Folder lists itself, so a recursive walk over children must stop on repeats.
		Folder.setChildren(EnumSet.of(Folder));
		ReportItem.setChildren(EnumSet.of(Report, DataModel, ReportSet, MobileReport));
		
		Image.setChildren(EnumSet.of(JPG, GIF, BMP, TIFF, PNG, SVG));
		ReportLayout.setChildren(EnumSet.of(PDF, DOC, RTF, XLS, PPT, SWF, XML, XSL, XPT, XMT, XPA));
		// One set shared by Layout and Template.
		Set<ResourceType> layoutChildren = EnumSet.of(RTF, PDF, XLS, XSL, SWF, XPT, XMT, XPA, JPG, GIF, BMP, TIFF, PNG, SVG);
		Layout.setChildren(layoutChildren);
		Template.setChildren(layoutChildren);
		
		Set<ResourceType> styleTemplate = EnumSet.of(RTF, XSL);
		StyleTemplate.setChildren(styleTemplate);
		SubTemplate.setChildren(styleTemplate);
		
		File.setChildren(EnumSet.of(JPG, GIF, BMP, TIFF, PNG, SVG, XLIFF, PROFILE, METADATA, EXE, CFG,
				XML, XLS, XLSX, XSD, SECURITY, CSV, UNKNOWN));
		
		ImportExport.setChildren(EnumSet.of(ReportZip, MobileReportZip, DataModelZip,
				StyleTemplateZip, SubTemplateZip, ReportSetZip, FolderZip));
		
		ModelData.setChildren(EnumSet.of(XLS, XLSX, CSV));
		Schema.setChildren(EnumSet.of(XSD));
		SampleData.setChildren(EnumSet.of(XML));

		// Assigned last, after all children are set.
		TOP_LEVEL_TYPES = new ResourceType[]{File, Report, DataModel, StyleTemplate, SubTemplate, ReportSet, MobileReport};
	}
}
