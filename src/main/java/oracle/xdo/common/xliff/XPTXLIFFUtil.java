/*
 * Works on layouts as bytes. It reads the stream fully, detects a zip by its signature, and takes
 * either the layout.xml entry or the whole input as the XML to process. Extraction runs the
 * inherited extractTransUnits on that document. Application translates it with applyXLIFF and, for
 * a zip, copies every other entry unchanged into a new archive.
 */
package oracle.xdo.common.xliff;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * XLIFF of an online layout (.xpt, .xmt): the text the layout shows, i.e. every text node of
 * its layout document. A layout comes as that XML document itself or zipped, with the document
 * as the entry layout.xml.
 */
public class XPTXLIFFUtil extends CommonXLIFFUtil
{
  private static final String LAYOUT_ENTRY = "layout.xml";

  protected String getDataType()
  {
    return "xpt";
  }

  protected boolean isTranslatable(Node node)
  {
    // Every text and CDATA node qualifies, whatever its element. The letter check in the inherited
    // walk drops the blank ones.
    return node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE;
  }

  public ArrayList<TransUnit> extractTransUnitFromInputStream(InputStream xpt)
    throws IOException, SAXException
  {
    // The stream is read to its end but not closed here, unlike in applyXLIFFToInputStream.
    return extractTransUnits(parse(layout(xpt.readAllBytes())));
  }

  public XMLDocument extractXLIFFFromInputStream(InputStream xpt) throws IOException, SAXException
  {
    return generateXLIFF(extractTransUnitFromInputStream(xpt));
  }

  /**
   * The layout translated with the XLIFF, in the form it came in (zipped or not). The layout
   * stream is read to its end and closed.
   */
  public InputStream applyXLIFFToInputStream(InputStream xpt, InputStream xliff)
    throws IOException, SAXException
  {
    byte[] bytes;
    try
    {
      bytes = xpt.readAllBytes();
    }
    finally
    {
      xpt.close();
    }
    // The XLIFF stream is read fully and left open.
    XMLDocument translations = parse(xliff.readAllBytes());
    // Plain XML input comes back as translated plain XML, so the caller gets the form it sent.
    if (!isZip(bytes))
      return new ByteArrayInputStream(translate(bytes, translations));
    // Starts at the input size and grows as needed.
    ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length);
    try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes));
         ZipOutputStream zip = new ZipOutputStream(out))
    {
      for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry())
      {
        byte[] data = in.readAllBytes();
        // Only an entry named exactly layout.xml at the archive root is translated. Other entries
        // are copied byte for byte.
        if (LAYOUT_ENTRY.equals(e.getName()))
          data = translate(data, translations);
        // A new ZipEntry carries only the name, so sizes are recomputed and entry metadata such as
        // the time is not copied.
        zip.putNextEntry(new ZipEntry(e.getName()));
        zip.write(data);
        zip.closeEntry();
      }
    }
    return new ByteArrayInputStream(out.toByteArray());
  }

  private byte[] translate(byte[] layout, XMLDocument xliff) throws IOException, SAXException
  {
    XMLDocument doc = applyXLIFF(parse(layout), xliff);
    ByteArrayOutputStream out = new ByteArrayOutputStream(layout.length);
    doc.print(out);
    return out.toByteArray();
  }

  /** The layout document of a layout, zipped or not. */
  private static byte[] layout(byte[] bytes) throws IOException
  {
    if (!isZip(bytes))
      return bytes;
    try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes)))
    {
      for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry())
      {
        if (LAYOUT_ENTRY.equals(e.getName()))
          return in.readAllBytes();
      }
    }
    // A zip without layout.xml, e.g. an empty archive, is an error rather than an empty result.
    throw new IOException("The layout has no " + LAYOUT_ENTRY);
  }

  private static boolean isZip(byte[] b)
  {
    // Checks for the ZIP local file header signature. Input of three bytes or fewer counts as
    // plain XML.
    return b.length > 3 && b[0] == 'P' && b[1] == 'K' && b[2] == 3 && b[3] == 4;
  }

  private static XMLDocument parse(byte[] xml) throws IOException, SAXException
  {
    DOMParser parser = new DOMParser();
    // Keeps CDATA sections as their own nodes rather than merging them into the text around them.
    parser.retainCDATASection(true);
    parser.parse(new ByteArrayInputStream(xml));
    return parser.getDocument();
  }
}
