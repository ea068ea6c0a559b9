/*
 * Saves data source definitions, their access lists and role permissions into the datasources.xml
 * configuration held by the ConfigProvider from GlobalContext. Each public write follows the same
 * path: read and parse the current document with DOMParser, find or create the dataSource element
 * by its name attribute, change it in memory, pretty-print the whole document to a byte buffer and
 * hand it to writeResource under /DataSource/datasources.xml. writeDataSource turns a typed
 * DataSource into a flat Properties map, which _setDataSourceAttributes syncs into child elements,
 * and setACL then rebuilds the read policy. Parse and I/O failures are logged at level 4 and
 * swallowed, so callers see no exception for them.
 */
package oracle.xdo.servlet.config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.FileDataSource;
import oracle.xdo.servlet.data.HTTPDataSource;
import oracle.xdo.servlet.data.JBODataSource;
import oracle.xdo.servlet.data.JDBCDataSource;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.servlet.data.LDAPDataSource;
import oracle.xdo.servlet.data.OLAPDataSource;
import oracle.xdo.servlet.data.UCMDataSource;
import oracle.xdo.servlet.data.WSDLDataSource;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.SecurityHandler;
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
* Utility methods to modify the contents of the DataConnection configuration
* file
*/
public class DataConnWriter
{
  /**
   * Element names under a dataSource that hold each connection type's settings; the same names are
   * written as literals in setDataSourceAttributes and writeRolePermissions.
   */
  private final static String LDAP_CONNECTION = "ldapConnection";
  private final static String OLAP_CONNECTION = "olapConnection";
  private final static String JBO_CONNECTION = "jboConnection";
  private final static String WSDL_CONNECTION = "wsdlConnection";
  private final static String HTTP_CONNECTION = "httpConnection";

  /**
  * Adds or modifies a data source entry
  * @param ds outputs the parameters to the config file
  */
  public static void writeDataSource(DataSource ds)
  {
    // Null rolenames and usernames make writeDataSource skip setACL, so the entry's existing acl
    // element is kept.
    writeDataSource(ds, null);
  }

  public static void writeUserDataSource(DataSource ds, String[] usernames){
  }
  
  /**
  * Adds or modifies a data source entry
  * @param ds outputs the parameters to the config file
  * @param rolenames the array of rolenames, if null the ACL is not changed
  */
  public static void writeDataSource(DataSource ds, String[] rolenames)
  {
    // With usernames null but rolenames given, setACL rebuilds the acl from roles alone, so uid
    // entries in the old acl are not carried over.
    writeDataSource(ds, rolenames, null);
  }

