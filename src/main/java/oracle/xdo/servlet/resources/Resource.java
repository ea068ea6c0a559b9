package oracle.xdo.servlet.resources;

import java.io.InputStream;

import oracle.xdo.servlet.security.AccessPermission;

/**
 * Resource file type, used to check if the input is a resource and how to deal with this resource type
 */
public interface Resource {
    // resource types
    public static final short UNKNOWN               = 0;
    /**
     * The numbers are grouped by family, documents in the teens and images in the thirties, but
     * not every type sits in its family's range.
     */
    public static final short FOLDER                = 1;
    public static final short REPORT                = 2;
    public static final short LAYOUT_TEMPLATE       = 3;
    public static final short XLIFF                 = 4;
    public static final short REPORT_SET            = 5;
    /**
     * MOBILE_REPORT and CONTAINER_FOLDER both have the value 6, so getResourceType returns the
     * same number for both and a switch can have only one case for that value.
     */
    public static final short MOBILE_REPORT = 6;
    public static final short CONTAINER_FOLDER   = 6;
    public static final short DATAMODEL             = 7;

    public static final short DOCUMENT              = 10; 
    public static final short DOCUMENT_PDF          = 11;
    public static final short DOCUMENT_DOC          = 12;
    public static final short DOCUMENT_RTF          = 13;
    public static final short DOCUMENT_PPT          = 14;
    public static final short DOCUMENT_XLS          = 15;
    /**
     * Although it is a document type, this value lies outside the 10 to 19 document range, so a
     * range check on that range does not include it.
     */
    public static final short DOCUMENT_XLSX          = 80;
    public static final short DOCUMENT_SWF          = 16;
    public static final short DOCUMENT_XML          = 17;
    public static final short XSL                   = 18; // xsl sheet
    /**
     * Values are not assigned in the order they are declared; XSD, CSV, XMT and SECURITY come from
     * the 26 to 29 range further down.
     */
    public static final short XPT                   = 19;
    public static final short XPA                   = 20; // security permission
                                                          // file
    public static final short XMT                   = 29; // security archive file
    public static final short XSD                   = 26; // schema
    public static final short CSV                   = 28; 
    public static final short PROFILE               = 21; // profile
    public static final short CFG                   = 22; // configuration
    public static final short METADATA              = 23;
    public static final short EXE                   = 24;
    public static final short TMP                   = 25; // temporary file
    public static final short SECURITY              = 27;

    public static final short IMAGE =               30;
    public static final short IMAGE_JPG =           31;
    public static final short IMAGE_GIF =           32;
    public static final short IMAGE_BMP =           33;
    public static final short IMAGE_TIFF =          34;
    public static final short IMAGE_PNG =           35;
    public static final short IMAGE_SVG =           36;
    /**
     * Template, sample, schema and model data types start at 50, apart from the image and document
     * values.
     */
    public static final short STYLE_TEMPLATE =      50;
    public static final short SUB_TEMPLATE   =      51;
    public static final short SAMPLE_XML =          55;
    public static final short SCHEMA_XSD =          60;
    public static final short MODELDATA_XLS =       65;
    public static final short MODELDATA_CSV =       66;
    public static final short MODELDATA_XLSX =      67;

    /**
     * Get user/system friendly resource name
     * @return the user friendly resource name
     */
    public String getDisplayName();

    /**
     * Get file physical name
     * @return physical name
     */
    public String getFileName();

    /**
     * Get resource absolute path
     * @return resource absolute path
     */
    public String getAbsolutePath();

    /**
     * Get the input stream for this resource
     * @return input stream
     */
    public InputStream getInputStream();

    /**
     *
     * @return  creation date
     */
    public long getCreationDate();

    /**
     *
     * @return last modified date
     */
    public long lastModified();

    /**
     * Get the last modifier for this resource
     * @return last modifier name
     */
    public String getLastModifier();

    /**
     * get owner who created this resource
     */
    public String getOwner();

    /**
     * Folder types include FOLDER and, with its shared value, CONTAINER_FOLDER.
     */
    public boolean isFolder();

    /**
     * Get resource type, one of the type constants above
     * @return resource type
     */
    public short getResourceType();

    /**
     * get parent path
     * @return parent path
     */
    public String getParentPath();

    /**
     * Get metadata for the resource
     *
     * @return metadata or null if metadata not available
     */
    public Metadata getMetadata();

    /**
     * Answers if this is a read-only resource
     * @return true if this is a read-only resource
     */
    public boolean isReadOnly();
    
    /**
     * Get the permission object of this resource
     * 
     * @return permission object
     */
    AccessPermission getAccessPermission();
}
