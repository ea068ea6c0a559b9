/*
 * ConfigHandler turns SAX events for the server configuration document into settings on a
 * ServerConfig. startElement checks each element name against the allowed sets and its parent,
 * reads path attributes, and pushes the name on three parallel stacks. characters uses the top of
 * the local-name stack to decide which field receives the trimmed text. endElement pops the
 * stacks, and when xmlpConfig closes it uses everything gathered so far to build the resource
 * config, a data source and the configuration config. State builds up in instance fields across
 * the whole document, so one instance serves one parse, and startChild can hand a scheduler
 * subtree to a separate handler.
 */
package oracle.xdo.servlet.config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ServerConfig;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.data.OCIDataSource;
import oracle.xdo.servlet.data.SawDataSourceImpl;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.StaticOracleCrypto;
import oracle.xdo.servlet.ui.admin.AdminConstants.Version;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * ConfigHandler. It is used to handle the server configuration xml file
 * parsed with sax.
 */
public class ConfigHandler
{

    /**
     * Element names are compared with SAX local names, so a namespace prefix on an element does
     * not affect matching.
     */
    public static final String ELEM_XMLPCONFIG = "xmlpConfig";
    public static final String ELEM_PROPERTY = "property";
    public static final String ELEM_FILE = "file";
    public static final String ELEM_XDB = "xdb";
    public static final String ELEM_CONNECTION = "connection";
    public static final String ELEM_CONNECTIONTYPE = "connectionType";
    public static final String ELEM_URL = "url";
    public static final String ELEM_USERNAME = "username";
    public static final String ELEM_PASSWORD = "password";
    public static final String ELEM_PASSWORD_ENC = "password_enc";
    public static final String ELEM_DRIVER = "driver";
    public static final String ELEM_JNDINAME = "jndiName";
    public static final String ELEM_RESOURCECONFIG = "resource";
    public static final String ELEM_SCHEDULER   = "scheduler";
    public static final String ELEM_RETRIES     = "retries";
    
    /**
     * Attribute names are read through getAttrValue, which first tries the qualified name and then
     * falls back to matching by local name.
     */
    public static final String ATTR_NAME = "name";
    public static final String ATTR_VALUE = "value";
    public static final String ATTR_TYPE = "type";
    public static final String ATTR_PATH = "path";

    //=------------------ saw configuration element names -----------------------
    public static final String ELEM_SAW = "saw";
    /**
     * The text of these SAW elements is captured in characters; port and sessionTimeOut must parse
     * as integers or the parse fails.
     */
    public static final String ELEM_SESSION_TIMEOUT = "sessionTimeOut";
    public static final String ELEM_PORT = "port";
    public static final String ELEM_VERSION = "version";
    public static final String ELEM_PROTOCOL = "protocol";
    public static final String ELEM_URL_SUFFIX = "urlSuffix";
    
    /**
     * The mode text is copied unchanged into the SAW data source when xmlpConfig closes.
     */
    public static final String ELEM_MODE = "mode";
        
    //=-----------------------------MDS Config--------------------------------------
    public static final String ELEM_MDS = "mds";
    
    //=------------------ Init element names -----------------------
    public static final String ELEM_INIT = "init";
    /**
     * The init source text becomes the "source" property, and it is the configuration root path
     * for a saw resource that has no config element.
     */
    public static final String ELEM_INIT_SOURCE = "source";
    
    //=------------------ Bi Search configuration element names -----------------------
    public static final String ELEM_BI_SEARCH = "biSearch";
    public static final String ELEM_BI_SEARCH_URL = "biSearchUrl";
    public static final String ELEM_BI_SEARCH_URL_SUFFIX = "biSearchUrlSuffix";
    public static final String ELEM_BI_SEARCH_GROUP_NAME = "biSearchGroupName";
    public static final String ELEM_BI_SEARCH_TIME_OUT = "biSearchTimeOut";
    
    /**
     * A file element under config sets the configuration root on its own, apart from the resource
     * root.
     */
    public static final String ELEM_CONFIGURATION_CONFIG = "config";
    
    /**
     * Parallel stacks of open elements, pushed together in startElement and popped together in
     * endElement; the top local name selects the field in characters and serves as the parent name
     * in startElement.
     */
    protected Stack<String> m_localNameStack;
    protected Stack<String> m_namespaceURIStack;
    protected Stack<String> m_qNameStack;