  /**
   * Reads the current file, updates or adds one dataSource element from ds, optionally replaces
   * its ACL and writes the file back. The per-type branches only fill a Properties map, and all
   * XML changes happen afterwards in setDataSourceAttributes and setACL. A key missing from the
   * map leaves its old element alone, while a key set to "" removes it. An IOException,
   * XMLParseException or SAXException ends the call after logging, before anything is written.
   */
  public static void writeDataSource(DataSource ds, String[] rolenames,
                                       String[] usernames)
  {
    ConfigProvider provider = GlobalContext.getConfigProvider();

    try {
      XMLDocument doc = null;
      XMLElement docElement = null;

      InputStream in = null;
      try {
        in = provider.getDataSourceConfig().getInputStream();
      } catch (ResourceNotFoundException e) {
        // A missing configuration resource is logged and leaves in null, which leads to a new
        // empty document below rather than a failure.
        Logger.log(e, 4);
      }

      if (in == null) {
        // On a first write the document gets a fresh dataSources root, so the loop below finds no
        // entries.
        doc = new XMLDocument();
        docElement = (XMLElement) doc.createElement("dataSources");
        doc.appendChild(docElement);
      }
      else {
        try {
          DOMParser parser = new DOMParser();
          parser.parse(in);
          doc = parser.getDocument();
          docElement = (XMLElement) doc.getDocumentElement();
        }
        finally {
          // The stream is closed here whether or not parsing succeeded; a failure to close is only
          // logged.
          if (in != null) {
            try {
              in.close();
            }
            catch (IOException e) {
              Logger.log(e, 4);
            }
          }
        }
      }

      // getElementsByTagName searches all descendants, so dataSource elements at any depth below
      // the root are matched.
      NodeList dataSourceNL = docElement.getElementsByTagName("dataSource");
      Element targetDS = null;
      // A non-null name means an existing entry is being edited and must be found by its current
      // name attribute. A null name means a new entry, which is appended at the end of the root.
      if (ds.getName() != null) {
        for (int i = 0; i < dataSourceNL.getLength(); i++) {
          XMLElement currentDS = (XMLElement) dataSourceNL.item(i);
          String currentName = currentDS.getAttribute("name");
          // The loop does not stop at a match, so if two entries share the name, the last one in
          // document order is the one updated.
          if (currentName.equals(ds.getName())) {
            targetDS = currentDS;
          }
        }
      }
      else {
        // On both paths the name attribute is then set from getNewName, so an edit can rename the
        // entry and a new entry gets its name there.
        targetDS = doc.createElement("dataSource");
        docElement.appendChild(targetDS);
      }

      //Attribute
      targetDS.setAttribute("name", ds.getNewName());

      // Collects the settings for the chosen type. Only keys placed here are touched in the XML,
      // and the order of any new child elements follows the Properties enumeration, not the order
      // of these calls.
      Properties props = new Properties();
      String password;
      // Types are matched by exact lower-case strings. A type that matches no branch leaves props
      // empty, so only the name attribute and possibly the ACL change.
      if ("jdbc".equals(ds.getType())) {
        props.setProperty("connectionType", "jdbc");
        props.setProperty("url", ((JDBCDataSource) ds).getUrl());
        if (((JDBCDataSource) ds).getUsername() != null) {
          props.setProperty("username", ((JDBCDataSource) ds).getUsername());
        }
        else {
          // A null username is stored as "", which makes _setDataSourceAttributes delete any
          // existing username element instead of keeping an old value.
          props.setProperty("username", "");
        }
        password = ((JDBCDataSource) ds).getPassword();
        String encPassword = null;
        // Only a non-empty password is encrypted. It is keyed by getPasswordKey(ds), which is
        // built from the new name, so the key follows a rename.
        if (password != null && password.length() > 0) {
          try {
            encPassword = SecurityHandler.getHandler().encrypt(getPasswordKey(
                                                                   ds),
                                                               password);
          }
          catch (Exception e) {
            Logger.log(e, 4);
          }
        }
        // There are three outcomes. If encryption succeeded, only encryptedPassword is stored. If
        // encryption failed or the password was "", the plain value goes under password, and ""
        // stores nothing. If the password is null, both keys are set to "", so neither element is
        // written. Both elements are cleared first by _setDataSourceAttributes in every case.
        if (encPassword != null) {
          props.setProperty("encryptedPassword", encPassword);
        }
        else if (password != null) {
          props.setProperty("password", password);
        }
        else {
          props.setProperty("encryptedPassword", "");
          props.setProperty("password", "");
        }
        props.setProperty("driverType", ((JDBCDataSource) ds).getDriverType());
        props.setProperty("driver", ((JDBCDataSource) ds).getDriver());
        props.setProperty("proxyAuthentication",
                          ((JDBCDataSource) ds).getProxyAuthentication());
        // remoteDataGateway is stored only when true. _setDataSourceAttributes always removes the
        // existing element before applying the properties, so a false flag ends with no element.
        if (((JDBCDataSource) ds).isRemoteDataGateway()) {
          props.setProperty("remoteDataGateway", "true");
        } else {
          props.remove("remoteDataGateway");
        }
        String prePro = ((JDBCDataSource) ds).getPreProcess();
        // Empty or null pre-process and post-process values, and the client certificate below, are
        // stored as "" so that any old element is removed.
        if (prePro != null && prePro.length() > 0) {
          props.setProperty("preProcess",
                            ((JDBCDataSource) ds).getPreProcess());
        }
        else {
          props.setProperty("preProcess", "");
        }
        String postPro = ((JDBCDataSource) ds).getPostProcess();
        if (postPro != null && postPro.length() > 0) {
          props.setProperty("postProcess",
                            ((JDBCDataSource) ds).getPostProcess());
        }
        else {
          props.setProperty("postProcess", "");
        }
        String clientCert = ((JDBCDataSource) ds).getClientCertificate();
        if (clientCert != null && clientCert.length() > 0) {
          props.setProperty("clientCertificate",
                            ((JDBCDataSource) ds).getClientCertificate());
        }
        else {
          props.setProperty("clientCertificate", "");
        }
        // The Data Guard URL and username are added only when non-null. When they are null no key
        // is set, so an element already in the file stays as it was.
        if (((JDBCDataSource) ds).getDataGuardUrl() != null) {
          props.setProperty("dataGuardUrl",
                            ((JDBCDataSource) ds).getDataGuardUrl());
        }
        if (((JDBCDataSource) ds).getDataGuardUsername() != null) {
          props.setProperty("dataGuardUsername",
                            ((JDBCDataSource) ds).getDataGuardUsername());
        }
        String dgPassword = ((JDBCDataSource) ds).getDataGuardPassword();
        String encDGPassword = null;
        if (dgPassword != null && dgPassword.length() > 0) {
          try {
            // The Data Guard password uses its own key, the normal key with "_DG" appended, so it
            // is encrypted separately from the main password.
            encDGPassword = SecurityHandler.getHandler().encrypt(getDGPasswordKey(
                                                                     ds),
                                                                 dgPassword);
          }
          catch (Exception e) {
            Logger.log(e, 4);
          }
        }
        // When no encrypted value exists, encryptedDataGuardPassword is set to "" so an old
        // encrypted value is removed; the plain value is kept only if one was given.
        if (encDGPassword != null) {
          props.setProperty("encryptedDataGuardPassword", encDGPassword);
        }
        else {
          props.setProperty("encryptedDataGuardPassword", "");
          if (dgPassword != null) {
            props.setProperty("dataGuardPassword", dgPassword);
          }
        }
      }
      else if ("jndi".equals(ds.getType())) {
        // JNDI entries store only the lookup name, the proxy setting and the pre-process and
        // post-process hooks; "" for a hook removes its old element.
        props.setProperty("connectionType", "jndi");
        props.setProperty("jndiName", ((JNDIDataSource) ds).getJndiName());
        props.setProperty("proxyAuthentication",
                          ((JNDIDataSource) ds).getProxyAuthentication());
        String prePro = ((JNDIDataSource) ds).getPreProcess();
        if (prePro != null && prePro.length() > 0) {
          props.setProperty("preProcess",
                            ((JNDIDataSource) ds).getPreProcess());
        }
        else {
          props.setProperty("preProcess", "");
        }
        String postPro = ((JNDIDataSource) ds).getPostProcess();
        if (postPro != null && postPro.length() > 0) {
          props.setProperty("postProcess",
                            ((JNDIDataSource) ds).getPostProcess());
        }
        else {
          props.setProperty("postProcess", "");
        }
      }
      else if ("file".equals(ds.getType())) {
        // File entries store only the path, with no connectionType, and are written under a file
        // element instead of a connection element.
        props.setProperty("path", ((FileDataSource) ds).getPath());
      }
      else if ("ldap".equals(ds.getType())) {
        // LDAP, OLAP and WCC entries encrypt a non-empty password with the same key as JDBC. When
        // no encrypted value is produced, the value from getPassword is stored under password.
        props.setProperty("connectionType", "ldap");
        props.setProperty("url", ((LDAPDataSource) ds).getUrl());
        props.setProperty("username", ((LDAPDataSource) ds).getUsername());
        password = ((LDAPDataSource) ds).getPassword();
        String encPassword = null;
        if (password != null && password.length() > 0) {
          try {
            encPassword = SecurityHandler.getHandler().encrypt(getPasswordKey(
                                                                   ds),
                                                               password);
          }
          catch (Exception e) {
            Logger.log(e, 4);
          }
        }
        if (encPassword != null) {
          props.setProperty("encryptedPassword", encPassword);
        }
        else {
          props.setProperty("password", password);
        }
        // The factory class name is stored as given under ldapFactoryClass.
        props.setProperty("ldapFactoryClass",
                          ((LDAPDataSource) ds).getLdapFactory());
      }
      else if ("olap".equals(ds.getType())) {
        props.setProperty("connectionType", "olap");
        props.setProperty("url", ((OLAPDataSource) ds).getUrl());
        props.setProperty("username", ((OLAPDataSource) ds).getUsername());
        // olapType is stored alongside the URL and user.
        props.setProperty("olapType", ((OLAPDataSource) ds).getOlapType());
        password = ((OLAPDataSource) ds).getPassword();
        String encPassword = null;
        if (password != null && password.length() > 0) {
          try {
            encPassword = SecurityHandler.getHandler().encrypt(getPasswordKey(
                                                                   ds),
                                                               password);
          }
          catch (Exception e) {
            Logger.log(e, 4);
          }
        }
        if (encPassword != null) {
          props.setProperty("encryptedPassword", encPassword);
        }
        else {
          props.setProperty("password", password);
        }
      }
      else if ("jbo".equals(ds.getType())) {
        props.setProperty("connectionType", "jbo");
        // A JBO entry takes one of two forms. With a JNDI context name, it stores that name and
        // the application module definition. Otherwise it stores the URL, factory class, JNDI
        // database name and EJB bean name. Keys of the unused form are not set, so their existing
        // elements are left in place.
        if (((JBODataSource) ds).getJboJndiContextName() != null) {
          props.setProperty("jboJndiContextName",
                            ((JBODataSource) ds).getJboJndiContextName());
          props.setProperty("amDefinitionName",
                            ((JBODataSource) ds).getAmDefinitionName());
        }
        else {
          props.setProperty("url", ((JBODataSource) ds).getUrl());
          props.setProperty("jboFactoryClass",
                            ((JBODataSource) ds).getJboFactoryClass());
          props.setProperty("jboJndiDBName",
                            ((JBODataSource) ds).getJboJndiDBName());
          props.setProperty("ejbBeanName",
                            ((JBODataSource) ds).getEjbBeanName());
        }
      }
      else if ("wsdl".equals(ds.getType())) {
        // WSDL entries always store the endpoint details and the wsdlProtected flag; security
        // settings are stored only for complex types.
        props.setProperty("connectionType", "wsdl");
        props.setProperty("protocol", ((WSDLDataSource) ds).getProtocol());
        props.setProperty("server", ((WSDLDataSource) ds).getServer());
        props.setProperty("port", ((WSDLDataSource) ds).getPort());
        props.setProperty("endPointUrl",
                          ((WSDLDataSource) ds).getEndPointUrl());
        props.setProperty("wsdlProtected",
                          ((WSDLDataSource) ds).getWsdlProtected());

        //add timeout
        if (((WSDLDataSource) ds).getTimeOut() != null &&
            !"".equals(((WSDLDataSource) ds).getTimeOut())) {
          // timeout is written only when non-empty, so an empty value leaves any stored timeout
          // element unchanged.
          props.setProperty("timeout", ((WSDLDataSource) ds).getTimeOut());
        }
        // Only the exact string "true" counts as complex. Any other value, including null, stores
        // "false" and skips the credential block below.
        boolean isComplex = "true".equals(((WSDLDataSource) ds).getComplexType());
        props.setProperty("wsdlComplexType", Boolean.toString(isComplex));
        if (isComplex) {
          props.setProperty("wsdlWSSecurity",
                            ((WSDLDataSource) ds).getWSSecurity());
          props.setProperty("authType", ((WSDLDataSource) ds).getAuthType());
          if (((WSDLDataSource) ds).getUsername() != null) {
            props.setProperty("username", ((WSDLDataSource) ds).getUsername());
          }
          else {
            props.setProperty("username", "");
          }
          password = ((WSDLDataSource) ds).getPassword();
          String encPassword = null;
          if (password != null && password.length() > 0) {
            try {
              encPassword = SecurityHandler.getHandler().encrypt(getPasswordKey(
                                                                     ds),
                                                                 password);
            }
            catch (Exception e) {
              Logger.log(e, 4);
            }
          }
          if (encPassword != null) {
            props.setProperty("encryptedPassword", encPassword);
          }
          else if (password != null) {
            props.setProperty("password", password);
          }
          else {
            props.setProperty("encryptedPassword", "");
            props.setProperty("password", "");
          }
          // When the OAC check is on, the SSL certificate name is stored if present. The system
          // proxy flag is stored as the string "true" or "false" through concatenation.
          if (WSDLDataSource.isOACEnabled()) {
            String sslCert = ((WSDLDataSource) ds).getM_sslCertificateName();
            if (sslCert != null)
                props.setProperty("sslCert", ((WSDLDataSource) ds).getM_sslCertificateName());
            props.setProperty("useSysProxy",
                              ((WSDLDataSource) ds).isM_useSystemProxy() + "");
          }
        }
      }

      else if ("http".equals(ds.getType())) {
        // HTTP entries follow the WSDL pattern without the complex-type switch. They store the
        // server details, an optional timeout and realm, the username ("" when null) and the
        // password under the same three-way rule as JDBC.
        props.setProperty("connectionType", "http");

        props.setProperty("protocol", ((HTTPDataSource) ds).getProtocol());
        props.setProperty("server", ((HTTPDataSource) ds).getServer());
        props.setProperty("port", ((HTTPDataSource) ds).getPort());

        //add timeout
        if (((HTTPDataSource) ds).getTimeoutInMinutes() != null && !"".equals(((HTTPDataSource) ds).getTimeoutInMinutes())) {
          props.setProperty("timeout", ((HTTPDataSource) ds).getTimeoutInMinutes());
        }
        if (((HTTPDataSource) ds).getRealm() != null) {
            props.setProperty("realm",((HTTPDataSource) ds).getRealm());
        }

        if (((HTTPDataSource) ds).getUsername() != null) { //add username
          props.setProperty("username", ((HTTPDataSource) ds).getUsername());
        }
        else {
          props.setProperty("username", "");
        }

        //add password
        password = ((HTTPDataSource)ds).getPassword();
        String encPassword = null;
        if (password != null && password.length() > 0) {
          try {
            encPassword = SecurityHandler.getHandler().encrypt(getPasswordKey(ds), password);
          }
          catch (Exception e) {
            Logger.log(e, 4);
          }
        }
        if (encPassword != null) {
          props.setProperty("encryptedPassword", encPassword);
        }
        else if (password != null) {
          props.setProperty("password", password);
        }
        else {
          props.setProperty("encryptedPassword", "");
          props.setProperty("password", "");
        }

        // These are the same OAC-only SSL certificate and proxy settings as in the WSDL branch.
        if (HTTPDataSource.isOACEnabled()) {
        	String sslCert = ((HTTPDataSource) ds).getM_sslCertificateName();
        	if (sslCert != null)
	            props.setProperty("sslCert", ((HTTPDataSource) ds).getM_sslCertificateName());
	        props.setProperty("useSysProxy", ((HTTPDataSource) ds).isM_useSystemProxy() + "");
        }
      }
      
      else if ("wcc".equals(ds.getType())) {
          // WCC entries are stored under a wccConnection element with their URL, username and
          // password.
          props.setProperty("connectionType", "wcc");
          props.setProperty("url", ((UCMDataSource) ds).getUrl());
          props.setProperty("username", ((UCMDataSource) ds).getUsername());
          password = ((UCMDataSource) ds).getPassword();
          String encPassword = null;
          if (password != null && password.length() > 0) {
            try {
              encPassword = SecurityHandler.getHandler().encrypt(getPasswordKey(
                                                                     ds),
                                                                 password);
            }
            catch (Exception e) {
              Logger.log(e, 4);
            }
          }
          if (encPassword != null) {
            props.setProperty("encryptedPassword", encPassword);
          }
          else {
            props.setProperty("password", password);
          }
        }
        
      // Picks the element for this type, for example connection for jdbc, and syncs props into it.
      setDataSourceAttributes(doc, targetDS, ds.getType(), props, null);

      // The ACL is rebuilt only when at least one list is given; with both null, the entry keeps
      // whatever acl it already has.
      if (rolenames != null || usernames != null) {
        setACL(doc, targetDS, rolenames, usernames, null);
      }

      // The whole document is serialized to memory first, so writeResource receives a complete
      // stream; nothing is written if an earlier step threw.
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      IOUtil.printPrettyXML(doc, out);
      out.close();
      ByteArrayInputStream is = new ByteArrayInputStream(out.toByteArray());
      provider.writeResource("/DataSource/datasources.xml", is);
      is.close();

    }
    catch (IOException e) {
      Logger.log(e, 4);
    }
    catch (XMLParseException e) {
      Logger.log(e, 4);
    }
    catch (SAXException e) {
      Logger.log(e, 4);
    }
  }

