/*
 * Saves the field-to-element mapping that the mapping PDF posts back as XFDF. doPost, also reached
 * from doGet, rejects a file name holding a slash or backslash and a path holding a '..' segment.
 * It then derives the .map location from them and parses the posted body into Properties through
 * getMappingFromXFDF. Those are serialized in memory and the bytes handed to the global resource
 * provider. On success it answers with a page whose onload closes the top window; any failure
 * during parse or write surfaces as a ServletException and no page is written.
 */
package oracle.xdo.servlet.util.pdfmapping;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * This servlet reads a list of field name and element name mappings from the
 * XFDF posted by the mapping form and stores them in a .map file next to the
 * template. GET requests are processed the same way.
 */
public class PDFMapSubmitServlet extends HttpServlet
{

  public PDFMapSubmitServlet()
  {
  }

  public void doGet(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException
  {
    doPost(request, response);
  }

  public void doPost(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException
  {
    InputStream is = request.getInputStream();
    OutputStream os = null;

    String path = request.getParameter("path");
    String file = request.getParameter("file");
    // The file must be a bare name and the path free of parent segments, because both are joined
    // into the written location below; the check runs before anything is parsed or written.
    if (file.indexOf('/') >= 0 || file.indexOf('\\') >= 0
        || containsParentSegment(path))
    {
      throw new ServletException("Invalid template location");
    }
    // Drops the last four characters and appends .map, so invoice.pdf becomes invoice.map, placed
    // in the folder of path: path /Sales/Inv/x gives /Sales/Inv/invoice.map, the same location
    // PDFMapUtils.getFieldMappings reads from.
    String mapFileName = file.substring(0, file.length() - 4) + ".map";
    String mapAbsPath = path.substring(0, path.lastIndexOf("/")) + "/" + mapFileName;

    try
    {
      Properties mapping = getMappingFromXFDF(is);
      // store the mappings in memory before writing the resource
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // Properties.store writes ISO 8859-1 text with escapes, the format Properties.load in
      // PDFMapUtils.getFieldMappings reads back.
      mapping.store(baos, null);
      ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());

      oracle.xdo.servlet.GlobalContext.getResourceProvider()
          .writeResource(mapAbsPath, bais);
    }
    catch (Exception e)
    {
      throw new ServletException(e);
    }
    finally
    {
      if (os != null)
      {
        try
        {
          os.close();
        }
        catch (Exception e)
        {
          // ignore exceptions closing
        }
      }
    }
    // set to popup window close itself  
    PrintWriter wr = response.getWriter();

    wr.println("<html><body onload=\"javascript:top.close();\"></body></html>");
    wr.flush();
  }

  private static boolean containsParentSegment(String p)
  {
    // Splits on both separators, so a/../b and a\..\b both yield a '..' token and return true,
    // while a name like a..b is one token and passes.
    StringTokenizer st = new StringTokenizer(p, "/\\");
    while (st.hasMoreTokens())
    {
      if ("..".equals(st.nextToken()))
      {
        return true;
      }
    }
    return false;
  }

  private Properties getMappingFromXFDF(InputStream is) throws Exception
  {
    Properties mappings = new Properties();

    DOMParser parser = new DOMParser();

    // do not resolve external entities of the submitted document
    parser.setEntityResolver(new EntityResolver()
    {
      public InputSource resolveEntity(String publicId, String systemId)
      {
        // Every external entity resolves to empty input, so nothing outside the posted body is
        // fetched while parsing.
        return new InputSource(new StringReader(""));
      }
    });

    parser.parse(is);

    XMLDocument doc = parser.getDocument();
    Element root = doc.getDocumentElement();
    // Only the first fields element is searched, and only the first field named
    // XDO_PDF_MAPPING_FIELD is used, the single field the PDF's submit action sends.
    Element fields = (Element) root.getElementsByTagName("fields").item(0);

    NodeList fieldNL = fields.getElementsByTagName("field");
    String mappingString = null;

    for (int i = 0; i < fieldNL.getLength(); i++)
    {
      Element field = (Element) fieldNL.item(i);

      if ("XDO_PDF_MAPPING_FIELD".equals(field.getAttribute("name")))
      {
        Element value = (Element) field.getElementsByTagName("value").item(0);
        mappingString = value.getFirstChild().getNodeValue();
        break;
      }
    }

    if (mappingString != null)
    {
      // The value holds pairs joined by '#', each split at its first '=':
      // Name=/ROOT/NAME#Amt=/ROOT/AMT yields Name to /ROOT/NAME and Amt to /ROOT/AMT. Empty pairs
      // between adjacent '#' are skipped by the tokenizer, a pair without '=' makes substring
      // throw, which doPost wraps, and a repeated field name keeps its last value.
      StringTokenizer st = new StringTokenizer(mappingString, "#");

      while (st.hasMoreTokens())
      {
        String mapping = st.nextToken();
        int idx = mapping.indexOf("=");
        String fieldName = mapping.substring(0, idx);
        String elementName = mapping.substring(idx + 1);

        mappings.setProperty(fieldName, elementName);
      }
    }

    return mappings;
  }


}
