package oracle.xdo.servlet.scheduler;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.util.IOUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A PropertyHandler which reads properties from XML file and handles them
 * in proper manner.  
 */
public class PropertyHandler extends DefaultHandler implements Constants {

    //Singleton PropertyHandler
    private static PropertyHandler sHandler = null;
    //Read properties
    private Properties mProps = null;
    /**
     * A Constructor which ensures that it's called later from the class
     * itself.  
     */
    private PropertyHandler() {
        mProps = new Properties();
    }
    /**
     * Returns Properties read.
     */
    Properties getProps() {
        return mProps;
    }
    /**
     * Returns particular property of name.
     */    
    String getProp(String pName) {
        return mProps.getProperty(pName);
    }
    /**
     * Test method.
     */
    public static void main(String[] args) throws Exception {
        String pFile = "D:/reports/admin/delivery/properties.xml";
        InputStream pIn = null;
        try {
            pIn = new FileInputStream(pFile);
            init(pIn);
        } finally {
            IOUtil.closeInputStream(pIn);
        }
    }
    /**
     * Returns a value for given parameter name.  This method is convenience for 
     * users.  
     */    
    public static String getProperty(String pName) {
        // Returns null for every name until init has been called.
        return sHandler != null ? sHandler.getProp(pName) : null;
    }
    /**
     * Returns all properties.
     */
    public static Properties getProperties() {
        // Requires init to have been called first. Unlike getProperty, there is no null check
        // here.
        return sHandler.getProps();
    }
    /**
     * Just checks if a PropertyHandler has been successfully initialized yet.
     */
    public static boolean isInitialized() {
        // Becomes true as soon as init runs, and false again if parsing fails. In that case the
        // properties read before the failure are discarded.
        return sHandler != null;
    }
    /**
     * Initializes a PropertyHandler.  This mehotd has to be called before
     * any other methods.
     * @param pIn		InputStream for the property XML file.
     */
    public static void init(InputStream pIn) {
        // The handler is installed before parsing starts. Each call to init replaces all
        // previously loaded properties.
        sHandler = new PropertyHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        try {
            // Turns validation on both through the factory flag and through the SAX feature.
            factory.setValidating (true);
            factory.setFeature ("http://xml.org/sax/features/validation", true);
            // do not resolve external entities
            factory.setFeature ("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser saxParser = factory.newSAXParser(); // throws exceptions
            
            saxParser.parse(pIn, sHandler);
            
            Logger.log("Properties have been loaded correctly from XML property file.", 
                1);
            Logger.log(sHandler.getProps().toString(), 1);
        } catch (Throwable t) {
            sHandler = null;
            Logger.log("Exception occurred while reading XML property file.", 
                4);
            Logger.log(t, 4);
        }
    }
    //------------------------------------------------------------------------------------------
    // methods for sax parsing
    //------------------------------------------------------------------------------------------
    private StringBuffer mCharbuf = null;
    private String mName = null;
    private String mValue = null;

    public void characters(char[] ch, int start, int length) throws SAXException {
        // A parser may deliver one element's text in several chunks, so the text is appended
        // rather than assigned. Whitespace is kept as-is, without trimming.
        mCharbuf.append(ch, start, length); 
    }

    public void startElement(String uri, String localName,  String qName,  Attributes attributes) throws SAXException {
        // The buffer is reset at every start tag, so each element collects only its own text, not
        // its parent's.
        mCharbuf = new StringBuffer();
    }

    public void endElement(String uri, String localName, String qName) throws SAXException { 
        // Elements are matched by qName exactly, without namespace handling. mName and mValue are
        // not reset between properties, so a property missing <name> or <value> reuses the
        // previous one. For example, a=1 followed by a property with only <name>b</name> stores
        // b=1.
        if (qName.equals("name")) {
            mName = mCharbuf.toString();
        } else if (qName.equals("value")) {
            mValue = mCharbuf.toString();
        } else if (qName.equals("property")) {
            // A property is stored only once both a name and a value have been seen. When a name
            // repeats, the last value wins.
            if (mName != null && mValue != null) {
                mProps.setProperty(mName, mValue);
            }
        }
    }

    public void endDocument() throws SAXException {
        // nothing to do
    }
}
