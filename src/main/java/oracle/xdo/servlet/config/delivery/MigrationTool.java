/*
 * Migrates an older server configuration into a database session file: the old XML is parsed with
 * SAX, the driver, URL, user name and password found in child elements of a "connection" element
 * are collected, and they are put into the SESSION_XML template, which is written out as a new
 * file. The class is its own content handler, so the four fields filled during parsing are what
 * migrate562To10132 reads afterwards. main only dispatches, and all checks happen in
 * migrate562To10132.
 */
package oracle.xdo.servlet.config.delivery;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.servlet.util.XMLUtils;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

/**
 * 
 * This class can be used for the migration of the previous BI Publisher versions configuration files
 * to the current one.
 * 
 * Migration of 5.6.2 configuration to 10.1.3.2 is supported.
 *
 */
public class MigrationTool implements ContentHandler{
	
    /**
     * Default TopLink Session file
     */
    final static String SESSION_XML = 
        "<?xml version = '1.0' encoding = 'UTF-8'?>\n" + 
        "<!DOCTYPE toplink-configuration PUBLIC \"-//Oracle Corp.//DTD TopLink Sessions 9.0.4//EN\" \"sessions_9_0_4.dtd\">\n" + 
        "<toplink-configuration>\n" + 
        "   <session>\n" + 
        "      <name>xmlp</name>\n" + 
        "      <project-xml>META-INF/toplink_mappings.xml</project-xml>\n" + 
        "      <session-type>\n" + 
        "         <server-session/>\n" + 
        "      </session-type>\n" + 
        "      <login>\n" + 
        "         <driver-class>%%DRIVER_CLASS%%</driver-class>\n" + 
        "         <connection-url>%%CONNECTION_URL%%</connection-url>\n" + 
        "         <platform-class>org.eclipse.persistence.platform.database.oracle.Oracle10Platform</platform-class>\n" + 
        "         <user-name>%%USERNAME%%</user-name>\n" + 
        "         <password>%%PASSWORD%%</password>\n" + 
        "      </login>\n" + 
        "   </session>\n" + 
        "</toplink-configuration>\n";
    
    /**
     * main compares its first two arguments to these with equals, so a version must match exactly,
     * with no trimming or prefix matching.
     */
    final static String VERSION_5_6_2 = "5.6.2";
    final static String VERSION_10_1_3_2 = "10.1.3.2";
	
	/**
	 * Exactly four arguments are needed, or a usage text is printed and nothing is done. Any other
	 * pair of versions is accepted without a message and does nothing.
	 */
	public static void main(String[] args) throws Exception {
		if(args == null || args.length != 4) {
			System.out.println("usage: java oracle.xdo.servlet.config.delivery.MigrationTool " +
					"<from version> <to version> <old config> <new config>");
			System.out.println("example) java oracle.xdo.servlet.config.delivery.MigrationTool " +
					"5.6.2 10.1.3.2 /my/xmlp-server-config.xml /my/toplink_sessions.xml");
			return;
		}
		if(args[0].equals(VERSION_5_6_2) && args[1].equals(VERSION_10_1_3_2)) {
			MigrationTool.migrate562To10132(args[2], args[3]);
		}
	}

	/**
	 * Parses oldConfig with a fresh MigrationTool as handler and checks that all four values were
	 * found before newConfig is opened, so a missing value or a parse exception leaves the output
	 * path unopened. Every exception goes to the caller.
	 */
	public static void migrate562To10132(String oldConfig, String newConfig) throws Exception {
		
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(oldConfig);
            MigrationTool m = new MigrationTool();
            SAXParser parser = new SAXParser();
            parser.setContentHandler(m);
            parser.parse(is);
            // Closing and then nulling the stream here keeps the finally block from closing it a
            // second time; the output stream follows the same pattern.
            is.close();
            is = null;
            // The checks run in this order, so when several values are missing the message names
            // the first one: driver, then URL, user name, password.
            if(m.getDriver() == null) throw new Exception("Invalid config file. Driver name not found.");
            if(m.getUrl() == null) throw new Exception("Invalid config file. Connection URL not found.");
            if(m.getUsername() == null) throw new Exception("Invalid config file. Username not found.");
            if(m.getPassword() == null) throw new Exception("Invalid config file. Password not found.");

            // String.replace substitutes literally, not as a regex, so characters such as "$" or
            // "\" in a value are copied as they are; the values are escaped for the XML text.
            String newcfg = SESSION_XML.replace("%%DRIVER_CLASS%%",XMLUtils.escapeXML(m.getDriver()))
                                       .replace("%%CONNECTION_URL%%",XMLUtils.escapeXML(m.getUrl()))
                                       .replace("%%USERNAME%%",XMLUtils.escapeXML(m.getUsername()))
                                       .replace("%%PASSWORD%%",XMLUtils.escapeXML(m.getPassword()));

            os = new FileOutputStream(newConfig);
            os.write(newcfg.getBytes("UTF-8"));
            os.flush();
            os.close();
            os = null;
        } catch (Exception e) {
        	throw e;
        } finally {
        	// Only a stream left open because an exception skipped its normal close is closed
        	// here, and errors from that close are dropped so they do not replace the exception
        	// already thrown.
        	if(is != null) {
        		try {
        			is.close();
        		} catch (Exception ignored) { }
        	}
        	if(os != null) {
        		try {
        			os.close();
        		} catch (Exception ignored) { }
        	}
        	is = null;
        	os = null;
        }
	}

    /**
     * current holds the local name of the element being read and parent the name recorded before
     * it; characters uses the pair to find values under a connection element.
     */
    String parent=null;
    String current=null;
    /**
     * Each stays null until its element's text is seen, and null is what migrate562To10132 reports
     * as missing.
     */
    String url = null;
    String driver = null;
    String username = null;
    String password = null;

    /**
     * A field is filled only while the enclosing element is "connection". The parser gives an
     * element's text in one call; each call overwrites the field, so a repeated element keeps the
     * last text seen.
     */
    public void characters(char[] ch, int start, int length) {
        // Whitespace between child elements also arrives here; by then current has been set back
        // to "connection", so none of the four names match and the text is dropped.
        if(parent!=null&&parent.equals("connection")) {
            if(current.equals("url")) {
                url = new String(ch,start,length);
            } else if(current.equals("driver")) {
                driver = new String(ch,start,length);
            } else if(current.equals("username")) {
                username = new String(ch,start,length);
            } else if(current.equals("password")) {
                password = new String(ch,start,length);
            }
        }
    }
    
    public void endDocument() {
    }
    
    /**
     * Only current moves back; parent keeps its value, so after </url> inside a connection both
     * hold "connection" until the next start tag.
     */
    public void endElement(String uri, String localName, String qName) {
        current=parent;
    }
    
    public void endPrefixMapping(String prefix) {
    }
    
    public void ignorableWhitespace(char[] ch, int start, int length) {
    }
    
    public void processingInstruction(String target, String data) {
    }
    
    public void setDocumentLocator(Locator locator) {
    }
    
    public void skippedEntity(String name) {
    }
    
    public void startDocument() {
    }
    
    /**
     * Trace for <config><connection><url>: config gives parent null and current config; connection
     * gives parent config and current connection; url gives parent connection and current url, so
     * its text is stored.
     */
    public void startElement(String uri, String localName, String qName, Attributes atts) {
        if(current!=null) {
            parent=current;
        }
        current=localName;
    }
    
    public void startPrefixMapping(String prefix, String uri) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDriver() {
        return driver;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
