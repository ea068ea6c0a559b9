/*
 * Holds configuration as a static table of strings. init copies a servlet's init parameters into
 * the table and adds the application's WEB-INF directory under XMLP_ONLINE_CONFIG_DIR, and
 * getConfigProps() returns that same shared table. init must run before the no-argument
 * getConfigProps, which otherwise returns null. The stream and document overloads form a second
 * source that reads each child of an excel-analyzer root element as a name/text pair, and init
 * does not call them.
 */
package oracle.xdo.service.util;

import java.io.File;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.util.Utils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

public class ConfigParams {

    /**
     * Key names for the table. init writes XMLP_ONLINE_CONFIG_DIR itself, and the other keys
     * appear only if an init parameter or config element has that name.
     */
    public static final String XMLP_ONLINE_CONFIG_DIR = "xmlp-online-config-dir";
    public static final String XMLP_ONLINE_WEB_DIR = "xmlp-online-web-dir";
    public static final String SERVICE_ENDPOINT = "service-endpoint";
    public static final String WEB_DIR = "web-dir";
    public static final String REPORT_SERVICE_CLASS = "report-service-class";
    
    public static final String SERVICE_GATEWAY_PROXY = "service-gateway-proxy";
    public static final String CLIENT_DEBUG = "client-debug";
    public static final String REPORT_FORMATTING = "report-formatting";

    private static Hashtable sConfigProps = null;

    public static void init(ServletConfig servletConfig) throws Exception {

        sConfigProps = new Hashtable();

        ServletContext ctx = servletConfig.getServletContext();

        // A separator is appended when missing, so the result is always the app root followed
        // directly by WEB-INF; for example, /app gives /app/WEB-INF on Unix.
        String realAppRootPath = Utils.getRealPath(ctx, "/");
        if (!realAppRootPath.endsWith(File.separator))
            realAppRootPath += File.separator;
        String configDirectory = realAppRootPath + "WEB-INF";
        Logger.log("ConfigParams: Config directory is: " + configDirectory,
                   1);

        // Replaces the table created above with the init parameters, then writes the directory
        // last, so it overrides an init parameter with the same name.
        sConfigProps = getConfigProps(servletConfig);
        sConfigProps.put(XMLP_ONLINE_CONFIG_DIR, configDirectory);
    }

    public static Hashtable getConfigProps() throws Exception {
        return sConfigProps;
    }

    /**
     * Copies every init parameter name with its value, so a servlet with no parameters yields an
     * empty table.
     */
    protected static Hashtable getConfigProps(ServletConfig servletConfig) throws Exception {
        Hashtable configProps = new Hashtable();
        Enumeration initParameterNames = servletConfig.getInitParameterNames();
        while (initParameterNames.hasMoreElements()) {
            String name = (String)initParameterNames.nextElement();
            String value = servletConfig.getInitParameter(name);
            configProps.put(name, value);
        }
        return configProps;
    }

    protected static Hashtable getConfigProps(InputStream xmlStream) throws Exception {
        DOMParser domParser = new DOMParser();
        // Whitespace is preserved, so element text is stored as it appears, and this class applies
        // no trimming.
        domParser.setPreserveWhitespace(true);
        domParser.parse(xmlStream);

        XMLDocument xmlDocument;
        xmlDocument = domParser.getDocument();
        // The caller's stream is closed only after a successful parse, because a parse exception
        // leaves this method before the close.
        xmlStream.close();

        return getConfigProps(xmlDocument);
    }

    protected static Hashtable getConfigProps(XMLDocument document) throws Exception {
        // Only direct children of an excel-analyzer root element count, so any other root gives an
        // empty table. Each child's element name becomes the key and its text the value, and a
        // repeated element keeps the last text.
        NodeList childNodes = document.selectNodes("/excel-analyzer/*");        
        int nodeCount = childNodes.getLength();
        
        XMLElement e;
        String key;
        String value;

        Hashtable configProps = new Hashtable();
        for (int i = 0; i < nodeCount; i++) {
            e = (XMLElement)childNodes.item(i);
            key = e.getNodeName();
            value = e.getText();
            configProps.put(key, value);
        }

        return configProps;
    }

    /**
     * Reads the static table without calling init, so it only sees what an earlier init stored, or
     * null if init never ran.
     */
    public static void main(String[] args) {
        try
        {
            getConfigProps();
        }
        catch (Exception e)
        {
            System.out.println("Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
