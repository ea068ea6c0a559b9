/*
 * Collects XFDF form field values during SAX parsing. Each field element's name comes from its
 * name attribute, and the text of each nested value element becomes one entry in a Vector. When
 * the field ends, the Vector is stored under that name in the table returned by getValues. For
 * example, a field "a" with values x and y maps to ["x","y"].
 */
package oracle.xdo.service.server;

import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.SAXException;

/**
 * Basic XFDF parser collecting the values of each field.
 */
public class XFDFContentHandler extends HandlerBase {
    /**
     * Maps each field name to a Vector of String values; a repeated field name replaces the
     * earlier entry.
     */
    protected Hashtable mValues;

    protected String mCurrentFieldName = null;
    protected StringBuffer mCurrentStrValue;

    protected Vector mCurrentFieldValue = null;
    
    public XFDFContentHandler() {
        mValues = new Hashtable();
        mCurrentStrValue = null;
    }
    
    public Hashtable getValues() {
        return mValues;
    }
    
    public void startElement(String rawName,
                           AttributeList atts) throws SAXException {

        if (rawName.equals("field")) {
            int j = atts.getLength();
            for (int i = 0; i < j; i++) {
              String attName = atts.getName(i);
              if (attName != null && attName.equals("name")) {
                mCurrentFieldName = atts.getValue(i);
                break;
              }
            }
        } else if (rawName.equals("value")) {
            if (mCurrentFieldValue == null) {
                mCurrentFieldValue = new Vector(1);
            }
            // The text buffer restarts at each value so text seen between elements is not carried
            // into the value.
            mCurrentStrValue = null;
        }
    }
    
    public void endElement(String rawName) throws SAXException {
        if (rawName.equals("field")) {
            // A field with no value element, or with no name attribute, is not stored.
            if ((mCurrentFieldName != null) &&
                (mCurrentFieldValue != null)) {
                if (mCurrentFieldValue.isEmpty()) {
                    mCurrentFieldValue.addElement("");
                }
                mValues.put(mCurrentFieldName, mCurrentFieldValue);
            }
            
            mCurrentFieldName = null;
            mCurrentFieldValue = null;
            mCurrentStrValue = null;     
        } else if (rawName.equals("value")) {
            //flush 
            mCurrentFieldValue.addElement(mCurrentStrValue != null ? mCurrentStrValue.toString() : "");
        }
    }    
  
    /**
     * Parsers may deliver one text node in several chunks, so text is appended until the value
     * ends.
     */
    public void characters(char buf[], int offset, int len) throws SAXException {
        if (mCurrentStrValue == null) {
            mCurrentStrValue = new StringBuffer(new String(buf, offset, len));
        } else {
            mCurrentStrValue.append(new String(buf, offset, len));
        }
    }
}
