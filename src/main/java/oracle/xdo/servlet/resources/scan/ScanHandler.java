/*
 * Builds scanner objects from the SAX events of a scanners configuration: each scanner element
 * names a class whose text is loaded by reflection, and its param texts are gathered into a map
 * keyed by each param's name attribute. When a scanner element ends, the map is handed to the
 * scanner's initParams and the scanner is added to the list. The first scanner marked
 * default="true" whose class actually loads also becomes the default. A stack of open element
 * names tells characters which element its text belongs to, and any unknown element stops the
 * parse with SAXException.
 */
package oracle.xdo.servlet.resources.scan;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Scanner;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ScanHandler
{
    private static final String ELEM_SCANNERS = "scanners";
    private static final String ELEM_SCANNER = "scanner";
    private static final String ELEM_CLASS = "class";
    private static final String ELEM_INITPARAMS = "initparams";
    private static final String ELEM_PARAM = "param";

    private static final String ATTR_DEFAULT = "default";
    private static final String ATTR_NAME = "name";

    // The stack that maintains the unprocessed elements
    private Deque<String> m_stack = new ArrayDeque<String>();

    // The collection of scanner definitions
    private List<Scanner> m_scanners = new ArrayList<Scanner>();

    // The default scanner
    private Scanner m_defaultScanner = null;
    
    /**
     * Scanner created from the current class text and held until its scanner element ends; it
     * stays null when no class loaded.
     */
    private Scanner m_currentScanner = null;

    // Indicates if the current scanner is default
    private boolean m_isCurrentScannerDefault = false;
    
    // Initialization parameters
    private Map<String, String> m_params = new HashMap<String, String>();

    // The name of the parameter that is being mapped
    private String m_paramName = null;

    // Indicates if a text chunk has already been stored for the current param
    private boolean m_paramContinued = false;

    public ScanHandler()
    {
    } // END ScanHandler()

    public void characters(final char[] ch,
                           final int start,
                           final int length)
                           throws SAXException
    {
        // peek gives the innermost open element, or null before any element has started.
        final String localName = m_stack.peek();
        String value = new String(ch, start, length);
        if (ELEM_PARAM.equals(localName)) {
            // Every endElement clears m_paramContinued, so the first chunk of a param replaces an
            // earlier value under the same name in this scanner; with two param elements named
            // "a", the later one wins.
            if (m_paramContinued) {
                value = m_params.get(m_paramName) + value;
            }
            // With no usable name attribute m_paramName is null, and the text is stored under the
            // null key.
            m_params.put(m_paramName, value);
            // All text chunks of a param are joined and stored under its name.
            m_paramContinued = true;
        } else if (ELEM_CLASS.equals(localName)) {
            // Whitespace-only class text is logged and ignored, leaving m_currentScanner as it
            // was.
            if (value == null || (value = value.trim()).length() <= 0) {
                Logger.log(this, "Empty Scanner class", 5);
            } else {
                if (Logger.isEnabled(2)) {
                    Logger.log(this, "Creating scanner: " + value + ", is default? " + m_isCurrentScannerDefault, 2);
                }
                try {
                    // Any failure, including a class that is not a Scanner or has no accessible
                    // no-argument constructor, is logged below, and the element then adds no
                    // scanner.
                    m_currentScanner = (Scanner)Class.forName(value).newInstance();
                    // Only a scanner that actually loads becomes the default, so when a default
                    // fails to load, a later scanner marked default="true" can take the role.
                    if (m_isCurrentScannerDefault) {
                        m_defaultScanner = m_currentScanner;
                    }
                } catch (Exception e) {
                    Logger.log(this, e.getMessage(), 4);
                }
            }
        }
    } // END characters()

    public void startElement(final String uri,
                             final String localName,
                             final String name,
                             final Attributes attributes)
                             throws SAXException
    {
        if (ELEM_SCANNER.equals(localName)) {
            final String isDefault = getAttrValue(ATTR_DEFAULT, attributes);
            // Once a default exists, later default attributes are ignored; the comparison ignores
            // case, so "TRUE" also counts.
            m_isCurrentScannerDefault = (m_defaultScanner == null) && (isDefault != null) && "true".equalsIgnoreCase(isDefault);
        } else if (ELEM_PARAM.equals(localName)) {
            String paramName = getAttrValue(ATTR_NAME, attributes);
            // A blank or missing name leaves m_paramName unchanged, and after the preceding
            // endElement that value is null.
            if (paramName != null && (paramName = paramName.trim()).length() > 0) {
                m_paramName = paramName;
            }
        }
        else if (ELEM_CLASS.equals(localName) ||
                 ELEM_INITPARAMS.equals(localName) ||
                 ELEM_SCANNERS.equals(localName)) {
            // Do nothing
        } else {
            // Any element outside the five known names stops the parse.
            throw new SAXException("Unexpected element: " + localName);
        }
        // The name is pushed only after the checks above pass, so the stack holds only accepted
        // elements.
        m_stack.push(localName);
    } // END startElement()

    public void endElement(final String uri,
                           final String localName, 
                           final String name)
    {
        if (!m_stack.isEmpty()) {
            m_stack.pop();
        }
        // These resets run for every end tag, so the default flag lasts only until the first
        // nested element closes; the class element must come before any other child of scanner for
        // default="true" to take effect.
        m_paramName = null;
        m_paramContinued = false;
        m_isCurrentScannerDefault = false;
        if (ELEM_SCANNER.equals(localName)) {
            // A scanner whose class failed to load is dropped along with its params.
            if (m_currentScanner != null) {
                m_currentScanner.initParams(m_params);
                m_scanners.add(m_currentScanner);
                m_currentScanner = null;
            }
            // A fresh map keeps the next scanner's params apart from this one's and leaves the map
            // just passed to initParams unchanged afterwards.
            m_params = new HashMap<String, String>();
        }
    } // END endElement()

    /**
     * Returning itself means one ScanHandler handles the whole document, so ScanRootHandler's
     * stack holds only this instance.
     */
    public ScanHandler startChild(String uri, String localName,
                                  String name, Attributes attributes)
    {
        return this;
    } // END startChild()

    public void endChild(String uri, String localName, String name)
    {
    } // END endChild()

    private String getAttrValue(final String attrName,
                                final Attributes attributes)
    {
        // Looks up by qualified name first, then falls back to matching the local name, so a
        // prefixed attribute such as x:default still counts; the result is trimmed.
        String value = attributes.getValue(attrName);
        if (value == null) {
            final int len = attributes.getLength();
            for (int i = 0; i < len; i++) {
                if (attributes.getLocalName(i).equals(attrName)) {
                    value = attributes.getValue(i);
                    break;
                }
            }
        }
        return (value == null) ? value : value.trim();
    } // END getAttrValue()
    
    /**
     * The live list is returned, and ScannerFactory copies it.
     */
    public List<Scanner> getAllScanners() {
        return m_scanners;
    } // END getAllScanners()

    public Scanner getDefaultScanner() {
        return m_defaultScanner;
    } // END getDefaultScanner()
} // END class ScanHandler
