/*
 * Opens an .xlsx package read-only with POI's OPC classes. The constructor parses the workbook
 * part once with StAX, collecting the 1904 date flag, the sheet names in order, their relationship
 * ids and the defined names that resolve to a range. Shared strings and styles are loaded once and
 * handed to every XLSXSheetReader that getSheet creates, so sheet readers depend on this reader
 * staying open. close reverts the package, which releases the file without saving anything.
 */
package oracle.xdo.excel.xlsx.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import oracle.xdo.common.ooxml.StAXUtil;

import org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.util.AreaReference;
import org.apache.poi.xssf.eventusermodel.ReadOnlySharedStringsTable;
import org.apache.poi.xssf.eventusermodel.XSSFReader;
import org.apache.poi.xssf.model.StylesTable;

/**
 * An .xlsx workbook opened read-only for streaming: its sheet names and defined names are read
 * up front, and each sheet is read as a stream of rows and cells (XLSXSheetReader) without
 * loading it.
 */
public class XLSXDataReader
{
  /**
   * Namespace of the id attribute on each sheet element; that id is the key XSSFReader.getSheet
   * takes.
   */
  private static final String REL_NS =
    "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

  private final OPCPackage m_package;
  private final XSSFReader m_reader;
  private final ReadOnlySharedStringsTable m_strings;
  private final StylesTable m_styles;
  /**
   * True when the workbook counts date serials from 1904; it is read once and passed to every
   * sheet reader.
   */
  private boolean m_date1904;
  /**
   * Sheet names in workbook order, so a position matches the localSheetId of defined names.
   */
  private final List<String> m_sheetNames = new ArrayList<String>();
  /**
   * Maps a sheet name to its relationship id; a repeated name keeps the id put last.
   */
  private final Map<String, String> m_sheetIds = new HashMap<String, String>();
  private final Vector<Name> m_names = new Vector<Name>();

  /** The properties are the data set's; none changes how the file is read. */
  public XLSXDataReader(String file, Properties props) throws IOException, XMLStreamException
  {
    try
    {
      m_package = OPCPackage.open(file, PackageAccess.READ);
    }
    catch (OpenXML4JException | RuntimeException e)
    {
      // Open failures, checked or runtime, become an IOException carrying the file name and the
      // cause.
      throw new IOException("Cannot open " + file + ": " + e.getMessage(), e);
    }
    try
    {
      m_reader = new XSSFReader(m_package);
      // Shared strings are read here once per workbook, since cells of type s refer to them by
      // index.
      m_strings = new ReadOnlySharedStringsTable(m_package);
      m_styles = m_reader.getStylesTable();
      readWorkbook(m_reader.getWorkbookData());
    }
    catch (OpenXML4JException | org.xml.sax.SAXException e)
    {
      // Once the package is open, every failure reverts it first so the file is not left open; POI
      // and SAX errors are wrapped as IOException, the rest are rethrown unchanged.
      m_package.revert();
      throw new IOException("Cannot read " + file + ": " + e.getMessage(), e);
    }
    catch (IOException | XMLStreamException | RuntimeException e)
    {
      m_package.revert();
      throw e;
    }
  }

  public int getNumberOfSheets()
  {
    return m_sheetNames.size();
  }

  public String getSheetName(int index)
  {
    // The index is zero-based in workbook order; an index out of range throws
    // IndexOutOfBoundsException.
    return m_sheetNames.get(index);
  }

  /** A new reader of the sheet, or null when there is none of that name. */
  public XLSXSheetReader getSheet(String name)
  {
    String id = m_sheetIds.get(name);
    if (id == null)
      return null;
    try
    {
      // Each call opens a fresh stream of the sheet part, so two readers of one sheet are
      // independent and each must be closed.
      return new XLSXSheetReader(m_reader.getSheet(id), m_strings, m_styles, m_date1904);
    }
    catch (IOException e)
    {
      // I/O failures surface unchecked so the method needs no throws clause; other read errors
      // become IllegalStateException.
      throw new UncheckedIOException(e);
    }
    catch (OpenXML4JException | XMLStreamException e)
    {
      throw new IllegalStateException("Cannot read the sheet " + name, e);
    }
  }

  /** The names that refer to one range of one sheet. */
  public Vector<Name> getNames()
  {
    // Returns the field itself, so a caller that changes the list also changes what getName finds.
    return m_names;
  }

  /** The name, or null when there is no such name referring to a range. */
  public Name getName(String name)
  {
    // A linear, case-sensitive scan; when two names are equal, the one read first wins.
    for (Name n : m_names)
    {
      if (n.getName().equals(name))
        return n;
    }
    return null;
  }

  public void close() throws IOException
  {
    // revert closes the package without writing, which fits a package opened for READ.
    m_package.revert();
  }

  private void readWorkbook(InputStream in) throws XMLStreamException
  {
    XMLInputFactory factory = XMLInputFactory.newInstance();
    // DTDs and external entities are switched off before the parser is built, so the workbook part
    // cannot pull in outside content.
    factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
    factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    XMLStreamReader r = factory.createXMLStreamReader(in);
    try
    {
      while (r.hasNext())
      {
        if (r.next() != XMLStreamConstants.START_ELEMENT)
          continue;
        String tag = r.getLocalName();
        if ("workbookPr".equals(tag))
        {
          String d = r.getAttributeValue(null, "date1904");
          // Both 1 and true count as set.
          m_date1904 = "1".equals(d) || "true".equals(d);
        }
        else if ("sheet".equals(tag))
        {
          String name = r.getAttributeValue(null, "name");
          m_sheetNames.add(name);
          // The id attribute sits in the relationships namespace, hence REL_NS, while the name
          // attribute has no namespace.
          m_sheetIds.put(name, r.getAttributeValue(REL_NS, "id"));
        }
        else if ("definedName".equals(tag))
        {
          String name = r.getAttributeValue(null, "name");
          String sheet = r.getAttributeValue(null, "localSheetId");
          // The schema puts the sheets element before definedNames, so the sheet lists are
          // complete when addName resolves against them; getElementText reads the formula and
          // moves to the element's end.
          addName(name, sheet, r.getElementText());
        }
      }
    }
    finally
    {
      // Closes both the parser and the stream, whether parsing ends normally or throws.
      StAXUtil.safeClose(r, in);
    }
  }

  private void addName(String name, String localSheetId, String formula)
  {
    AreaReference area;
    try
    {
      // The formula is trimmed first; anything that is not one area, such as a constant or a union
      // of ranges, throws and the name is skipped.
      area = new AreaReference(formula.trim(), SpreadsheetVersion.EXCEL2007);
    }
    catch (RuntimeException e)
    {
      return;
    }
    String sheet = area.getFirstCell().getSheetName();
    if (sheet == null && localSheetId != null)
    {
      // localSheetId is the zero-based position of a sheet in workbook order: 1 with sheets [Data,
      // Totals] gives Totals, and a value beyond the list leaves no sheet.
      int i = Integer.parseInt(localSheetId);
      sheet = i < m_sheetNames.size() ? m_sheetNames.get(i) : null;
    }
    // Names pointing at a sheet this workbook lacks are dropped.
    if (sheet == null || !m_sheetIds.containsKey(sheet))
      return;
    // Example: 'Data'!$A$1:$C$4 becomes rows 0 to 3 and columns 0 to 2.
    m_names.add(new Name(name, sheet, new CellRange(area.getFirstCell().getRow(),
                                                    area.getFirstCell().getCol(),
                                                    area.getLastCell().getRow(),
                                                    area.getLastCell().getCol())));
  }
}
