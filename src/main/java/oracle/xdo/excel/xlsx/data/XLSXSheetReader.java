/*
 * A pull parser over one worksheet XML stream that turns row and c elements into events. hasNext
 * fetches one event ahead into m_pending and next moves it to m_current, so the getters read the
 * event last returned and stay valid until the next call to next. Row and column positions carry
 * over between events, so rows and cells without an r attribute continue from the previous ones.
 * Shared strings, styles and the 1904 flag come from XLSXDataReader and are only read here.
 */
package oracle.xdo.excel.xlsx.data;

import java.io.InputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.NoSuchElementException;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import oracle.xdo.common.ooxml.StAXUtil;

import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.model.SharedStrings;
import org.apache.poi.xssf.model.StylesTable;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;

/**
 * Streams one sheet of an .xlsx workbook as events: ROW_START and ROW_END around each row the
 * sheet stores, and CELL for each cell with a value (empty cells are left out). Rows and columns
 * are counted from 0. After next(), the getters describe the event returned: its row, and for a
 * cell its column, type and value. Cell values are as the sheet shows them: a number formatted as
 * a date is a date, a boolean is the text TRUE or FALSE.
 */
public class XLSXSheetReader
{
  /**
   * Event codes that next returns.
   */
  public static final int ROW_START = 2;
  public static final int ROW_END = 3;
  public static final int CELL = 4;

  /**
   * Data types for getDataType; the values match the user-level Cell codes.
   */
  public static final int NUMERIC = 0;
  public static final int STRING = 1;
  public static final int ERROR = 5;
  public static final int DATE = 6;

  private final InputStream m_in;
  private final XMLStreamReader m_xml;
  private final SharedStrings m_strings;
  private final StylesTable m_styles;
  private final boolean m_date1904;

  /**
   * Snapshot of one event. A new one is made per event, so fetching ahead never changes the
   * current one.
   */
  private static class Event
  {
    int m_event;
    int m_row = -1;
    int m_col = -1;
    int m_type = -1;
    String m_text;
    double m_number;
    Date m_date;
  }

  /**
   * Starts as an empty event, so getters called before the first next give -1 positions and a null
   * value.
   */
  private Event m_current = new Event();
  /**
   * The event fetched by hasNext but not yet returned; null when nothing is buffered.
   */
  private Event m_pending;
  /**
   * Positions of the last row and cell seen, carried across fetches; -1 before any.
   */
  private int m_row = -1;
  private int m_col = -1;
  /**
   * Set at the end of the stream or by close, so hasNext stops fetching.
   */
  private boolean m_done;

  XLSXSheetReader(InputStream in, SharedStrings strings, StylesTable styles, boolean date1904)
    throws XMLStreamException
  {
    m_in = in;
    XMLInputFactory factory = XMLInputFactory.newInstance();
    factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
    factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    m_xml = factory.createXMLStreamReader(in);
    m_strings = strings;
    m_styles = styles;
    m_date1904 = date1904;
  }

  public boolean hasNext()
  {
    // Fetches only when nothing is buffered, so repeated hasNext calls skip no events.
    if (m_pending == null && !m_done)
      m_pending = fetch();
    return m_pending != null;
  }

  public int next()
  {
    if (!hasNext())
      throw new NoSuchElementException();
    m_current = m_pending;
    m_pending = null;
    return m_current.m_event;
  }

  public int getRowNo()
  {
    return m_current.m_row;
  }

  public int getColNo()
  {
    return m_current.m_col;
  }

  /** NUMERIC, STRING, DATE or ERROR for a cell. */
  public int getDataType()
  {
    return m_current.m_type;
  }

  public String getStringValue()
  {
    return m_current.m_text;
  }

  public double getNumericValue()
  {
    return m_current.m_number;
  }

  public Date getDateValue()
  {
    return m_current.m_date;
  }

  public void close()
  {
    // Clearing the buffer makes hasNext false at once, even if an event was already fetched ahead.
    m_done = true;
    m_pending = null;
    StAXUtil.safeClose(m_xml, m_in);
  }

