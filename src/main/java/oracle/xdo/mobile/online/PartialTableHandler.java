/*
 * Streams a report XML document through SAX and writes only the rows between a one-based start row
 * and end row, keeping the surrounding structure. getPartialXML parses the range and drives a
 * handler whose startElement and endElement build a tree of Elem objects in memory, with
 * currentElem as the cursor that pushOpenElement and popElement move. A three-state flag decides
 * whether elements and text are kept; it changes as row ends advance the row index, and cells with
 * a rowspan attribute get their span rewritten to fit the range. Only the XML declaration is
 * written before the Report element closes, and then the whole kept tree is serialized with a
 * has-more-rows flag.
 */
package oracle.xdo.mobile.online;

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

    /**
     * UTF-8 charset
     */
    private final static Charset UTF8 = Charset.forName("UTF-8");

    /** Output stream*/
    private OutputStream _out;

    /** startRow index */
    private int _startRow;

    /** endRow index */
    private int _endRow;

    /** current Row index */
    private int _rowIdx;

    /** current Column index */
    private int _colIdx = -1;

    /**
     * Innermost open element of the kept tree. It is null before the first element and after the
     * root has been popped; new elements become its children.
     */
    private Elem currentElem = null;

    /**
     * IN keeps elements and text, and OUT drops them. INROWSPANCOL keeps a row-spanning cell that
     * began before the start row while the rows it covers before the start are detached from it.
     */
    enum checkStatus{OUT,IN,INROWSPANCOL}
    private checkStatus _checkStatus;

    int columnCount = 0;

    String cacheKey = null;

    /**
     * Main method for parsing the values(report output) and 
     * serializing the subset of the report from the start
     * to end row (inclusive)
     * 
     * @param in InputStream with the report data
     * @param rangeStr start range "-" end range "n-m" format
     * @param out OutputStream to save the serialized data
     * @throws Exception
     */    
    public static void getPartialXML(InputStream in, String rangeStr,
                                     OutputStream out) throws Exception {
        // Examples: "3-7" gives start 3 and end 7; "5" or "5-" gives start 5 and end
        // Integer.MAX_VALUE, because split drops the trailing empty part; "-7" has an empty first
        // part, which becomes 1, so rows 1 to 7 are kept.
        String[] rangeStrings    = rangeStr.split("-");
        int     rangeSize     = rangeStrings.length;

        int start = 0;
        int end   = 0;

        try {
            if(rangeSize == 0)
                start = end = Integer.parseInt(rangeStrings[0]);
            else if(rangeSize == 1) {
                start = Integer.parseInt(rangeStrings[0]);
                end = Integer.MAX_VALUE;
            } else if(rangeSize == 2) {
                if(rangeStrings[0].length() == 0)
                    rangeStrings[0] = "1";
                start = Integer.parseInt(rangeStrings[0]);
                end   = Integer.parseInt(rangeStrings[1]);
            }
        } catch(NumberFormatException nfe) {
            throw nfe;
        }


        PartialTableHandler handler = null;
        handler = new PartialTableHandler(out, start, end);

        SAXParser saxParser = new SAXParser();        
        saxParser.setContentHandler(handler);
        try {
            // Parsing fires the callbacks that build the tree and finally write the output. Parse
            // and I/O errors reach the caller, and anything already written to out stays there.
            saxParser.parse(in);
        } catch(XMLParseException e) {            
            throw e;
        } catch(SAXException  e) {            
            throw e;
        } catch(IOException e) {
            throw e;
        }
    }

    /**
     * Constructor
     * 
     * @param out OutputStream to save the serialized data
     * @param start startRow offset
     * @param end endRow offset
     */
    public PartialTableHandler(OutputStream out, int start, int end) {
        super();
        _out       = out;
        // The bounds are stored zero-based, so the range 3-7 becomes _startRow 2 and _endRow 6.
        // The state starts as IN, so elements before the first row, such as the Report root, are
        // kept.
        _startRow  = start - 1;
        _endRow    = end   - 1;
        _checkStatus = checkStatus.IN;
    }


    /**
     * Initialize the parser
     */
    public void startDocument() {                          
        // The counters are reset per document. The column index starts at -1 so that the first v
        // or m element brings it to 0.
        _rowIdx = 0;
        _colIdx = -1;

        try {
            // The declaration is written first, ahead of the tree that endPartialHandling writes.
            // A write failure is only logged, and parsing goes on.
            _out.write("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n".getBytes(UTF8));
        } catch (IOException ioe) {
            Logger.log(ioe);
        }
    }


    /**
     * Class for XML element tree representation
     */
    private class Elem {
        String     qName;
        Properties attr;
        String     text ;
        Elem       parentElem;
        /**
         * Children are kept in document order; serialize writes them in this order.
         */
        ArrayList  childElems;
        /**
         * popElement sets this flag, and serialize writes an end tag only when it is true.
         */
        boolean    closed;
        
        
        /**
         * Consturctor
         * 
         * @param qName tag ID
         * @param attr collection of attributes for the tag
         */
        public Elem(String qName, Attributes attr) {
            childElems = new ArrayList();
            parentElem = null;
            text       = null;
            this.qName = null;
            this.attr  = new Properties();
            this.qName = qName;
            setAttribute(attr);
            setClosed(false);        
        }

        /**
         * Constructor
         * 
         * @param qName tag ID
         * @param prop collection of properties for the tag
         */
         public Elem(String qName, Properties prop) {
            childElems = new ArrayList();
            parentElem = null;
            text       = null;
            this.qName = null;
            this.qName = qName;
            // The passed Properties object is used directly, not copied, so later edits such as
            // decreaseRowSpan change this element's output.
            this.attr  = prop;
            setClosed(false);
         }

        /**
         * Set a collection of element attributes for the tag             
         * 
         * @param _attr collection of attributes (key/val pair) for the tag
         */
        public void setAttribute(Attributes _attr) {
            int len = _attr.getLength();
   
            for( int i = 0; i < len; i++ ){
                String name = _attr.getQName(i);
                // The value is looked up by the qualified name, which is the same name used as the
                // property key.
                String val  = _attr.getValue(name);
                attr.setProperty(name, val);
            }
        }
        
        /**
         * Boolean flag if the current element is closed (closed tag) or not.
        */
        public void setClosed(boolean closed) {
            this.closed = closed;
        }
        
        /**
        /** Set text for the tag
        /*/
        public void setText(String _text) {
            text = _text;
        }

        /** Append child element 
         * 
         * @param _childElem child element
         */
        public void appendChild(Elem _childElem) {
            _childElem.parentElem = this;
            childElems.add(_childElem);
        }

        /** Remove a child element from the parent */
        public void removeChild(Elem _childElem) {
            childElems.remove(_childElem);
        }
        
        /** Serialize the current element into text */
        public String serialize() {
            // Children are written before the element's own text, so mixed content comes out with
            // all child elements first and all of the element's text, which characters()
            // accumulated, last.
            StringBuffer buf  = new StringBuffer();
            buf.append(serializeOpenElement());

            int size = childElems.size();
            
            for( int i=0; i<size; i++ ){
                Elem elem = (Elem)childElems.get(i);
                buf.append(elem.serialize());
            }

            if( text != null ){
                buf.append(encodeForXML(text));
            }

            if(closed){
                buf.append("</");
                buf.append(qName);
                buf.append(">");
            }

            return buf.toString();
        }

        /** Serialize the element tag "<elementID attr1=value1 attr2=value2 ...>"
         */
        private String serializeOpenElement() {
            StringBuffer buf  = new StringBuffer();

            buf.append("<");
            buf.append(qName);
            buf.append(" ");

            // Properties is a hash table, so attributes come out in hash order rather than input
            // order. Each value is escaped with encodeForXML and quoted.
            Enumeration names = attr.keys();

            while(names.hasMoreElements()){
                String     name  = (String)names.nextElement();
                String     value = attr.getProperty(name);

                buf.append(name);
                buf.append("=\"");
                buf.append(encodeForXML(value));
                buf.append("\" ");
            }

            buf.append(">");

            return buf.toString();
        }
    };


    /**
     * Push new element with the given properties to the stack
     */
    public void pushOpenElement(String qName, Properties attr) {
        // The new element becomes a child of the current element and then the new cursor. With no
        // current element it becomes the root.
        Elem newElem = new Elem(qName, attr);

        if( currentElem != null ) {
            currentElem.appendChild(newElem);
        }
        currentElem = newElem;
    }


    /**
    /* Push new element to the stack
    /*/ 
    public void pushOpenElement(String qName, Attributes attr) {
        Elem newElem = new Elem(qName, attr);

        if( currentElem != null ) {
            currentElem.appendChild(newElem);
        }
        currentElem = newElem;
    }

    /**
    /* Remove an element from the stack after full or partial parsing
    /*/ 
    public Elem popElement() {
        // Closing the element lets it get an end tag, and moving the cursor to the parent lets the
        // next element attach there. Returns null when nothing is open.
        if( currentElem == null )
            return null;

        Elem elem = currentElem;

        elem.setClosed(true);

        currentElem = currentElem.parentElem;

        return elem;
    }

    /** Parsing of the elements and attributes of the reports
    /*/ 
    public void startElement(String uri, String localName, String qName,
                             Attributes attr) throws SAXException {
        // The v and m elements advance the column index, except when they sit directly inside a
        // str element.
        if ("label-decorator".equals(localName)) {
            columnCount++;
        } else if ("v".equals(localName) || "m".equals(localName)) {
            if (currentElem != null && !"str".equals(currentElem.qName)) {
                _colIdx++;
            }
        } else if( localName.charAt(0)=='d') {
            // Check if <d1>
            char ch = localName.charAt(1);
            // A d1 element seen before the start row switches to OUT, so its row is dropped until
            // incrementRowIndex reaches the start row.
            if( '1' == ch && _checkStatus != checkStatus.OUT && _rowIdx < _startRow) {
                _checkStatus = checkStatus.OUT;
            } 
            // Any "d" followed by a digit starts a new level and resets the column index to -1.
            if ('0' <= ch && ch <= '9') {
                _colIdx = -1;

                final String numstr = attr.getValue("rowspan");

                if (numstr != null) {
                    int rowspan = Integer.parseInt(numstr);
                    // This case is a span that runs past the end row. For example, with zero-based
                    // range 2..5, _rowIdx 3 and rowspan 5: 3<=5 and 8>5, so startIdx is 3, endIdx
                    // is min(7,5)=5, and the new rowspan is 3, marked rowTruncated.
                    if (_rowIdx <= _endRow &&   // There are some rows to be serialized
                       rowspan + _rowIdx > _endRow ) {  // Rowspan covers beyond selected rows

                        final int startIdx = (_rowIdx < _startRow) ? _startRow : _rowIdx ;
                        final int endIdx   = Math.min(_rowIdx + rowspan - 1, _endRow);
                                    
                        rowspan = endIdx - startIdx + 1;
                        Properties customProp = new Properties();
                        customProp.setProperty("rowspan", String.valueOf(rowspan));
                        customProp.setProperty("rowTruncated","true");
                        pushCustomOpenElement(qName, attr, customProp);
                        return;                                
                    }else if(_rowIdx < _startRow &&
                              rowspan + _rowIdx > _startRow){   // Start in the middle of Row Span
                         rowspan = rowspan - (_startRow - _rowIdx - 1);
                        _checkStatus = checkStatus.INROWSPANCOL;
                        Properties customProp = new Properties();
                        customProp.setProperty("rowspan", String.valueOf(rowspan));
                        customProp.setProperty("rowTruncated", "true");
                        pushCustomOpenElement(qName, attr, customProp);
                        return;
                    }
                }
            }
        }

        // Every other element is kept only when the state is not OUT.
        if (_checkStatus != checkStatus.OUT)
            pushOpenElement(qName, attr);
    }

    /**
    /* Modify collection of attributes for the new properties
    /*/ 
    private void pushCustomOpenElement(String qName, Attributes attr, Properties properties) {
        // The original attributes are copied first and the custom ones are laid over them, so the
        // rewritten rowspan replaces the original value.
        Properties p = new Properties();            
        int       len = attr.getLength();

        for(int i = 0; i < len; i++){
            String name = attr.getQName(i);
            String val  = attr.getValue(name);
            p.setProperty(name, val);
        }

        Enumeration keys = properties.keys();

        // custom values override the original attributes
        while(keys.hasMoreElements()){
            String key = (String)keys.nextElement();
            p.setProperty(key, properties.getProperty(key));
        }

        if (_checkStatus != checkStatus.OUT) {
            pushOpenElement(qName, p);
        }

    }
    
       
    /**
    /* Advance the row index and update the check status
    /*/ 
    private void incrementRowIndex() {
        // When not IN, reaching a row inside the range switches to IN; when IN, passing the end
        // row switches to OUT. With range 2..3, _rowIdx 2 gives IN and _rowIdx 4 gives OUT.
        _rowIdx++;

        if(_checkStatus != checkStatus.IN){
            if(_startRow <= _rowIdx && _rowIdx <= _endRow){
                _checkStatus = checkStatus.IN;            
            }
        }
        else{
            if(_rowIdx > _endRow )
                _checkStatus = checkStatus.OUT;
        }
    }

    /**
     * Walks up from elem and decrements rowspan at each level until it reaches d0. Every element
     * on that path needs a numeric rowspan attribute and a d0 ancestor must exist, or parseInt or
     * the parentElem dereference fails.
     */
    private void decreaseRowSpan(Elem elem){
        if("d0".equals(elem.qName))
            return ;

        final int rowspan = Integer.parseInt(elem.attr.getProperty("rowspan"));
        
        elem.attr.setProperty("rowspan", String.valueOf(rowspan-1));
        decreaseRowSpan(elem.parentElem);
    }
    
    /**
    /*  End of element parsing
    /*/ 
    public void endElement(String uri, String localName, String qName)
                    throws SAXException {

        Elem elem = null;

        try {
            // In OUT nothing was pushed for this element, so nothing is popped. The popped
            // element, if any, is used by the branches below.
            if( _checkStatus != checkStatus.OUT){
                elem = popElement();
            }
            
            if ("v".equals(localName) || "m".equals(localName)) {
                return;
            } else if ("tr".equals(localName)) {
                if (_checkStatus == checkStatus.IN) {
                    // The tr's parent is named "d<n>", so a parent d3 sets the column index to 2.
                    final int num = Integer.parseInt(elem.parentElem.qName.replaceAll("^d", ""));
                    _colIdx = num - 1;
                } else if (_checkStatus == checkStatus.INROWSPANCOL) {
                    // The finished row is detached from the spanning cell, so rows before the
                    // start row are not written.
                    currentElem.removeChild(elem);
                }
                incrementRowIndex();
                return;
            } else if ("str".equals(localName)) { // end of text data <str>
                // A str that closes directly inside d0 does not count as a row. Every other str
                // end advances the row index.
                if ( elem == null || currentElem == null ||
                              !currentElem.qName.equals("d0")) {
                    incrementRowIndex();

                    if (currentElem != null && elem != null) {
                        final String rowtruncated = currentElem.attr.getProperty("rowTruncated");
                        // Inside a truncated cell, the str is dropped, and rowspan is reduced on
                        // the cell and on its ancestors up to d0.
                        if ("true".equals(rowtruncated)) {
                            decreaseRowSpan(currentElem);
                            currentElem.removeChild(elem);
                        }
                    }
                }
                return ;
            } else if( localName.charAt(0)=='d' ) {
                // In OUT nothing was popped above, so the cursor itself is checked against the
                // closing tag name and popped when it matches, keeping the cursor aligned with the
                // input.
                if (_checkStatus == checkStatus.OUT) {
                    elem = currentElem;
                }

                if( elem != null && elem.qName.equals(localName)){
                    if(_checkStatus == checkStatus.OUT){
                        popElement();
                    }
                    // Inside INROWSPANCOL the closed d element is detached from its parent, so it
                    // is not written.
                    if( _checkStatus == checkStatus.INROWSPANCOL){
                        currentElem.removeChild(elem);
                    }
                }
                return ;
            }else if( "Report".equals(localName)){
                // Find Report start tag and process
                while( elem == null || !elem.qName.equals("Report")){
                    elem = popElement();
                }

                endPartialHandling(elem);

                return ;
            }
        } catch(IOException ioe) {
            // The IOException is wrapped because endElement may only throw SAXException.
            throw new SAXException(ioe);
        }
    } // End endElement()



    /** Finish the parsing */
    public void endPartialHandling(Elem _rootElem) throws IOException{
        String propMoreRows = "has-more-rows";

        // The flag is true once a row past the end was counted. For example, with end row 10
        // (index 9), reaching row index 10 sets it to true.
        if(_rowIdx > _endRow){
            _rootElem.attr.setProperty(propMoreRows, "true");
        }else{
            _rootElem.attr.setProperty(propMoreRows, "false");
        }

        _out.write(_rootElem.serialize().getBytes(UTF8));
    }

    /** Process text within tags */
    public void characters(char[] ch, int start, int length)
                    throws SAXException {

        // SAX may deliver one text run in several chunks, so the chunks are appended to the
        // current element's text. Text that arrives during OUT is ignored.
        if(_checkStatus == checkStatus.OUT)
            return;

        if( currentElem != null ){
            String text = new String(ch, start , length);
            if (currentElem.text != null) {
                text = currentElem.text + text;
            }
            currentElem.setText(text);        
        }
    }

    /** Local encodeForXML() method */
    public static String encodeForXML(String text) {
        // Escapes the five XML special characters, so a<b & "c" becomes a&lt;b &amp;
        // &quot;c&quot;.
        int len = text.length();
        StringBuffer buf = new StringBuffer();

        for(int i = 0; i < len; i++) {
            char ch = text.charAt(i);
            switch(ch) {
                case '&':  buf.append("&amp;");  break;
                case '>':  buf.append("&gt;");   break;
                case '<':  buf.append("&lt;");   break;
                case '\'': buf.append("&apos;"); break;
                case '"':  buf.append("&quot;"); break;
                default :  buf.append(ch);
            }
        }

        return buf.toString();
    }

}