  /**
   * For example, a jdbc entry with the new name Sales gives DS_PASSWORD_jdbc_Sales_DG.
   */
  public static String getDGPasswordKey(DataSource ds)
  {
    return getPasswordKey(ds.getNewName() + "_DG", ds.getType());
  }

  /**
   * For example, a jdbc entry with the new name Sales gives DS_PASSWORD_jdbc_Sales.
   */
  public static String getPasswordKey(DataSource ds)
  {
    return getPasswordKey(ds.getNewName(), ds.getType());
  }

  public static String getPasswordKey(String name, String type)
  {
    // The key is DS_PASSWORD_, then the type, an underscore and the name, so the same name under
    // two types yields two keys.
    return "DS_PASSWORD_" + type + "_" + name;
  }

  /**
   * Removes every dataSource element whose name equals deleteName while holding the file lock. The
   * declared exception is thrown only when no lock is obtained. A missing file during reading is
   * caught and logged, and the write is then skipped.
   */
  public static void deleteDataSource(String deleteName) throws
    ResourceNotFoundException
  {
    ConfigProvider provider = GlobalContext.getConfigProvider();
    // The read, change and write below happen while this lock is held. It is released in the
    // finally block on every path, including after logged errors.
    FileLock lock = provider.getLock("/DataSource/datasources.xml");
    if (lock != null) {
      try {
        InputStream in = null;
        DOMParser parser = new DOMParser();
        try {
          in = provider.getDataSourceConfig().getInputStream();
          parser.parse(in);
        }
        finally {
          if (in != null) {
            try {
              in.close();
            }
            catch (IOException e) {
              Logger.log(e, 4);
            }
          }
        }

        XMLDocument doc = parser.getDocument();
        XMLElement docElement = (XMLElement) doc.getDocumentElement();
        NodeList dataSourceNL = docElement.getElementsByTagName("dataSource");

        // Matching is exact and case-sensitive through String.equals. A name with no match leaves
        // the entries unchanged, though the document is still rewritten.
        for (int i = 0; i < dataSourceNL.getLength(); i++) {
          XMLElement current = (XMLElement) dataSourceNL.item(i);
          String currentName = current.getAttribute("name");
          if (currentName.equals(deleteName)) {
            current.getParentNode().removeChild(current);
          }
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IOUtil.printPrettyXML(doc, out);
        out.close();
        ByteArrayInputStream is = new ByteArrayInputStream(out.toByteArray());
        // Fetches the same provider again from GlobalContext for the write.
        ConfigProvider config = GlobalContext.getConfigProvider();
        config.writeResource("/DataSource/datasources.xml", is);
        is.close();
      }
      catch (ResourceNotFoundException e) {
        Logger.log(e, 4);
      }
      catch (IOException e) {
        Logger.log(e, 4);
      }
      catch (XMLParseException e) {
        Logger.log(e, 4);
      }
      catch (SAXException e) {
        Logger.log(e, 4);
      }
      finally {
        lock.release();
      }
    }
    else {
      throw new ResourceNotFoundException("Could not write to configuration file");
    }
  }

  /**
  * Adds or updates connection initialization setting
  */
  public static void setDataSourceInitSetting(XMLDocument doc,
                                              Element targetDS,
                                              Properties props,
                                              String namespace)
  {

    // Settings go into an init element under the data source, which is created if absent;
    // _setDataSourceAttributes decides how each property is added, updated or removed.
    _setDataSourceAttributes(doc, targetDS, "init", props, namespace);
  }

 /**
  * Adds or updates connection search setting
  */
  public static void setDataSourceBiSearchSetting(XMLDocument doc,
                                              Element targetDS,
                                              Properties props,
                                              String namespace)
  {

    // Works like the init variant, but writes into a biSearch element.
    _setDataSourceAttributes(doc, targetDS, "biSearch", props, namespace);
  }
  /**
  * Adds or modifies a data source entry
  * @param doc the XMLDocument storing the data sources
  * @param targetDS the Element representing data source
  * @param dsType the data source type
  * @param props the Properties storing key values
  * @param namespace specifies whether we have a namespace, or null
  * otherwise
  */
  public static void setDataSourceAttributes(XMLDocument doc,
                                             Element targetDS, String dsType,
                                             Properties props, String namespace)
  {
    // Maps a type to its element: file, ldapConnection, olapConnection, wsdlConnection,
    // httpConnection or wccConnection. jdbc, jndi, jbo and any other type share connection.
    String baseName = null;
    if ("file".equals(dsType)) {
      baseName = "file";
    }
    else if ("ldap".equals(dsType)) {
      baseName = "ldapConnection";
    }
    else if ("olap".equals(dsType)) {
      baseName = "olapConnection";
    }
    else if ("wsdl".equals(dsType)) {
      baseName = "wsdlConnection";
    }
    else if ("http".equals(dsType)) {
      baseName = "httpConnection";
    }else if ("wcc".equals(dsType)) {
        baseName = "wccConnection";
      }
    else {
      baseName = "connection";
    }
    _setDataSourceAttributes(doc, targetDS, baseName, props, namespace);
  }

  /**
   * Finds the first baseName element anywhere under targetDS, or appends a new one. It then
   * applies each property as a child element holding one text node. A non-empty value updates or
   * creates its element, an empty or null value deletes an existing element and never creates one,
   * and keys not in props are left alone. For example, preProcess="" with an existing preProcess
   * element removes that element, and url="u" with no url element appends a url element holding u.
   */
  private static void _setDataSourceAttributes(XMLDocument doc,
                                               Element targetDS,
                                               String baseName,
                                               Properties props,
                                               String namespace)
  {
    XMLElement base = null;
    NodeList baseNL = targetDS.getElementsByTagName(baseName);
    if (baseNL.getLength() == 0) {
      base =
          namespace != null ?
          (XMLElement) doc.createElementNS(namespace, baseName) :
          (XMLElement) doc.createElement(baseName);
      targetDS.appendChild(base);
    }
    else {
      base = (XMLElement) baseNL.item(0);
    }
    // password, encryptedPassword and remoteDataGateway elements are dropped before props are
    // applied, so afterwards they are present only if props carries a non-empty value for them.
    NodeList passwordNL = base.getElementsByTagName("password");
    if (passwordNL != null && passwordNL.getLength() > 0) {
      for (int i = 0; i < passwordNL.getLength(); i++) {
        base.removeChild(passwordNL.item(i));
      }
    }

    NodeList encryptPasswordNL = base.getElementsByTagName("encryptedPassword");
    if (encryptPasswordNL != null && encryptPasswordNL.getLength() > 0) {
      for (int i = 0; i < encryptPasswordNL.getLength(); i++) {
        base.removeChild(encryptPasswordNL.item(i));
      }
    }

    NodeList rdgNL =
        base.getElementsByTagName("remoteDataGateway");
    if (rdgNL != null && rdgNL.getLength() > 0) {
      base.removeChild(rdgNL.item(0));
    }

    // propertyNames also yields keys from the Properties defaults, though writeDataSource builds
    // props without any.
    for (Enumeration<?> e = props.propertyNames(); e.hasMoreElements(); ) {
      String propName = (String) e.nextElement();
      String propValue = props.getProperty(propName);

      // The lookup is by tag name over all descendants of base, and only the first match is
      // updated.
      NodeList propNL = base.getElementsByTagName(propName);
      Element propElement = null;
      if (propNL != null && propNL.getLength() != 0) {
        propElement = (Element) propNL.item(0);

        //If it is empty, then remove it
        if (propValue == null || propValue.length() == 0) {
          propElement.getParentNode().removeChild(propElement);
          continue;
        }
      }
      else {
        //We want to add a new one here
        if (propValue == null || propValue.length() <= 0) {
          continue;
        }
        // With a namespace, new elements are created with createElementNS so they belong to it;
        // the lookups above still go by tag name only.
        propElement =
            namespace != null ?
            doc.createElementNS(namespace, propName) :
            doc.createElement(propName);
        base.appendChild(propElement);
      }
      // The first child of an existing element is overwritten in place, so its text changes
      // without the node being replaced.
      Node propValueNode = propElement.getFirstChild();
      if (propValueNode == null) {
        propValueNode = doc.createTextNode(propValue);
        propElement.appendChild(propValueNode);
      }
      else {
        propValueNode.setNodeValue(propValue);
      }
    }
  }

  /**
   * Replaces the data source's acl with one policy that grants read to the given roles and users.
   * The result is acl, then policy, then subject, holding one rolename per role followed by one
   * uid per user, and then an action element named read. A null array adds no entries of that
   * kind, and with both null the policy has an empty subject.
   */
  public static void setACL(XMLDocument doc, Element targetDS,
                            String[] rolenames, String[] usernames,
                            String namespace)
  {

    XMLElement acl = null;
    // Existing acl elements are removed first, so the entry ends with the new single policy.
    NodeList aclNL = targetDS.getElementsByTagName("acl");
    if (aclNL.getLength() > 0) {
      //Delete the acls
      for (int i = 0; i < aclNL.getLength(); i++) {
        acl = (XMLElement) aclNL.item(i);
        targetDS.removeChild(acl);
      }
    }

    acl =
        namespace != null ? (XMLElement) doc.createElementNS(namespace, "acl") :
        (XMLElement) doc.createElement("acl");
    targetDS.appendChild(acl);

    Element policyElem =
        namespace != null ? doc.createElementNS(namespace, "policy") :
        doc.createElement("policy");
    acl.appendChild(policyElem);

    Element subjectElem =
        namespace == null ? doc.createElement("subject") :
        doc.createElementNS(namespace, "subject");
    policyElem.appendChild(subjectElem);

    // Setup for roles
    if (rolenames != null) {
      Element rolename = null;
      for (int i = 0; i < rolenames.length; i++) {
        rolename =
            namespace == null ? doc.createElement("rolename") :
            doc.createElementNS(namespace, "rolename");

        subjectElem.appendChild(rolename);

        // A freshly created element has no children, so this branch always adds a new text node
        // holding the value.
        Node valueNode = rolename.getFirstChild();
        if (valueNode == null) {
          valueNode = doc.createTextNode(rolenames[i]);
          rolename.appendChild(valueNode);
        }
        else {
          valueNode.setNodeValue(rolenames[i]);
        }
      }
    }
    // Setup for usernames
    if (usernames != null) {
        Element username = null;
        for (int j = 0; j < usernames.length; j++) {
          username =
              namespace == null ? doc.createElement("uid") :
              doc.createElementNS(namespace, "uid");

          subjectElem.appendChild(username);

          Node valueNode = username.getFirstChild();
          if (valueNode == null) {
            valueNode = doc.createTextNode(usernames[j]);
            username.appendChild(valueNode);
          }
          else {
            valueNode.setNodeValue(usernames[j]);
          }
        }
      }
    
    // The action comes after the subject inside the policy. writeRolePermissions reads the first
    // action of each policy and checks that its name is read.
    Element actionElem =
        namespace != null ? doc.createElementNS(namespace, "action") :
        doc.createElement("action");
    actionElem.setAttribute("name", "read");
    policyElem.appendChild(actionElem);
  }

  /**
   * Sets which data sources one role may read. Each data source's kind is chosen by the connection
   * element it contains, and the matching allowed array decides the new state. The acl is rebuilt
   * only when that state differs from the current one. Roles and users already in the acl are
   * carried over, so only roleName is added or removed.
   */
  public static void writeRolePermissions(String roleName,
                                          String[] allowedConnections,
                                          String[] allowedLdapConnections,
                                          String[] allowedOlapConnections,
                                          String[] allowedWsdlConnections,
                                          String[] allowedHttpConnections,
                                          String[] allowedFiles) throws
    ResourceNotFoundException
  {
    ConfigProvider provider = GlobalContext.getConfigProvider();
    //Sort allowed arrays so that we can use binary search
    Arrays.sort(allowedConnections);
    // binarySearch needs sorted input. The arrays are sorted in place, so callers see their own
    // arrays reordered.
    Arrays.sort(allowedLdapConnections);
    Arrays.sort(allowedOlapConnections);
    Arrays.sort(allowedWsdlConnections);
    Arrays.sort(allowedHttpConnections);
    Arrays.sort(allowedFiles);

    // As in deleteDataSource, the lock is held for the read, change and write, and is released in
    // finally.
    FileLock lock = provider.getLock("/DataSource/datasources.xml");
    if (lock != null) {
      try {
        //Get data source XMLDocument
        InputStream in = null;
        DOMParser parser = new DOMParser();
        try {
          in = provider.getDataSourceConfig().getInputStream();
          parser.parse(in);
        }
        catch (ResourceNotFoundException e) {
          Logger.log(e, 4);
        }
        finally {
          if (in != null) {
            try {
              in.close();
            }
            catch (IOException e) {
              Logger.log(e, 4);
            }
          }
        }

        XMLDocument doc = null;
        XMLElement docElement = null;
        // If reading failed with ResourceNotFoundException, in stays null and the method returns
        // without writing; the finally block still releases the lock.
        if (in == null) {
          return;
        }

        //Setup docElement
        doc = parser.getDocument();
        docElement = (XMLElement) doc.getDocumentElement();

        //Get datasources by tag name
        NodeList dataSourceNL = docElement.getElementsByTagName("dataSource");

        XMLElement currentDS = null;
        String currentName = null;
        NodeList connectionNL = null;
        NodeList ldapConnectionNL = null;
        NodeList olapConnectionNL = null;
        NodeList wsdlConnectionNL = null;
        NodeList httpConnectionNL = null;
        boolean newAllowed = false;

        for (int i = 0; i < dataSourceNL.getLength(); i++) {
          currentDS = (XMLElement) dataSourceNL.item(i);
          currentName = currentDS.getAttribute("name");

          connectionNL = currentDS.getElementsByTagName("connection");
          ldapConnectionNL = currentDS.getElementsByTagName("ldapConnection");
          olapConnectionNL = currentDS.getElementsByTagName("olapConnection");
          wsdlConnectionNL = currentDS.getElementsByTagName("wsdlConnection");
          httpConnectionNL = currentDS.getElementsByTagName("httpConnection");

          //Calculate newly allowed setting based on connection type
          if (connectionNL != null && connectionNL.getLength() > 0) {
            // Kinds are checked in the order connection, ldapConnection, olapConnection,
            // wsdlConnection, httpConnection. An entry with none of these, such as one with a file
            // or wccConnection element, is looked up in allowedFiles. For example, an entry Sales
            // with a connection element and allowedConnections {Sales} gives newAllowed true.
            newAllowed = Arrays.binarySearch(allowedConnections, currentName) >=
                0;
          } else if (ldapConnectionNL != null &&
              ldapConnectionNL.getLength() > 0) {
            newAllowed = Arrays.binarySearch(allowedLdapConnections, currentName) >=
                0;
          } else if (olapConnectionNL != null &&
              olapConnectionNL.getLength() > 0) {
            newAllowed = Arrays.binarySearch(allowedOlapConnections, currentName) >=
                0;
          } else if (wsdlConnectionNL != null &&
              wsdlConnectionNL.getLength() > 0) {
            newAllowed = Arrays.binarySearch(allowedWsdlConnections, currentName) >=
                0;
          } else if (httpConnectionNL != null &&
              httpConnectionNL.getLength() > 0) {
            newAllowed = Arrays.binarySearch(allowedHttpConnections, currentName) >=
                0;
          }
            
          else {
            newAllowed = Arrays.binarySearch(allowedFiles, currentName) >= 0;
          }

          //Get current roles
          Vector currentAllowedVector = new Vector();
          Vector currentUserVector = new Vector();

          NodeList aclNL = currentDS.getElementsByTagName("acl");
          XMLElement acl = null;
          // Only the first acl is read, but roles and uids are collected from every policy in it
          // whose first action is named read.
          if (aclNL.getLength() > 0) {
            acl = (XMLElement) aclNL.item(0);

            //Loop through each policy
            NodeList policyNL = acl.getElementsByTagName("policy");
            XMLElement policy = null;
            for (int j = 0; j < policyNL.getLength(); j++) {
              policy = (XMLElement) policyNL.item(j);

              //Find the read action
              NodeList actionNL = policy.getElementsByTagName("action");
              XMLElement action = (XMLElement) actionNL.item(0);
              if (action.getAttribute("name").equals("read")) {
                //Get the roles
                NodeList subjectNL = policy.getElementsByTagName("subject");
                XMLElement subject = (XMLElement) subjectNL.item(0);
                NodeList rolenameNL = subject.getElementsByTagName("rolename");
                XMLElement allowedRole = null;
                String allowedRoleName = null;
                for (int k = 0; k < rolenameNL.getLength(); k++) {

                  allowedRole = (XMLElement) rolenameNL.item(k);
                  // Each rolename and uid element is expected to hold a text node, and its value
                  // is taken as is.
                  allowedRoleName = allowedRole.getFirstChild().getNodeValue();
                  currentAllowedVector.addElement(allowedRoleName);
                }
                NodeList uidNL = subject.getElementsByTagName("uid");
                for (int k = 0; k < uidNL.getLength(); k++) {
                  currentUserVector.addElement(uidNL.item(k).getFirstChild().getNodeValue());
                }

              }
            }
          }
          String[] currentAllowedRoles = (String[]) currentAllowedVector.toArray(new
              String[0]);
          String[] newRoles;
          // The roles are sorted so roleName can be found by binarySearch. Sorting also sets the
          // order in which the rebuilt acl lists the existing roles.
          Arrays.sort(currentAllowedRoles);
          boolean currentAllowed = Arrays.binarySearch(currentAllowedRoles,
              roleName) >= 0;
          // Nothing changes for this entry when the role's current access and new access agree.
          if (currentAllowed != newAllowed) {
            //Prepare new roles
            if (currentAllowed && !newAllowed) {
              //Need to reduce the array
              newRoles = new String[currentAllowedRoles.length - 1];
              // For example, with roles {A, B, C} and roleName B, idx is 1 and the two copies give
              // {A, C}. If roleName is listed twice, only one copy is dropped.
              int idx = Arrays.binarySearch(currentAllowedRoles, roleName);
              System.arraycopy(currentAllowedRoles, 0, newRoles, 0, idx);
              System.arraycopy(currentAllowedRoles, idx + 1, newRoles, idx,
                               newRoles.length - idx);

            }
            else {
              //Need to increase the array
              newRoles = new String[currentAllowedRoles.length + 1];
              // The granted role goes first and the existing roles follow in sorted order;
              // granting X to {A, B} gives X, A, B.
              newRoles[0] = roleName;
              if (currentAllowedRoles.length > 0) {
                System.arraycopy(currentAllowedRoles, 0, newRoles, 1,
                                 currentAllowedRoles.length);
              }
            }
            // Users are passed back in the order they were read, so the rebuild keeps them.
            setACL(doc, currentDS, newRoles,
                   (String[]) currentUserVector.toArray(new String[0]), null);
          }
        }
        //Store out the data to config
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The document is written back even when no entry changed.
        IOUtil.printPrettyXML(doc, out);
        out.close();
        ByteArrayInputStream is = new ByteArrayInputStream(out.toByteArray());

        ConfigProvider config = GlobalContext.getConfigProvider();
        config.writeResource("/DataSource/datasources.xml", is);
        is.close();
      }
      catch (IOException e) {
        Logger.log(e, 4);
      }
      catch (XMLParseException e) {
        Logger.log(e, 4);
      }
      catch (SAXException e) {
        Logger.log(e, 4);
      }
      finally {
        lock.release();
      }
    }
    else {
      throw new ResourceNotFoundException("Could not write to configuration file");
    }
  }

}
