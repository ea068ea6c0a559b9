/*
 * Collects entry key/value pairs from a metadata XML document into a map keyed by PropertyKey.
 * startElement pushes each element name and clears the key or value buffer. characters appends
 * text to whichever of the two is on top of the stack. endElement trims the text and, at each
 * entry end, resolves the key by display name, checks the value against the key's data type and
 * stores it. Entries whose key matches no PropertyKey are dropped without error. Callers read the
 * result through getMeta after parsing.
 */
package oracle.xdo.servlet.resources;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import oracle.xdo.servlet.resources.mbase.Types;

import org.apache.commons.lang.math.NumberUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX Parser to read meta.xml
 *
 */
class MetaXmlHandler extends DefaultHandler {
    static final String TAG_METADATA = "metadata";
    static final String TAG_ENTRIES = "entries";
    static final String TAG_ENTRY = "entry";
    static final String TAG_KEY = "key";
    static final String TAG_VALUE = "value";

    /**
     * A later entry with the same key replaces the earlier one.
     */
    private Map<Constants.PropertyKey, String> meta = new HashMap<Constants.PropertyKey, String>();
    private Stack<String> tagStack = new Stack<String>();
    private String currentKey = null;
    private String currentValue = null;

    Map<Constants.PropertyKey, String> getMeta() {
        return meta;
    }

    // EVENT HANDLERS
    public void startElement(String uri, String localName,
                             String qName, Attributes attributes) throws SAXException {
        tagStack.push(localName);
        if (TAG_KEY.equals(localName)) {
            currentKey = null;
        } else if (TAG_VALUE.equals(localName)) {
            currentValue = null;
        }
    }

    public void characters(char[] ch, int start, int length)
        throws SAXException {
        String localName = tagStack.peek();

        if (TAG_KEY.equals(localName)) {
            // Text may come in several calls and is trimmed at the end tag. Text inside elements
            // other than key and value is ignored.
            currentKey = (currentKey == null ? "" : currentKey) + new String(ch, start, length);
        } else if (TAG_VALUE.equals(localName)) {
            currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);
        }

    }

    public void endElement(String uri, String localName,
                           String qName) throws SAXException {

        // pop
        if (tagStack.peek().equals(localName)) {
            tagStack.pop();
        }

        if (TAG_KEY.equals(localName) && currentKey != null) {
            currentKey = currentKey.trim();
        } else if (TAG_VALUE.equals(localName) && currentValue != null) {
            currentValue = currentValue.trim();
        }
 
        Constants.PropertyKey key = null;
        if (TAG_ENTRY.equals(localName) && currentKey != null &&
            (key = Constants.PropertyKey.displayNameof(currentKey)) != null) {
            
            // An entry with no value element, or with empty value text, is stored as "".
            if (currentValue == null) {
                currentValue = "";
            }
            
            int dataType = key.getMbaseDataType();

            // validate the value by data type of key
            if (Types.DATE == dataType ||
                Constants.PropertyKey.PropertyMap == key) {

                if (!NumberUtils.isDigits(currentValue)) {
                    throw new SAXException("Value (" + currentValue + ") in key (" + currentKey + ") is not digits");
                }
            } else if (Types.INTEGER == dataType) {
                if (!NumberUtils.isNumber(currentValue)) {
                    throw new SAXException("Value (" + currentValue + ") in key (" + currentKey + ") is not number");
                }
            }

            meta.put(key, currentValue);

            // Cleared so the next entry cannot inherit this key or value.
            currentKey = null;
            currentValue = null;
        }
    }
}