    /**
     * m_rootPath comes from the path attribute of the chosen file, xdb, saw or mds element; a null
     * m_type means no resource has been chosen yet.
     */
    protected String m_rootPath; // connection string: fileRoot, dbUrl
    protected String m_type; // resource type file/xdb/saw/mds
    /**
     * Compared exactly and case-sensitively, after trimming, with "jdbc", "jndi" and "oci" when
     * the data source is built.
     */
    protected String m_dataSourceType; // data source type jdbc/jndi/oci
    protected String m_url;
    protected String m_username;
    /**
     * Holds a plain-text value whether it came from password or from password_enc, which is
     * decrypted in characters.
     */
    protected String m_password;
    protected String m_driver;
    protected String m_jndiName;
    
    private String m_mode;
    
    /**
     * Stays null unless a file element appears under config; endElement then derives a file-type
     * configuration from the resource.
     */
    private String m_configType; 
    private String m_configRootPath;
    
    //=------------------- saw configuration fields -----------------------
    protected int m_sessionTimeOut = 0;
    protected int m_port = 0;
    protected String m_version;
    protected String m_protocol;
    protected String m_urlSuffix;
    
    protected String m_source;
    
    /**
     * Defaults to one when no retries element is given, and is passed to the SAW data source.
     */
    protected int m_retries = 1;

    //=------------------------- Bi Search Fields ------------------------

    private String m_biSearchUrl;
    private String m_biSearchUrlSuffix;
    private String m_biSearchGroupName;
    /**
     * Keeps 6000 unless a biSearchTimeOut element supplies another integer.
     */
    private int m_biSearchSessionTimeOut = 6000;

    /**
     * elementSet lists names that startElement accepts anywhere with no further checks;
     * connectionElementSet lists names accepted only when their parent is connection.
     */
    private static final Set<String> elementSet;
    private static final Set<String> connectionElementSet;

    static
    {
        Set<String> c = new HashSet<String>(); 

        c.add(ELEM_CONNECTIONTYPE);
        c.add(ELEM_URL);
        c.add(ELEM_USERNAME);
        c.add(ELEM_PASSWORD); // plain text password
        c.add(ELEM_PASSWORD_ENC); // encrypted password
        c.add(ELEM_DRIVER);
        c.add(ELEM_JNDINAME);
        
        // make these sets read only
        connectionElementSet = Collections.unmodifiableSet(c);
        
        
        Set<String> s = new HashSet<String>();
        s.add(ELEM_RESOURCECONFIG);
        s.add(ELEM_XMLPCONFIG);
        s.add(ELEM_CONFIGURATION_CONFIG); 

        //=------------------- saw configuration element -----------------------
        s.add(ELEM_VERSION);
        s.add(ELEM_PORT);
        s.add(ELEM_URL_SUFFIX);
        s.add(ELEM_SESSION_TIMEOUT);
        s.add(ELEM_PROTOCOL);
        s.add(ELEM_RETRIES);
        
        s.add(ELEM_MODE);
        
        s.add(ELEM_INIT);
        s.add(ELEM_INIT_SOURCE);

        //-----------------------bi search configuration element--------------------
        
        s.add(ELEM_BI_SEARCH);
        s.add(ELEM_BI_SEARCH_GROUP_NAME);
        s.add(ELEM_BI_SEARCH_TIME_OUT);
        s.add(ELEM_BI_SEARCH_URL);
        s.add(ELEM_BI_SEARCH_URL_SUFFIX);
        
       // make these sets read only
        elementSet = Collections.unmodifiableSet(s);
    }

    //------------------------------------------------------------------------------
    //                             Constructor
    //------------------------------------------------------------------------------
    public ConfigHandler()
    {
        // these are stacks to help the construction of per component
        // configurations, like xdb, saw, file, etc.
        m_localNameStack = new Stack<String>();
        m_namespaceURIStack = new Stack<String>();
        m_qNameStack = new Stack<String>();
    }

    //------------------------------------------------------------------------------
    //                             Public Methods
    //------------------------------------------------------------------------------

