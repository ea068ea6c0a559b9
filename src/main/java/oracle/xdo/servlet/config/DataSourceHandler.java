/*
 * Builds data source definitions from the SAX events of a dataSources configuration document and
 * registers each one with a DataSourceConfig. startElement pushes the element name and resets the
 * per-source state when a dataSource element opens. characters stores the trimmed text of the
 * innermost element in the matching field. endElement pops the name; when a dataSource closes it
 * resolves the passwords and packs every field into a positional array for createDataSource.
 * createDataSource picks the DataSource class from the connection type, copies the properties that
 * type uses and pairs the source with an ACL popped from the shared ACLStack, while startChild
 * hands acl elements to a separate ACLHandler.
 */
package oracle.xdo.servlet.config;

import java.util.ArrayList;
import java.util.Stack;

import oracle.security.jps.mas.mgmt.jmx.credstore.PortablePasswordCredential;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.BISDataSource;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.ESSBASEDataSource;
import oracle.xdo.servlet.data.FileDataSource;
import oracle.xdo.servlet.data.HTTPDataSource;
import oracle.xdo.servlet.data.JBODataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.data.LDAPDataSource;
import oracle.xdo.servlet.data.MSMDDataSource;
import oracle.xdo.servlet.data.OCIDataSource;
import oracle.xdo.servlet.data.SAPBWDataSource;
import oracle.xdo.servlet.data.UCMDataSource;
import oracle.xdo.servlet.data.WSDLDataSource;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.security.CredentialStoreMBean;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.DataSourceSecurityFilter;
import oracle.xdo.servlet.security.SecurityHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the field values of one dataSource element at a time; they are reset each time a
 * dataSource opens, so definitions are handled one after another and cannot be nested.
 */
public class DataSourceHandler {
    /**
     * Element and attribute names compared against SAX local names in characters, startElement and
     * endElement; the matching is case-sensitive.
     */
    public static final String ELEM_DATASOURCES = "dataSources";
    public static final String ELEM_DATASOURCE = "dataSource";
    public static final String ELEM_CONNECTION = "connection";
    public static final String ELEM_LDAP_CONNECTION = "ldapConnection";
    public static final String ELEM_OLAP_CONNECTION = "olapConnection";
    public static final String ELEM_JBO_CONNECTION = "jboConnection";
    public static final String ELEM_WSDL_CONNECTION = "wsdlConnection";
    public static final String ELEM_HTTP_CONNECTION = "httpConnection";
    public static final String ELEM_WCC_CONNECTION = "wccConnection";
    public static final String ELEM_JBO_JNDI_CONTEXT_NAME= "jboJndiContextName";
    public static final String ELEM_JBO_JNDI_DB_NAME= "jboJndiDBName";
    public static final String ELEM_JBO_AM_DEF_NAME= "amDefinitionName";
    public static final String ELEM_JBO_EJB_BEAN_NAME= "ejbBeanName";
    public static final String ELEM_OLAP_TYPE= "olapType";
    public static final String ELEM_FILE = "file";
    public static final String ELEM_CONNECTIONTYPE = "connectionType";
    public static final String ELEM_URL = "url";
    public static final String ELEM_USERNAME = "username";
    public static final String ELEM_PASSWORD = "password";
    public static final String ELEM_DG_URL = "dataGuardUrl";
    public static final String ELEM_DG_USERNAME = "dataGuardUsername";
    public static final String ELEM_DG_PASSWORD = "dataGuardPassword";
    public static final String ELEM_PROTOCOL = "protocol";
    public static final String ELEM_SERVER = "server";
    public static final String ELEM_PORT = "port";
    public static final String ELEM_END_POINT_URL = "endPointUrl";
    public static final String ELEM_WSDL_COMPLEX_TYPE = "wsdlComplexType";
    public static final String ELEM_WSDL_WS_SECURITY = "wsdlWSSecurity";
    public static final String ELEM_WSDL_WS_AUTH = "authType";
    public static final String ELEM_WSDL_PROTECTED = "wsdlProtected";
    public static final String ELEM_SSL_CERTIFICATE = "sslCert";
    public static final String ELEM_USE_SYS_PROXY = "useSysProxy";
    public static final String ELEM_TIMEOUT = "timeout";
    public static final String ELEM_REALM = "realm";
    public static final String ELEM_ENCRYPTED_PASSWORD = "encryptedPassword";
    public static final String ELEM_ENCRYPTED_DG_PASSWORD = "encryptedDataGuardPassword";
    public static final String ELEM_PROXY_AUTHENTICATION = "proxyAuthentication";
    public static final String ELEM_DRIVER = "driver";
    public static final String ELEM_JNDINAME = "jndiName";
    public static final String ELEM_PATH = "path";
    public static final String ATTR_NAME = "name";
    public static final String ELEM_LDAP_FACTORY_CLASS = "ldapFactoryClass";
    public static final String ELEM_JBO_FACTORY_CLASS = "jboFactoryClass";
    public static final String ELEM_DRIVER_TYPE = "driverType";

