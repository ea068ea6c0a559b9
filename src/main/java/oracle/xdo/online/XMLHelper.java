/*
 * Parses XML with the Oracle SAX parser, either to report the root's namespace declarations or to
 * infer a structure description with guessed data types. For the second, removeDuplication runs
 * one parse through SplitXMLFilter, which forwards each event first to BusinessViewXMLHandler and
 * then to DataTypeGuessHandler, and both write into the same XMLDocument. The first handler builds
 * an output/nodeList tree with one element or group per distinct child name. The second records a
 * type for each element path and, in endDocument, sets each element's dataType attribute once the
 * tree is complete. External entities resolve to empty content in both parses.
 */
package oracle.xdo.online;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * XML processing helper
 **/
public class XMLHelper {
    // External entities and external DTD subsets resolve to empty content
    private static final EntityResolver EMPTY_ENTITY_RESOLVER = new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId)
            throws SAXException, IOException {
            return new InputSource(new StringReader(""));
        }
    };

    public XMLHelper() {
        super();
    }

    /**
     * Returns one string of the form qname=value for each attribute of the root element whose
     * qualified name starts with xmlns, such as xmlns:x=urn:a.
     */
    public Vector getNamespaceInfo(InputSource xmlSource) 
        throws SAXException, IOException {

        Vector info = new Vector();
        NSInfoHandler handler = new NSInfoHandler(); 

        handler.setNSInfoVector(info);
        
        SAXParser parser = new SAXParser();
        parser.setEntityResolver(EMPTY_ENTITY_RESOLVER);
        parser.setContentHandler(handler);

        parser.parse(xmlSource);

        return info;
    }

    public XMLDocument removeDuplication(InputSource xmlSource) 
        throws SAXException, IOException {
        // Create a new XML document for storing results
        XMLDocument doc = new XMLDocument();

        // Filter passing every SAX event to both result handlers
        SplitXMLFilter splitter = new SplitXMLFilter();
        // Order matters: the structure handler receives each event before the type handler, so by
        // the time DataTypeGuessHandler.endDocument runs, every element node exists.
        splitter.setContentHandlers(new BusinessViewXMLHandler(doc), 
                                    new DataTypeGuessHandler(doc));

        // Parse original document, split it to both handlers
        splitter.setParent(new SAXParser());
        splitter.setEntityResolver(EMPTY_ENTITY_RESOLVER);
        splitter.parse(xmlSource);

        return doc;
    }

    private class NSInfoHandler extends DefaultHandler {

        /**
         * Only the first startElement, the root, is inspected.
         */
        boolean mIsFirstElem = true;
        Vector mNamespaces = null;

        public NSInfoHandler() {
            super();
        }

        public void setNSInfoVector(Vector info) {
            mNamespaces = info;
        }

        public void startElement(String  uri,
                                 String  localName,
                                 String  qName,
                                 Attributes attributes) 
            throws SAXException {
            if (mIsFirstElem) {
                int length = attributes.getLength();
                for (int i = 0; i < length; i++) {
                    String qN = attributes.getQName(i);
                    if (qN.startsWith("xmlns")) {
                        // Results go straight into the caller's vector, which must be set with
                        // setNSInfoVector before parsing.
                        mNamespaces.add(qN + "=" + attributes.getValue(i));
                    }
                }
                mIsFirstElem = false;
            }
        }
    }

    private class SplitXMLFilter extends XMLFilterImpl {

        ContentHandler handler1 = null;
        ContentHandler handler2 = null;

        public SplitXMLFilter() {
            super();
        }

        public void setContentHandler(ContentHandler handler) { 
            // Do nothing: handlers are set through setContentHandlers()
        }

        public void setContentHandlers(ContentHandler handler1, 
                                       ContentHandler handler2) {
            this.handler1 = handler1;
            this.handler2 = handler2;
        }

        /**
         * Only the start and end of the document, element starts and ends, and characters reach
         * the two handlers; other events go no further, because the filter's own content handler
         * is never set.
         */
        public void startDocument() throws SAXException {
            handler1.startDocument();
            handler2.startDocument();
        }

        public void startElement(String uri, String localName, 
                                 String qName, Attributes atts) 
            throws SAXException {
            handler1.startElement(uri, localName, qName, atts);
            handler2.startElement(uri, localName, qName, atts);
        }

        public void characters(char[] ch, int start, int length) 
            throws SAXException {
            handler1.characters(ch, start, length);
            handler2.characters(ch, start, length);
        }

        public void endElement(String uri, String localName, String qName) 
            throws SAXException {
            handler1.endElement(uri, localName, qName);
            handler2.endElement(uri, localName, qName);
        }

        public void endDocument() throws SAXException 
        {
            handler1.endDocument();
            handler2.endDocument();
        }
    }

    private class BusinessViewXMLHandler extends DefaultHandler {

        XMLDocument newDoc = null;
        /**
         * Output node matching the input element now open; null until the root element starts.
         */
        private Element currentNode = null;

        public BusinessViewXMLHandler(XMLDocument doc) {
            this.newDoc = doc;
        }

        public void startDocument() throws SAXException {
            currentNode = null;
        }

        public void startElement(String uri, 
                                 String localName, 
                                 String qName, 
                                 Attributes attributes) throws SAXException {
            // The root becomes a nodeList under a new output element; ORDER_LIST gives name
            // ORDER_LIST and label Order List.
            if (currentNode == null) {
                Element outputElem = newDoc.createElement("output");
                Element nodeList = newDoc.createElement("nodeList");
                nodeList.setAttribute("name", localName);
                nodeList.setAttribute("label", getLabelString(localName));
                outputElem.appendChild(nodeList);
                newDoc.appendChild(outputElem);
                currentNode = nodeList;
                return;
            }

            // If need convert duplicate element to group, do it now
            if (currentNode.getNodeName().equals("element")) {
                Element removingElem = currentNode;
                Element groupElem = newDoc.createElement("group");
                groupElem.setAttribute("name", removingElem.getAttribute("name"));
                groupElem.setAttribute("label", removingElem.getAttribute("label"));
                Element parent = (Element)removingElem.getParentNode();
                parent.removeChild(removingElem);
                parent.appendChild(groupElem);
                currentNode = groupElem;
            }

            // try to find the same element under the same parent node
            Element elementElem = null;
            // Repeated siblings with the same name share a single node, so a list of rows
            // collapses to one entry, and children seen in any occurrence are merged under it.
            for (Node child = currentNode.getFirstChild(); 
                 child != null; 
                 child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    Element childElem = (Element)child;
                    if (childElem.hasAttribute("name") && 
                        childElem.getAttribute("name").equals(localName)) {
                        elementElem = childElem;
                        break;
                    }
                }
            }

            // if not found, create a new one
            if (elementElem == null) {
                elementElem = newDoc.createElement("element");
                elementElem.setAttribute("name", localName);
                elementElem.setAttribute("label", getLabelString(localName));
                // Default type, overwritten by DataTypeGuessHandler.endDocument.
                elementElem.setAttribute("dataType", "text");
                currentNode.appendChild(elementElem);
            }
 
            // enter new element
            currentNode = elementElem;
        }

        public void endElement(String uri, String localName, String qName) 
            throws SAXException {
            // Steps back to the parent; after the root closes, this is the output element.
            currentNode = (Element)currentNode.getParentNode();
        }
    
        private String getLabelString(String name) {
            StringBuffer buffer = new StringBuffer();
            // ORDER_ID becomes Order Id; empty pieces from doubled or edge underscores are
            // skipped, so _a__b gives A B.
            String[] words = name.split("_");
            for (int i = 0; i < words.length; i++) {
                String word = words[i];
                if (word.length() == 0) {
                    continue;
                }
                word = word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
                if (buffer.length() > 0) {
                    buffer.append(" ");
                }
                buffer.append(word);
            }
            return buffer.toString();
        }
    }

    private class DataTypeGuessHandler extends DefaultHandler {
        
        /**
         * Used as an index into DATATYPE_NAMES; an unknown type, such as a path never guessed, is
         * written as text.
         */
        final private int DATATYPE_UNKNOWN = 0;
        final private int DATATYPE_TEXT = 1;
        final private int DATATYPE_NUMBER = 2;
        final private int DATATYPE_DATE =  3;

        final private String[] DATATYPE_NAMES = {
            "text", "text", "number", "date"
        };

        /**
         * Only the first five closings of each path are examined; later values cannot change its
         * type.
         */
        final private int GUESS_COUNT = 5;

        XMLDocument newDoc = null;
        /**
         * Names of the open elements with the root at the bottom, giving the path of the element
         * now closing.
         */
        private Stack<String> pathElems = new Stack<String>();
        /**
         * Text since the last element start. It is cleared on each start, so a parent's value
         * holds its last child's text plus any text after it.
         */
        private StringBuffer buffer = new StringBuffer();
        // key: element path, value: data type ID
        private HashMap<String, Integer> guessedDataTypes = 
            new HashMap<String, Integer>();
        // key: element path, value: how many times guessed
        private HashMap<String, Integer> guessedTimes = 
            new HashMap<String, Integer>(); 

        public DataTypeGuessHandler(XMLDocument doc) {
            super();
            this.newDoc = doc;
        }

        public void startElement(String uri, 
                                 String localName, 
                                 String qName, 
                                 Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            pathElems.push(localName);
            buffer.setLength(0);
        }

        public void endElement(String uri, String localName, String qName) 
            throws SAXException {
            super.endElement(uri, localName, qName);

            // guess the data type of this node
            String xpath = getCurrentPath();
            int triedGuess = 
                guessedTimes.containsKey(xpath) ? guessedTimes.get(xpath) : 0;
            if (triedGuess < GUESS_COUNT) {
                int prevGuess = 
                    guessedDataTypes.containsKey(xpath) ? guessedDataTypes.get(xpath) : DATATYPE_UNKNOWN;
                String elemValue = buffer.toString();
                // Empty content fails both tests and counts as text, so one empty occurrence among
                // the first five makes the path text.
                int guess = guessDataType(elemValue);
                // A guess that differs from an earlier known one turns the path into text, and
                // text then sticks, because any later guess other than text differs from it: 12
                // then 3.5 stays number, while 12 then abc becomes text.
                if (prevGuess != DATATYPE_UNKNOWN && prevGuess != guess) {
                    guess = DATATYPE_TEXT;
                }
                guessedDataTypes.put(xpath, guess);
                guessedTimes.put(xpath, ++triedGuess);
            }

            pathElems.pop();
        }

        public void characters(char[] ch, int start, int length) 
            throws SAXException {
            super.characters(ch, start, length);
            String chars = new String(ch, start, length);
            buffer.append(chars);
        }

        public void endDocument() {
            // Each element node is matched to its guess by rebuilding its path from name
            // attributes; group nodes are left without a dataType.
            NodeList nodes = newDoc.getElementsByTagName("element");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element elementElem = (Element)nodes.item(i);
                String xpath = getNodePath(elementElem);
                int dataType = guessedDataTypes.containsKey(xpath) ? guessedDataTypes.get(xpath) : DATATYPE_UNKNOWN;
                String dataTypeName = DATATYPE_NAMES[dataType];
                elementElem.setAttribute("dataType", dataTypeName);
            }
        }

        private int guessDataType(String value) {
            if (value == null) {
                return DATATYPE_UNKNOWN;
            }
            else if (isNumberType(value)) {
                // Numbers are tested first, so a value that passes both tests counts as a number.
                return DATATYPE_NUMBER;
            }
            else if (isDateType(value)){
                return DATATYPE_DATE;
            }
            else {
                return DATATYPE_TEXT;
            }
        }

        private boolean isNumberType(String value) {
            try {
                // parseDouble trims surrounding whitespace and also accepts forms such as NaN,
                // Infinity and 1e3, which therefore count as numbers.
                Double.parseDouble(value); 
                return true;
            }
            catch (NumberFormatException ex) {
                return false;
            }
        }

        private boolean isDateType(String value) {
            try{
                // A new factory is made for each value; any failure to create it, or to parse the
                // value in the lexical XML Schema date/time form, counts as not a date.
                DatatypeFactory dtf = DatatypeFactory.newInstance();
                dtf.newXMLGregorianCalendar(value);
                return true;
            }
            catch (DatatypeConfigurationException ex) {
                return false;
            }
            catch (RuntimeException ex) {
                return false;
            }
        }

        private String getCurrentPath() {
            StringBuffer xpath = new StringBuffer();
            // The stack iterates from the bottom, so the root comes first: with a then b open, the
            // path is /a/b.
            for (int i = 0; i < pathElems.size(); i++) {
                xpath.append("/");
                xpath.append(pathElems.elementAt(i));
            }
            return xpath.toString();
        }

        private String getNodePath(Element elem) {
            StringBuffer xpath = new StringBuffer();
            // Walks up to, but not including, output and prepends /name at each step; for nodeList
            // ROOT holding element COL this yields /ROOT/COL, the same form getCurrentPath builds.
            for(; elem.getNodeType() == Node.ELEMENT_NODE && 
                    !"output".equalsIgnoreCase(elem.getNodeName()); 
                elem = (Element)elem.getParentNode()) {
                xpath.insert(0, elem.getAttribute("name"));
                xpath.insert(0, "/");
            }
            return xpath.toString();
        }
    }
}