    /**
     * Callback method invoked by RootHandler in characters() method.
     *
     * Derived from DefaultHandler then overrides based on interested event
     *
     * @param chars
     * @param start
     * @param length
     * @param ctx
     * @throws SAXException
     */
    public void characters(char[] chars, int start, int length, ServerConfig ctx)
        throws SAXException
    {
        // With no element open, currentName stays null, no branch matches and the text is ignored.
        String currentName = null;

        if (!m_localNameStack.isEmpty())
        {
            currentName = m_localNameStack.peek();
        }

        // Each branch replaces its field with the trimmed text of this call, so a field holds the
        // text from the last characters call made while its element was on top.
        if (ELEM_CONNECTIONTYPE.equals(currentName))
        {
            m_dataSourceType = new String(chars, start, length).trim();
        }
        else if (ELEM_URL.equals(currentName))
        {
            m_url = new String(chars, start, length).trim();
        }
        else if (ELEM_USERNAME.equals(currentName))
        {
            m_username = new String(chars, start, length).trim();
        }
        else if (ELEM_PASSWORD.equals(currentName))
        {
            m_password = new String(chars, start, length).trim();
        }
        else if (ELEM_PASSWORD_ENC.equals(currentName))
        {
            // plain text and encrypted passwords are exclusive in the
            // config file.  So there is no chance that m_password
            // is assigned two times.  m_password will always be in
            // plain text form when leaving this method

            String pwdEnc = new String(chars, start, length).trim();
            // pwdEnc cannot be null after new String and trim; an empty value yields "" without a
            // decrypt call, so m_password is set to plain text in both cases.
            m_password = ((pwdEnc != null) && (pwdEnc.length() > 0)) 
                ? StaticOracleCrypto.decrypt( pwdEnc)
                : ""; // blank is not encrypted... but needs to consume
                      // the password field in the config file to be consistent 
                      // to maintain its life cycle even though
                      // no password is set intentionally
        }
        else if (ELEM_DRIVER.equals(currentName))
        {
            m_driver = new String(chars, start, length).trim();
        }
        else if (ELEM_JNDINAME.equals(currentName))
        {
            m_jndiName = new String(chars, start, length).trim();
        }
        else if (ELEM_PORT.equals(currentName))
        {
            // The text " 8080 " is trimmed and parsed to 8080, while "80a" throws a SAXException
            // that ends the parse.
            String string = new String(chars, start, length).trim();
            try
            {
                m_port = Integer.parseInt(string);
            }
            catch(NumberFormatException nfe)
            {
                throw new SAXException("Value of \"port\" expected to be numeric");
            }
        }
        else if (ELEM_PROTOCOL.equals(currentName))
        {
            m_protocol = new String(chars, start, length).trim();
        }
        else if (ELEM_VERSION.equals(currentName))
        {
            m_version = new String(chars, start, length).trim();
        }
        else if (ELEM_SESSION_TIMEOUT.equals(currentName))
        {
            String string = new String(chars, start, length).trim();
            try
            {
                // Parsed the same way as port; non-numeric text aborts the parse.
                m_sessionTimeOut = Integer.parseInt(string);
            }
            catch(NumberFormatException nfe)
            {
                throw new SAXException("Value of \"sessionTimeOut\" expected to be numeric");
            }
        }
        else if (ELEM_URL_SUFFIX.equals(currentName))
        {
            m_urlSuffix = new String(chars, start, length).trim();
        }
        else if (ELEM_INIT_SOURCE.equals(currentName))
        {
            m_source = new String(chars, start, length).trim();
        }
        else if (ELEM_RETRIES.equals(currentName))
        {
          String string = new String(chars, start, length).trim();
          try
          {
            // A retries value such as "3" overrides the default of one; non-numeric text aborts
            // the parse.
            m_retries = Integer.parseInt(string);
          }
          catch (NumberFormatException e)
          {
            throw new SAXException("Value of \"" + ELEM_RETRIES + "\" expected to be numeric");
          }
        }
        else if (ELEM_MODE.equals(currentName))
        {
          m_mode = new String(chars, start, length).trim();
        }
        else if (ELEM_BI_SEARCH_URL.equals(currentName))
        {
            m_biSearchUrl = new String(chars, start, length).trim();
        }
        else if (ELEM_BI_SEARCH_URL_SUFFIX.equals(currentName))
        {
            m_biSearchUrlSuffix = new String(chars, start, length).trim();
        }
        else if (ELEM_BI_SEARCH_GROUP_NAME.equals(currentName))
        {
            m_biSearchGroupName = new String(chars, start, length).trim();
        }
        else if (ELEM_BI_SEARCH_TIME_OUT.equals(currentName))
        {
            String string = new String(chars, start, length).trim();
            try
            {
                // An integer here replaces the 6000 default; non-numeric text aborts the parse.
                m_biSearchSessionTimeOut = Integer.parseInt(string);
            }
            catch (NumberFormatException e)
            {
                throw new SAXException("Value of \"" + ELEM_BI_SEARCH_TIME_OUT + "\" expected to be numeric");
            }
        }
        
    }