    public static final String ELEM_PRE_PROCESSOR = "preProcess";
    public static final String ELEM_POST_PROCESSOR = "postProcess";
    public static final String ELEM_CLIENT_CERT = "clientCertificate";

    // "true" when the JDBC connection goes through the remote data gateway.
    public static final String ELEM_REMOTE_DATA_GATEWAY = "remoteDataGateway";

    // Encrypted-password prefix of WCC connections that are not provisioned from the FA credential store.
    private static final String DS_PASSWORD_WCC = "DS_PASSWORD_wcc";

    /**
     * Parallel stacks of the open elements' local names, namespace URIs and qualified names,
     * pushed in startElement and popped in endElement, so those calls must be balanced; characters
     * reads the top of the local-name stack to choose the field that receives text.
     */
    protected Stack m_localNameStack=new Stack();
    protected Stack m_namespaceURIStack=new Stack();
    protected Stack m_qNameStack=new Stack();
    // Text of the innermost open element so far; SAX may hand it over in several chunks.
    private final StringBuilder m_text=new StringBuilder();

    /**
     * Registry for finished data sources; it must be set through the one-argument constructor
     * before any dataSource element ends, because createDataSource calls addDataSource on it.
     */
    private DataSourceConfig m_dataSourceConfig;
    /**
     * Trimmed name attribute of the current dataSource, also the key under which it is registered.
     */
    private String m_dataSourceName;
    /**
     * Connection type such as jdbc or ldap, taken from connectionType text or set to file when a
     * file element opens; createDataSource selects the class from it.
     */
    private String m_dataSourceType;
    private String m_url;
    private String m_username;
    private String m_password;
    private String m_dataGuardUrl;
    private String m_dataGuardUsername;
    private String m_dataGuardPassword;
    /**
     * Encrypted form of the password; when present it is tried before the plain password in
     * endElement.
     */
    private String m_encryptedPassword;
    private String m_encryptedDataGuardPassword;
    private String m_driver;
    private String m_driverType;
    private String m_preProcessor;
    private String m_postProcessor;
    private String m_clientCertificate;
    private String m_remoteDataGateway;
    private String m_ldapFactoryClass;
    private String m_jboFactoryClass;
    private String m_jboJndiContextName;
    private String m_jboJndiDBName;
    private String m_jboAmDefName;
    private String m_jboEjbBeanName;
    private String m_olapType;
    private String m_proxyAuth;
    private String m_jndiName;
    private String m_path;
    private String m_protocol;
    private String m_server;
    private String m_port;
    private String m_endPointUrl;
    private String m_wsdlComplexType;
    private String m_wsdlWSSecurity;
    private String m_wsdlWSAuth;
    private String m_wsdlProtected;
    private String m_sslCert;
    private String m_useSysProxy;
    private String m_timeout;
    private String m_realm;

    /**
     * Leaves m_dataSourceConfig null, so a dataSource element that reaches its end fails in
     * createDataSource, and the parser then stops with a SAXException.
     */
    public DataSourceHandler() {
    }

    /**
     * Binds the handler to the registry that receives every data source this handler creates.
     */
    public DataSourceHandler(DataSourceConfig config) {
        m_dataSourceConfig=config;
    }

