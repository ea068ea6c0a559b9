// Stand-in for the incremental PDF merger (oracle.xdo.common.pdf.util.PDFMerger): appends each
// added PDF through PDFBox and writes the whole on close. With "create-document-outline" set to
// true a document added with a "pdf-document-title" gets a bookmark to its first page; the title
// of the result is "pdf-document-title" of the configuration.
package oracle.xdo.common.pdf.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.xdo.template.FOProcessor;

import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

public class PDFMerger
{
  private final Object m_output;
  private final Properties m_config = new Properties();
  private final PDDocument m_result = new PDDocument();
  private final List<PDDocument> m_parts = new ArrayList<PDDocument>();
  private final PDFMergerUtility m_merger = new PDFMergerUtility();

  public PDFMerger(File output)
  {
    m_output = output;
  }

  public PDFMerger(OutputStream output)
  {
    m_output = output;
  }

  public void setConfig(String name, String value)
  {
    m_config.setProperty(name, value);
  }

  /** Page numbers are not stamped on the merged pages by this stand-in. */
  public void setPageNumberPosition(String position)
  {
  }

  public void addDocument(File pdf) throws IOException
  {
    append(PDDocument.load(pdf), null);
  }

  public void addDocument(File pdf, Properties docProps) throws IOException
  {
    append(PDDocument.load(pdf), docProps.getProperty("pdf-document-title"));
  }

  public void addDocument(InputStream pdf) throws IOException
  {
    append(PDDocument.load(pdf), null);
  }

  public int getCurrentNumberOfPages()
  {
    return m_result.getNumberOfPages();
  }

  public void close() throws IOException
  {
    try
    {
      if (m_config.getProperty("pdf-document-title") != null)
        m_result.getDocumentInformation().setTitle(m_config.getProperty("pdf-document-title"));
      if (m_output instanceof File)
        try (OutputStream out = new FileOutputStream((File) m_output))
        {
          m_result.save(out);
        }
      else
        FOProcessor.save(m_result, (OutputStream) m_output);
    }
    finally
    {
      m_result.close();
      for (PDDocument part : m_parts)
        part.close();
    }
  }

  private void append(PDDocument part, String title) throws IOException
  {
    m_parts.add(part);
    int first = m_result.getNumberOfPages();
    m_merger.appendDocument(m_result, part);
    if (title != null && "true".equals(m_config.getProperty("create-document-outline"))
        && m_result.getNumberOfPages() > first)
    {
      PDDocumentOutline outline = m_result.getDocumentCatalog().getDocumentOutline();
      if (outline == null)
      {
        outline = new PDDocumentOutline();
        m_result.getDocumentCatalog().setDocumentOutline(outline);
      }
      PDOutlineItem mark = new PDOutlineItem();
      mark.setTitle(title);
      mark.setDestination(m_result.getPage(first));
      outline.addLast(mark);
    }
  }
}
