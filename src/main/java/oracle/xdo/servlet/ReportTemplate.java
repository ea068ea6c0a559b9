/*
 * Lists the kinds of report template, each with a display label, a type key, a file suffix and the
 * output formats it can produce. A static map from type key to constant is filled once when the
 * class loads, and get(type) looks templates up through it. The type keys differ, but the suffixes
 * do not: RTF and ETEXT both use ".rtf", and XSL and XSLFO both use ".xsl", so a suffix alone
 * cannot identify a template.
 */
package oracle.xdo.servlet;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ReportTemplate
{
  /**
   * The format lists set which outputs are offered for each template kind.
   */
  PDF    ("PDF Template",       "pdf", ".pdf",
          new DocumentFormat[] { DocumentFormat.PDF,
                                 DocumentFormat.PDFZ,
                                 DocumentFormat.CSV,
                                 DocumentFormat.XML }),
  RTF    ("RTF Template",       "rtf", ".rtf",
          new DocumentFormat[] { DocumentFormat.HTML,
                                 DocumentFormat.PDF,
                                 DocumentFormat.PDFZ,
                                 DocumentFormat.PDFA,
                                 DocumentFormat.PDFX,
                                 DocumentFormat.PDFUA,
                                 DocumentFormat.RTF,
                                 DocumentFormat.EXCEL,
                                 DocumentFormat.EXCEL2000,
                                 DocumentFormat.EXCEL2007,
                                 DocumentFormat.MHTML,
                                 DocumentFormat.PPT,
                                 DocumentFormat.PPTX,
                                 DocumentFormat.CSV,
                                 DocumentFormat.XSLFO,
                                 DocumentFormat.XML,
                                 DocumentFormat.DOCX }),
  EXCEL  ("Excel Template",     "excel", ".xls",
          new DocumentFormat[] { DocumentFormat.EXCEL,
                                 DocumentFormat.CSV,
                                 DocumentFormat.XML }),
  ETEXT  ("eText Template",     "etext", ".rtf",
          new DocumentFormat[] { DocumentFormat.TEXT,
                                 DocumentFormat.CSV,
                                 DocumentFormat.XML }),
  FLASH  ("Flash Template",     "flash", ".swf",   
          new DocumentFormat[] { DocumentFormat.FLASH,
                                 DocumentFormat.PDF,
                                 DocumentFormat.CSV,
                                 DocumentFormat.XML }),
  /**
   * XPT is the only kind here whose formats include both ANALYZE and the full range of document
   * outputs.
   */
  XPT ("BI Publisher Template",      "xpt", ".xpt",
          new DocumentFormat[] { DocumentFormat.ANALYZE,
                                 DocumentFormat.HTML,
                                 DocumentFormat.PDF,
                                 DocumentFormat.PDFZ,
                                 DocumentFormat.PDFA,
                                 DocumentFormat.PDFX,
                                 DocumentFormat.PDFUA,
                                 DocumentFormat.RTF,
                                 DocumentFormat.EXCEL,
                                 DocumentFormat.EXCEL2000,
                                 DocumentFormat.EXCEL2007,
                                 DocumentFormat.MHTML,
                                 DocumentFormat.PPT,
                                 DocumentFormat.PPTX,
                                 DocumentFormat.CSV,
                                 DocumentFormat.XSLFO,
                                 DocumentFormat.XML,                                 
                                 DocumentFormat.DOCX }),
  /**
   * XMT offers only ANALYZE, CSV and XML.
   */
  XMT ("BI Publisher Mobile Template",      "xmt", ".xmt",
          new DocumentFormat[] { DocumentFormat.ANALYZE,
                                 DocumentFormat.CSV,
                                 DocumentFormat.XML }),
  XSL    ("XSL Stylesheet (HTML/XML/Text)", "xsl",  ".xsl",
          new DocumentFormat[] { DocumentFormat.HTML,
                                 DocumentFormat.TRANSFORMED_XML,
                                 DocumentFormat.TEXT,
                                 DocumentFormat.XML } ),
  XSLFO  ("XSL Stylesheet (FO)", "xslfo",  ".xsl",
          new DocumentFormat[] { DocumentFormat.HTML,
                                 DocumentFormat.PDF,
                                 DocumentFormat.PDFZ,
                                 DocumentFormat.PDFA,
                                 DocumentFormat.PDFX,
                                 DocumentFormat.PDFUA,
                                 DocumentFormat.RTF,
                                 DocumentFormat.EXCEL,
                                 DocumentFormat.EXCEL2000,
                                 DocumentFormat.EXCEL2007,
                                 DocumentFormat.MHTML,
                                 DocumentFormat.PPT,
                                 DocumentFormat.PPTX,
                                 DocumentFormat.CSV,
                                 DocumentFormat.XSLFO,
                                 DocumentFormat.XML,                                 
                                 DocumentFormat.DOCX } );
  
  private String m_displayText;
  private String m_type;
  private String m_suffix;
  private DocumentFormat[] m_formats;
  /**
   * Sized for the nine constants; enum constructors cannot write to it because static fields are
   * not yet set when the constants are built, so the static block fills it afterwards.
   */
  private static final Map<String,ReportTemplate> s_templatesByType =
                  new HashMap<String,ReportTemplate>(10);

  static
  {
    // Each constant is stored under its type key, so get("pdf") returns PDF.
    for (ReportTemplate rt: EnumSet.allOf(ReportTemplate.class))
    {
      s_templatesByType.put(rt.getType(), rt);
    }
  }

  private ReportTemplate(String label, String type,
                            String suffix,
                            DocumentFormat[] docFormats)
  {
    m_displayText = label;
    m_type = type;
    m_suffix = suffix;
    m_formats = docFormats;
  }

  /**
   * The lookup is case-sensitive: "pdf" finds PDF, while "PDF", an unknown key or null returns
   * null.
   */
  public static ReportTemplate get(String type)
  {
    return s_templatesByType.get(type);
  }

  public String getDisplayText()
  {
    return m_displayText;
  }

  public String getType()
  {
    return m_type;
  }

  public String getSuffix()
  {
    return m_suffix;
  }

  /**
   * Returns the constant's own array, not a copy, so a change by a caller alters that template's
   * formats for every user.
   */
  public DocumentFormat[] getDocumentFormats()
  {
    return m_formats;
  }
}
