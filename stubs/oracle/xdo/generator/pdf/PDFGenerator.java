// Stand-in for the PDF page generator (oracle.xdo.generator.pdf.PDFGenerator): draws the text
// through PDFBox with the standard font closest to the requested family and style.
package oracle.xdo.generator.pdf;

import java.awt.Font;
import java.io.IOException;
import java.io.OutputStream;

import oracle.xdo.generator.Generator;
import oracle.xdo.template.FOProcessor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

public class PDFGenerator implements Generator
{
  private final PDDocument m_doc = new PDDocument();
  private OutputStream m_out;
  private PDPageContentStream m_page;
  private float m_height;
  private boolean m_topLeft = true;
  private Font m_font = new Font("Helvetica", Font.PLAIN, 12);
  private int m_x, m_y;

  public void open(OutputStream out)
  {
    m_out = out;
  }

  public void setCoordinateSystem(int system)
  {
    m_topLeft = system == 0;
  }

  public void newPage(int width, int height) throws IOException
  {
    if (m_page != null)
      m_page.close();
    PDPage page = new PDPage(new PDRectangle(width, height));
    m_doc.addPage(page);
    m_page = new PDPageContentStream(m_doc, page);
    m_height = height;
  }

  public Font getFont(String family, int style, int size)
  {
    return new Font(family, style, size);
  }

  public void setFont(Font font)
  {
    m_font = font;
  }

  public void setTextPosition(int x, int y)
  {
    m_x = x;
    m_y = y;
  }

  public void drawText(String text) throws IOException
  {
    PDType1Font font = pdfFont(m_font);
    m_page.beginText();
    m_page.setFont(font, m_font.getSize());
    m_page.newLineAtOffset(m_x, m_topLeft ? m_height - m_y : m_y);
    m_page.showText(FOProcessor.pdfText(font, text.replaceAll("[\\r\\n\\t]", " ")));
    m_page.endText();
  }

  public void close() throws IOException
  {
    try
    {
      if (m_page != null)
        m_page.close();
      m_doc.save(m_out);
    }
    finally
    {
      m_doc.close();
    }
  }

  private static PDType1Font pdfFont(Font f)
  {
    String family = f.getFamily().toLowerCase();
    boolean b = f.isBold(), i = f.isItalic();
    if (family.startsWith("times"))
      return b ? (i ? PDType1Font.TIMES_BOLD_ITALIC : PDType1Font.TIMES_BOLD)
               : (i ? PDType1Font.TIMES_ITALIC : PDType1Font.TIMES_ROMAN);
    if (family.startsWith("courier"))
      return b ? (i ? PDType1Font.COURIER_BOLD_OBLIQUE : PDType1Font.COURIER_BOLD)
               : (i ? PDType1Font.COURIER_OBLIQUE : PDType1Font.COURIER);
    return b ? (i ? PDType1Font.HELVETICA_BOLD_OBLIQUE : PDType1Font.HELVETICA_BOLD)
             : (i ? PDType1Font.HELVETICA_OBLIQUE : PDType1Font.HELVETICA);
  }
}
