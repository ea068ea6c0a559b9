/*
 * Converts SAX events from a grouped table into UTF-8 CSV rows written to the given stream. An
 * element named dN opens grouping level N, and the text of its v child becomes that level's cell
 * value. A table-header row is written as soon as it closes, and so is a tr row, which is prefixed
 * with every stored group value. An str row is prefixed with the values of the enclosing levels
 * only and held in _totals until its dN element closes. Text from m and label elements is gathered
 * through characters() into _textBuffer and quoted into _lineBuffer, which createCSVLine joins
 * into a line.
 */
package oracle.xdo.online;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TableXMLCSVExporter extends DefaultHandler
{
  private OutputStream _out;
  /**
   * Text of the m, v or label element being read; set to null when an unrecognized element starts,
   * which makes characters() drop text.
   */
  private StringBuffer _textBuffer;
  /**
   * Zero-based index of the open dN level, that is N-1, and -1 after the outermost level closes.
   */
  private int _currentColumnIdx;

  /**
   * Latest v value for each grouping level, at index N-1 for dN; padded with empty strings so the
   * set() in endElement stays in range.
   */
  private ArrayList<String> _groupedColumns;
  /**
   * Cells of the row being built, each one already quoted by addToLineBuffer.
   */
  private ArrayList<String> _lineBuffer;
  private static final Charset UTF8 = Charset.forName("UTF-8");

  private enum Element {
    DX, M, V, TR, STR, TABLE_HEADER, LABEL, ELSE
  }
    
  /**
   * Pending str rows, with the row for level dN at slot N, which is _currentColumnIdx+1; an empty
   * string means nothing is waiting to be written.
   */
  private ArrayList<String> _totals = new ArrayList<String>(10);
    
  public TableXMLCSVExporter(OutputStream out)
  {
    super();
    _out = out;
    _groupedColumns = new ArrayList<String>(10);
  }

  public void startElement(String uri,
                           String localName,
                           String qName,
                           Attributes attributes) throws SAXException
  {
    int colCount = 0;
    switch (getElement(localName)) { 
    case M:
    case V:
    case LABEL:
      _textBuffer = new StringBuffer();
      break;
    case TABLE_HEADER:
      _lineBuffer = new ArrayList<String>(10);
      break;

    case STR:
      // <str> contains detials data;
      // on entering <str> element, fill out the data cells on the left
      while (_totals.size() < (_currentColumnIdx + 2)) {
        _totals.add("");
      }

      _lineBuffer = new ArrayList<String>(10);
      colCount = _currentColumnIdx;
      // Only the levels above the current one are copied: inside d2 (index 1) the row starts with
      // the d1 value, and inside d1 it starts with no group cells.
      for (int idx=0; idx<colCount; idx++) {
        if (idx < _currentColumnIdx) {
          addToLineBuffer(_groupedColumns.get(idx));
        } else {
          addToLineBuffer("");
        }
      }
      break;
    case TR:
      // <tr> have summary data
      _lineBuffer = new ArrayList<String>(10);
      // The row takes as many leading cells as the deepest dN level seen so far.
      colCount = _groupedColumns.size();
      for (int idx=0; idx<colCount; idx++) {
        addToLineBuffer(_groupedColumns.get(idx));
      }
      break;

    // Grouped column
    case DX:
      // d3 gives index 2, and the list below is then padded to three entries.
      _currentColumnIdx = getGroupedColumnIndex(localName)-1;

      while (_groupedColumns.size() < (_currentColumnIdx + 1)) {
        _groupedColumns.add("");
      }

      break;
    default:
      // We've started a new element, getting out of the text buffer
      _textBuffer = null;
      break;
    }
  }

  public void endElement(String uri,
                         String localName,
                         String qName) throws SAXException
  {
    String buf = null;
    switch (getElement(localName)) {
    case M:
      buf = _textBuffer.toString();
      addToLineBuffer(buf);
      break;
    case V:
      // Update the current column information
      _groupedColumns.set(_currentColumnIdx, _textBuffer.toString());
      break;

    case LABEL:
      buf = _textBuffer.toString();
      addToLineBuffer(buf);
      break;

    case TABLE_HEADER:
    case TR:
      outLineBuffer();
      break;

    case STR:
      // Update total row
      _totals.set(_currentColumnIdx+1, createCSVLine());
      break;

    // Leaving a grouped column: write out its stored total row, if any
    case DX:
      // The pending row for dN sits at slot N. Leaving d3 gives index 3 and then sets
      // _currentColumnIdx to 1, the index of d2.
      int index = getGroupedColumnIndex(localName);

      if (_totals.size() > index) {
        String grandTotal = _totals.get(index);
        if (grandTotal.length() > 0) {
          _outText(grandTotal);
          // Cleared so that a later dN with the same N does not write the row again.
          _totals.set(index, "");
        }
      }

      // Return to the enclosing grouped column's depth.
      _currentColumnIdx = index > 0 ? index - 2 : -1;

      break;

    default:
      break;
    }
  }

  public void characters(char[] ch,
                         int start,
                         int length) throws SAXException
  {
    // We are inside text node
    if (_textBuffer == null)
    {
      return;
    }
    // A parser may split one text node over several calls, so the pieces are appended.
    _textBuffer.append(new String(ch, start, length));
  }

  private Element getElement(String localName) 
  {
    if ("m".equalsIgnoreCase(localName)) {
       return Element.M; 
    } if ("v".equalsIgnoreCase(localName)) {
      return Element.V;
    } else if ("tr".equalsIgnoreCase(localName)) {
      return Element.TR;
    } else if ("str".equalsIgnoreCase(localName)) {
      return Element.STR;
    } else if ("table-header".equalsIgnoreCase(localName)) {
      return Element.TABLE_HEADER;
    } else if ("label".equalsIgnoreCase(localName)) {
      return Element.LABEL;
    } else if (localName.matches("^[dD]\\d+$")) {
      return Element.DX;
    } else {
      return Element.ELSE;  
    }
  }

  /**
   * Get/extract the relative indicator of the grouped column.
   */
  private int getGroupedColumnIndex(String localName)
  {
    // d12 gives 12; digits too many for an int make parseInt fail, and MIN_VALUE is returned.
    String indexStr = localName.replaceFirst("^[dD](\\d+)$", "$1");

    try {
      return Integer.parseInt(indexStr);
    } catch (NumberFormatException ne) {
      return Integer.MIN_VALUE;
    }
  }

  private void _outText(String text)
  {
    // With no stream the text is discarded; write failures are also swallowed, so callers never
    // see an IOException.
    if (_out == null)
    {
      return;
    }
    try
    {
      byte[] data = text.getBytes(UTF8);
      _out.write(data, 0, data.length);
    }
    catch (IOException e)
    {
      // write errors are ignored
    }
  }

  private void addToLineBuffer(String buf) { 
    // CSV quoting: inner quotes are doubled and the cell is wrapped in quotes, so 5"x becomes
    // "5""x".
    String escapedBuf = buf.replaceAll("\"", "\"\"");
    _lineBuffer.add("\""+escapedBuf+"\"");
  }

  private String createCSVLine() {
    Iterator<String> itr = _lineBuffer.iterator();
    StringBuffer buf = new StringBuffer();
    // An empty row yields an empty string with no newline, which is why empty totals are skipped.
    if (!itr.hasNext()) {
      return buf.toString();
    }
    buf.append(itr.next());
  
    while(itr.hasNext()) {
      buf.append(",");
      buf.append(itr.next());
    } 

    // Cells are joined by commas with none trailing, and each non-empty line ends with \n.
    buf.append("\n");
    
    return buf.toString();
  }

  private void outLineBuffer() {
    _outText(createCSVLine());
  }
}
