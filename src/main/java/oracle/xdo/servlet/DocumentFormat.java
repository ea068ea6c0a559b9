/*
 * Maps each supported output format to its request keyword, display label, HTTP content type, file
 * suffix and a byte code, and lets callers look a format up by keyword through a static map built
 * once when the enum class loads. Each keyword is unique, so no constant hides another in the map,
 * while labels, content types, suffixes and byte codes repeat across constants.
 */
package oracle.xdo.servlet;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Document Format Types.
 */
public enum DocumentFormat
{
    /**
     * The last argument is the byte returned by getFOFormat; it is not unique (PDF and FLASH share
     * one value, MHTML and EXCEL share another), so code that maps a byte back to a constant
     * cannot tell these apart.
     */
    PDF("pdf", "PDF", "application/pdf", ".pdf", (byte) 1),
    PDFZ("pdfz", "PDFZ", "application/zip", ".zip", (byte) 38),
    PDFA("pdfa", "PDF/A", "application/pdf", ".pdf", (byte) 11),
    PDFX("pdfx", "PDF/X", "application/pdf", ".pdf", (byte) 15),
    PDFUA("pdfua", "PDF/UA", "application/pdf", ".pdf", (byte) 13),
    HTML("html", "HTML", "text/html;charset=UTF-8", ".html", (byte) 3),
    PAGEDHTML("phtml", "HTML", "text/html;charset=UTF-8", ".html", (byte) 37),
    MHTML("mhtml", "MHTML", "message/rfc822", ".mhtml", (byte) 35),
    RTF("rtf", "RTF", "application/msword", ".rtf", (byte) 2),
    EXCEL("excel", "Excel (mhtml)", "application/vnd.ms-excel", ".xls", (byte) 35),
    EXCEL2000("excel2000", "Excel (html)", "application/vnd.ms-excel", ".xls", (byte) 4),
    PPT("ppt", "PowerPoint (mhtml)", "application/vnd.ms-powerpoint", ".ppt", (byte) 25),
    PPTX("pptx", "PowerPoint (*.pptx)", "application/vnd.openxmlformats-officedocument.presentationml.presentation", ".pptx", (byte) 26),
    /**
     * Its keyword is the only one with a capital letter, and the map lookup is case-sensitive, so
     * "flash" finds nothing.
     */
    FLASH("Flash", "Flash", "application/x-shockwave-flash", ".swf", (byte) 1),
    /**
     * Several constants carry -1 as their byte code, so that value is shared and does not single
     * out one format.
     */
    XML("xml", "Data", "text/xml", ".xml", (byte) -1),
    TRANSFORMED_XML("txml", "XML", "text/xml", ".xml", (byte) -1),
    XSLFO("xslfo", "FO", "text/xml", ".xml", (byte) 19),
    TEXT("text", "Text", "text/plain;charset=UTF-8", ".txt", (byte) -1),
    CSV("csv", "CSV", "text/plain;charset=UTF-8", ".csv", (byte) -1) ,
    EXCEL2007("xlsx", "Excel (*.xlsx)",
              "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
              ".xlsx", (byte) 36),
    DOCX("docx", "Word (*.docx)", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
         ".docx", (byte) 21),
    ANALYZE("analyze", "Interactive", "text/html;charset=UTF-8", ".jsp", (byte) -1) ;

   private String m_format;
   private String m_formatLabel;
   private String m_httpContentType;
   private String m_fileSuffix;
   private byte m_foFormat;
   
   private DocumentFormat(String format, String label, String type, String suffix, byte fof){
       m_format = format;
       m_formatLabel = label;
       m_httpContentType = type;
       m_fileSuffix = suffix;
       m_foFormat = fof;
   }

   /**
    * Returns null for an unknown or null keyword, because HashMap.get returns null for a missing
    * key; callers must check for it.
    */
   public static DocumentFormat get(String format)
   {
       return s_formats.get(format);
   }

   public String getFormat(){      return m_format;    }
   public String getLabel(){      return m_formatLabel; }
   public String getHTTPContentType() {       return m_httpContentType;   }
   public String getFileSuffix() {       return m_fileSuffix;    }
   public byte getFOFormat() {    return m_foFormat;  }
   
   /**
    * Initial capacity 10 is below the 22 constants, so the HashMap grows while the static block
    * fills it; it is written only during class loading and only read afterwards.
    */
   private static final Map<String, DocumentFormat> s_formats = new HashMap<String, DocumentFormat>(10);
   
   static{
       // Static initializers run in textual order, so the map exists before this loop runs, and
       // all constants exist before any static code runs.
       for(DocumentFormat df:EnumSet.allOf(DocumentFormat.class)){
           s_formats.put(df.getFormat(), df);
       }
   }
}
