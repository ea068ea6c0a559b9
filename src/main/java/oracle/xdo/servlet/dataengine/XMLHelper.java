/*
 * Parses XML with the Oracle SAX parser for two jobs. getNamespaceInfo collects the root element's
 * xmlns attributes as "qname=value" strings. removeDuplication sends one parse through
 * SplitXMLFilter to two handlers sharing one XMLDocument: BusinessViewXMLHandler builds an
 * output/nodeList tree with one node per distinct child name under each parent, turning elements
 * that have children into group nodes. DataTypeGuessHandler samples text per element path and, at
 * endDocument, writes a guessed xsd type onto each element node. Since the filter calls handler1
 * before handler2 for each event, the tree is complete when the type pass runs.
 */
package oracle.xdo.servlet.dataengine;

import java.io.IOException;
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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLFilterImpl;

public class XMLHelper {
    public XMLHelper() {
    }
    
    /**
     * Returns strings such as "xmlns:xsi=..." or "xmlns=..."; the whole document is parsed even
     * though only the root element is read.
     */
    public Vector getNamespaceInfo(InputSource xmlSource)
                                                       throws SAXException,
                                                              IOException {
        Vector info = new Vector();
        NSInfoHandler handler = new NSInfoHandler();
        handler.setNSInfoVector(info);

        SAXParser parser = new SAXParser();
        parser.setContentHandler(handler);
        parser.parse(xmlSource);
        return info;
    }

    public XMLDocument removeDuplication(InputSource xmlSource)
        throws SAXException, IOException {
        XMLDocument doc = new XMLDocument();
        SplitXMLFilter splitter = new SplitXMLFilter();
        splitter.setContentHandlers(new BusinessViewXMLHandler(doc),
            new DataTypeGuessHandler(doc));
        splitter.setParent(new SAXParser());
        splitter.parse(xmlSource);
        return doc;
    }

    // -----------------------------------------------
    //   Inner Classes
    // -----------------------------------------------

    private class NSInfoHandler extends DefaultHandler {

        /**
         * Cleared after the root element, so declarations on later elements are ignored.
         */
        boolean mIsFirstElem = true;
        Vector mNamespaces = null;

        public NSInfoHandler() {
        }

