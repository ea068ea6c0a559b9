// Stand-in for the PDF book binder (oracle.xdo.template.pdf.book.PDFBookBinder). It reads the book
// control XML (outline of items, each with a title and the content PDF's path or URL), joins the
// PDFs through PDFBox in that order and adds one bookmark per item.
package oracle.xdo.template.pdf.book;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.template.fo.util.Uri;

import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PDFBookBinder
{
  private InputStream m_control;
  private String m_output;

  public void setXMLInput(InputStream control)
  {
    m_control = control;
  }

  public void setPDFOutput(String fileName)
  {
    m_output = fileName;
  }

  /**
   * The properties are ignored in this stub, unlike the product's binder, which applies the given
   * configuration to the book it writes.
   */
  public void setConfig(Properties config)
  {
  }

  public void process() throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    NodeList items = f.newDocumentBuilder().parse(m_control).getElementsByTagNameNS("*", "item");
    List<PDDocument> parts = new ArrayList<PDDocument>();
    try (PDDocument book = new PDDocument())
    {
      PDDocumentOutline outline = new PDDocumentOutline();
      book.getDocumentCatalog().setDocumentOutline(outline);
      PDFMergerUtility merger = new PDFMergerUtility();
      for (int i = 0; i < items.getLength(); i++)
      {
        String content = child((Element) items.item(i), "content");
        if (content == null || content.trim().length() == 0)
          continue;
        try (InputStream in = Uri.createURL(content.trim()).openStream())
        {
          PDDocument part = PDDocument.load(in);
          parts.add(part);
          int first = book.getNumberOfPages();
          merger.appendDocument(book, part);
          if (book.getNumberOfPages() > first)
          {
            PDOutlineItem mark = new PDOutlineItem();
            String title = child((Element) items.item(i), "title");
            mark.setTitle(title == null ? content : title);
            mark.setDestination(book.getPage(first));
            outline.addLast(mark);
          }
        }
      }
      book.save(m_output);
    }
    finally
    {
      for (PDDocument part : parts)
        part.close();
    }
  }

  private static String child(Element e, String name)
  {
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && name.equals(n.getLocalName()))
        return n.getTextContent();
    return null;
  }
}