    /**
     * The parser may deliver one text node in several calls, so each call appends to m_text and
     * reassigns the field with all the trimmed text so far; for example, chunks "jd" and "bc " set
     * m_dataSourceType first to "jd" and then to "jdbc".
     */
    public void characters(char[] ch,
                           int start,
                           int length) throws SAXException
    {
        // With no open element the name is null and falls through to the exception at the end.
        String localName=(m_localNameStack.isEmpty() ? null : (String)m_localNameStack.peek());
        m_text.append(ch, start, length);
        // Trimming keeps the leading and trailing whitespace of indented XML out of the stored
        // values.
        String text=m_text.toString().trim();

        // Container elements take no text, so the whitespace between their children is accepted
        // and ignored here.
        if(ELEM_DATASOURCE.equals(localName)) {
        } else if(ELEM_FILE.equals(localName)) {
        } else if(ELEM_CONNECTIONTYPE.equals(localName)) {
            m_dataSourceType = text;
        } else if(ELEM_URL.equals(localName)) {
            m_url= text;
        } else if(ELEM_USERNAME.equals(localName)) {
            m_username= text;
        } else if(ELEM_PASSWORD.equals(localName)) {
            m_password= text;
        } else if(ELEM_DG_URL.equals(localName)) {
            m_dataGuardUrl= text;
        } else if(ELEM_DG_USERNAME.equals(localName)) {
            m_dataGuardUsername= text;
        } else if(ELEM_DG_PASSWORD.equals(localName)) {
            m_dataGuardPassword=text;
        } else if(ELEM_ENCRYPTED_PASSWORD.equals(localName)) {
            m_encryptedPassword=text;
        } else if(ELEM_ENCRYPTED_DG_PASSWORD.equals(localName)) {
            m_encryptedDataGuardPassword=text;
        } else if(ELEM_PROXY_AUTHENTICATION.equals(localName)) {
            m_proxyAuth = text;
        } else if(ELEM_DRIVER.equals(localName)) {
            m_driver= text;
        } else if (ELEM_DRIVER_TYPE.equals(localName)) {
            m_driverType = text;
        } else if (ELEM_PRE_PROCESSOR.equals(localName)) {
            m_preProcessor = text;
        } else if (ELEM_POST_PROCESSOR.equals(localName)) {
            m_postProcessor = text;
        } else if (ELEM_CLIENT_CERT.equals(localName)) {
            m_clientCertificate = text;
        } else if (ELEM_REMOTE_DATA_GATEWAY.equals(localName)) {
            m_remoteDataGateway = text;
        } else if(ELEM_JNDINAME.equals(localName)) {
            m_jndiName= text;
        } else if(ELEM_PATH.equals(localName)) {
            m_path= text;
        } else if (ELEM_LDAP_FACTORY_CLASS.equals(localName)) {
            m_ldapFactoryClass = text;
        } else if (ELEM_JBO_FACTORY_CLASS.equals(localName)) {
            m_jboFactoryClass = text;
        } else if(ELEM_JBO_JNDI_CONTEXT_NAME.equals(localName)) {
            m_jboJndiContextName= text;
        } else if(ELEM_JBO_JNDI_DB_NAME.equals(localName)) {
            m_jboJndiDBName= text;
        } else if(ELEM_JBO_AM_DEF_NAME.equals(localName)) {
            m_jboAmDefName= text;
        } else if(ELEM_JBO_EJB_BEAN_NAME.equals(localName)) {
            m_jboEjbBeanName= text;
        } else if(ELEM_OLAP_TYPE.equals(localName)) {
            m_olapType= text;
        } else if (ELEM_PROTOCOL.equals(localName)) {
            m_protocol = text;
        } else if (ELEM_SERVER.equals(localName)) {
            m_server = text;
        } else if (ELEM_PORT.equals(localName)) {
            m_port = text;
        } else if (ELEM_END_POINT_URL.equals(localName)) {
            m_endPointUrl = text;
        } else if (ELEM_WSDL_COMPLEX_TYPE.equals(localName)) {
            m_wsdlComplexType = text;
        } else if (ELEM_WSDL_WS_SECURITY.equals(localName)) {
            m_wsdlWSSecurity = text;
        } else if (ELEM_WSDL_WS_AUTH.equals(localName)) {
            m_wsdlWSAuth = text;
        } else if (ELEM_WSDL_PROTECTED.equals(localName)) {
            m_wsdlProtected = text;
        }else if (ELEM_SSL_CERTIFICATE.equals(localName)) {
            m_sslCert = text;
        } else if (ELEM_USE_SYS_PROXY.equals(localName)) {
            m_useSysProxy = text;

        } else if (ELEM_TIMEOUT.equals(localName)) {
            m_timeout = text;
        }else if (ELEM_REALM.equals(localName)) {
            m_realm = text;
        }  else if (ELEM_CONNECTION.equals(localName)) {
        }  else if (ELEM_DATASOURCES.equals(localName)) {
        }else if (ELEM_LDAP_CONNECTION.equals(localName)) {
        } else if (ELEM_OLAP_CONNECTION.equals(localName)) {
        } else if (ELEM_JBO_CONNECTION.equals(localName)) {
        } else if (ELEM_WSDL_CONNECTION.equals(localName)) {
        } else if (ELEM_WCC_CONNECTION.equals(localName)) {
        } else if (ELEM_HTTP_CONNECTION.equals(localName)) {

        } else {
            // An element name not listed here, or text outside every element, stops parsing, but
            // only once character data arrives while that element is innermost; an unknown element
            // with no content passes.
            throw new SAXException("Unexpected element: " + localName);
        }
    }
    /**
     * Chooses the handler for a child element: an acl element gets a new ACLHandler, and every
     * other element stays with this handler.
     */
    public DataSourceHandler startChild(String nsURI,
                                        String localName,
                                        String qName,
                                        Attributes attrs) throws SAXException
    {

        if ("acl".equals(localName))
            return new ACLHandler();

        return this;
    }

