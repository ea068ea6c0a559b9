/*
 * Maps each supported output format to a lookup key, a display label, an HTTP content type and a
 * file suffix. A static map indexes every constant by its key, so get can resolve a format string
 * to a constant. Keys do not always match constant names; for example, EXCEL2007 is "xlsx" and LOG
 * is "diag".
 */
package oracle.xdo.servlet;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Supported document output formats
 */
public enum SavedDocumentFormat {

    PDF("pdf", "PDF", "application/pdf", ".pdf"),
    PDFA("pdfa", "PDF/A", "application/pdf", ".pdf"),
	PDFX("pdfx", "PDF/X", "application/pdf", ".pdf"),
	PDFUA("pdfua", "PDF/UA", "application/pdf", ".pdf"),
    PDFZ("pdfz", "PDFZ", "application/zip", ".zip"),
    HTML("html", "HTML", "text/html;charset=UTF-8", ".html"),
    MHTML("mhtml", "MHTML", "message/rfc822", ".mhtml"),
    RTF("rtf", "RTF", "application/msword", ".rtf"),
    EXCEL("excel", "Excel", "application/vnd.ms-excel", ".xls"),
    EXCEL2000("excel2000", "Excel2000", "application/vnd.ms-excel", ".xls"),
    PPT("ppt", "PowerPoint", "application/vnd.ms-powerpoint", ".ppt"),
    PPTX(
        "pptx",
        "PowerPoint 2007",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        ".pptx"),
    /**
     * The key is capitalised, and the map lookup is case-sensitive, so get("flash") returns null.
     */
    FLASH("Flash", "Flash", "application/x-shockwave-flash", ".swf"),
    XML("xml", "Data", "text/xml", ".xml"),
    /**
     * TRANSFORMED_XML and XML share a content type and suffix, but their keys differ. Their labels
     * are swapped relative to their names.
     */
    TRANSFORMED_XML("txml", "XML", "text/xml", ".xml"),
    XSLFO("xslfo", "FO", "text/xml", ".xml"),
    TEXT("text", "Text", "text/plain;charset=UTF-8", ".txt"),
    CSV("csv", "CSV", "text/plain;charset=UTF-8", ".csv"),
    LOG("diag", "Diag", "text/plain;charset=UTF-8", ".log"),
    ANALYZE("analyze", "Interactive", "text/html;charset=UTF-8", ".jsp"),
    EXCEL2007(
        "xlsx",
        "Excel2007",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        ".xlsx"),
    DOCX(
        "docx",
        "Word",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        ".docx"),
    ZIP("zip", "ZIP", "application/zip", ".zip");

    private String m_format;
    private String m_formatLabel;
    private String m_httpContentType;
    private String m_fileSuffix;

    private static final Map<String, SavedDocumentFormat> s_formats;

    static {
        // This block runs after every constant is constructed, so getFormat is already set. All
        // keys are distinct, so no entry overwrites another; the map grows beyond its initial
        // capacity of 10.
        s_formats = new HashMap<String, SavedDocumentFormat>(10);
        for (SavedDocumentFormat df : EnumSet.allOf(SavedDocumentFormat.class)) {
            s_formats.put(df.getFormat(), df);
        }
    }

    SavedDocumentFormat(String format, String label, String type, String suffix) {
        m_format = format;
        m_formatLabel = label;
        m_httpContentType = type;
        m_fileSuffix = suffix;
    }

    /**
     * Returns null for an unknown key or for null.
     */
    public static SavedDocumentFormat get(String format) {
        return s_formats.get(format);
    }

    public String getFormat() {
        return m_format;
    }

    public String getLabel() {
        return m_formatLabel;
    }

    public String getHTTPContentType() {
        return m_httpContentType;
    }

    public String getFileSuffix() {
        return m_fileSuffix;
    }
}