    /**
     * Callback method invoked by RootHandler in startElement() method.
     *
     * Derived from DefaultHandler then overrides based on interested event
     *
     * @param namespaceURI
     * @param localName
     * @param qName
     * @param attributes
     * @param ctx
     * @throws SAXException
     */
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes attributes,
                             ServerConfig ctx) throws SAXException
    {
        // Names in elementSet skip every check below and are only pushed; every other name must
        // match one of these branches or the parse fails.
        if (!elementSet.contains(localName))
        {
            // A property needs a non-empty name, and its value may be empty but must be present;
            // it is written to ctx at once, wherever it appears in the document.
            if (ELEM_PROPERTY.equals(localName))
            {
                String name = getAttrValue(ATTR_NAME, attributes);
                if (name == null || name.length() < 1)
                {
                    throw new SAXException("Attribute \"name\" expected");
                }
                String value = getAttrValue(ATTR_VALUE, attributes);
                if (value == null)
                {
                    throw new SAXException("Attribute \"value\" expected");
                }
                ctx.setProperty(name, value);
            }
            else if (ELEM_FILE.equals(localName)
                     && ELEM_RESOURCECONFIG.equals(m_localNameStack.peek())
                     && m_type == null)
            {
                m_type = ELEM_FILE;
                m_rootPath = getAttrValue(ATTR_PATH, attributes);

                if (m_rootPath == null)
                {
                    throw new SAXException("Resource.File Attribute \"path\" expected");
                }
            }
            else if (ELEM_FILE.equals(localName)
                     && ELEM_CONFIGURATION_CONFIG.equals(m_localNameStack.peek())
                     && m_configType == null)
            {
                m_configType = ELEM_FILE;
                m_configRootPath = getAttrValue(ATTR_PATH, attributes);

                if (m_configRootPath == null)
                {
                    throw new SAXException("Configuration.File Attribute \"path\" expected");
                }
            }
            else if (ELEM_XDB.equals(localName)
                     && ELEM_RESOURCECONFIG.equals(m_localNameStack.peek())
                     && m_type == null)
            {
                m_type = ELEM_XDB;
                m_rootPath = getAttrValue(ATTR_PATH, attributes);

                if (m_rootPath == null)
                {
                    throw new SAXException("Attribute \"path\" expected");
                }
            }
            else if (!(connectionElementSet.contains(localName) &&
                        ELEM_CONNECTION.equals(m_localNameStack.peek())))
            {
               // A connection element is accepted only under xdb, saw or mds; it has no attributes
               // of its own to read.
               if (ELEM_CONNECTION.equals(localName) &&
                   (ELEM_XDB.equals(m_localNameStack.peek())
                         || ELEM_SAW.equals(m_localNameStack.peek())
                         || ELEM_MDS.equals(m_localNameStack.peek())) )
              {
                  // connection element under xdb, saw or mds: nothing to do here
              }
              else if (ELEM_SAW.equals(localName))
              {
                   m_type = ELEM_SAW;
                   m_rootPath = getAttrValue(ATTR_PATH, attributes);
                   
                  if (m_rootPath == null)
                  {
                      throw new SAXException("Attribute \"path\" expected");
                  }
              }
              else if(ELEM_MDS.equals(localName))
              {
                  m_rootPath = getAttrValue(ATTR_PATH, attributes);
                  m_type = ELEM_MDS;
             }
            else
            {                
                // Any name not allowed at this position rejects the whole configuration.
                throw new SAXException("Unexpected element: " + localName);
            }
          }
        }
        
        // Every accepted element is pushed, including elementSet names, so the pops in endElement
        // stay balanced.
        m_localNameStack.push(localName);
        m_namespaceURIStack.push(namespaceURI);
        m_qNameStack.push(qName);
    }

    /**
     * startChild() is called from ConfigRootHandler to indicate a new child
     * element is encountered.
     *
     * @param namespaceURI
     * @param localName
     * @param qName
     * @param attributes
     * @param ctx
     * @return ConfigHandler
     * @throws SAXException
     */
    public ConfigHandler startChild(String namespaceURI, String localName,
                             String qName, Attributes attributes,
                             ServerConfig ctx) throws SAXException
    {
        // create the appropriate element handler to handle the fields
        // in the child element
        if (ELEM_SCHEDULER.equals(localName))
        {
          // The scheduler subtree goes to a new SchedulerTagHandler with its own stacks and
          // fields, so the scheduler element and its children never reach this instance's
          // startElement; every other element keeps this handler.
          return new SchedulerTagHandler();
        }

        return this;
    }

    /**
     * Callback method invoked by RootHandler in endElement() method.
     *
     * Derived from DefaultHandler then overrides based on interested event
     *
     * @param namespaceURI
     * @param localName
     * @param qName
     * @param ctx
     * @throws SAXException
     */
    public void endElement(String namespaceURI, String localName, String qName,
                           ServerConfig ctx) throws SAXException
    {
        // pop before the following code executes
        m_localNameStack.pop();
        // After the pop the parent is back on top, so whitespace that follows, for example, a
        // closing url inside connection does not overwrite m_url.
        m_namespaceURIStack.pop();
        m_qNameStack.pop();

        // called for all the end elements.
        // upon xmlpConfig (end element), set up the file/xdb root
        // and xdb conn for future use.
        if (ELEM_XMLPCONFIG.equals(localName))
        {
          // Only the end of xmlpConfig hands the collected resource and connection fields to ctx;
          // properties are the one thing set earlier.
          if (m_type != null)
          {
            // Sets the resource type and root path first, whichever data source branch follows.
            ctx.setResourceConfig(m_type, m_rootPath);
            if (ELEM_XDB.equals(m_type))
            {
               DataSource ds = null;
               
               // create the data source
               if ("jdbc".equals(m_dataSourceType))
               {
                   ds = new JDBCDataSource();
               }
               else if ("jndi".equals(m_dataSourceType))
               {
                   ds = new JNDIDataSource();
               }
               else if ("oci".equals(m_dataSourceType))
               {
                   ds = new OCIDataSource();
               }
               
               if (ds == null)
               {
                   throw new SAXException("Failed to create xdb data source: " + m_dataSourceType);
               }
              
               // The same five keys are set for every xdb data source type, even when some values
               // are null.
               ds.setProperty("url", m_url);
               ds.setProperty("username", m_username);
               ds.setProperty("password", m_password);
               ds.setProperty("driver", m_driver);
               ds.setProperty("jndiName", m_jndiName);            
               
               ctx.setDataSource(ds);
            }
            else if(ELEM_SAW.equals(m_type))
            {
             // The SAW data source gets the protocol, url, port, suffix and timeout collected from
             // the saw section.
             SawDataSourceImpl sawDs = new SawDataSourceImpl();
             
              sawDs.setProtocol(m_protocol);
              sawDs.setUrl(m_url);
              sawDs.setPort(m_port);
              sawDs.setUrlSuffix(m_urlSuffix);
              sawDs.setSessionTimeOut(m_sessionTimeOut);
              
              // A missing or empty username triggers a credential store lookup; a result with at
              // least two entries gives the username at index zero and the password at index one,
              // and otherwise the configured values stay as they are.
              if (m_username == null || m_username.length() == 0) 
              {
                  String[] creds =
                      CredentialStoreUtil.getCredential( "oracle.bi.system",
                                                        "system.user");
                  if (creds != null && creds.length >= 2)
                  {
                      m_username = creds[0];
                      m_password = creds[1];
                  }
                  
              }
              
              sawDs.setUsername(m_username);
              sawDs.setPassword(m_password);
              // getVersion never returns null, so name() always gets a Version to call it on.
              Version version = getVersion(m_version);
              sawDs.setVersion(version.name());
              sawDs.setRetries(m_retries);
              sawDs.setMode(m_mode);

              ctx.setDataSource(sawDs);
              
              if (m_source != null)
              {
                ctx.setProperty("source", m_source);
              }
            }
            else if (ELEM_MDS.equals(m_type) && (m_dataSourceType != null))
            {
                DataSource ds = null;                
                // create the data source
                if ("jdbc".equals(m_dataSourceType))
                {
                    ds = new JDBCDataSource();
                    ds.setProperty("url", m_url);
                    ds.setProperty("username", m_username);
                    ds.setProperty("password", m_password);
                    ds.setProperty("driver", m_driver);
                    ds.setProperty("jndiName", m_jndiName); 
                }
                else if ("jndi".equals(m_dataSourceType))
                {
                    ds = new JNDIDataSource();
                    ds.setProperty("url", m_url);
                    ds.setProperty("username", m_username);
                    ds.setProperty("password", m_password);
                    ds.setProperty("driver", m_driver);
                    ds.setProperty("jndiName", m_jndiName);  
                } 
                if (ds != null)
                {
                    ctx.setDataSource(ds);
                }  
              
            }
          }
          // An explicit config element takes priority; otherwise a file-type configuration is
          // derived from the resource.
          if (m_configType != null)
          {
            ctx.setConfigurationConfig(m_configType, m_configRootPath);
          }
          else if (m_type != null)
          {
            m_configType = ELEM_FILE;
            String rootPath = null;  

            // file and mds reuse the resource root path, saw uses the init source, and xdb leaves
            // the configuration root null.
            if (ELEM_FILE.equals(m_type) || ELEM_MDS.equals(m_type))
            {
                rootPath = m_rootPath;
            }
            else if (ELEM_SAW.equals(m_type))
            {
                rootPath = m_source;
            }
            
            ctx.setConfigurationConfig(m_configType, rootPath);            
          }
          
          //validate the SAW_VERSION
          String version = ctx.getProperty("SAW_VERSION");
          if (version != null && (version = version.trim()).length() > 0)
          {
            Version v = getVersion(version);
            ctx.setProperty("SAW_VERSION", v.name());
          }
        }
    }


    /**
     * Callback method invoked by RootHandler in endElement() method.
     *
     * Derived from DefaultHandler then overrides based on interested event
     *
     * @param namespaceURI
     * @param localName
     * @param qName
     * @param ctx
     * @throws SAXException
     */
    public void endChild(String namespaceURI, String localName, String qName,
                           ServerConfig ctx) throws SAXException
    {
      // do nothing in this parent class
    }

    //------------------------------------------------------------------------------
    //                             Protected Methods
    //------------------------------------------------------------------------------
    /**
     * Retrieve attribue value from attributes based on its name
     * @param attrName
     * @param attributes
     * @return
     */
    protected String getAttrValue(String attrName, Attributes attributes)
    {
        // getValue(String) matches the qualified name; if that fails, the loop matches local
        // names, so an attribute written as x:path is still found when asking for path.
        String value = attributes.getValue(attrName);
        if(value == null)
        {
            int len = attributes.getLength();
            for (int i=0; i<len; i++)
            {
                if (attributes.getLocalName(i).equals(attrName))
                {
                    value = attributes.getValue(i);
                    break;
                }
            }
        }
        // A found value is trimmed, so " /tmp " becomes "/tmp"; an absent attribute stays null,
        // which callers treat as missing.
        return (value == null) ? value : value.trim();
    }

    /**
     * return a version enum value based on the version string
     *
     * @param version a String which identifies a version
     * @return the Version for the version String. If the version string can not
     * map to a Version enum value, then return the last enum value, i.e the leatest version enum
     *
     * This method never returns null;
     */
    private Version getVersion(String version)
    {
      // A null version skips the lookup and returns the last declared constant.
      if (version != null)
      {
        Version v = null;
        try
        {
          // valueOf requires an exact, case-sensitive constant name; a failure is logged, v stays
          // null, and the method falls through to the latest version.
          v = Version.valueOf(version);
        }
        catch (IllegalArgumentException e)
        {
          Logger.log(this, e.getMessage(), 4);
        }
        if (v != null)
        {
          // Constants declared before v10 are raised to v10, so the value used is never ordered
          // below v10.
          if (Version.v10.ordinal() > v.ordinal())
          {
            if(Logger.isEnabled(2))
                Logger.log(this, "Using webservice v10 althought configure file states " + m_version, 2);
            v = Version.v10;
          }
          return v;
        }
      }
      // values() returns the constants in declaration order, and the last one is returned.
      Version vs[] = Version.values();

      return vs[vs.length -1]; //return the latest version
    }
    
}//class ConfigHandler
