/*
 * Reads and rewrites the connection settings of the session named "xmlp" in the XML resource
 * Scheduler/database-config.xml, which it obtains through the global ConfigProvider. load() parses
 * that resource, or the built-in default template when the provider throws
 * ResourceNotFoundException. It then finds the xmlp session and copies the text of its login
 * children into the instance fields, which the getters and setters expose. write() parses the
 * resource again and creates any missing session structure. It then rebuilds the login connection
 * elements from the current field values and stores the pretty-printed document back through the
 * provider. The fields are the only state the two methods share, so values set between load() and
 * write() are the ones write() persists.
 */
package oracle.xdo.servlet.config.delivery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ToplinkConfig
{

  /**
   * Name of an older root element; write() moves its children under a new sessions root when no
   * sessions element exists.
   */
  public static final String ELEM_TOPLINK_CONFIG = "toplink-configuration";
  public static final String ELEM_SESSION = "session";
  public static final String ELEM_NAME = "name";
  public static final String ELEM_LOGIN = "login";
  public static final String ELEM_DRIVER_CLASS = "driver-class";
  public static final String ELEM_CONNECTION_URL = "connection-url";
  public static final String ELEM_PLATFORM_CLASS = "platform-class";
  public static final String ELEM_USER_NAME = "user-name";
  public static final String ELEM_PASSWORD = "password";
  public static final String ELEM_ENCRYPTED_PASSWORD = "encrypted-password";
  
  public static final String ELEM_PROJECT_XML = "project-xml";
  public static final String ELEM_SESSION_TYPE = "session-type";
  
  public static final String ELEM_SERVER_SESSION = "server-session";
  public static final String ELEM_CONNECTION_POOL = "connection-pool";
  public static final String ELEM_IS_READ_CONNECTION_POOL = "is-read-connection-pool";  
  public static final String ELEMVALUE_IS_READ_CONNECTION_POOL__TRUE = "true"; 
  public static final String ELEM_MAX_CONNECTIONS="max-connections"; 
  public static final String ELEM_MIN_CONNECTIONS="min-connections";
  public static final String ELEM_DATA_SOURCE = "datasource";
  
  public static final String ELEM_PREALLOCATION_SIZE = "preallocation-size";
  /**
   * Text of the preallocation-size element that write() puts inside default-sequence, but only
   * when it has to create the sequencing element itself.
   */
  public static final String PREALLOCATION_SIZE_VALUE = "1";
  public static final String ELEM_TOPLINK_SESSIONS = "sessions";
  public static final String ELEM_EVENT_LISTENER_CLASS = "event-listener-classes";
  public static final String ELEM_LOGGING = "logging";
  public static final String ELEM_LOG_LEVEL = "log-level";
  public static final String ELEM_PRIMARY_PROJECT = "primary-project";
  public static final String ELEM_EXTERNAL_CONNECTION_POOLING ="external-connection-pooling";
  public static final String ELEM_SEQUENCING ="sequencing";
  public static final String ELEM_DEFAULT_SEQUENCE ="default-sequence";
  public static final String ELEM_CONNECTION_POOLS="connection-pools";
  public static final String ELEM_READ_CONNECTION_POOL = "read-connection-pool";
  public static final String ELEM_WRITE_CONNECTION_POOL = "write-connection-pool";
  public static final String ELEM_CONNECTION_POLICY = "connection-policy";
  public static final String ELEM_CONNECTION_POLICY_LAZY = "lazy";
  
  
  public static final String ATTR_XSI_TYPE = "xsi:type";
  public static final String ATTR_XSD_NS = "xmlns:xsd";
  public static final String ATTR_XSI_NS = "xmlns:xsi";
  public static final String ATTR_VERSION = "version";
  
  /**
   * Set as the version attribute of a sessions root that write() creates, so it matches the
   * version written in DEFAULT_CONFIG_FILE.
   */
  public static final String TOPLINK_VERSION_VALUE = "10g Release 3 (10.1.3.0.0)";
  public static final String NAMESPACE_XSD_VALUE = "http://www.w3.org/2001/XMLSchema";
  public static final String NAMESPACE_XSI_VALUE = "http://www.w3.org/2001/XMLSchema-instance";
  
  public static final String SESSION_XSI_TYPE_VALUE = "server-session";
  public static final String LOGGING_XSI_TYPE_VALUE = "eclipselink-log";
  public static final String PRIMARY_PROJECT_XSI_TYPE_VALUE = "xml";
  public static final String LOGIN_XSI_TYPE_VALUE = "database-login";
  public static final String DEFUALT_SEQUENCE_XSI_TYPE_VALUE = "table-sequence";
  public static final String LOG_LEVEL_VALUE = "severe";
  /**
   * write() stores this in external-connection-pooling when a data source is configured, and the
   * JDBC value "false" otherwise; load() treats only a case-insensitive "true" as an external
   * pool.
   */
  public static final String EXTERNAL_CONNECTION_POOLING_VALUE_JNDI = "true";
  public static final String EXTERNAL_CONNECTION_POOLING_VALUE_JDBC = "false";

  public static final String DEFALT_SEQUENCING_VALUE = "Custom";
  public static final String CONNECTION_POLICY_LAZY_VALUE = "false";

  /**
   * Both load() and write() match the session name against this with case-sensitive equals, so a
   * session named "XMLP" is not found.
   */
  public static final String XMLP_SESSION_NAME = "xmlp";
  public static final String PROJECT_XML_VALUE ="META-INF/toplink_mappings.xml";
  /**
   * Platform class written into DEFAULT_CONFIG_FILE, so a freshly created configuration starts
   * with this platform.
   */
  public static final String PLATFORM_CLASS_ORACLE_11G = "org.eclipse.persistence.platform.database.oracle.Oracle11Platform";
  public static final String PLATFORM_CLASS_ORACLE_10G = "org.eclipse.persistence.platform.database.oracle.Oracle10Platform";
  public static final String PLATFORM_CLASS_ORACLE_9I = "org.eclipse.persistence.platform.database.oracle.Oracle9Platform";
  public static final String PLATFORM_CLASS_ORACLE_8I = "org.eclipse.persistence.platform.database.oracle.Oracle8Platform";
  public static final String PLATFORM_CLASS_TIMESTEN = "org.eclipse.persistence.platform.database.TimesTenPlatform";
  public static final String PLATFORM_CLASS_DB2 = "org.eclipse.persistence.platform.database.DB2Platform";
  public static final String PLATFORM_CLASS_SQL_SERVER = "org.eclipse.persistence.platform.database.SQLServerPlatform";
  public static final String PLATFORM_CLASS_MYSQL = "org.eclipse.persistence.platform.database.MySQLPlatform";
  public static final String PLATFORM_CLASS_SYBASE = "org.eclipse.persistence.platform.database.SybasePlatform";
  
  /**
   * Driver class and connection URL that the default template carries until callers set real
   * values and call write().
   */
  public static final String DEFAULT_JDBC_DRIVER = "oracle.jdbc.OracleDriver";
  public static final String DEFAULT_JDBC_URL = "jdbc:oracle:thin:@[host]:[port]:[SID]";
  

  /**
   * Login values, filled by load() from the first login element of the xmlp session and written
   * back by write(); load() leaves a field unchanged when its element is absent or empty.
   */
  private String                    m_driver;
  private String                    m_url;
  private String                    m_platformClass;
  private String                    m_username;
  private String                    m_password;
  /**
   * When both this and m_password are set, write() writes only the encrypted value.
   */
  private String                    m_encryptedPassword;
  /**
   * A non-empty value makes write() use data-source mode, in which driver, platform, URL, user and
   * password elements are removed and not written again.
   */
  private String					  m_dataSource;
  /**
   * Reset by load() and then set from the stored pooling flag; write() sets it to true in
   * data-source mode and to false otherwise.
   */
  private boolean                   m_externalPool = false;

  /**
   * Default toplink config xml template
   */

  private static final String DEFAULT_CONFIG_FILE = 
      "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+
      " <sessions version=\"10g Release 3 (10.1.3.0.0)\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n"+
      "  <session xsi:type=\"server-session\">\n"+
      "     <name>xmlp</name>\n"+
      "     <event-listener-classes/>\n"+
      "     <logging xsi:type=\"eclipselink-log\">\n"+
      "       <log-level>severe</log-level>\n"+
      "     </logging>\n"+
      "     <primary-project xsi:type=\"xml\">META-INF/toplink_mappings.xml</primary-project>\n"+
      "     <login xsi:type=\"database-login\">\n"+
      "        <platform-class>org.eclipse.persistence.platform.database.oracle.Oracle11Platform</platform-class>\n"+
      "        <external-connection-pooling>false</external-connection-pooling>"+  
      "           <sequencing>\n"+
      "            <default-sequence xsi:type=\"table-sequence\">\n"+
      "               <name>Custom</name>\n"+
      "            </default-sequence>\n"+
      "         </sequencing>\n"+
      "        <driver-class>oracle.jdbc.OracleDriver</driver-class>\n"+
      "        <connection-url>jdbc:oracle:thin:@[host]:[port]:[SID]</connection-url>\n"+
      "      </login>\n"+
      "      <connection-pools>\n"+
      "         <read-connection-pool>\n"+
      "            <name>read-pool</name>\n"+
      "            <max-connections>20</max-connections>\n"+
      "            <min-connections>10</min-connections>\n"+
      "         </read-connection-pool>\n"+
      "         <write-connection-pool>\n"+
      "           <name>default</name>\n"+
      "           <max-connections>20</max-connections>\n"+
      "           <min-connections>10</min-connections>\n"+
      "         </write-connection-pool>\n"+
      "      </connection-pools>\n"+
      "      <connection-policy>\n"+
      "         <lazy>false</lazy>\n"+
      "      </connection-policy>\n"+
      "   </session>\n"+
      "</sessions>";
  
  /**
   * Returns the same template text that load() and write() parse when the repository has no
   * configuration resource yet.
   */
  public static String getDefaultConfig() {
	  return DEFAULT_CONFIG_FILE;
  }
  /**
   * Populates the fields from the stored configuration; every failure is logged at level 4 and
   * swallowed, leaving the fields as they were before the failing step.
   */
  public void load()
  {
    ConfigProvider configProvider = GlobalContext.getConfigProvider();
    InputStream in =  null;
    try
    {
      // A missing resource is not an error here; the default template is parsed instead, encoded
      // as UTF-8 to match the encoding its XML declaration names.
      try {
          in = configProvider.getConfigInputStream("Scheduler/database-config.xml");
      }
      catch (ResourceNotFoundException rne) {
          Logger.log(
                     "Toplink config file was not found in the repository. Creating a new config file with the default values : " + 
                     "Scheduler/database-config.xml", 1);
          in = new ByteArrayInputStream(DEFAULT_CONFIG_FILE.getBytes("UTF-8"));          
      }
      XMLDocument doc = null;
      XMLElement docElement = null;
      DOMParser parser = new DOMParser();
      // Parse errors fall through to the generic catch below, so a malformed file leaves all
      // fields untouched.
      parser.parse(in);
      doc = parser.getDocument();
      docElement = (XMLElement)doc.getDocumentElement();
      // getElementsByTagName searches all descendants, so session elements are found at any depth
      // under the root.
      NodeList sessionNL = docElement.getElementsByTagName(ELEM_SESSION);
      Element xmlpSession = null;

      for (int i=0; i< sessionNL.getLength(); i++)
      {
        XMLElement currentSession = (XMLElement)sessionNL.item(i);
        // A session without a name element or without name text makes this lookup throw, which
        // ends load() through the generic catch after logging.
        Node currentNameElem= currentSession.getChildrenByTagName(ELEM_NAME).item(0);
        String currentName= currentNameElem.getFirstChild().getNodeValue();
        // The first session named xmlp wins; the break means any later duplicates are ignored.
        if (currentName.equals(XMLP_SESSION_NAME))
        {
          xmlpSession = currentSession;
          break;
        }
      }

      // With no xmlp session the fields keep their previous values and nothing is logged.
      if(xmlpSession != null)
      {
        /**
         * Load the login parameters...
         */
        NodeList loginNL = xmlpSession.getElementsByTagName(ELEM_LOGIN);
        // Only the first login element is read; a session with no login makes the next access
        // throw and end in the generic catch.
        Element loginElem = (Element)loginNL.item(0);

        // Cleared first so a true left from an earlier write() does not survive a file without the
        // flag; for example "TRUE" gives true, while "yes" or an empty element gives false.
        m_externalPool = false;
        if(loginElem.getElementsByTagName(ELEM_EXTERNAL_CONNECTION_POOLING).getLength() > 0 
           && loginElem.getElementsByTagName(ELEM_EXTERNAL_CONNECTION_POOLING).item(0).getFirstChild() != null)
        {
           String value = loginElem.getElementsByTagName(ELEM_EXTERNAL_CONNECTION_POOLING).item(0).getFirstChild().getNodeValue();
           m_externalPool = value != null && value.equalsIgnoreCase("true");
        }
        // Each of these blocks assigns a field only when the element exists and has a first child,
        // so absent elements do not clear values set earlier by a setter or a previous load.
        if(loginElem.getElementsByTagName(ELEM_DATA_SOURCE).getLength() > 0 
                   && loginElem.getElementsByTagName(ELEM_DATA_SOURCE).item(0).getFirstChild() != null)
        {
          m_dataSource = loginElem.getElementsByTagName(ELEM_DATA_SOURCE).
            item(0).getFirstChild().getNodeValue();
        }
        if(loginElem.getElementsByTagName(ELEM_DRIVER_CLASS).getLength() > 0 
           && loginElem.getElementsByTagName(ELEM_DRIVER_CLASS).item(0).getFirstChild() != null)
        {
          m_driver = loginElem.getElementsByTagName(ELEM_DRIVER_CLASS).
            item(0).getFirstChild().getNodeValue();
        }
        if(loginElem.getElementsByTagName(ELEM_PLATFORM_CLASS).getLength() > 0 
           && loginElem.getElementsByTagName(ELEM_PLATFORM_CLASS).item(0).getFirstChild() != null)
        {
          m_platformClass = loginElem.getElementsByTagName(ELEM_PLATFORM_CLASS).
            item(0).getFirstChild().getNodeValue();
        }
        if(loginElem.getElementsByTagName(ELEM_CONNECTION_URL).getLength() > 0 
           && loginElem.getElementsByTagName(ELEM_CONNECTION_URL).item(0).getFirstChild() != null)
        {
          m_url = loginElem.getElementsByTagName(ELEM_CONNECTION_URL).
            item(0).getFirstChild().getNodeValue();
        }
        if(loginElem.getElementsByTagName(ELEM_USER_NAME).getLength() > 0 
           && loginElem.getElementsByTagName(ELEM_USER_NAME).item(0).getFirstChild() != null)
        {
          m_username = loginElem.getElementsByTagName(ELEM_USER_NAME).
            item(0).getFirstChild().getNodeValue();
        }
        // Both the encrypted and the plain password are loaded when both are present; write()
        // later prefers the encrypted one.
        if(loginElem.getElementsByTagName(ELEM_ENCRYPTED_PASSWORD).getLength() > 0 
           && loginElem.getElementsByTagName(ELEM_ENCRYPTED_PASSWORD).item(0).getFirstChild() != null)
        {
          m_encryptedPassword = loginElem.getElementsByTagName(ELEM_ENCRYPTED_PASSWORD).
            item(0).getFirstChild().getNodeValue();
        }
        if(loginElem.getElementsByTagName(ELEM_PASSWORD).getLength() > 0 
           && loginElem.getElementsByTagName(ELEM_PASSWORD).item(0).getFirstChild() != null)
        {
            m_password = loginElem.getElementsByTagName(ELEM_PASSWORD).
              item(0).getFirstChild().getNodeValue();
        }
      }
    }
    catch (Exception e)
    {
      Logger.log(e, 4);
    } finally {
    // The stream is closed whether parsing succeeded or not, including when it came from the
    // in-memory default template.
    if (in != null) {
        try {
            in.close();
        } catch (IOException exc) {
            Logger.log(exc, 4);
        }
    }
  }

  }

  /**
   * Merges the current field values into the stored document and saves it, creating missing
   * session, login, sequencing, pool and policy elements with default values; every exception is
   * logged at level 4 and not rethrown, so callers cannot tell whether the save happened.
   */
  public void write()
  {
    ConfigProvider configProvider = GlobalContext.getConfigProvider();
    try
    {
      XMLDocument doc = null;
      XMLElement docElement = null;
      InputStream in =  null;
      // The inner try closes the input as soon as parsing ends, before the document is modified
      // and the same resource is written back.
      try {
        try {
          in = configProvider.getConfigInputStream("Scheduler/database-config.xml");
        }
        catch (ResourceNotFoundException rne) {
          Logger.log(
                     "Toplink config file was not found in the repository. Creating a new config file with the default values : " +
                     "Scheduler/database-config.xml", 1);
          in = new ByteArrayInputStream(DEFAULT_CONFIG_FILE.getBytes("UTF-8"));          
        }
        DOMParser parser = new DOMParser();
        parser.parse(in);
        doc = parser.getDocument();

        docElement = (XMLElement)doc.getDocumentElement();
      } finally {
        if (in != null) {
            try {
                in.close();
            } catch (IOException exc) {
                Logger.log(exc, 4);
            }
        }
      }

      // Same xmlp lookup as in load(): the first session whose name text equals "xmlp", with the
      // same failure on a session that has no name.
      NodeList sessionNL = docElement.getElementsByTagName(ELEM_SESSION);
      Element xmlpSession = null;

      for (int i=0; i< sessionNL.getLength(); i++)
      {
        XMLElement currentSession = (XMLElement)sessionNL.item(i);
        Node currentNameElem= currentSession.getChildrenByTagName(ELEM_NAME).item(0);
        String currentName= currentNameElem.getFirstChild().getNodeValue();
        if (currentName.equals(XMLP_SESSION_NAME))
        {
          xmlpSession = currentSession;
          break;
        }
      }

      // A new session is appended under the current root with name, event-listener-classes,
      // logging and primary-project already present, so the checks that follow find these and add
      // nothing.
      if(xmlpSession == null)
      {
        xmlpSession = (Element) doc.createElement("session");
        xmlpSession.setAttribute(ATTR_XSI_TYPE, SESSION_XSI_TYPE_VALUE);
        docElement.appendChild(xmlpSession);
        Element name = (Element)doc.createElement("name");
        name.appendChild(doc.createTextNode(XMLP_SESSION_NAME));
        xmlpSession.appendChild(name);
        XMLElement eventListenerClass=  (XMLElement)doc.createElement("event-listener-classes");
        xmlpSession.appendChild(eventListenerClass);
        XMLElement logging= (XMLElement)doc.createElement("logging");
        logging.setAttribute(ATTR_XSI_TYPE, LOGGING_XSI_TYPE_VALUE);
        Element logLevel = (Element)doc.createElement("log-level");
        logLevel.appendChild(doc.createTextNode(LOG_LEVEL_VALUE));
        logging.appendChild(logLevel);
        xmlpSession.appendChild(logging);
        XMLElement projectxml = (XMLElement) doc.createElement("primary-project");
        projectxml.setAttribute(ATTR_XSI_TYPE, PRIMARY_PROJECT_XSI_TYPE_VALUE);
        projectxml.appendChild(doc.createTextNode(PROJECT_XML_VALUE));
        xmlpSession.appendChild(projectxml);
      } else {
       // An existing session keeps its children but always gets the server-session type.
       xmlpSession.setAttribute(ATTR_XSI_TYPE, SESSION_XSI_TYPE_VALUE); 
      }
      // The checks from here to primary-project only add an element when it is missing; they
      // append at the end of the session and never change an existing element's content.
      NodeList eventListenerClassNL = xmlpSession.getElementsByTagName(ELEM_EVENT_LISTENER_CLASS);
      if(eventListenerClassNL==null || eventListenerClassNL.getLength()==0)
      {
        XMLElement eventListenerClassElem = (XMLElement)doc.createElement(ELEM_EVENT_LISTENER_CLASS);
        xmlpSession.appendChild(eventListenerClassElem);
      }
      NodeList loggingNL = xmlpSession.getElementsByTagName(ELEM_LOGGING);
      if(loggingNL==null || loggingNL.getLength()==0)
      {
          XMLElement logging = (XMLElement) doc.createElement(ELEM_LOGGING);
          logging.setAttribute(ATTR_XSI_TYPE, LOGGING_XSI_TYPE_VALUE);
          
          XMLElement logLevel=  (XMLElement) doc.createElement(ELEM_LOG_LEVEL);
          logLevel.appendChild(doc.createTextNode(LOG_LEVEL_VALUE));
          
          logging.appendChild( logLevel);
          xmlpSession.appendChild(logging);
      }

      NodeList primaryProjectNL = xmlpSession.getElementsByTagName(ELEM_PRIMARY_PROJECT);
      if(primaryProjectNL==null || primaryProjectNL.getLength()==0)
      {
        XMLElement primaryProjectElem = (XMLElement)doc.createElement(ELEM_PRIMARY_PROJECT);
        primaryProjectElem.setAttribute(ATTR_XSI_TYPE,PRIMARY_PROJECT_XSI_TYPE_VALUE );
        primaryProjectElem.appendChild(doc.createTextNode(PROJECT_XML_VALUE));
        xmlpSession.appendChild(primaryProjectElem);
      }
      /**
       * Get rid of project-xml if it exists
       */
      NodeList projectXmlNL = xmlpSession.getElementsByTagName(ELEM_PROJECT_XML);
      if(projectXmlNL!=null && projectXmlNL.getLength()>0)
      {
        XMLElement projectXmlElem = (XMLElement)projectXmlNL.item(0);
        xmlpSession.removeChild(projectXmlElem);
      }
      
      /**
       * GEt rid of session-type if it exists
       */
      NodeList sessionTypeNL = xmlpSession.getElementsByTagName(ELEM_SESSION_TYPE);
      if (sessionTypeNL!=null && sessionTypeNL.getLength()>0)
      {
        XMLElement sessionTypeElem = (XMLElement)sessionTypeNL.item(0);
        xmlpSession.removeChild(sessionTypeElem);
      }
     

      /**
       * Login information
       */
      NodeList loginNL = xmlpSession.getElementsByTagName(ELEM_LOGIN);
      XMLElement loginElem = null;
      if(loginNL == null || loginNL.getLength() == 0)
      {
        loginElem = (XMLElement) doc.createElement(ELEM_LOGIN);
        loginElem.setAttribute(ATTR_XSI_TYPE, LOGIN_XSI_TYPE_VALUE);
        xmlpSession.appendChild(loginElem);
      }else {
            loginElem = (XMLElement)loginNL.item(0);
            loginElem.setAttribute(ATTR_XSI_TYPE, LOGIN_XSI_TYPE_VALUE);
      }

      /**
       * Remove the existing connection elements
       */
      removeLoginElement(loginElem, ELEM_DRIVER_CLASS);
      removeLoginElement(loginElem, ELEM_PLATFORM_CLASS);
      removeLoginElement(loginElem, ELEM_CONNECTION_URL);
      removeLoginElement(loginElem, ELEM_USER_NAME);
      removeLoginElement(loginElem, ELEM_ENCRYPTED_PASSWORD);
      removeLoginElement(loginElem, ELEM_PASSWORD);
      removeLoginElement(loginElem, ELEM_DATA_SOURCE);
      
      // Maps element name to text. Properties is a Hashtable, so a null value throws
      // NullPointerException; in JDBC mode a null driver, platform, URL or user name therefore
      // stops write() before anything is saved.
      Properties atts = new Properties();
      
      // Data-source mode writes only the datasource and pooling flag. For example, a data source
      // named "jdbc/x" yields datasource=jdbc/x and external-connection-pooling=true, with no
      // driver or URL elements.
      if(m_dataSource != null && m_dataSource.length() > 0)
      {
      atts.setProperty(ELEM_DATA_SOURCE, m_dataSource);
      atts.setProperty(ELEM_EXTERNAL_CONNECTION_POOLING,EXTERNAL_CONNECTION_POOLING_VALUE_JNDI);
      m_externalPool = true;
      }
      else
      {
      atts.setProperty(ELEM_DRIVER_CLASS, m_driver);
      atts.setProperty(ELEM_PLATFORM_CLASS, m_platformClass);
      atts.setProperty(ELEM_CONNECTION_URL, m_url);
      atts.setProperty(ELEM_USER_NAME, m_username);
      
      // At most one password element is written: encrypted if set, else plain, else none.
      if(m_encryptedPassword != null) {
          atts.setProperty(ELEM_ENCRYPTED_PASSWORD, m_encryptedPassword);
      } else if(m_password != null) {
        atts.setProperty(ELEM_PASSWORD, m_password);
      }
      atts.setProperty(ELEM_EXTERNAL_CONNECTION_POOLING,EXTERNAL_CONNECTION_POOLING_VALUE_JDBC);
      m_externalPool = false;

      // Empty elements are placed so the fill loop finds and fills them: platform-class before the
      // first login child, the other three at the end. Names not pre-created here, such as the
      // password, are appended by the loop.
      loginElem.insertBefore(doc.createElement(ELEM_PLATFORM_CLASS), loginElem.getFirstChild());
      loginElem.appendChild(doc.createElement(ELEM_USER_NAME));
      loginElem.appendChild(doc.createElement(ELEM_DRIVER_CLASS));
      loginElem.appendChild(doc.createElement(ELEM_CONNECTION_URL));
      }
      /**
       * Fill in the values
       */
      Enumeration e = atts.propertyNames();
      while (e.hasMoreElements()) {
          String attName = (String) e.nextElement();
          String attValue = atts.getProperty(attName);
          // Looks up the first element of that name anywhere under login and creates one only when
          // none exists.
          NodeList attNL = loginElem.getElementsByTagName(attName);
          Element attElem = null;
          if(attNL == null || attNL.getLength() == 0)
          {
            attElem = (Element) doc.createElement(attName);
            loginElem.appendChild(attElem);
          } else {
            attElem = (Element) attNL.item(0);
          }
          
          // An element with existing content has its first child's value replaced. For example, a
          // pooling element holding "false" becomes "true" in data-source mode, and an empty
          // element gets a new text node.
          Node attValueNode = attElem.getFirstChild();
          if(attValueNode == null) {
              attValueNode = (Node)doc.createTextNode(attValue);
              attElem.appendChild(attValueNode);
          } else {
            attValueNode.setNodeValue(attValue);
          }
      }
      /**
       * Add the sequencing stuff if it is not already there
       */
      NodeList sequencingNL = loginElem.getElementsByTagName(ELEM_SEQUENCING);
      if(sequencingNL == null || sequencingNL.getLength() == 0)
      {
        XMLElement sequencingElem = (XMLElement)doc.createElement(ELEM_SEQUENCING);
        XMLElement defaultSequencingElem = (XMLElement)doc.createElement(ELEM_DEFAULT_SEQUENCE);
        defaultSequencingElem.setAttribute(ATTR_XSI_TYPE,DEFUALT_SEQUENCE_XSI_TYPE_VALUE);
        XMLElement defualtSeqNameElem = (XMLElement)doc.createElement(ELEM_NAME);
        defualtSeqNameElem.appendChild(doc.createTextNode(DEFALT_SEQUENCING_VALUE));
        defaultSequencingElem.appendChild(defualtSeqNameElem);
        XMLElement preAllocationSizeElem =  (XMLElement)doc.createElement(ELEM_PREALLOCATION_SIZE);
        preAllocationSizeElem.appendChild(doc.createTextNode(PREALLOCATION_SIZE_VALUE));
        defaultSequencingElem.appendChild(preAllocationSizeElem);
        sequencingElem.appendChild(defaultSequencingElem);
        loginElem.appendChild(sequencingElem);
      }
      
      NodeList connectionPoolNL = xmlpSession.getElementsByTagName(ELEM_CONNECTION_POOL);
      if(connectionPoolNL!=null && connectionPoolNL.getLength() > 0)
      {
        for(int i=0;i< connectionPoolNL.getLength();i++)
        {
          XMLElement currentConnectionPool = (XMLElement)connectionPoolNL.item(i);
          
       }
      }
      
      /**
       * Create the connection-pools element if it is not already present
       */
      NodeList connectionPoolsNL = xmlpSession.getElementsByTagName(ELEM_CONNECTION_POOLS);
      if(connectionPoolsNL ==null || connectionPoolsNL.getLength()==0)
      {
        XMLElement connectionPoolsElem = (XMLElement) doc.createElement(ELEM_CONNECTION_POOLS);
        
        Element readPoolElem = doc.createElement(ELEM_READ_CONNECTION_POOL);
        Element poolNameElem = doc.createElement (ELEM_NAME);
        poolNameElem.appendChild(doc.createTextNode("read-pool"));
        readPoolElem.appendChild(poolNameElem);
        
        Element maxConnElem = doc.createElement(ELEM_MAX_CONNECTIONS);
        maxConnElem.appendChild(doc.createTextNode("20"));
        readPoolElem.appendChild(maxConnElem);
        
        Element minConnElem = doc.createElement(ELEM_MIN_CONNECTIONS);
        minConnElem.appendChild(doc.createTextNode("10"));   
        readPoolElem.appendChild(minConnElem);
        
        connectionPoolsElem.appendChild(readPoolElem);
        Element writePoolElem = doc.createElement(ELEM_WRITE_CONNECTION_POOL);
        poolNameElem = doc.createElement (ELEM_NAME);
        
        poolNameElem.appendChild(doc.createTextNode("default"));
        writePoolElem.appendChild(poolNameElem);
        maxConnElem = doc.createElement(ELEM_MAX_CONNECTIONS);
        maxConnElem.appendChild(doc.createTextNode("20"));
        writePoolElem.appendChild(maxConnElem);
        minConnElem = doc.createElement(ELEM_MIN_CONNECTIONS);
        
        minConnElem.appendChild(doc.createTextNode("10"));
           
        writePoolElem.appendChild(minConnElem);
        connectionPoolsElem.appendChild(writePoolElem);
        xmlpSession.appendChild(connectionPoolsElem);
        
      }
      /**
       * Create the connection policy if it is not already present
       */
      
      
      
      NodeList connectionPolicyNL = xmlpSession.getElementsByTagName(ELEM_CONNECTION_POLICY);
      if(connectionPolicyNL ==null || connectionPolicyNL.getLength()==0)
      {
        XMLElement connectionPolicyElem = (XMLElement) doc.createElement(ELEM_CONNECTION_POLICY);
        XMLElement lazyElem =(XMLElement) doc.createElement(ELEM_CONNECTION_POLICY_LAZY);
        lazyElem.appendChild(doc.createTextNode(CONNECTION_POLICY_LAZY_VALUE));
        connectionPolicyElem.appendChild(lazyElem);
        xmlpSession.appendChild(connectionPolicyElem);
      }
      /*Replace a toplink-configuration root with a <sessions> element, if <sessions> is not present already */
      NodeList toplinkSessionsNL = doc.getElementsByTagName(ELEM_TOPLINK_SESSIONS);
      XMLElement toplinkSessionsElem = null;
      if(toplinkSessionsNL!=null && toplinkSessionsNL.getLength()>0)
      {
        toplinkSessionsElem = (XMLElement)toplinkSessionsNL.item(0);
        
      }
      else {
        toplinkSessionsElem = (XMLElement)doc.createElement(ELEM_TOPLINK_SESSIONS);
        toplinkSessionsElem.setAttribute(ATTR_VERSION, TOPLINK_VERSION_VALUE);
        toplinkSessionsElem.setAttribute(ATTR_XSD_NS,NAMESPACE_XSD_VALUE );
        toplinkSessionsElem.setAttribute(ATTR_XSI_NS,NAMESPACE_XSI_VALUE );
        //Move everything under toplink-configuration element to sessions element
        NodeList toplinkConfigNL = doc.getElementsByTagName(ELEM_TOPLINK_CONFIG);
        XMLElement toplinkConfigElem = null;
        if(toplinkConfigNL != null && toplinkConfigNL.getLength() > 0)
        {
            toplinkConfigElem = (XMLElement) toplinkConfigNL.item(0);
            NodeList childNodes = toplinkConfigElem.getChildNodes();
            // Deep clones are appended, so the old root's child list does not change while it is
            // iterated and the index stays valid.
            for(int idx=0;idx < childNodes.getLength(); idx++) {
                Node n = childNodes.item(idx);
                toplinkSessionsElem.appendChild(n.cloneNode(true));
            }
            // The old root is removed before the new one is appended, because a DOM document can
            // hold only one document element.
            doc.removeChild(toplinkConfigElem);
            doc.appendChild(toplinkSessionsElem);
        }
      }
     
      // The document is serialized to memory first, and the bytes are then handed to the provider
      // as a stream for the same resource path that was read.
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      IOUtil.printPrettyXML(doc, out);
      out.close();
      ByteArrayInputStream is = new ByteArrayInputStream(out.toByteArray());
      configProvider.writeResource("Scheduler/database-config.xml",
                                                 is);
      is.close();
    }
    catch (IOException e)
    {
      Logger.log(e, 4);
    }
    catch (XMLParseException e)
    {
      Logger.log(e, 4);
    }
    catch (SAXException e)
    {
      Logger.log(e, 4);
    }
    catch(Exception ex)
    {
        Logger.log(ex, 4);
    }
  }
  
  public void setDriver(String driver)
  {
    m_driver = driver;
  }

  public String getDriver()
  {
    return m_driver;
  }

  public void setUrl(String url)
  {
    m_url = url;
  }

  public String getUrl()
  {
    return m_url;
  }
  
  public void setPlatformClass(String platformClass)
  {
      m_platformClass = platformClass;
  }

  public String getPlatformClass()
  {
      return m_platformClass;
  }
  
  /**
   * Setting a non-empty data source switches the next write() to data-source mode; an empty string
   * or null selects JDBC mode.
   */
  public void setDataSource(String dataSource)
  {
	  m_dataSource = dataSource;
  }
  
  public String getDataSource()
  {
	  return m_dataSource;
  }
  
  /**
   * Reports the flag from the last load() or write() on this instance, not what is currently
   * stored.
   */
  public boolean isExternalPool()
  {
    return m_externalPool;
  }
  
  public void setUsername(String username)
  {
    m_username = username;
  }

  public String getUsername()
  {
    return m_username;
  }

  /**
   * Written only when no encrypted password is set on this instance.
   */
  public void setPassword(String password)
  {
    m_password = password;
  }

  public String getPassword()
  {
    return m_password;
  }

  /**
   * Takes precedence over the plain password in write().
   */
  public void setEncryptedPassword(String password)
  {
    m_encryptedPassword = password;
  }

  public String getEncryptedPassword()
  {
    return m_encryptedPassword;
  }
  /**
   * Removes the first element with the given name under login. DOM removeChild throws when that
   * element is not a direct child of login, so a deeper first match ends write() in its generic
   * catch.
   */
  private void removeLoginElement(XMLElement loginElem, String elemName) {
      NodeList nodeElem = loginElem.getElementsByTagName(elemName);
      if(nodeElem != null && nodeElem.getLength() > 0) {
          loginElem.removeChild(nodeElem.item(0));
      }
  }

}
