/*
 * Reads and rewrites the delivery configuration XML that the ConfigProvider supplies, so that
 * admin pages can list, create, edit and delete delivery servers, choose a default server, and
 * edit global delivery properties. Each operation parses a fresh DOM from
 * provider.getDeliveryConfig(), works on the first "servers" element (adding an empty one if none
 * exists), matches server elements by their name and type attributes, and writes the whole
 * document back. The only state kept between calls is the server list that getAllServers stores in
 * the HTTP session. The types "ftp" and "sftp" count as one family, both for name clashes and for
 * the single default server. updateProperties edits the "properties" section while holding a file
 * lock, and decryptPassword returns an in-memory copy of the config in which encrypted password
 * elements are replaced by plain ones.
 */
package oracle.xdo.servlet.ui.admin.delivery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.security.jps.mas.mgmt.jmx.credstore.PortablePasswordCredential;
import oracle.xdo.common.log.Logger;
import oracle.xdo.delivery.DeliveryConfig;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.CredentialStoreMBean;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 *  Static class for getting the data from the delivery configuration 
 *  file in the config source.
 */
public class DeliveryConfigHandler {
  /**
   * Server property keys. getAllServers and setServerAttributes map each property key to a child
   * element of the same name, so each key here is also the tag of a child element under a server
   * entry in the file.
   */
  public static final String SERVER_NAME       = "serverName";
  public static final String HOST              = "host";
  public static final String PORT              = "port";
  public static final String URI               = "uri";
  public static final String SECURE_CONNECTION = "secureConnection";
  static final String        SSL_TRUST         = "sslTrust";
  static final String        SSL_TRUST_STAR    = "*";
  public static final String FILTER            = "filter";
  public static final String FILTER_TYPE       = "filterType";
  public static final String USERNAME          = "username";
  public static final String PASSWORD          = "password";
  /**
   * decryptPassword finds every element with this tag, decrypts its text, and replaces the element
   * with a PASSWORD element under the same parent.
   */
  public static final String ENCRYPTED_PASSWORD ="encrypted-password";
  public static final String AUTHTYPE          = "authType";
  public static final String ENCTYPE           = "encType";
    
  // Proxy
  public static final String PROXY_HOST             = "proxyHost";
  public static final String PROXY_PORT             = "proxyPort";
  public static final String PROXY_USERNAME         = "proxyUsername";
  public static final String PROXY_PASSWORD         = "proxyPassword";
  /**
   * decryptPassword handles this tag the same way, producing a PROXY_PASSWORD element.
   */
  public static final String PROXY_ENCRYPTED_PASSWORD ="encrypted-proxyPassword";
  public static final String PROXY_AUTHTYPE         = "proxyAuthType";
  
  // Property names
  static final String BUFFERING_MODE = "ds-buffering";
  static final String CA_CERT_FILE = "ds-ca-cert-file";
  public static final String USE_SYSTEM_PROXY_SETTINGS = "ds-use-system-proxy-settings";
  public static final String USE_SYSTEM_PROXY_SETTINGS_VALUE_TRUE = "true";
  public static final String USE_SYSTEM_PROXY_SETTINGS_VALUE_FALSE = "false";
  
  // Server attribute names
  static final String       DEFAULT          = "default";

  // Namespace
  static final String DELIVERY_CONFIG_NS = "http://xmlns.oracle.com/oxp/delivery/config"; 
  
  // Reader-specific configuration
  static final String DELIVERY_READER_SERVER_TYPE = "server-type";
  public static final String ADD_PART_EXT_IN_TRANSFER = "addPartExtInTransfer";
  public static final String PGP_KEY = "pgpkey";
  public static final String PGP_SIGN_OUTPUT = "pgpSignOutput";
  static final String WCC_PROTOCOL = "wcc-protocol";
  public static final String METADATA_ENABLE = "metadata-enabled";
  public static final String PRIVATE_KEY_FILE = "privateKeyFile";
  public static final String PRIVATE_KEY_PASSWORD = "privateKeyPassword";
  /**
   * decryptPassword looks for elements with exactly this tag text and swaps each one for a
   * PRIVATE_KEY_PASSWORD element.
   */
  public static final String PRIVATE_KEY_ENCRYPTED_PASSWORD = "encrypted-privateKeyPasssword";
  public static final String PASSIVE_MODE = "passiveMode";
  public static final String DEFAULT_FOLDER = "defaultFolder";
  public static final String SFTP_HOSTKEY_FINGERPRINT = "hostKeyFingerprint";
  
  // ACL
  public static final String ACL = "acl";
  public static final String POLICY = "policy";
  public static final String SUBJECT = "subject";
  public static final String ROLENAME = "rolename";
  public static final String ACTION = "action";
  public static final String NAME = "name";
  
