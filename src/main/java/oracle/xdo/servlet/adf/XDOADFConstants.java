/*
 * Holds the query-parameter names, template type names and output format codes shared by the ADF
 * servlet code in this package.
 */
package oracle.xdo.servlet.adf;

/**
 * Constants
 */

public class XDOADFConstants {
    // query parameter
    public static final String XDOPARAM_FORMAT       = "format";

    /**
     * Parameter names are matched exactly against the decoded query string; AdfResourceServlet
     * reads only format and documentId.
     */
    public static final String XDOPARAM_TEMPLATEID   = "templateid";
    public static final String XDOPARAM_CLIENTID     = "clientid";
    public static final String XDOPARAM_LOCALE       = "locale";

    /**
     * Note the camel case: a query that uses "documentid" is not recognised.
     */
    public static final String XDOPARAM_DOCUMENTID     = "documentId";

    public static final int BUFSIZE = 1024;

    // Template types
    public static final String TEMPLATE_XSL = "xsl";
    public static final String TEMPLATE_ETEXT = "etext";
    public static final String TEMPLATE_XPT = "xpt";

    // Output format
    public static final String XDOOUTPUT_FORMAT_PDF = "PDF";
    /**
     * Format codes are upper case and compared case-sensitively with the format parameter, so
     * "pdf" matches none of them.
     */
    public static final String XDOOUTPUT_FORMAT_HTML = "HTML";
    public static final String XDOOUTPUT_FORMAT_RTF = "RTF";
    public static final String XDOOUTPUT_FORMAT_EXCEL = "XLS";
    /**
     * Same value as XDOOUTPUT_FORMAT_EXCEL, so the two cannot be told apart by value, and any
     * "XLS" comparison that checks EXCEL first matches it before EXCEL2000.
     */
    public static final String XDOOUTPUT_FORMAT_EXCEL2000 = "XLS";
    public static final String XDOOUTPUT_FORMAT_EXCEL2007 = "XLSX";
    public static final String XDOOUTPUT_FORMAT_PPT = "PPT";
    public static final String XDOOUTPUT_FORMAT_PPT2007 = "PPTX";
    public static final String XDOOUTPUT_FORMAT_ETEXT = "TEXT";
    /**
     * The code is "MHT", while the servlet adds an ".mhtml" extension to the download name.
     */
    public static final String XDOOUTPUT_FORMAT_MHTML = "MHT";
    public static final String XDOOUTPUT_FORMAT_INTERACTIVE = "ANALYZE";
    public static final String XDOOUTPUT_FORMAT_FLASH = "SWF";
    public static final String XDOOUTPUT_FORMAT_XML = "XML";
    public static final String XDOOUTPUT_FORMAT_CSV = "CSV";
    public static final String XDOOUTPUT_FORMAT_XSLFO = "XSLFO";
    public static final String XDOOUTPUT_FORMAT_PDFA= "PDFA";
    public static final String XDOOUTPUT_FORMAT_PDFX= "PDFX";
    public static final String XDOOUTPUT_FORMAT_PDFZ= "PDFZ";
    public static final String XDOOUTPUT_FORMAT_PDFUA= "PDFUA";
    public static final String XDOOUTPUT_FORMAT_DOCX = "DOCX";
}