    /**
     * Does nothing when a delegated child ends; data sources are completed in endElement instead.
     */
    public void endChild(String nsURI,
                         String localName,
                         String qName) throws SAXException
    {
    }

    public void startElement(String nsURI,
                             String localName,
                             String qName,
                             Attributes attrs) throws SAXException
    {
        // Clearing the buffer keeps text from a previous sibling or from the parent out of the new
        // element's value.
        m_text.setLength(0);
        if(ELEM_DATASOURCE.equals(localName)) {
            m_dataSourceName=getAttrValue(ATTR_NAME,attrs);
            // A missing, empty or all-whitespace name attribute stops parsing, because the name is
            // the registry key.
            if(m_dataSourceName==null ||
               m_dataSourceName.trim().length()<1) {
                throw new SAXException("Attribute \"name\" expected");
            }

            m_dataSourceName=m_dataSourceName.trim();
            // Every per-source field is cleared, so a value from the previous dataSource cannot
            // carry over into this one when its element is absent.
            m_dataSourceType =null;
            m_proxyAuth=null;
            m_driverType=null;
            m_endPointUrl=null;
            m_url=null;
            m_driver=null;
            m_jndiName=null;
            m_username=null;
            m_password=null;
            m_dataGuardUrl=null;
            m_dataGuardUsername=null;
            m_dataGuardPassword=null;
            m_encryptedPassword=null;
            m_encryptedDataGuardPassword=null;
            m_path=null;
            m_ldapFactoryClass=null;
            m_jboFactoryClass=null;
            m_jboJndiContextName=null;
            m_jboJndiDBName=null;
            m_jboAmDefName=null;
            m_jboEjbBeanName=null;
            m_olapType=null;
            m_preProcessor = null;
            m_postProcessor = null;
            m_clientCertificate = null;
            m_remoteDataGateway = null;
            
            m_protocol = null;
            m_server = null;
            m_port = null;

            m_wsdlComplexType = null;
            m_wsdlWSSecurity = null;
            m_wsdlWSAuth = null;
            // These three get non-null defaults, so the wsdl and http branches of createDataSource
            // still receive a protected flag, a certificate name and a proxy flag when those
            // elements are missing.
            m_wsdlProtected = "false";
            m_sslCert = "";
            m_useSysProxy = "false";
            m_timeout = null;
            m_realm = null;
        } else if(ELEM_FILE.equals(localName)) {
            // A file element sets the type directly; connectionType text that comes later replaces
            // it.
            m_dataSourceType="file";
        }
        // The push comes after the reset so that characters sees this element as the innermost
        // one.
        m_localNameStack.push(localName);
        m_namespaceURIStack.push(nsURI);
        m_qNameStack.push(qName);
    }

