/*
 * Copies a range of rows from a report XML into a smaller XML document during a SAX parse.
 * getPartialXML parses the range text and drives the parse with this handler. startElement and
 * endElement keep a row counter and a status that decide whether elements join an in-memory tree
 * of Elem nodes, and the current node serves as the open-element stack. Group cells whose rowspan
 * crosses a range edge get a trimmed rowspan and a rowTruncated mark. The XML declaration is
 * written when the document starts, and the tree is serialized with a has-more-rows flag only when
 * Report ends.
 */
package oracle.xdo.online;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo11g.parser.v2.SAXParser;
import oracle.xdo11g.parser.v2.XMLParseException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PartialTableHandler extends DefaultHandler {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** output */
    private OutputStream _out;
    /** start row (zero origin) */
    private int _startRow;
    /** end row (zero origin) */
    private int _endRow;
    /** current row index */
    private int _rowIdx;
  
    /** current parent element  */
    private Elem currentElem = null;

    /**
     * OUT drops elements and IN records them. INROWSPANCOL keeps a group cell that began before
     * the start row, while the rows it holds before the range are removed again.
     */
    enum checkStatus {
        OUT, IN, INROWSPANCOL
    }
    
    /** column count of report-header */
    int columnCount = 0;
    String cacheKey = null;
    /** current column index (zero origin) */
    private int _colIdx = -1;
    /** check status (OUT/IN/INROWSPANCOL) */
    private checkStatus _checkStatus;
  
    /**
     * Get the partial XML.
     * @param in input form XML
     * @param rangeStr row range (e.g. "1-50")
     * @param out output stream for the subset report
     * 
     * @throws Exception exception in XML parsing
     */
    public static void getPartialXML(InputStream in,
                                     String rangeStr, 
                                     OutputStream out)
            throws Exception {
        
        
        // "1-50" gives start 1 and end 50, and "-50" also gives start 1. A single number such as
        // "5" or "5-" runs to the last row. Non-numeric parts throw NumberFormatException.
        String[] rangeStrings = rangeStr.split("-");
        int rangeSize = rangeStrings.length;
        int start = 0;
        int end = 0; 
        try {
            if (rangeSize == 0){
                start = end = Integer.parseInt(rangeStrings[0]);
        
            } else if (rangeSize == 1){
                start = Integer.parseInt(rangeStrings[0]);
                end = Integer.MAX_VALUE;
            } else if (rangeSize == 2){
                if (rangeStrings[0].length() == 0) {
                    rangeStrings[0] = "1";             
                }
        
                start = Integer.parseInt(rangeStrings[0]);
                end   = Integer.parseInt(rangeStrings[1]);
            }
        } catch( NumberFormatException e ){
            throw e;
        }
        PartialTableHandler handler = new PartialTableHandler(out, start, end);
        SAXParser saxParser = new SAXParser();
        saxParser.setContentHandler(handler);
        try {
            saxParser.parse(in);
        } catch (XMLParseException e) {
            throw e;
        } catch (SAXException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        }
    }

  
  /** 
   * Constructs an instance
   * @param out output stream
   * @param start start index (one origin)
   * @param end   end index (one origin)
   */
  public PartialTableHandler(OutputStream out,
                             int start, 
                             int end ) {
        _out = out;
        // The row bounds are stored zero-based so they compare directly with _rowIdx, which starts
        // at 0; a range of 1-50 gives rows 0 through 49.
        _startRow = start - 1;
        _endRow = end-1;
        // Recording starts switched on, so elements that come before the first row-bearing
        // element, such as the root and its headers, enter the tree.
        _checkStatus = checkStatus.IN;
    }

    @Override
    public void startDocument() {
        _rowIdx = 0;
        _colIdx = -1;
        try {
            // Only the declaration is written here; the element tree follows in endPartialHandling
            // when Report ends.
            _out.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n"
                    .getBytes(UTF8));
        } catch (IOException e) {
            Logger.log(e);
        }
    }

    /**
     * Pushes the open element.
     * 
     * @param qName qualified-name
     * @param attributes XML attributes
     */
    public void pushOpenElement(String qName, 
                                Properties attributes) {
        Elem newElem = new Elem(qName, attributes);
        // With no open element the new node becomes a parentless root; otherwise it is linked
        // under the current node before it becomes current.
        if(currentElem != null) {
            currentElem.appendChild(newElem);
        }
        currentElem = newElem;
    }

    /**
     * Pushes the open element.
     * @param qName qualified name
     * @param attributes XML attributes
     */
    public void pushOpenElement(String qName, 
                                Attributes attributes) {
        Elem newElem = new Elem(qName, attributes);
        if(currentElem != null) {
            currentElem.appendChild(newElem);
        }
        currentElem = newElem;
    }

    /**
     * pops the element
     * 
     * @return the popped element
     */
    public Elem popElement() {
        // Marking the node closed makes serialize write its end tag; its parent then becomes
        // current, and null is returned when nothing is open.
        if(currentElem == null) {
            return null;
        }
        Elem elem = currentElem;
        elem.setClosed(true);
        currentElem = currentElem.parentElem;
        return elem;
    }
  
    
    @Override
    public void startElement( String uri,
                              String localName,
                              String qName,
                              Attributes attributes)
    throws SAXException {
        // label-decorator elements add to columnCount and are still recorded by the push at the
        // end.
        if ("label-decorator".equals(localName)) {
            columnCount++;
        } else if ("v".equals(localName)||
                   "m".equals(localName)) {
            // A v or m inside a str element does not count as a new column.
            if(currentElem != null &&
               !"str".equals(currentElem.qName)) {
                _colIdx++;
            }
        } else if ("tr".equals(localName) && currentElem != null && "d0".equals(currentElem.qName)) {
            // A row of a table without groups sits directly in d0, so it is skipped like a d1.
            if (_checkStatus != checkStatus.OUT && _rowIdx < _startRow) {
                _checkStatus = checkStatus.OUT;
            }
        } else {
            if (localName.charAt(0) == 'd') {
                char secondChar = localName.charAt(1);
                // A d1 group element reached before the start row switches recording off until
                // incrementRowIndex brings _rowIdx into range.
                if ('1' == secondChar ) {
                    if ( _checkStatus != checkStatus.OUT && _rowIdx < _startRow) {
                        _checkStatus = checkStatus.OUT;
                    }
                }
                
                // A d followed by a digit opens a new group level, so the column index restarts at
                // -1 and the next v or m becomes column 0.
                if ('0' <= secondChar && secondChar <= '9') {
                    _colIdx = -1;
                    String rowspanStr = attributes.getValue("rowspan");
                    if (rowspanStr != null) {
                        int rowspan = Integer.parseInt(rowspanStr);
                        // A cell that starts at or before the end row but spans past it is cut at
                        // the end row. With rows 5-10 (_startRow 4, _endRow 9), _rowIdx 8 and
                        // rowspan 5, startIdx is 8 and endIdx is min(12, 9) = 9, so rowspan
                        // becomes 2.
                        if (_rowIdx <= _endRow 
                                && rowspan+_rowIdx > _endRow) {
                            // trim overlapping
                            int startIdx = (_rowIdx < _startRow)? _startRow : _rowIdx;
                            int endIdx = Math.min(_rowIdx+rowspan-1, _endRow);
                            rowspan = endIdx-startIdx+1;
                            Properties customProp = new Properties();
                            customProp.setProperty("rowspan", String.valueOf(rowspan));
                            customProp.setProperty("rowTruncated", "true");
                            // The element is pushed with its overridden attributes, and the return
                            // skips the generic push below.
                            pushCustomOpenElement(qName, attributes, customProp);
                            return;
                            
                        } else if (_rowIdx < _startRow && rowspan+_rowIdx > _startRow) {
                            rowspan = rowspan-(_startRow-_rowIdx-1);
                            _checkStatus = checkStatus.INROWSPANCOL;
                            Properties customProp = new Properties();
                            customProp.setProperty("rowspan", String.valueOf(rowspan));
                            customProp.setProperty("rowTruncated", "true");
                            pushCustomOpenElement(qName, attributes, customProp);
                            return;
                        }
                    }
                }
            } 
        }
        
        // While OUT an element is neither recorded nor linked, and characters ignores its text as
        // well.
        if (_checkStatus != checkStatus.OUT) {
            pushOpenElement(qName, attributes);
        }
    }
    
    /**
     * Pushes the open element.
     * @param qName qualified name
     * @param attributes XML attributes
     * @param customProp overwrite attributes
     */
    private void pushCustomOpenElement(String qName, Attributes attributes, Properties customProp) {
        // All original attributes are copied first and customProp is laid over them, so rowspan
        // and rowTruncated replace any existing values.
        Properties p = new Properties();
        int len = attributes.getLength();
        for(int i=0; i<len; i++) {
            String name = attributes.getQName(i);
            String val = attributes.getValue(name);
            p.setProperty(name, val);
        }
        for(Enumeration<Object> keys=customProp.keys(); keys.hasMoreElements();) {
            String key = (String)keys.nextElement();
            p.setProperty(key, customProp.getProperty(key));
        }
        if (_checkStatus != checkStatus.OUT) {
            pushOpenElement(qName, p);
        }
    }
    
    /**
     * increments the row index
     */
    private void incrementRowIndex() {
        // OUT or INROWSPANCOL becomes IN only for _startRow <= _rowIdx <= _endRow. IN becomes OUT
        // once _rowIdx passes _endRow.
        _rowIdx++;
        if(_checkStatus != checkStatus.IN ) {
                if (_startRow <= _rowIdx && _rowIdx <= _endRow) {
                    _checkStatus= checkStatus.IN;
                }
        } else if (_rowIdx>_endRow) {
            _checkStatus= checkStatus.OUT;
        } 
    }

    /**
     * Decreases the row span
     * @param elem element
     * 
     * Be careful! This is in depth recursive method.
     */
    private void decreaseRowSpan(Elem elem) {
        // Walks up the parent chain, taking one from each ancestor's rowspan and stopping at d0.
        // Every ancestor below d0 needs a numeric rowspan attribute, and d0 must be an ancestor.
        if("d0".equals(elem.qName)) {
            return ;
        }
        int rowspan = Integer.parseInt(elem.attr.getProperty("rowspan"));
        elem.attr.setProperty("rowspan", String.valueOf(rowspan-1));
        decreaseRowSpan(elem.parentElem);
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) 
      throws SAXException {
        Elem elem = null;
        try {
          //pop end element
          if (_checkStatus!=checkStatus.OUT) {
            elem = popElement(); 
          }
          
          if ("v".equals(localName) || "m".equals(localName)) {
                //do nothing
          } else if ("tr".equals(localName)) {
                if(_checkStatus== checkStatus.IN) {
                  // Set column index for row-span
                  int num = Integer.parseInt(elem.parentElem.qName.replaceAll("^d", ""));
                  _colIdx = num-1;
                } else if(_checkStatus== checkStatus.INROWSPANCOL) {
                  // A row that ends before the start row under a spanning cell is removed from the
                  // tree again, leaving only the cell.
                  currentElem.removeChild(elem);
                }
                // Each tr end counts one row, whatever the status.
                incrementRowIndex();
            } else if (!"str".equals(localName)) {
          if (localName.charAt(0) != 'd') {
            if ("Report".equals(localName)) {
              // Pops until the Report node is reached, closing any elements still open, so
              // serialize writes end tags for all of them.
              while(elem == null || !elem.qName.equals("Report")) {
                elem = popElement();
              }
                // handle end tag for partial XML
                endPartialHandling(elem);
            }
          } else {
            // A dN that was opened while recording but ends after status turned OUT was not popped
            // above. It is popped here when it is the current node, so its end tag is written.
            if(_checkStatus== checkStatus.OUT) {
              elem = currentElem;
            }
            if(elem != null && elem.qName.equals(localName)) {
              if(_checkStatus== checkStatus.OUT) {
                popElement();
              }
              if(_checkStatus== checkStatus.INROWSPANCOL) {
                currentElem.removeChild(elem);
              }
            }
          }
          } else {
              // This branch handles str ends, and after the pop currentElem is the str's parent. A
              // str outside d0 counts one row, and under a truncated group cell the str is dropped
              // while the rowspans up to d0 shrink by one.
              Elem parentElem = currentElem;
              if (elem == null || parentElem == null || !parentElem.qName.equals("d0")) {
                  incrementRowIndex();
                  if (parentElem == null || elem == null) {
                      // While OUT nothing was popped, so only the row counter moves.
                      return ;
                  }
                  String rowtruncated = parentElem.attr.getProperty("rowTruncated");
                  if ("true".equals(rowtruncated)) {
                      decreaseRowSpan(parentElem);
                      parentElem.removeChild(elem);
                  }
              }
          }

        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    /**
     * End processing.
     * @param rootElem root element
     * @throws IOException
     */
    public void endPartialHandling(Elem rootElem) 
    throws IOException {
        // Sets the has-more-rows attribute
        String propMoreRows = "has-more-rows";
        // This is true once _rowIdx exceeds _endRow; for example, a range of 1-10 after ten
        // counted rows gives _rowIdx 10 > 9.
        if (_rowIdx>_endRow) {
            rootElem.attr.setProperty(propMoreRows, "true");
        } else {
            rootElem.attr.setProperty(propMoreRows, "false");
        }
        // Writes the tree from the Report node down, after the declaration written by
        // startDocument.
        _out.write(rootElem.serialize().getBytes(UTF8));
    }
        
        
    @Override
    public void characters(char[] ch, int start, int length) 
            throws SAXException {
                
        if (_checkStatus == checkStatus.OUT) {
            return;
        }  
        
        // Text goes to the innermost recorded element, and whitespace between tags is kept too.
        if(currentElem != null) {
            String text = new String(ch, start, length);
            // The parser may split a text into several chunks, e.g. around "&amp;".
            currentElem.setText(currentElem.text == null ? text : currentElem.text + text);
        }
    }

    /**
     * A node of the recorded tree, holding attributes in a Properties table, text gathered from
     * characters, and a closed flag that decides whether an end tag is written.
     */
    private class Elem {
        String qName = null;
        Properties attr = new Properties();
        boolean closed = false;
        String text = null;
        Elem parentElem = null;
        ArrayList<Elem> childElems = new ArrayList<Elem>();

        public Elem(String qName, Attributes attr) {
            this.qName = qName;
            setAttribute(attr);
            setClosed(false);
        }

        /**
         * The given table is used as the node's attributes directly, so later changes to it show
         * up in serialize.
         */
        public Elem(String qName, Properties prop) {
            this.qName = qName;
            this.attr = prop;
            setClosed(false);
        }

        public void setAttribute(Attributes attr) {
            int len = attr.getLength();
            for (int i = 0; i < len; i++) {
                String name = attr.getQName(i);
                String val = attr.getValue(name);
                this.attr.setProperty(name, val);
            }
        }

        public void setClosed(boolean isClosed) {
            this.closed = isClosed;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void appendChild(Elem child) {
            child.parentElem = this;
            this.childElems.add(child);
        }

        public void removeChild(Elem child) {
            this.childElems.remove(child);
        }

        /**
         * Writes the open tag, then all children, then the element's own text, then the end tag if
         * closed. Text that appeared between child elements is therefore placed after them.
         */
        public String serialize() {
            StringBuffer buf = new StringBuffer();
            buf.append(serializeOpenElement());
            int size = this.childElems.size();
            for (int i = 0; i < size; i++) {
                buf.append(this.childElems.get(i).serialize());
            }
            if (text != null) {
                buf.append(encodeForXML(text));
            }
            if (closed) {
                buf.append("</");
                buf.append(qName);
                buf.append(">");
            }
            return buf.toString();
        }

        private String serializeOpenElement() {
            StringBuffer buf = new StringBuffer();
            buf.append("<");
            buf.append(qName);
            buf.append(" ");

            // Attribute order follows the Properties enumeration, not necessarily the source
            // order, and each attribute is followed by a space, as in <d1 rowspan="2" >.
            Enumeration<Object> keys = attr.keys();
            while (keys.hasMoreElements()) {
                String localName = (String) keys.nextElement();
                String value = attr.getProperty(localName);
                buf.append(localName);
                buf.append("=\"");
                buf.append(encodeForXML(value));
                buf.append("\" ");
            }
            buf.append(">");
            return buf.toString();
        }
    }

    /**
     * Encodes string for XML
     * 
     * @param text string
     * @return encoded string
     */
    public static String encodeForXML(String text) {
        // Escapes the five predefined XML entities. For example, "a<b & 'c'" becomes "a&lt;b &amp;
        // &apos;c&apos;".
        int len = text.length();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < len; i++) {
            char ch = text.charAt(i);
            switch (ch) {
            case '"':
                buf.append("&quot;");
                break;
            case '\'':
                buf.append("&apos;");
                break;
            case '<':
                buf.append("&lt;");
                break;
            case '>':
                buf.append("&gt;");
                break;
            case '&':
                buf.append("&amp;");
                break;
            default:
                buf.append(ch);
            }
        }
        return buf.toString();
    }
  
}
