/*
 * String names for report output formats, kept as constants so every caller compares against one
 * spelling.
 */
package oracle.xdo.server;

public interface Constants
{
    public static final String FORMAT_HTML = "html"; 
    public static final String FORMAT_PDF = "pdf"; 
    public static final String FORMAT_RTF = "rtf";
    public static final String FORMAT_EXCEL = "excel"; 
    public static final String FORMAT_EXCEL2000 = "excel2000";
    public static final String FORMAT_XML = "xml"; 
    /**
     * This is the only value here with a capital letter, so an exact string comparison must keep
     * it as written.
     */
    public static final String FORMAT_FLASH = "Flash"; 
    public static final String FORMAT_TEXT = "text"; 
    public static final String FORMAT_PPT = "ppt"; 
    public static final String FORMAT_DATA = "data";
    public static final String FORMAT_CSV = "csv";
}