  /** The next event of the sheet, or null at its end. */
  private Event fetch()
  {
    try
    {
      while (m_xml.hasNext())
      {
        int e = m_xml.next();
        if (e == XMLStreamConstants.START_ELEMENT && "row".equals(m_xml.getLocalName()))
        {
          String r = m_xml.getAttributeValue(null, "r");
          // r is one-based, so r="5" gives row 4; a row without r follows the previous row.
          m_row = r == null ? m_row + 1 : Integer.parseInt(r) - 1;
          // The column is reset so that a first cell without r lands in column 0.
          m_col = -1;
          return event(ROW_START);
        }
        if (e == XMLStreamConstants.END_ELEMENT && "row".equals(m_xml.getLocalName()))
          return event(ROW_END);
        if (e == XMLStreamConstants.START_ELEMENT && "c".equals(m_xml.getLocalName()))
        {
          // A cell without a value is skipped and the loop goes on, so empty cells produce no
          // event.
          Event cell = readCell();
          if (cell != null)
            return cell;
        }
      }
    }
    catch (XMLStreamException e)
    {
      // Parse errors surface unchecked because hasNext and next declare no exceptions.
      throw new IllegalStateException("Cannot read the sheet: " + e.getMessage(), e);
    }
    m_done = true;
    return null;
  }

  private Event event(int type)
  {
    Event e = new Event();
    e.m_event = type;
    e.m_row = m_row;
    return e;
  }

  /** Reads the cell the reader is at, to its end; null when it has no value. */
  private Event readCell() throws XMLStreamException
  {
    String ref = m_xml.getAttributeValue(null, "r");
    // A reference such as C7 gives column 2; without one the cell follows the previous cell.
    m_col = ref == null ? m_col + 1 : new CellReference(ref).getCol();
    // t is the cell type attribute; s is the style index used to detect dates.
    String t = m_xml.getAttributeValue(null, "t");
    String s = m_xml.getAttributeValue(null, "s");
    StringBuilder value = null;
    boolean inValue = false;
    while (m_xml.hasNext())
    {
      int e = m_xml.next();
      if (e == XMLStreamConstants.START_ELEMENT)
      {
        String tag = m_xml.getLocalName();
        // Only v text counts, plus t text for inline strings; formula text and other children are
        // ignored, and an inline string of several runs is joined.
        inValue = "v".equals(tag) || ("t".equals(tag) && "inlineStr".equals(t));
        // The builder is made at the first value element, so value stays null only when the cell
        // has no such element.
        if (inValue && value == null)
          value = new StringBuilder();
      }
      else if (e == XMLStreamConstants.CHARACTERS || e == XMLStreamConstants.CDATA)
      {
        if (inValue)
          value.append(m_xml.getText());
      }
      else if (e == XMLStreamConstants.END_ELEMENT)
      {
        if ("c".equals(m_xml.getLocalName()))
          break;
        // Leaving any child element ends the value text.
        inValue = false;
      }
    }
    if (value == null)
      return null;
    Event cell = event(CELL);
    cell.m_col = m_col;
    String v = value.toString();
    if ("s".equals(t))
      text(cell, m_strings.getItemAt(Integer.parseInt(v.trim())).getString());
    else if ("inlineStr".equals(t) || "str".equals(t))
      text(cell, v);
    else if ("b".equals(t))
      text(cell, "1".equals(v.trim()) ? "TRUE" : "FALSE");
    else if ("e".equals(t))
    {
      cell.m_type = ERROR;
      // Error cells keep their text as stored.
      cell.m_text = v;
    }
    else if ("d".equals(t))
    {
      cell.m_type = DATE;
      cell.m_text = v;
      // ISO date cells: a value without a time part is taken as midnight, and both forms are read
      // in the JVM's default time zone.
      cell.m_date = v.indexOf('T') < 0
        ? Date.from(LocalDate.parse(v.trim()).atStartOfDay(ZoneId.systemDefault()).toInstant())
        : Date.from(LocalDateTime.parse(v.trim()).atZone(ZoneId.systemDefault()).toInstant());
    }
    else
    {
      // Anything else, including a cell with no t, is a number; the trimmed text is kept as well.
      cell.m_number = Double.parseDouble(v.trim());
      cell.m_text = v.trim();
      cell.m_type = NUMERIC;
      // A number becomes a date only when its style has a date format and the number is a valid
      // date serial; 45000 with a date style, for example, is converted using the workbook's 1900
      // or 1904 base.
      if (s != null && m_styles != null && isDateFormat(Integer.parseInt(s))
          && DateUtil.isValidExcelDate(cell.m_number))
      {
        cell.m_type = DATE;
        cell.m_date = DateUtil.getJavaDate(cell.m_number, m_date1904);
      }
    }
    return cell;
  }

  private static void text(Event cell, String text)
  {
    cell.m_type = STRING;
    cell.m_text = text;
  }

  private boolean isDateFormat(int styleIndex)
  {
    XSSFCellStyle style = m_styles.getStyleAt(styleIndex);
    // A missing style counts as not a date.
    return style != null && DateUtil.isADateFormat(style.getDataFormat(), style.getDataFormatString());
  }
}