        public void setNSInfoVector(Vector info) {
            mNamespaces = info;
        }


        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            if (mIsFirstElem) {
                int length = attributes.getLength();
                String qN;
                for ( int i = 0; i< length; i++) 
                {   qN = attributes.getQName(i);
                    // Both the default declaration "xmlns" and prefixed ones such as "xmlns:xsi"
                    // pass this test.
                    if (qN.startsWith("xmlns"))
                       mNamespaces.add(qN+"="+attributes.getValue(i));
                }
                mIsFirstElem = false;
            }
        }
   }
   
   /**
    * Fans parse events out to two handlers. Only the five overridden events reach them; for any
    * other event XMLFilterImpl forwards to its own content handler, which stays null here, so
    * those events are dropped.
    */
   private class SplitXMLFilter extends XMLFilterImpl {
        ContentHandler handler1 = null;
        ContentHandler handler2 = null;

        public SplitXMLFilter() {
            super();
        }
        /**
         * Ignored so the pair given to setContentHandlers stays the only sink; that pair must be
         * set before parse, or the forwarding methods hit null handlers.
         */
        public void setContentHandler(ContentHandler handler) {
            // It should not be called.
        }

        public void setContentHandlers(ContentHandler handler1, ContentHandler handler2) {
            this.handler1 = handler1;
            this.handler2 = handler2;
        }

        public void startDocument() throws SAXException {
            handler1.startDocument();
            handler2.startDocument();
        }

        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            handler1.startElement(uri, localName, qName, attributes);
            handler2.startElement(uri, localName, qName, attributes);
        }

        public void characters(char[] ch, int start, int length) throws SAXException {
            handler1.characters(ch, start, length);
            handler2.characters(ch, start, length);
        }

        public void endElement(String uri, String localName, String qName) throws SAXException {
            handler1.endElement(uri, localName, qName);
            handler2.endElement(uri, localName, qName);
        }

        public void endDocument() throws SAXException {
            handler1.endDocument();
            handler2.endDocument();
        }
   }

   /**
    * Builds the structure tree in the shared document, merging repeated siblings of the same name
    * into one node.
    */
   private class BusinessViewXMLHandler extends DefaultHandler {
        XMLDocument newDoc = null;
        private Element currentNode = null;

        public BusinessViewXMLHandler(XMLDocument doc) {
            this.newDoc = doc;
        }

        public void startDocument() throws SAXException {
            // Resets the cursor so the next startElement takes the root branch.
            currentNode = null;
        }

        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            // currentNode is null only before the root element starts, so this branch runs
            // once per parse.
            if (currentNode == null) {
                // Root element. Use parent tag 
                Element outputElem = newDoc.createElement("output");
                Element nodeList = newDoc.createElement("nodeList");
                // The name keeps the qualified name, while the label is derived from the local
                // name.
                nodeList.setAttribute("name", qName);
                nodeList.setAttribute("label", getLabelString(localName));
                outputElem.appendChild(nodeList);
                newDoc.appendChild(outputElem);
                currentNode = nodeList;
            } else {
                // An "element" node that gains a child becomes a "group". For <ROWSET><ROW><NAME>,
                // ROW first gets an element node; when NAME starts, that node is swapped for a
                // group with the same name and label, and NAME goes under it. Element nodes never
                // have children, since the first child converts them, so only the temporary
                // dataType is lost. The group is appended at the end of its parent, after its
                // earlier siblings.
                if (currentNode.getNodeName().equals("element")) {
                    // Current element has child elements. Replace with group node
                    Element removingElem = currentNode;
                    Element groupElem = newDoc.createElement("group");
                    groupElem.setAttribute("name", removingElem.getAttribute("name"));
                    groupElem.setAttribute("label", removingElem.getAttribute("label"));

                    Element parent = (Element)removingElem.getParentNode();
                    parent.removeChild(removingElem);
                    parent.appendChild(groupElem);
                    currentNode = groupElem;
                }

                Element elementElem = null;
                // Looks for an existing child with the same name, so many ROW elements map onto
                // one node; this is where duplicates are removed.
                for (Node child = currentNode.getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child.getNodeType() == Node.ELEMENT_NODE) {
                        Element childElem = (Element)child;
                        if (childElem.hasAttribute("name") && childElem.getAttribute("name").equals(qName)) {
                            elementElem = childElem;
                            break;
                        }
                    }
                }
                if (elementElem == null) {
                    // Not exists. Create new
                    elementElem = newDoc.createElement("element");
                    elementElem.setAttribute("name", qName);
                    elementElem.setAttribute("label", getLabelString(localName));
                    // Set temporary datatype
                    elementElem.setAttribute("dataType", "text");

                    currentNode.appendChild(elementElem);
                }
                currentNode = elementElem;
            }
        }

        public void endElement(String uri, String localName, String qName) throws SAXException {
            // Moving to the parent keeps the cursor aligned with SAX nesting; after the root
            // closes it rests on the output element.
            currentNode = (Element)currentNode.getParentNode();
        }

        /**
         * Example: "EMPLOYEE_first_NAME" becomes "Employee First Name"; empty pieces from doubled
         * or leading underscores are skipped, and "" yields "".
         */
        private String getLabelString(String name) {
            StringBuffer buffer = new StringBuffer();
            String[] words = name.split("_");
            for (int i = 0; i < words.length; i++) {
                String word = words[i];
                if (word.length() == 0) {
                    continue;
                }

                word =
                        word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();

                if (buffer.length() > 0) {
                    // Not the first word. Need to insert space
                    buffer.append(" ");
                }
                buffer.append(word);
            }
            return buffer.toString();
        }
   }

   /**
    * Infers an xsd type per element path from the first few values seen at that path.
    */
   private class DataTypeGuessHandler extends DefaultHandler {

        /**
         * These codes index DATATYPE_NAMES, where unknown and text both map to xsd:string.
         */
        private final int DATATYPE_UNKNOWN = 0;
                

        private final int DATATYPE_TEXT = 1;
        private final int DATATYPE_NUMBER = 2;
        private final int DATATYPE_DATE = 3;
       
        private final String[] DATATYPE_NAMES =
                {"xsd:string", "xsd:string", "xsd:double", "xsd:date"};
        /**
         * Only the first five occurrences of each path are sampled; later values cannot change the
         * guess.
         */
        private final int GUESS_COUNT = 5;

        XMLDocument newDoc = null;
        private Stack<String> pathElems = new Stack<String>();
        /**
         * Holds the text since the most recent startElement, so an element with children sees its
         * last child's text as well; such paths end up as group nodes, whose guesses endDocument
         * never reads.
         */
        private StringBuffer buffer = new StringBuffer();
        private HashMap<String, Integer> guessedDataTypes =
            new HashMap<String, Integer>();
        private HashMap<String, Integer> guessedTimes =
            new HashMap<String, Integer>();

        public DataTypeGuessHandler(XMLDocument doc) {
            this.newDoc = doc;
        }

        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            pathElems.push(qName);
            buffer.setLength(0);
        }

        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);

            // Read before the pop, so it includes the closing element, e.g. "/ROWSET/ROW/NAME".
            String xpath = getCurrentPath();
            int triedGuess =
                guessedTimes.containsKey(xpath) ? guessedTimes.get(xpath) : 0;
            if (triedGuess < GUESS_COUNT) {
                int prevGuess =
                    guessedDataTypes.containsKey(xpath) ? guessedDataTypes.get(xpath) :
                    DATATYPE_UNKNOWN;

                String elemValue = buffer.toString();
                int guess = guessDataType(elemValue);

                // Example: values "10", "2.5", "abc" give NUMBER, NUMBER, then TEXT because the
                // third differs. Once TEXT, any later different guess stays TEXT, so mixed paths
                // settle on text.
                if (prevGuess != DATATYPE_UNKNOWN && prevGuess != guess) {
                    // Different datatype set. Use String.
                    guess = DATATYPE_TEXT;
                }

                guessedDataTypes.put(xpath, Integer.valueOf(guess));
                guessedTimes.put(xpath, Integer.valueOf(++triedGuess));
            }

            pathElems.pop();
        }

        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            String chars = new String(ch, start, length);
            buffer.append(chars);
        }

        public void endDocument() {
            // Only "element" nodes receive a type; group, nodeList and output nodes get none.
            NodeList nodes = newDoc.getElementsByTagName("element");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element elementElem = (Element)nodes.item(i);
                // Rebuilds the same slash-joined path from the name attributes, so it matches the
                // keys stored by getCurrentPath.
                String xpath = getNodePath(elementElem);
                int dataType =
                    guessedDataTypes.containsKey(xpath) ? guessedDataTypes.get(xpath) :
                    DATATYPE_UNKNOWN;

                // Paths with no stored guess default to DATATYPE_UNKNOWN, which is written as
                // xsd:string.
                String dataTypeName = DATATYPE_NAMES[dataType];
                elementElem.setAttribute("dataType", dataTypeName);
            }
        }
        
        private int guessDataType(String value) {
            if (value == null) {
                return DATATYPE_UNKNOWN;
            }

            // The number test runs first, so any value Double accepts, such as "1e3" or "NaN", is
            // a number even if it could also parse as a date form.
            if (isNumberType(value)) {
                return DATATYPE_NUMBER;
            }
            
            if (isDateType(value)) {
                return DATATYPE_DATE;
            }
            
            return DATATYPE_TEXT;
        }

        private boolean isNumberType(String value) {
            try {
                Double.parseDouble(value);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        private boolean isDateType(String value) {
            try {
                // A new factory is made for each value; any XML Schema date or time form it
                // accepts, time or dateTime as well as date, is reported as xsd:date.
                DatatypeFactory dtf = DatatypeFactory.newInstance();
                dtf.newXMLGregorianCalendar(value);
                return true;
            }
            catch ( DatatypeConfigurationException ex) {
            }
            catch ( RuntimeException ex ) {
            }
            return false;
        }

        private String getCurrentPath() {
            StringBuffer xpath = new StringBuffer();
            for (int i = 0; i < pathElems.size(); i++) {
                xpath.append("/");
                xpath.append(pathElems.elementAt(i));
            }
            return xpath.toString();
        }

        private String getNodePath(Element elem) {
            StringBuffer xpath = new StringBuffer();
            // Climbs through nodeList, group and element ancestors, prepending each name, and
            // stops at the output element.
            while (elem.getNodeType() == Node.ELEMENT_NODE && !"output".equalsIgnoreCase(elem.getNodeName())) {
                xpath.insert(0, elem.getAttribute("name"));
                xpath.insert(0, "/");

                elem = (Element)elem.getParentNode();
            }
            return xpath.toString();
        }
   }

}
