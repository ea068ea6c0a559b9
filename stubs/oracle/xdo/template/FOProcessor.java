// Stand-in for the FO formatting engine (oracle.xdo.template.FOProcessor). It applies the XSL(-FO)
// template to the XML data with the JDK's XSLT (no template: the data is the document) and writes
// the result in the output type codes of CoreProcessor's format mapping: the PDF types (1, 11, 13,
// 15; 38 zipped) carry the text of the result through PDFBox, RTF (2), DOCX (21), PPTX (26) and
// XLSX (36) carry its lines; HTML (3, 4) and MHTML (25, 35) are an HTML document (a result that
// is HTML itself, else its lines as paragraphs and, where they hold cells, table rows; MHTML wraps
// it in a MIME message), FO (19) an FO document (an FO result itself, else its lines likewise);
// every other code (paged HTML, XML, text) gets the result itself. An output file appears only
// once complete (the paged HTML reader waits for it).
// The static helpers are shared by the other engine stand-ins.
package oracle.xdo.template;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.flowgenerator.rtf.RTFGenerator;
import oracle.xdo.template.online.util.ComponentXSL;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class FOProcessor implements Cancellable
{
  private static final String FO_NS = "http://www.w3.org/1999/XSL/Format";
  private static final String MIME_BOUNDARY = "----=_NextPart_XDO";
  private static final String[] HTML_TAGS = { "<table border=\"1\">\n", "</table>\n", "<tr>", "</tr>", "<td>", "</td>", "<p>", "</p>" };
  private static final String[] FO_TAGS = { "<fo:table><fo:table-body>\n", "</fo:table-body></fo:table>\n",
    "<fo:table-row>", "</fo:table-row>", "<fo:table-cell><fo:block>", "</fo:block></fo:table-cell>", "<fo:block>", "</fo:block>" };
  private Properties m_config = new Properties();
  private Locale m_locale;
  private Object m_template;
  private Object m_data;
  private Object m_output;
  private byte m_format = 1;
  private volatile boolean m_cancelled;

  public void setConfig(Properties config)
  {
    if (config != null)
      m_config = config;
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  public void setLocale(String locale)
  {
    m_locale = locale == null ? null : Locale.forLanguageTag(locale.replace('_', '-'));
  }

  public void setTemplate(InputStream template)
  {
    m_template = template;
  }

  /** A file name; null means the data already is the document. */
  public void setTemplate(String template)
  {
    m_template = template;
  }

  public void setData(InputStream data)
  {
    m_data = data;
  }

  public void setData(String fileName)
  {
    m_data = fileName;
  }

  public void setOutput(OutputStream out)
  {
    m_output = out;
  }

  public void setOutput(String fileName)
  {
    m_output = fileName;
  }

  public void setOutputFormat(byte format)
  {
    m_format = format;
  }

  public void cancelProcess()
  {
    m_cancelled = true;
  }

  public void generate() throws XDOException
  {
    InputStream data = null, template = null;
    OutputStream out = null;
    try
    {
      data = m_data instanceof String ? new FileInputStream((String) m_data) : (InputStream) m_data;
      template = m_template instanceof String ? new FileInputStream((String) m_template) : (InputStream) m_template;
      byte[] result = template == null ? data.readAllBytes() : transform(template, data, xsltParameters(m_config));
      if (m_cancelled)
        throw new ProcessCancelledException("FO processing was cancelled");
      out = m_output instanceof String ? new FileOutputStream(m_output + ".part") : (OutputStream) m_output;
      Logger.log("FOProcessor: writing output type " + m_format + " (locale " + m_locale + ")", Logger.STATEMENT);
      write(result, m_format, out);
      out.flush();
      if (m_output instanceof String)
      {
        out.close();
        Files.move(Paths.get(m_output + ".part"), Paths.get((String) m_output), StandardCopyOption.REPLACE_EXISTING);
      }
    }
    catch (IOException e)
    {
      throw new XDOException(e);
    }
    finally
    {
      if (m_data instanceof String)
        close(data);
      if (m_template instanceof String)
        close(template);
      if (m_output instanceof String)
        close(out);
    }
  }

  /** The "xslt.NAME" entries of a configuration, quotes around the value removed. */
  public static Properties xsltParameters(Properties config)
  {
    Properties params = new Properties();
    for (String key : config.stringPropertyNames())
    {
      if (key.startsWith("xslt."))
      {
        String v = config.getProperty(key);
        if (v.length() > 1 && (v.startsWith("'") && v.endsWith("'") || v.startsWith("\"") && v.endsWith("\"")))
          v = v.substring(1, v.length() - 1);
        else if (v.startsWith("concat(") && v.endsWith(")"))
        {
          // a value holding both quotes comes as a concat() of literals: evaluated as XPath
          try
          {
            v = XPathFactory.newInstance().newXPath().evaluate(v, (Object)null);
          }
          catch (XPathExpressionException e)
          {
            // not a literal expression: kept as given
          }
        }
        params.setProperty(key.substring(5), v);
      }
    }
    return params;
  }

  /** Applies the stylesheet to the data with the JDK's XSLT. */
  public static byte[] transform(InputStream xsl, InputStream xml, Map<?, ?> params) throws XDOException
  {
    try
    {
      Transformer t = TransformerFactory.newInstance().newTransformer(new StreamSource(xsl));
      if (params != null)
        for (Map.Entry<?, ?> e : params.entrySet())
          t.setParameter(String.valueOf(e.getKey()), e.getValue());
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      t.transform(new StreamSource(xml), new StreamResult(out));
      return out.toByteArray();
    }
    catch (Exception e)
    {
      throw new XDOException("XSL transformation failed: " + e.getMessage(), e);
    }
  }

  /** Writes the result as the given output type. */
  public static void write(byte[] result, byte format, OutputStream out) throws IOException
  {
    switch (format)
    {
      case 1: case 11: case 13: case 15:
        writePDF(textLines(result), out);
        break;
      case 38:
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("Doc0001.pdf"));
        writePDF(textLines(result), zip);
        zip.closeEntry();
        zip.finish();
        break;
      case 2:
        writeRTF(textLines(result), out);
        break;
      case 21:
        try (XWPFDocument doc = new XWPFDocument())
        {
          for (String line : textLines(result))
            doc.createParagraph().createRun().setText(line);
          doc.write(out);
        }
        break;
      case 26:
        try (XMLSlideShow show = new XMLSlideShow())
        {
          XSLFTextBox box = show.createSlide().createTextBox();
          box.setAnchor(new java.awt.Rectangle(30, 30, 660, 480));
          box.clearText();
          for (String line : textLines(result))
            box.addNewTextParagraph().addNewTextRun().setText(line);
          show.write(out);
        }
        break;
      case 36:
        try (XSSFWorkbook book = new XSSFWorkbook())
        {
          XSSFSheet sheet = book.createSheet();
          int r = 0;
          for (String line : textLines(result))
          {
            XSSFRow row = sheet.createRow(r++);
            String[] cells = line.split("\t");
            for (int c = 0; c < cells.length; c++)
              row.createCell(c).setCellValue(cells[c]);
          }
          book.write(out);
        }
        break;
      case 3: case 4:
        out.write(html(result).getBytes(StandardCharsets.UTF_8));
        break;
      case 25: case 35:
        out.write(("MIME-Version: 1.0\r\nContent-Type: multipart/related; boundary=\"" + MIME_BOUNDARY
          + "\"; type=\"text/html\"\r\n\r\n--" + MIME_BOUNDARY + "\r\nContent-Type: text/html; charset=\"utf-8\"\r\n"
          + "Content-Transfer-Encoding: 8bit\r\nContent-Location: report.htm\r\n\r\n" + html(result)
          + "\r\n--" + MIME_BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
        break;
      case 19:
        String fo = new String(result, StandardCharsets.UTF_8);
        if (!fo.contains(FO_NS))
          fo = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<fo:root xmlns:fo=\"" + FO_NS + "\"><fo:layout-master-set>"
            + "<fo:simple-page-master master-name=\"page\" page-width=\"8.5in\" page-height=\"11in\" margin=\"0.7in\">"
            + "<fo:region-body/></fo:simple-page-master></fo:layout-master-set><fo:page-sequence master-reference=\"page\">"
            + "<fo:flow flow-name=\"xsl-region-body\">\n" + layout(textLines(result), FO_TAGS) + "</fo:flow></fo:page-sequence></fo:root>\n";
        out.write(fo.getBytes(StandardCharsets.UTF_8));
        break;
      default:
        out.write(result);
    }
  }

  /** The result as an HTML document: HTML markup stays, text and FO are laid out from their lines. */
  private static String html(byte[] result)
  {
    String s = new String(result, StandardCharsets.UTF_8);
    if (s.trim().startsWith("<") && !s.contains(FO_NS))
      return s;
    return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/></head><body>\n"
      + layout(textLines(result), HTML_TAGS) + "</body></html>\n";
  }

  /** Lines as paragraphs; a run of lines holding cells (tabs) as a table with a row per line. */
  private static String layout(List<String> lines, String[] tags)
  {
    StringBuilder b = new StringBuilder();
    boolean table = false;
    for (String line : lines)
    {
      if (line.indexOf('\t') >= 0 != table)
        b.append((table = !table) ? tags[0] : tags[1]);
      if (!table)
      {
        b.append(tags[6]).append(ComponentXSL.esc(line.trim())).append(tags[7]).append('\n');
        continue;
      }
      b.append(tags[2]);
      for (String cell : line.split("\t"))
        b.append(tags[4]).append(ComponentXSL.esc(cell.trim())).append(tags[5]);
      b.append(tags[3]).append('\n');
    }
    return b.append(table ? tags[1] : "").toString();
  }

  /**
   * The text of a result, line by line. Markup loses its tags: block elements (fo:block, p, div,
   * tr, li, headings, br) end a line, but for the last blocks of a cell, and cells end with a tab;
   * markup without any of them (plain XML) ends a line with every element. Plain text keeps its lines.
   */
  public static List<String> textLines(byte[] result)
  {
    String s = new String(result, StandardCharsets.UTF_8);
    boolean markup = s.trim().startsWith("<");
    if (markup)
    {
      s = s.replaceAll("(?s)<!--.*?-->|<\\?.*?\\?>|<!DOCTYPE[^>]*>|<(script|style)[^>]*>.*?</\\1>", "")
           .replaceAll("[\\r\\n]+", " ")
           .replaceAll("(?i)(</([\\w-]+:)?(block|p|div)\\s*>\\s*)+(?=</([\\w-]+:)?(td|th|table-cell)\\s*>)", "")
           .replaceAll("(?i)<br\\s*/?>|</([\\w-]+:)?(block|p|div|tr|li|h[1-6]|table-row|title)\\s*>", "\n")
           .replaceAll("(?i)</([\\w-]+:)?(td|th|table-cell)\\s*>", "\t");
      if (s.indexOf('\n') < 0 && s.indexOf('\t') < 0)
        s = s.replaceAll("</[^>]*>", "\n");
      s = s.replaceAll("<[^>]*>", "")
           .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
           .replace("&nbsp;", " ").replace("&#160;", " ").replace("&amp;", "&");
    }
    List<String> lines = new ArrayList<String>();
    for (String line : s.split("\r?\n"))
    {
      if (markup)
        line = line.replaceAll(" {2,}", " ").replaceAll(" ?\t ?", "\t").trim();
      if (!markup || line.replace("\t", "").length() > 0)
        lines.add(line);
    }
    return lines;
  }

  /** A PDF (Letter pages, Helvetica 10pt) carrying the lines, long lines wrapped. */
  public static void writePDF(List<String> lines, OutputStream out) throws IOException
  {
    PDFont font = PDType1Font.HELVETICA;
    float size = 10, leading = 12, margin = 50;
    PDRectangle box = PDRectangle.LETTER;
    float width = box.getWidth() - 2 * margin;
    try (PDDocument doc = new PDDocument())
    {
      PDPageContentStream cs = null;
      float y = 0;
      for (String line : lines)
      {
        for (String part : wrap(pdfText(font, line.replace("\t", "    ")), font, size, width))
        {
          if (cs == null || y < margin)
          {
            if (cs != null)
            {
              cs.endText();
              cs.close();
            }
            PDPage page = new PDPage(box);
            doc.addPage(page);
            cs = new PDPageContentStream(doc, page);
            cs.beginText();
            cs.setFont(font, size);
            cs.setLeading(leading);
            y = box.getHeight() - margin;
            cs.newLineAtOffset(margin, y);
          }
          cs.showText(part);
          cs.newLine();
          y -= leading;
        }
      }
      if (cs == null)
        doc.addPage(new PDPage(box));
      else
      {
        cs.endText();
        cs.close();
      }
      save(doc, out);
    }
  }

  /** Saves a PDF to a stream, leaving the stream open (PDFBox closes what it saves to). */
  public static void save(PDDocument doc, OutputStream out) throws IOException
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    doc.save(b);
    b.writeTo(out);
  }

  /** The text with every character the font cannot show replaced by '?'. */
  public static String pdfText(PDFont font, String s)
  {
    StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      try
      {
        font.encode(String.valueOf(c));
        b.append(c);
      }
      catch (Exception e)
      {
        b.append('?');
      }
    }
    return b.toString();
  }

  private static List<String> wrap(String line, PDFont font, float size, float width) throws IOException
  {
    List<String> parts = new ArrayList<String>();
    StringBuilder cur = new StringBuilder();
    for (String word : line.split("(?<= )"))
    {
      if (cur.length() > 0 && font.getStringWidth(cur + word) / 1000 * size > width)
      {
        parts.add(cur.toString());
        cur.setLength(0);
      }
      cur.append(word);
    }
    parts.add(cur.toString());
    return parts;
  }

  private static void writeRTF(List<String> lines, OutputStream out) throws IOException
  {
    StringBuilder b = new StringBuilder("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Arial;}}\\f0\\fs20\n");
    for (String line : lines)
      b.append(RTFGenerator.escape(line)).append("\\par\n");
    b.append('}');
    out.write(b.toString().getBytes(StandardCharsets.US_ASCII));
  }

  private static void close(java.io.Closeable c)
  {
    try
    {
      if (c != null)
        c.close();
    }
    catch (IOException e)
    {
      Logger.log(e, Logger.STATEMENT);
    }
  }
}