    public void endElement(String nsURI,
                           String localName,
                           String qName) throws SAXException
    {
        // Popping an empty stack throws, so each endElement must match an earlier startElement.
        m_localNameStack.pop();
        m_namespaceURIStack.pop();
        m_qNameStack.pop();
        // Clearing the buffer stops text that follows a closed child from being appended to that
        // child's value.
        m_text.setLength(0);

        if(ELEM_DATASOURCE.equals(localName)) {
            try {
                // Password resolution order: the credential store for provisioned WCC sources,
                // then decryption of the encrypted password, then the plain password element.
                String passwd = null;
                // Saved so the username from the document can be restored if the credential store
                // path clears it.
                String prevUsername = m_username;
                if(m_encryptedPassword!=null) {
                    
                    // handle WCC datasource specially -- 
                    // get the userId and password from the Fusion Apps credential store.
                    boolean isFaWccProvisioned = "wcc".equalsIgnoreCase(m_dataSourceType) &&
                                    !m_encryptedPassword.startsWith(DS_PASSWORD_WCC);
                    // A source whose type is wcc, in any letter case, and whose encrypted value
                    // lacks the DS_PASSWORD_wcc prefix uses that value as a key into the
                    // credential store map; a value with the prefix goes straight to decryption.
                    if (isFaWccProvisioned) {
                        
                        // retrieve WCC credential from FA credential store
                        String csMapName = GlobalContext.getProperty("FA_CRED_STORE_MAP_NAME");
                        // Without a non-empty FA_CRED_STORE_MAP_NAME property no lookup is made,
                        // and the value is decrypted below.
                        if (csMapName != null && !csMapName.isEmpty()) {
                            try {
                                // The first source is a portable password credential: its name
                                // replaces the username only when it is non-empty, and its
                                // password is used only when it is non-null.
                                final PortablePasswordCredential password = CredentialStoreMBean.getPasswordCredential(csMapName, m_encryptedPassword);
                                if (password != null) {
                                    // provisioned from FA
                                    final char[] passwds = password.getPassword();
                                    final String username = password.getName(); // get userId
                                    if (passwds != null) {
                                        passwd = new String(passwds);
                                    }
                                    if (username != null && !username.isEmpty()) {
                                        m_username = username;
                                    }
                                } else {
                                    // The fallback source is a string array read as the username
                                    // at index 0 and the password at index 1, each applied only
                                    // when non-null.
                                    String[] wccCred = CredentialStoreUtil.getCredential(csMapName, m_encryptedPassword);
                                    if (wccCred != null && wccCred[1] != null) {
                                        passwd = wccCred[1];
                                    }
                                    if (wccCred != null && wccCred[0] != null) {
                                        m_username = wccCred[0];
                                    }
                                }
                            } catch (Exception ex) {
                                // A lookup failure is logged and both values are cleared, so
                                // decryption and the saved username take over.
                                Logger.log(ex, 5);
                                passwd = null;
                                m_username = null;
                            }
                        }
                    }
                    // otherwise decrypt the stored password.
                    if (passwd == null) {
                        // Also reached when the store lookup produced no password.
                        passwd = SecurityHandler.getHandler().decrypt(m_encryptedPassword);
                    } 
                }
                // The plain password is used when there was no encrypted value or when decryption
                // returned null.
                if(passwd==null)
                    passwd=m_password;
                // Restores the document's username when the store path cleared it; a username set
                // by the store is kept.
                if (m_username == null) {
                    m_username = prevUsername;
                }
                // The Data Guard password follows the same order, decryption and then the plain
                // element, without the credential store step.
                String dgPasswd=null;
                if(m_encryptedDataGuardPassword!=null) {
                    dgPasswd=SecurityHandler.getHandler().decrypt(m_encryptedDataGuardPassword);
                }
                if(dgPasswd==null)
                    dgPasswd=m_dataGuardPassword;
                // Positions are fixed and read by index in createDataSource: 0 type, 1 name, 2
                // url, 3 username, 4 password, 5 driver, 10 olap type, 17 to 19 Data Guard, 22 to
                // 31 web service and HTTP settings, 32 encrypted password, 33 client certificate,
                // 34 SSL certificate, 35 system proxy, 36 remote data gateway. A new entry must be
                // appended at the end so the existing indexes stay valid.
                createDataSource(new String[] {
                    m_dataSourceType,
                    m_dataSourceName,
                    m_url,
                    m_username,
                    passwd,
                    m_driver,
                    m_jndiName,
                    m_path,
                    m_proxyAuth,
                    m_ldapFactoryClass,
                    m_olapType,
                    m_driverType,
                    m_jboFactoryClass,
                    m_jboJndiContextName,
                    m_jboJndiDBName,
                    m_jboAmDefName,
                    m_jboEjbBeanName,
                    m_dataGuardUrl,
                    m_dataGuardUsername,
                    dgPasswd,
                    m_preProcessor,
                    m_postProcessor,
                    m_protocol,
                    m_server,
                    m_port,
                    m_endPointUrl,
                    m_wsdlComplexType,
                    m_wsdlWSSecurity,
                    m_timeout,
                    m_realm,
                    m_wsdlProtected,
                    m_wsdlWSAuth,
                    m_encryptedPassword,
                    m_clientCertificate,
                    m_sslCert,
                    m_useSysProxy,
                    m_remoteDataGateway
                });
            } catch(Exception e) {
                // Failures in decryption or creation, including CreateException, are wrapped so
                // that the parser stops with a SAXException.
                throw new SAXException(e);
            }
        }
    }

