/*
 * Converts a data XML stream to an HTML table in two SAX passes over a buffered copy of the input.
 * The first pass collects, in first-seen order, the distinct names of elements that open no child
 * element, and these become the column headers. The second pass writes the page start and header
 * row when the root opens. It writes one table row whenever a child of the root closes, filling
 * that row's cells from the text of matching leaf elements below it. The HTML is returned as an
 * in-memory stream.
 */
package oracle.xdo.servlet.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Data XML Visualizer class.
 *
 */
public class DataXmlVisualizer {

  public static final Charset ENCODING = Charset.forName("UTF-8");

  /**
   * Copies the HTML for a fixed input file into a fixed output file in 2048-byte chunks, and
   * closes all three streams in finally.
   */
  public static void main(String[] args) throws Exception {
    InputStream is = null;
    OutputStream os = null; 
    InputStream html = null;
    try {
      is = new FileInputStream("d:/downloads/oe.xml");
      os = new FileOutputStream("d:/downloads/oe.html");
      html = visualizeInHtml(is);
      
      byte[] b = new byte[2048];
      int len = 0;
      while ((len = html.read(b)) != -1) {
        os.write(b, 0, len);
      }
      os.flush();
    } finally {
      IOUtil.closeOutputStream(os);
      IOUtil.closeInputStream(is);
      IOUtil.closeInputStream(html);
    }
  }

  public static InputStream visualizeInHtml(InputStream pDataXml) throws Exception {
    ByteArrayOutputStream os = null;
    InputStream is = null;
    
    // The whole input is buffered because it is parsed twice and the caller's stream cannot be
    // reread; the same bytes feed both passes.
    os = new ByteArrayOutputStream();
    byte[] b = new byte[2048];
    int len = 0;
    while ((len = pDataXml.read(b)) != -1) {
      os.write(b, 0, len);
    }
    os.flush();
    os.close();
    is = new ByteArrayInputStream(os.toByteArray());
    
    DataXmlVisualizer p = new DataXmlVisualizer();
    SAXParser parser = new SAXParser();
    MetaDataHandler handler1 = p.new MetaDataHandler();
    parser.setContentHandler(handler1);
    parser.parse(is);
    is.close();
    
    is = new ByteArrayInputStream(os.toByteArray());
    os = new ByteArrayOutputStream();
    DataHandler handler2 = p.new DataHandler(os, handler1.getMetaData());
    parser = new SAXParser();
    parser.setContentHandler(handler2);
    parser.parse(is);
    is.close();
    is = null;
    os.close();
    
    return new ByteArrayInputStream(os.toByteArray());
  }

  // Escapes markup characters so that data shows as text in the HTML output.
  private static String escapeHtml(String s) {
    // null is returned unchanged; only less-than, greater-than, ampersand and double quote are
    // replaced.
    if (s == null) {
      return null;
    }
    StringBuffer buf = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      switch (ch) {
      case '<':
        buf.append("&lt;");
        break;
      case '>':
        buf.append("&gt;");
        break;
      case '&':
        buf.append("&amp;");
        break;
      case '"':
        buf.append("&quot;");
        break;
      default:
        buf.append(ch);
      }
    }
    return buf.toString();
  }
  
  private class MetaDataHandler extends DefaultHandler {

    private List<String> list = new ArrayList<String>();
    private String elem = null;

    public void startElement(String uri, 
                             String localName, 
                             String qName, 
                             Attributes attributes) throws SAXException {
      elem = qName;
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
      // elem still equals qName only when no other element opened since this one started, so only
      // leaf elements are recorded. A row holding empty children a and b yields the columns a and
      // b, not row.
      if (elem.equals(qName) && !list.contains(qName)) {
        list.add(qName);
      }
    }
    
    public List<String> getMetaData() {
      return list;
    }
  }

  private class DataHandler extends DefaultHandler {

    private int depth = 0;
    private OutputStream os = null;
    private String elem = null;
    private StringBuffer chars = null;
    private List<String> columns = null;
    private Map<String,String> tds = null;
    
    DataHandler(OutputStream os, List<String> columns) {
      this.os = os;
      this.columns = columns;
    }

    public void startElement(String uri, 
                             String localName, 
                             String qName, 
                             Attributes attributes) throws SAXException {
      elem = qName;
      // Text may arrive over several characters calls, so it is gathered here and reset at each
      // start; at a leaf's end the buffer holds only that leaf's text.
      chars = new StringBuffer();
      depth++;
      try {
        // Depth 1 is the root and depth 2 is a row; deeper starts only reset the text buffer.
        switch (depth) {
        case 1:
          StringBuffer b = new StringBuffer();
          b.append("<html>\n");
          b.append("<style type=\"text/css\">table {border-collapse:collapse} td, th {padding:3px;border:1px solid #777777}</style>");
          b.append("<body>\n<table border=\"1\">\n");
          b.append("<tr>");
          for (String c : columns) {
            b.append("<th>").append(escapeHtml(c)).append("</th>");
          }
          b.append("</tr>\n");
          os.write(b.toString().getBytes(ENCODING));
          break;
        case 2:
          tds = new HashMap<String,String>();
          break;
        }
      } catch(Exception e) {
        throw new SAXException(e);
      }
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
      chars.append(new String(ch, start, length));
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
      try {
        // depth is decremented only after this switch, so it still holds the level set when this
        // element started.
        switch (depth) {
        case 1:
          os.write("</table>\n</body>\n</html>\n".getBytes(ENCODING));
          break;
        case 2:
          StringBuffer tr = new StringBuffer();
          tr.append("<tr>");
          for (String c : columns) {
            // Cells follow the header order. A column missing from this row passes null through
            // escapeHtml, and StringBuffer.append writes it as the text null.
            tr.append("<td>").append(escapeHtml(tds.get(c))).append("</td>");
          }
          tr.append("</tr>\n");
          os.write(tr.toString().getBytes(ENCODING));
          break;
        default:
          // Only leaf elements named as columns are kept. All leaves below one row share its map,
          // so a repeated name keeps the last value.
          if (elem.equals(qName) && columns.contains(qName)) {
            tds.put(qName, chars.toString());
          }
        }
      } catch (Exception e) {
        throw new SAXException(e);
      }
      depth--;
    }

  }

}