  /**
   * Maps the "NAME:Type" keys returned by DeliveryConfig.getProperties to element names. For
   * example, "BUFFERING_MODE:Boolean" becomes "ds-buffering". getProperties uses this table when
   * it builds its result.
   */
  static final HashMap propertyMapping = new HashMap();
  
  static {
    propertyMapping.put("CA_CERT_FILE:String", CA_CERT_FILE);
    propertyMapping.put("BUFFERING_MODE:Boolean", BUFFERING_MODE);
    propertyMapping.put("USE_SYSTEM_PROXY_SETTINGS:Boolean", USE_SYSTEM_PROXY_SETTINGS);
  }

  /**
   * Builds the ServerData list for one server type, or returns the session-cached list when
   * useCache is set. The cache attribute is the same for every type, so a cached call returns
   * whatever list the most recent uncached call stored, whatever type that was.
   */
  public static Vector getAllServers(HttpSession session, String serverType, String contextPath, boolean useCache, String sessionToken) {
    ConfigProvider provider = GlobalContext.getConfigProvider();
    InputStream    in = null;
    Vector         servers = null;

    // A null type returns a new empty list and leaves the session cache as it is.
    if (serverType == null) {
      return new Vector();
    }

    if (useCache) {
      servers = (Vector)session.getAttribute("_xdo_delivery_all_servers");
    }
    
    // On a parse or read error the exception is logged, and the servers collected so far are still
    // sorted and cached.
    if (servers == null) {
      try {
        servers = new Vector();
        in = provider.getDeliveryConfig();
        DOMParser parser = new DOMParser();
        parser.parse(in);
        XMLDocument doc = parser.getDocument();
        
        XMLElement docElement = (XMLElement)doc.getDocumentElement();
        XMLElement serversElm = null;
        
        NodeList serversNL = docElement.getElementsByTagName("servers");
        // When there is no "servers" element, an empty one is appended to the in-memory document
        // only. The loop then finds no servers, and nothing is written back.
        if(serversNL != null && serversNL.getLength() != 0) {
            serversElm = (XMLElement)serversNL.item(0);   
        } else {
            serversElm = (XMLElement)doc.createElementNS(DELIVERY_CONFIG_NS, "servers");
            docElement.appendChild(serversElm);
        } 
    
        // getElementsByTagName searches all descendants in document order, not only direct
        // children.
        NodeList serverNL = serversElm.getElementsByTagName("server");
        
        for (int i = 0; i < serverNL.getLength(); i++) {
          XMLElement currentServer = (XMLElement)serverNL.item(i);
          // An exact type match; ftp and sftp are not merged here, which is why getCurrentServer
          // asks for both.
          if (serverType.equals(currentServer.getAttribute("type"))) { // It matches the requested type
              // Create a ServerData object for this server
              String currentName    = currentServer.getAttribute(NAME);
              String isDefault      = currentServer.getAttribute(DEFAULT);
              Properties props   = new Properties();
              
              // Retrieve properties from the element
              NodeList serverAttributes = currentServer.getChildNodes();
              Vector roles = new Vector();
              for (int j = 0; j < serverAttributes.getLength(); j++) {
                Node attribute = serverAttributes.item(j);
                // Only element children count. Whitespace text between them is skipped.
                if (attribute.getNodeType() == Node.ELEMENT_NODE) {
                    // From the ACL, only the first policy child is read (the break stops at it),
                    // and roles come from the rolename elements of its first subject.
                    if (attribute.getNodeName().equals(ACL)) {
                        NodeList aclNL = attribute.getChildNodes();
                        if (aclNL != null && aclNL.getLength() > 0) {
                            for (int aclIdx = 0; aclIdx < aclNL.getLength(); aclIdx++) {
                                if (aclNL.item(aclIdx).getNodeName().equals(POLICY)) {
                                    NodeList subjectNL = ((Element)aclNL.item(aclIdx)).getElementsByTagName(SUBJECT);
                                    Element subjectNode = null; 
                                    if (subjectNL != null && subjectNL.getLength() > 0) {
                                        subjectNode = (Element)subjectNL.item(0);
                                        NodeList rolenameNL = subjectNode.getElementsByTagName(ROLENAME);
                                        for (int k = 0; k < rolenameNL.getLength(); k++) {
                                            Element rolename = (Element)rolenameNL.item(k);
                                            // A role name is the value of the rolename element's
                                            // first child node, which is its text.
                                            roles.add(rolename.getFirstChild().getNodeValue());
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        // Any other child element becomes a property whose key is the element name
                        // and whose value is its first child's text. An empty element has no child
                        // and is left out.
                        Node propValue = attribute.getFirstChild();
                        if (propValue != null) {
                          props.setProperty(attribute.getNodeName(), propValue.getNodeValue());
                        }
                    }
                }
              }
              // isDefault is true only for the exact attribute value "true". A missing attribute
              // reads as an empty string under DOM getAttribute, so it gives false.
              ServerData newServer = new ServerData(currentName, 
                                                        serverType, 
                                                        isDefault.equals("true")?true:false,
                                                        props,
                                                        contextPath,
                                                        sessionToken, 
                                                        (String[])roles.toArray(new String[0]));
              // With no current user, every server of the type is kept. Otherwise only servers
              // whose ACL allows that user are kept.
              XDOPrincipal user = (XDOPrincipal)oracle.xdo.servlet.GlobalUser.get();
              if (user == null || newServer.isAllowed(user)) {
                servers.addElement(newServer);
              }
          }
        }
      } catch (ResourceNotFoundException e) {
        Logger.log(e, 4);
      } catch (IOException e) {
        Logger.log(e, 4);
      } catch (XMLParseException e) {
        Logger.log(e, 4);
      } catch (org.xml.sax.SAXException e) {
        Logger.log(e, 4);
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException e) {
            Logger.log(e, 4);
          }
        }
      }

      // Sort the servers
      java.util.Collections.sort(servers);
      
      if(session != null)
              session.setAttribute("_xdo_delivery_all_servers", servers);
    }
    
    return servers;
  }
  
  /**
   * Finds one server by name. It skips the cache, and for "ftp" it also appends every sftp server,
   * because names are unique across the two types. Each getAllServers call still overwrites the
   * session attribute, so after an ftp lookup the session holds the sftp list.
   */
  static ServerData getCurrentServer(HttpSession session, String serverType, String contextPath, String serverName, String sessionToken) {
    ServerData server = null;
    Vector allServers = getAllServers(session, serverType, contextPath, false, sessionToken);
    if ("ftp".equals(serverType)) {
      Vector sftpServers = getAllServers(session, "sftp", contextPath, false, sessionToken);
      if (sftpServers != null && sftpServers.size() > 0) {
        for (int i = 0; i < sftpServers.size(); i++) {
          allServers.add(sftpServers.get(i));
        }
      }
    }
    // Probe object for indexOf. The match depends on ServerData.equals, since only the name and
    // session token are filled in.
    ServerData target = new ServerData(serverName, null, false, null, null, sessionToken, null);
    server = (ServerData)allServers.elementAt(allServers.indexOf(target));
    return server;
  }

  /**
   * Saves one server entry. In "CREATE" mode an existing entry with the same name and type is an
   * error. In any other mode that entry is removed, and a fresh element is built from serverData
   * and appended. AdminException is thrown before the output stream is opened, so a rejected save
   * leaves the stored file unchanged.
   */
  public static void writeServer(ServerData serverData, String mode) throws AdminException {
    ConfigProvider provider = GlobalContext.getConfigProvider();
    InputStream    in = null;
    OutputStream   out = null;

    try {
      // A missing config is only logged. "in" stays null, and a new document with a "config" root
      // is built below.
      try {
        in = provider.getDeliveryConfig();
      } catch (ResourceNotFoundException e) {
        Logger.log(e, 4);
      }
      
      XMLDocument doc = null;
      XMLElement docElement = null;
      if (in == null) {
        doc = new XMLDocument();
        docElement = (XMLElement)doc.createElementNS(DELIVERY_CONFIG_NS, "config");
        doc.appendChild(docElement);
      } else {
        DOMParser parser = new DOMParser();
        parser.parse(in);
        doc = parser.getDocument();
        docElement = (XMLElement)doc.getDocumentElement();
      }
      
      XMLElement servers = null;
      NodeList serversNL = docElement.getElementsByTagName("servers");
      if(serversNL != null && serversNL.getLength() != 0) {
          servers = (XMLElement)serversNL.item(0);   
      } else {
          servers = (XMLElement)doc.createElementNS(DELIVERY_CONFIG_NS, "servers");
          docElement.appendChild(servers);
      }
      NodeList serverNL = servers.getElementsByTagName("server");
      
      Element targetServer = null;
      String newServerName = serverData.getNewServerName();
      String newType = serverData.getNewType();
      boolean defaultExists = false;
      String currentName, currentType, defaultAtt;
      XMLElement currentServer;
      for (int i = 0; i < serverNL.getLength(); i++) {
        currentServer     = (XMLElement)serverNL.item(i);
        currentName       = currentServer.getAttribute(NAME);
        currentType       = currentServer.getAttribute("type");
        defaultAtt        = currentServer.getAttribute(DEFAULT);
        String [] token = new String[] {currentName};
        
        // The entry being edited, matched by its old name and type.
        if (currentName.equals(serverData.getName()) 
            && currentType.equals(serverData.getType())) {
          if ("CREATE".equals(mode)) {
            throw new AdminException("DUPLICATE_DELIVERY_SERVER_EXCEPTION",
                "A server with the name {0} already exists. Please enter another name.", 0, token);
          } else {
            // getElementsByTagName returns a live list. Removing the node shifts later items down
            // by one, so i-- makes the next pass re-read the same index.
            currentServer.getParentNode().removeChild(currentServer);
            i--;
          }
        } else if (currentName.equals(newServerName) && currentType.equals(newType)) {
          throw new AdminException("DUPLICATE_DELIVERY_SERVER_EXCEPTION",
              "A server with the name {0} already exists. Please enter another name.", 0, token);
        } else if (currentName.equals(newServerName) && currentType.equals("sftp") 
                    && newType.equals("ftp")) {
          throw new AdminException("DUPLICATE_DELIVERY_SERVER_EXCEPTION",
              "A server with the name {0} already exists. Please enter another name.", 0, token);
        } else if (currentName.equals(newServerName) && currentType.equals("ftp")
                    && newType.equals("sftp")) {
          throw new AdminException("DUPLICATE_DELIVERY_SERVER_EXCEPTION",
              "A server with the name {0} already exists. Please enter another name.", 0, token);
        } else if (serverData.getType().equals(currentType) && "true".equals(defaultAtt)) {
          defaultExists = true;
        } else if (serverData.getType().equals("ftp") && "sftp".equals(currentType) && "true".equals(defaultAtt)) {
          defaultExists = true;
        } else if (serverData.getType().equals("sftp") && "ftp".equals(currentType) && "true".equals(defaultAtt)) {
          defaultExists = true;
        }
      }
      
      // The element takes the old name and getType(). The name is replaced below when a new name
      // is given, but the type stays getType(); newType is used only in the clash checks.
      targetServer = doc.createElementNS(DELIVERY_CONFIG_NS, "server");
      targetServer.setAttribute(NAME, serverData.getName());
      targetServer.setAttribute("type", serverData.getType());
      
      // The first server of a family, or one that replaces the only default, becomes the default.
      if (!defaultExists) {
        targetServer.setAttribute(DEFAULT, "true");
      }
      servers.appendChild(targetServer);
        
      if (targetServer != null) {
        if (newServerName != null) {          
          targetServer.setAttribute(NAME, newServerName);
        }
        setServerAttributes(doc, targetServer, serverData.getServerProps());
      }
      
      // An ACL is written only when roles are given and they do not include XMLP_GUEST. Otherwise
      // the entry has no acl element, and getAllServers reads no roles for it.
      String[] allowedRoles = serverData.getAllowedRoles();
      if (allowedRoles != null && Arrays.asList(allowedRoles).indexOf("XMLP_GUEST") < 0) {
          setACL(doc, targetServer, allowedRoles);
      }
      
      out = provider.getDeliveryConfigOutputStream();
      IOUtil.printPrettyXML(doc, out);
    } catch (ResourceNotFoundException e) {
      Logger.log(e, 4);
    } catch (IOException e) {
      Logger.log(e, 4);
    } catch (XMLParseException e) {
      Logger.log(e, 4);
    } catch (org.xml.sax.SAXException e) {
      Logger.log(e, 4);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          Logger.log(e, 4);
        }
      }
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          Logger.log(e, 4);
        }
      }
    }
  }

  /**
   * Writes each property with a non-empty value as a child element named by its key, with the
   * value as text. Null or empty values are skipped, and each key must be a valid XML element
   * name. The element order follows keySet iteration.
   */
  private static void setServerAttributes(XMLDocument doc, 
                                          Element server,
                                          Properties props) {
    Vector propNames = new Vector(props.keySet());
    Enumeration e = propNames.elements();
    
    while (e.hasMoreElements()) {
      String propName = (String)e.nextElement();
      String propValue = props.getProperty(propName);
      Element propElement = null;
      if (propValue != null && propValue.length() > 0) {
        propElement = doc.createElementNS(DELIVERY_CONFIG_NS, propName);
        server.appendChild(propElement);
        Node propValueNode = propElement.getFirstChild();
          propValueNode = doc.createTextNode(propValue);
          propElement.appendChild(propValueNode);
      }
    }
  }

  /**
   * Makes defaultName the only default within its type family and rewrites the file. Servers of
   * unrelated types are not touched. For example, setting "B" for ftp marks B/ftp, and removes the
   * mark from a default A/sftp.
   */
  static void setDefaultServer(String defaultName, String serverType) {
    ConfigProvider provider = GlobalContext.getConfigProvider();
    InputStream in = null;
    OutputStream out = null;
    try {
      in = provider.getDeliveryConfig();
      DOMParser parser = new DOMParser();
      parser.parse(in);
      XMLDocument doc = parser.getDocument();

      XMLElement docElement = (XMLElement)doc.getDocumentElement();
      XMLElement servers = null;

      NodeList serversNL = docElement.getElementsByTagName("servers");
      if(serversNL != null && serversNL.getLength() != 0) {
          servers = (XMLElement)serversNL.item(0);   
      } else {
          servers = (XMLElement)doc.createElementNS(DELIVERY_CONFIG_NS, "servers");
          docElement.appendChild(servers);
      }

      NodeList serverNL = servers.getElementsByTagName("server");

      for (int i = 0; i < serverNL.getLength(); i++) {
        XMLElement currentServer = (XMLElement)serverNL.item(i);
        String     currentName = currentServer.getAttribute(NAME);
        // The name check comes first, so the target server gets "true" even if it already had the
        // attribute. Only other servers in the family lose the mark.
        if (currentName.equals(defaultName) && serverType.equals(currentServer.getAttribute("type"))) {
          currentServer.setAttribute(DEFAULT, "true");
        } else if (currentName.equals(defaultName) && "ftp".equals(serverType) && "sftp".equals(currentServer.getAttribute("type"))) {
          currentServer.setAttribute(DEFAULT, "true");
        } else if (currentName.equals(defaultName) && "sftp".equals(serverType) && "ftp".equals(currentServer.getAttribute("type"))) {
          currentServer.setAttribute(DEFAULT, "true");
        } else if (currentServer.hasAttribute(DEFAULT) && currentServer.getAttribute("type").equals(serverType)) {
          currentServer.removeAttribute(DEFAULT);
        } else if (currentServer.hasAttribute(DEFAULT) && "ftp".equals(serverType) && "sftp".equals(currentServer.getAttribute("type"))) {
          currentServer.removeAttribute(DEFAULT);
        } else if (currentServer.hasAttribute(DEFAULT)  && "sftp".equals(serverType) && "ftp".equals(currentServer.getAttribute("type"))) {
          currentServer.removeAttribute(DEFAULT);
        }
      }
      
      // Written with doc.print, unlike writeServer, which pretty-prints.
      out = provider.getDeliveryConfigOutputStream();
      doc.print(out);
    } catch (ResourceNotFoundException e) {
      Logger.log(e, 4);
    } catch (IOException e) {
      Logger.log(e, 4);
    } catch (XMLParseException e) {
      Logger.log(e, 4);
    } catch (org.xml.sax.SAXException e) {
      Logger.log(e, 4);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          Logger.log(e, 4);
        }
      }
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          Logger.log(e, 4);
        }
      }
    }
    
  }

  /**
   * Removes the server that matches both name and type exactly. If it was the default, the first
   * remaining server in the same family with a different name becomes the default. The file is
   * rewritten even when nothing matched.
   */
  public static void deleteServer(String serverName, String serverType) {
    ConfigProvider provider = GlobalContext.getConfigProvider();
    InputStream in = null;
    OutputStream out = null;
    try {
      in = provider.getDeliveryConfig();
      DOMParser parser = new DOMParser();
      parser.parse(in);
      XMLDocument doc = parser.getDocument();

      XMLElement docElement = (XMLElement)doc.getDocumentElement();
      XMLElement servers = null;

      NodeList serversNL = docElement.getElementsByTagName("servers");
      if(serversNL != null && serversNL.getLength() != 0) {
          servers = (XMLElement)serversNL.item(0);   
      } else {
          servers = (XMLElement)doc.createElementNS(DELIVERY_CONFIG_NS, "servers");
          docElement.appendChild(servers);
      }

      NodeList serverNL = servers.getElementsByTagName("server");
      
      for (int i = 0; i < serverNL.getLength(); i++) {
        XMLElement currentServer = (XMLElement)serverNL.item(i);
        String     currentName = currentServer.getAttribute(NAME);
        String     currentType = currentServer.getAttribute("type");
        if (currentName.equals(serverName)&& currentType.equals(serverType)) {
          // We found the server. Remove it
          // Find out if this was the default one or not
          String idDefaultServer = currentServer.getAttribute(DEFAULT);
          currentServer.getParentNode().removeChild(currentServer);
          if ("true".equals(idDefaultServer)) {
            // We removed the default server so we need
            // to set some other server of the same type as the default.
            NodeList serversAfterRemove = servers.getElementsByTagName("server");
            if (serversAfterRemove != null && serversAfterRemove.getLength() > 0){
              for (int j = 0; j < serversAfterRemove.getLength(); j++) {
                XMLElement tempServer = (XMLElement)serversAfterRemove.item(j);
                String     tempServerName = tempServer.getAttribute(NAME);
                String     tempServerType = tempServer.getAttribute("type");
                if (isServerTypesEqual(serverType, tempServerType) && !tempServerName.equals(serverName)) {
                  tempServer.setAttribute(DEFAULT, "true");
                  break;
                }
              }
            }
          }
        }
      }
      out = provider.getDeliveryConfigOutputStream();
      doc.print(out);
    } catch (ResourceNotFoundException e) {
      Logger.log(e, 4);
    } catch (IOException e) {
      Logger.log(e, 4);
    } catch (XMLParseException e) {
      Logger.log(e, 4);
    } catch (org.xml.sax.SAXException e) {
      Logger.log(e, 4);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          Logger.log(e, 4);
        }
      }
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          Logger.log(e, 4);
        }
      }
    }    
  }
  
  /**
   * True when both types are equal, or when one is "ftp" and the other "sftp" in either order. For
   * example, ("sftp", "ftp") gives true and ("ftp", "email") gives false.
   */
  private static boolean isServerTypesEqual(String serverType1, String serverType2) {
    if (("ftp".equals(serverType1) && "sftp".equals(serverType2)) ||
        ("sftp".equals(serverType1) && "ftp".equals(serverType2))) {
      return true;
    }
    return serverType1.equals(serverType2);
  }
  
  /**
   * Loads the config through DeliveryConfig and renames each typed key through propertyMapping.
   * For example, "CA_CERT_FILE:String" becomes "ds-ca-cert-file". Any exception is logged, and the
   * properties gathered so far are returned, possibly none.
   */
  static Properties getProperties() {
    Properties props = new Properties();

    InputStream in = null;
    try {
      in = GlobalContext.getConfigProvider().getDeliveryConfig();
      DeliveryConfig config = DeliveryConfig.load(in);
      Hashtable propsTable = config.getProperties();
      
      Enumeration e = propsTable.keys();
      while (e.hasMoreElements()) {
        String propertyName = (String)e.nextElement();
        props.setProperty((String)propertyMapping.get(propertyName), 
                          (String)propsTable.get(propertyName));
      }
    } catch (Exception ex) {
      Logger.log(ex, 4);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          Logger.log(e, 4);
        }
      }
    }

    return props;
  }
  
  /**
   * Merges props into the "properties" section while holding the lock on the config path. Without
   * a lock it throws ResourceNotFoundException and reads nothing. The lock is released in finally
   * on every path after it is obtained.
   */
  static void updateProperties(Properties props) throws ResourceNotFoundException {
    ConfigProvider config = GlobalContext.getConfigProvider();
    FileLock lock = config.getLock("/Delivery/xdodelivery.cfg");
    
    if (lock != null) {
      try {
        DOMParser parser = new DOMParser();
        InputStream in = null;
        try {
          in = config.getDeliveryConfig();
          parser.parse(in);
        } finally {
          if (in != null) {
            try {
              in.close();
            } catch (java.io.IOException e) {
              Logger.log(e, 4);
            }
          }
        }
        XMLDocument doc = parser.getDocument();
        
        XMLElement docElement = (XMLElement)doc.getDocumentElement();
        XMLElement properties = null;
        
        // getChildrenByTagName looks only at direct children, so a "properties" element nested
        // deeper is not used.
        NodeList propertiesNL = docElement.getChildrenByTagName("properties");
        if(propertiesNL != null && propertiesNL.getLength() != 0) {
            properties = (XMLElement)propertiesNL.item(0);   
        } else {
            properties = (XMLElement)doc.createElementNS(DELIVERY_CONFIG_NS, "properties");
            docElement.appendChild(properties);
        } 
        
        NodeList propertyNL = properties.getChildrenByTagName("property");
        
        Vector propNames = new Vector(props.keySet());
        // Sorted so that binarySearch works. Removing a found name keeps the list sorted for later
        // searches.
        java.util.Collections.sort(propNames);
        
        for (int i = 0; i < propertyNL.getLength(); i++) {
          XMLElement property = (XMLElement)propertyNL.item(i);
          String propElementName = property.getAttribute(NAME);
          String newPropertyValue;
          Node propValueNode;
          int index = java.util.Collections.binarySearch(propNames, propElementName);
          // A matched name is removed after its update, so if two property elements share a name,
          // only the first is updated. For example, with props {a, c} and a file holding only c, c
          // is updated and a is appended afterwards.
          if (index >= 0) { // This property exists so we'll modify it
            newPropertyValue = props.getProperty((String)propNames.elementAt(index));
            propValueNode = property.getFirstChild();
            // If there isn't a node for this property, add it
            if (propValueNode == null) {
              propValueNode = doc.createTextNode(newPropertyValue);
              property.appendChild(propValueNode);
            } else {
              propValueNode.setNodeValue(newPropertyValue);
            }
            // Remove this property from the list
            propNames.remove(propNames.elementAt(index));
          }
        }
        // Now that any properties that needed to be modified were, we
        // have to add those that didn't already exist.
        Enumeration e = propNames.elements();
        while (e.hasMoreElements()) { // There are properties left
          String newPropName = (String)e.nextElement();
          XMLElement newProperty = (XMLElement)doc.createElementNS(DELIVERY_CONFIG_NS, "property");
          newProperty.setAttribute(NAME, newPropName);
          newProperty.appendChild(doc.createTextNode(props.getProperty(newPropName)));
          properties.appendChild(newProperty);
        }
        // We're done. Save the document.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        doc.print(out);
        out.close();
        java.io.ByteArrayInputStream is = new java.io.ByteArrayInputStream(out.toByteArray());
        config.writeResource("/Delivery/xdodelivery.cfg", is);
        is.close();
      } catch (ResourceNotFoundException e) {
        Logger.log(e, 4);
      } catch (java.io.IOException e) {
        Logger.log(e, 4);
      } catch (XMLParseException e) {
        Logger.log(e, 4);
      } catch (org.xml.sax.SAXException e) {
        Logger.log(e, 4);
      } finally {
        lock.release();
      }
    } else {
      throw new ResourceNotFoundException("Could not write to configuration file");
    }
  }
  
  /**
   * Returns a copy of the given config in which each encrypted password element is replaced by a
   * plain element holding the decrypted text. The stored config is not changed, and the input
   * stream is not closed here. When Logger reports level 1 as enabled, the parsed document is
   * logged before any decryption.
   */
  public static InputStream decryptPassword(InputStream in) throws IOException,SAXException {
  
      ByteArrayOutputStream o = null;
      XMLDocument doc = null;
      XMLElement docElement = null;
      DOMParser parser = new DOMParser();
      parser.parse(in);
      doc = parser.getDocument();
      docElement = (XMLElement)doc.getDocumentElement();
      
      if(Logger.isEnabled(1))
      {
        o = new ByteArrayOutputStream();
        doc.print(o);
        o.flush();
        o.close();
        Logger.log("Delvery config : \n" + o.toString(), 1);
        o = null;
      }
      
      Node current = null;
      Node text = null;
      XMLElement parent = null;
      Element elm = null;
      NodeList nl = null;
      // A live list. Each pass removes the current element, and i-- keeps the index on the next
      // one.
      nl = docElement.getElementsByTagName(DeliveryConfigHandler.ENCRYPTED_PASSWORD);
      for(int i = 0; i<nl.getLength(); i++)
      {
        String decrypted = null;
        current = nl.item(i);
        parent = (XMLElement)current.getParentNode();
        //For a WCC server in cloud mode whose key is not a "DELIVERY_wcc" key, look the password up
        //in the FA credential store first; otherwise fall back to handler.decrypt().
        String cloudEnabled = GlobalContext.getProperty("CLOUD_ENABLED");
        String encryptedPassKey = current.getFirstChild().getNodeValue();
        // This path needs all of the following: a parent of type "wcc" (case ignored),
        // CLOUD_ENABLED exactly "true", and a key that does not start with "DELIVERY_wcc". Only
        // then is the element text treated as a credential store key instead of ciphertext.
        boolean isFaWccProvisioned =  "wcc".equalsIgnoreCase(parent.getAttribute("type")) && cloudEnabled != null && cloudEnabled.equals("true") && encryptedPassKey != null && !encryptedPassKey.startsWith("DELIVERY_wcc");
        if(isFaWccProvisioned) {
            String faMapName = GlobalContext.getProperty("FA_CRED_STORE_MAP_NAME");
            if (faMapName != null && ! faMapName.isEmpty()) {
                try {
                    PortablePasswordCredential cred = CredentialStoreMBean.getPasswordCredential(faMapName, encryptedPassKey);
                    if(cred != null) {
                        char[] passwds = cred.getPassword();
                        if(passwds != null) {
                            decrypted = new String(passwds);
                        }
                    } else { //fall back to the credential store utility lookup
                        // The password is taken from index 1 of the returned credential array.
                        String[] credentials = CredentialStoreUtil.getCredential(faMapName, encryptedPassKey);
                        if (credentials != null && credentials[1] != null) {
                            decrypted = credentials[1];
                        }
                    }
                } catch (Exception ex) {
                    Logger.log(ex, 5);
                    decrypted = null;
                }
            }
        }
        // Any failure or empty result on the credential store path falls back to SecurityHandler
        // decryption.
        if(decrypted == null) {
            decrypted = SecurityHandler.getHandler().decrypt(encryptedPassKey);
        }
        
        if(decrypted == null)
        {
          // When decryption fails, a warning is logged only if the parent has no plain password.
          // The encrypted element is removed either way.
          if(parent.getElementsByTagName(DeliveryConfigHandler.PASSWORD).getLength() == 0) //There is no password to decrypt and no password specified. There must be a pw.
            Logger.log("Password decryption in the delivery config file failed. Delivery may fail. ", 
                       4);
        }
        else {
          
          // Remove existing plain-text password
          if(parent.getElementsByTagName(DeliveryConfigHandler.PASSWORD).getLength() > 0)
            parent.removeChild(parent.getElementsByTagName(DeliveryConfigHandler.PASSWORD).item(0)); // get password element
          
          // The new plain element is appended at the end of the parent, after any earlier plain
          // password has been removed.
          elm = doc.createElementNS(DELIVERY_CONFIG_NS, DeliveryConfigHandler.PASSWORD);
          text = doc.createTextNode(decrypted);
          elm.appendChild(text);
          parent.appendChild(elm);
        }
        parent.removeChild(current); // get encrypted-password element
        i--;
      }
      
      // Encrypted proxy password
      nl = docElement.getElementsByTagName(DeliveryConfigHandler.PROXY_ENCRYPTED_PASSWORD);
      for(int i = 0; i<nl.getLength(); i++)
      {
        current = nl.item(i);
        parent = (XMLElement)current.getParentNode();
        // Proxy passwords always go through SecurityHandler; there is no credential store path.
        String decrypted = SecurityHandler.getHandler().decrypt(current.getFirstChild().getNodeValue());
        if(decrypted == null)
        {
          if(parent.getElementsByTagName(DeliveryConfigHandler.PASSWORD).getLength() == 0) //There is no password to decrypt and no password specified. There must be a pw.
            Logger.log("Password decryption in the delivery config file failed. Delivery may fail. ", 
                       4);
        }
        else {
          // Remove existing plain-text password
          if(parent.getElementsByTagName(DeliveryConfigHandler.PROXY_PASSWORD).getLength() > 0)
            parent.removeChild(parent.getElementsByTagName(DeliveryConfigHandler.PROXY_PASSWORD).item(0)); // get password element
          
          elm = doc.createElementNS(DELIVERY_CONFIG_NS, DeliveryConfigHandler.PROXY_PASSWORD);
          text = doc.createTextNode(decrypted);
          elm.appendChild(text);
          parent.appendChild(elm);
        }
        parent.removeChild(current); // get encrypted-password element
        i--;
      }
      
      nl = docElement.getElementsByTagName(DeliveryConfigHandler.PRIVATE_KEY_ENCRYPTED_PASSWORD);
      for(int i = 0; i<nl.getLength(); i++)
      {
        current = nl.item(i);
        parent = (XMLElement)current.getParentNode();
        // Private key passwords also use only SecurityHandler. Here i-- comes before the removal,
        // which has the same effect on the live list.
        String decrypted = SecurityHandler.getHandler().decrypt(current.getFirstChild().getNodeValue());
        if(decrypted == null)
        {
          if(parent.getElementsByTagName(DeliveryConfigHandler.PRIVATE_KEY_PASSWORD).getLength() == 0) 
            //There is no password to decrypt and no password specified. There must be a pw.
            Logger.log("Password decryption in the delivery config file failed. Delivery may fail. ", 
                       4);
        }
        else {
          //Remove existing plain-text password
          if(parent.getElementsByTagName(DeliveryConfigHandler.PRIVATE_KEY_PASSWORD).getLength() > 0)
            //get password element
            parent.removeChild(parent.getElementsByTagName(DeliveryConfigHandler.PRIVATE_KEY_PASSWORD).item(0));
            
          elm = doc.createElementNS(DELIVERY_CONFIG_NS, DeliveryConfigHandler.PRIVATE_KEY_PASSWORD);
          text = doc.createTextNode(decrypted);
          elm.appendChild(text);
          parent.appendChild(elm);
        }
        i--;
        //get encrypted-password element
        parent.removeChild(current); 
      }
      
      // The result is pretty-printed into memory and returned as a new stream over those bytes.
      o = new ByteArrayOutputStream();
      IOUtil.printPrettyXML(doc, o);
      o.flush();
      doc = null;
      
      return new ByteArrayInputStream(o.toByteArray());
    }

  /**
   * Replaces any acl children of target with one acl holding a single policy. That policy has one
   * subject with a rolename for each role, and a "read" action. An empty role array gives an empty
   * subject.
   */
  private static void setACL(XMLDocument doc, Element target, String[] rolenames) {
      XMLElement acl = null;
      NodeList aclNL = target.getElementsByTagName(ACL);
      if (aclNL.getLength() > 0) {
          for (int i = 0; i < aclNL.getLength(); i++) {
              acl = (XMLElement)aclNL.item(i);
              target.removeChild(acl);
          }
      }
      
      acl = (XMLElement)doc.createElement(ACL);
      target.appendChild(acl);
      
      Element policyElem = doc.createElement(POLICY);
      acl.appendChild(policyElem);
      Element subjectElem = doc.createElement(SUBJECT);
      policyElem.appendChild(subjectElem);
      
      Element rolename = null;
      for (int i = 0; i < rolenames.length; i++) {
          rolename = doc.createElement(ROLENAME);
          subjectElem.appendChild(rolename);
          Node valueNode = rolename.getFirstChild();
          // A newly created rolename has no child, so the first branch always runs and appends the
          // text node.
          if (valueNode == null) {
              valueNode = doc.createTextNode(rolenames[i]);
              rolename.appendChild(valueNode);
          } else {
              valueNode.setNodeValue(rolenames[i]);
          }
      }
      
      // Additional action element
      Element actionElem = doc.createElement(ACTION);
      actionElem.setAttribute(NAME, "read");
      policyElem.appendChild(actionElem);
  }
}
