/*
 * Fills one BiSearchHitImpl from the text of the elements inside a single search-hit element
 * during SAX parsing. startElement pushes each element's local name and endElement pops it, so the
 * top of the stack names the element whose text reaches characters. That text goes to the matching
 * setter on the hit. Only ten lowercase element names are recognized, compared case-sensitively,
 * and text under any other element is dropped. startChild keeps this same handler for nested
 * elements, so one handler and one hit serve the whole element.
 */
package oracle.xdo.service.report.saw;

import java.util.ArrayDeque;
import java.util.Deque;

import oracle.xdo.servlet.util.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * BI Search Hits handler
 */
final class BiSearchHitsHandler implements DefinitionParser {
    private static final String ELEM_LAST_ACCESS_DATE = "binodelastaccesseddate";
    private static final String ELEM_NAME = "name";
    private static final String ELEM_MODIFICATION_DATE = "binodemodificationdate";
    private static final String ELEM_SIGNATURE = "binodeitemcompositesignature";
    private static final String ELEM_LANGUAGE = "language";
    private static final String ELEM_ITEM_TYPE = "binodeitemtype";
    private static final String ELEM_AUTHOR = "binodeauthor";
    private static final String ELEM_DESCRIPTION = "description";
    private static final String ELEM_PATH = "path";
    private static final String ELEM_NODE_TYPE = "binodetype";

    /**
     * Open element names with the innermost on top; characters depends on startElement and
     * endElement keeping it balanced.
     */
    private Deque<String> stack = new ArrayDeque<String>();
    /**
     * The hit being filled; the caller has already put it in its result list.
     */
    private BiSearchHitImpl hit = null;

    BiSearchHitsHandler(BiSearchHitImpl hit) {
        this.hit = hit;
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text outside any open element sees an empty stack and gets null, which matches no name
        // and is ignored.
        String localName = stack.isEmpty() ? null : stack.peek();

        // For example, text "Sales" inside a name element calls setName("Sales").
        if (ELEM_LAST_ACCESS_DATE.equals(localName)) {
            hit.setLastAccessDate(new String(ch, start, length));
        } else if (ELEM_NAME.equals(localName)) {
            hit.setName(new String(ch, start, length));
        } else if (ELEM_MODIFICATION_DATE.equals(localName)) {
            hit.setLastModifiedDate(new String(ch, start, length));
        } else if (ELEM_SIGNATURE.equals(localName)) {
            hit.setSignature(new String(ch, start, length));
        } else if(ELEM_LANGUAGE.equals(localName)) {
            hit.setLanguage(new String(ch, start, length));
        } else if(ELEM_ITEM_TYPE.equals(localName)) {
            hit.setItemType(new String(ch, start, length));
        } else if(ELEM_AUTHOR.equals(localName)) {
            hit.setAuthor(new String(ch, start, length));
        } else if(ELEM_DESCRIPTION.equals(localName)) {
            hit.setDescription(new String(ch, start, length));
        } else if(ELEM_PATH.equals(localName)) {
            hit.setPath(new String(ch, start, length));
        }  else if(ELEM_NODE_TYPE.equals(localName)) {
            hit.setNodeType(new String(ch, start, length));
        }
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        stack.push(localName);
    }

    /**
     * Nested elements stay with this handler, so their names and text still pass through the same
     * stack and hit.
     */
    public DefinitionParser startChild(String uri, String localName,
                                       String qName,
                                       Attributes attributes) throws SAXException {
        return this;
    }

    public void endElement(String uri, String localName,
                           String qName) throws SAXException {
        // Pop expects a matching push; on an empty ArrayDeque it throws NoSuchElementException.
        stack.pop();
    }

    /**
     * Nothing is finished here; the hit is complete once the last setter has run.
     */
    public void endChild(String uri, String localName,
                         String qName) throws SAXException {

    }
}