    /**
     * Looks up the attribute by qualified name first and then scans by local name, so both name
     * and a prefixed p:name match; the result is trimmed, or null when neither lookup matches.
     */
    protected String getAttrValue(String attrName,
                                             Attributes attrs)
    {
        String r=attrs.getValue(attrName);
        if(r==null) {
            int len=attrs.getLength();
            for(int i=0;i<len;i++) {
                if(attrs.getLocalName(i).equals(attrName)) {
                    r=attrs.getValue(i);
                    break;
                }
            }
        }
        return r==null ? r : r.trim();
    }

    /**
     * Creates one DataSource from the positional array built in endElement, copies the properties
     * its type uses and registers it with an ACL filter. An unknown type, or an olap source with
     * an unrecognized olap type, leaves ds null and raises CreateException naming the source.
     */
    public void createDataSource(String[] ps) throws CreateException {
        DataSource ds = null;
        if ("jdbc".equals(ps[0])) {
            // A jdbc source whose driver is recognized as the BI driver becomes a BISDataSource;
            // it skips the remote-gateway flag but still takes the jdbc properties set below.
            if (JDBCDataSource.isOracleBIDriver(ps[5])) {
                ds = new BISDataSource();
            } else { 
                ds = new JDBCDataSource();
                // Only the exact text true calls the setter; any other value, or none, leaves it
                // uncalled.
                if ("true".equals(ps[36])) {
                    ((JDBCDataSource) ds).setRemoteDataGateway(true);
                }
                
            }
        } else if ("jndi".equals(ps[0])) {
            ds = new JNDIDataSource();
        } else if ("oci".equals(ps[0])) {
            ds = new OCIDataSource();
        } else if ("file".equals(ps[0])) {
            ds = new FileDataSource();
        } else if ("ldap".equals(ps[0])) {
            ds = new LDAPDataSource();
        } else if ("olap".equals(ps[0])) {
            // The olap subtype picks the class, and MSMD2000, MSMD2005, MSMD2008 and MSMD2012 all
            // map to MSMDDataSource.
            if ("ESSBASE".equals(ps[10])) {
                ds = new ESSBASEDataSource();
            } else if ( "MSMD2000".equals(ps[10]) ||
            		    "MSMD2005".equals(ps[10]) ||
                        "MSMD2008".equals(ps[10])  ||
                        "MSMD2012".equals(ps[10])) { 
            	    ds = new MSMDDataSource();
            } else if ("SAPBW".equals(ps[10])) {
                ds = new SAPBWDataSource();
            }
        } else if ("jbo".equals(ps[0])) {
            ds = new JBODataSource();
        } else if ("wsdl".equals(ps[0])) {
            ds = new WSDLDataSource();
        } else if ("http".equals(ps[0])) {
            ds = new HTTPDataSource();
        }  
	else if ("wcc".equals(ps[0])) {
            ds = new UCMDataSource();
        }
	
        // Each type receives only the properties it reads from the array; the fields of other
        // types are not set.
        if (ds != null) {
            // File sources need only the name and the path.
            if ("file".equals(ps[0])) {
                ds.setProperty("name", ps[1]);
                ds.setProperty("path", ps[7]);

            } else if ("ldap".equals(ps[0])) {
                ds.setProperty("name", ps[1]);
                ds.setProperty("url", ps[2]);
                ds.setProperty("username", ps[3]);
                ds.setProperty("password", ps[4]);
                ds.setProperty("ldapFactory", ps[9]);
            } else if ("olap".equals(ps[0])) {
                ds.setProperty("name", ps[1]);
                ds.setProperty("url", ps[2]);
                ds.setProperty("username", ps[3]);
                ds.setProperty("password", ps[4]);
                ds.setProperty("driver", ps[5]);
                ds.setProperty("olapType", ps[10]);
            } else if ("jbo".equals(ps[0])) {
                ds.setProperty("name", ps[1]);
                ds.setProperty("url", ps[2]);
                ds.setProperty("username", ps[3]);
                ds.setProperty("password", ps[4]);
                ds.setProperty("jboFactoryClass", ps[12]);
                ds.setProperty("jboJndiContextName", ps[13]);
                ds.setProperty("jboJndiDBName", ps[14]);
                ds.setProperty("amDefinitionName", ps[15]);
                ds.setProperty("ejbBeanName", ps[16]);
            } else if ("wsdl".equals(ps[0])) {
                ds.setProperty("name", ps[1]);
                ds.setProperty("username", ps[3]);
                ds.setProperty("password", ps[4]);
                ds.setProperty("protocol", ps[22]);
                ds.setProperty("server", ps[23]);
                ds.setProperty("port", ps[24]);
                ds.setProperty("endPointUrl", ps[25]);
                ds.setProperty("complexType", ps[26]);
                ds.setProperty("WSSecurity", ps[27]);
                ds.setProperty("timeOut", ps[28]);
                ds.setProperty("wsdlProtected", ps[30]);
                ds.setProperty("authType", ps[31]);
                // The certificate name comes from sslCert, which defaults to an empty string, and
                // the proxy flag is true only for the text true in any letter case.
                ds.setProperty("M_sslCertificateName", ps[34]);
                ((WSDLDataSource)ds).setM_useSystemProxy("true".equalsIgnoreCase(ps[35])); 
            } else if ("http".equals(ps[0])) {
                ds.setProperty("name", ps[1]);
                ds.setProperty("username", ps[3]);
                ds.setProperty("password", ps[4]);
                ds.setProperty("protocol", ps[22]);
                ds.setProperty("server", ps[23]);
                ds.setProperty("port", ps[24]);
                ds.setProperty("timeoutInMinutes", ps[28]);
                ds.setProperty("realm", ps[29]);
                ds.setProperty("M_sslCertificateName", ps[34]);
                ((HTTPDataSource)ds).setM_useSystemProxy("true".equalsIgnoreCase(ps[35])); 
            }
		else if ("wcc".equals(ps[0])) {
                ds.setProperty("name", ps[1]);
                ds.setProperty("url", ps[2]);
                ds.setProperty("username", ps[3]);
                ds.setProperty("password", ps[4]);
                // WCC sources also keep the encrypted value, which for provisioned sources served
                // as the credential store key in endElement.
                ds.setProperty("encryptedPassword", ps[32]); 
            } else {
                // The remaining types, jdbc (BIS included), jndi and oci, share the database
                // property set; driverType and clientCertificate apply only to jdbc.
                ds.setProperty("name", ps[1]);
                ds.setProperty("url", ps[2]);
                ds.setProperty("username", ps[3]);
                ds.setProperty("password", ps[4]);
                ds.setProperty("driver", ps[5]);
                ds.setProperty("jndiName", ps[6]);
                ds.setProperty("proxyAuthentication", ps[8]);
                if ("jdbc".equals(ps[0])) {
                    ds.setProperty("driverType", ps[11]);
                }
                ds.setProperty("dataGuardUrl", ps[17]);
                ds.setProperty("dataGuardUsername", ps[18]);
                ds.setProperty("dataGuardPassword", ps[19]);
                ds.setProperty("preProcess", ps[20]);
                ds.setProperty("postProcess", ps[21]);
                if ("jdbc".equals(ps[0])) {
                    ds.setProperty("clientCertificate", ps[33]);
                }

            }
            // At most one entry is taken from the shared ACLStack for each data source; when the
            // stack is empty the filter gets a null list.
            ACLStack ss = ACLStack.getInstance();
            ArrayList acl = null;
            if (!ss.empty()) {
                acl = (ArrayList)ss.pop();
            }
            DataSourceSecurityFilter acf = new DataSourceSecurityFilter(acl);
            // Registered under the trimmed name from the dataSource element, together with its
            // security filter.
            m_dataSourceConfig.addDataSource(ps[1], ds, acf);
        } else {
            // Reached for an unrecognized connection type or olap subtype, including a missing
            // type.
            throw new CreateException("Failed to create data source: " + ps[1]);
        }
    }


}
