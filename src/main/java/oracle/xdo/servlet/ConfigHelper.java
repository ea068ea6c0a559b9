/*
 * Reads the server's XML configuration and writes it back, keeping named password properties
 * encrypted at rest. configure parses a config stream into a ServerConfig. When SecurityHandler is
 * initialized, it then adds a cleartext property for each encrypted entry it finds. writeResource
 * serializes the resource and config locations, and writeProperties serializes the property set
 * after swapping cleartext passwords for encrypted ones. Both directions share the name map built
 * in the static block, so a pair added there is encrypted on write and decrypted on read.
 */
package oracle.xdo.servlet;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.config.ConfigRootHandler;
import oracle.xdo.servlet.config.DataConnWriter;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.SawDataSource;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.StaticOracleCrypto;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Configuration handling.
 * 
 */
public class ConfigHelper {
    /** XMLP namespace */
    public static final String XMLP_CONFIG_NS = "http://xmlns.oracle.com/oxp/xmlp"; //$NON-NLS-1$
    
    /**
     * Maps each cleartext property name to the name its encrypted value is stored under;
     * encryptProperties and decryptProperties both iterate it, so every secured property needs
     * exactly one entry here.
     */
    private static Properties securedProperties = new Properties();

    /**
     * Encrypted names whose values go through encryptLocally and decryptLocally instead of the
     * handler's encrypt and decrypt; membership is tested by the encrypted name, not the cleartext
     * one.
     */
    private static Vector<String> securityModelPasswordProps;
    
    static {
        securedProperties.setProperty("LDAP_PROVIDER_ADMIN_PASSWORD", "LDAP_PROVIDER_ADMIN_PASSWORD_ENC");
        securedProperties.setProperty("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD", "AUTH_LDAP_PROVIDER_ADMIN_PASSWORD_ENC");
        securedProperties.setProperty("SAW_PASSWORD", "SAW_PASSWORD_ENC");
        securedProperties.setProperty("DISCO_PASSWORD", "DISCO_PASSWORD_ENC");
        securedProperties.setProperty("BI_SERVER_SECURITY_ADMIN_PASSWORD", "BI_SERVER_SECURITY_ADMIN_PASSWORD_ENC");
        securedProperties.setProperty("ORACLE_DB_SECURITY_ADMIN_PASSWORD", "ORACLE_DB_SECURITY_ADMIN_PASSWORD_ENC");
        securedProperties.setProperty("CSS_PASSWORD", "CSS_PASSWORD_ENC");
        securedProperties.setProperty("HYPERION_WS_PASSWORD", "HYPERION_WS_PASSWORD_ENC");
        securedProperties.setProperty("JPS_SECURITY_ADMIN_PASSWORD", "JPS_SECURITY_ADMIN_PASSWORD_ENC");
        securedProperties.setProperty("FUSION_PASSWORD", "FUSION_PASSWORD_ENC");
        securedProperties.setProperty("Siebel_Admin_Password", "Siebel_Admin_Password_Enc");
        securedProperties.setProperty("QAS_INBOUND_KEY_PASSWORD", "QAS_INBOUND_KEY_PASSWORD_ENC");
        securedProperties.setProperty("QAS_OUTBOUND_SIG_KEY_PASSWORD", "QAS_OUTBOUND_SIG_KEY_PASSWORD_ENC");
        securedProperties.setProperty("QAS_KEYSTORE_PASSWORD", "QAS_KEYSTORE_PASSWORD_ENC");

        securityModelPasswordProps = new Vector<String> ();
        securityModelPasswordProps.add("LDAP_PROVIDER_ADMIN_PASSWORD_ENC");
        securityModelPasswordProps.add("AUTH_LDAP_PROVIDER_ADMIN_PASSWORD_ENC");
        securityModelPasswordProps.add("ORACLE_DB_SECURITY_ADMIN_PASSWORD_ENC");
        securityModelPasswordProps.add("Siebel_Admin_Password_Enc");
    }
    
    private ConfigHelper() {
    }


    /**
     * Configures a server config from a file.
     * 
     * @param ctx The ServerConfig to configure.
     * @param configFile The filename of the config file.
     * @exception CreateException If an error occurs.
     */
    public static void configure(
        ServerConfig ctx, String configFile) 
    throws CreateException
    {

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(configFile);
			configure(ctx, fis);
        }
        catch (FileNotFoundException e) {
            // A missing file surfaces as a CreateException naming the path; the
            // FileNotFoundException itself is not attached.
            throw new CreateException("Not found: " +configFile);
        } finally {
			IOUtil.closeInputStream(fis);
		}
    }


    /**
     * Configures a server config from a stream.
     * 
     * @param ctx The ServerConfig to configure.
     * @param inputStream The InputStream of the config source.
     * @exception CreateException If an error occurs.
     */
    public static void configure(
        ServerConfig ctx, InputStream inputStream) 
    throws CreateException
    {

        try {
            // ConfigRootHandler is built around ctx and serves as both content and error handler;
            // the properties are read back from ctx only after parse has consumed the whole
            // stream.
            final ConfigRootHandler m_handler = new ConfigRootHandler(ctx);

            // use a namespace-aware parser
            final XMLReader m_reader = new SAXParser();
            m_reader.setContentHandler(m_handler);
            m_reader.setErrorHandler(m_handler);
            m_reader.setFeature("http://xml.org/sax/features/namespaces", true);
            m_reader.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
            m_reader.parse(new InputSource(inputStream));

            Properties props = ctx.getProperties();
            // When SecurityHandler is not initialized, decryption is skipped, so encrypted entries
            // stay as read and no cleartext entries are added.
            if (SecurityHandler.isInitilized())
                decryptProperties(props);                
        }
        catch (Exception e) {
            // Any exception from parser setup or parsing is wrapped, so callers only ever see
            // CreateException.
            throw new CreateException(e);
        } finally {
			// The caller's stream is closed here even on success, so it cannot be reused
			// afterwards.
			IOUtil.closeInputStream(inputStream);
		}
    }

    /**
     * @param out the target stream; it is closed when done.
     */
    public static void writeResource(final ServerConfig cfg, final OutputStream out) {

        try {
            // Builds an xmlpConfig root with a resource child and a config child, each holding an
            // element named by its type with a path attribute taken from the unresolved root path,
            // then prints the tree to out.
            final XMLDocument doc = new XMLDocument();
            doc.setEncoding("UTF-8");
            doc.setVersion("1.0");

            final Element docEl = (XMLElement) doc.createElementNS(XMLP_CONFIG_NS, "xmlpConfig");
            doc.appendChild(docEl);

            // Write resource information
            final Element res = doc.createElementNS(XMLP_CONFIG_NS, "resource");
            docEl.appendChild(res);

            final String resourceType = cfg.getResourceType();
            final Element realRes = doc.createElementNS(XMLP_CONFIG_NS, resourceType);
            realRes.setAttribute("path", cfg.getUnresolveResourceRootPath());
            res.appendChild(realRes);

            // Only the "saw" resource type gets a nested data-connection block; every other type
            // is written with just its path.
            if ("saw".equals(resourceType)) {
              createSawConnection(doc, realRes, cfg);
            }

            // handle config
            final Element config = doc.createElementNS(XMLP_CONFIG_NS, "config");
            docEl.appendChild(config);

            String type = cfg.getConfigType();
            final Element typeElt = doc.createElementNS(XMLP_CONFIG_NS, type);
            typeElt.setAttribute("path", cfg.getUnresolveConfigRootPath());
            config.appendChild(typeElt);

            doc.print(out);
        } catch (IOException e) {
            // Write failures are logged and swallowed, so the caller gets no signal that out may
            // hold incomplete XML; out is still closed below.
            Logger.log(e, 4);
        } finally {
            if (out!=null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.log(e, 4);      
                }
            }      
        }
    }


    private static void createSawConnection(final XMLDocument doc,
      final Element parent, ServerConfig config) throws IOException {

      if (config == null) {
        return;
      }
      DataSource dataSource = config.getDataSource();
      // Only a SawDataSource produces output; any other data source, or null, is logged with its
      // class and leaves parent unchanged.
      if(dataSource instanceof SawDataSource) {
          SawDataSource sawDs = (SawDataSource) dataSource;

          Properties props = new Properties();

          String password = sawDs.getPassword();
          // An absent or empty password is stored as an empty password_enc; otherwise
          // StaticOracleCrypto encrypts it, so only the encrypted form goes into the written
          // properties.
          String encryptedPassword = (password==null || password.length()<=0) ? 
                      "" : StaticOracleCrypto.encrypt(password);
          props.setProperty("password_enc", encryptedPassword);

          int port = sawDs.getPort();
          // Zero or negative ports are left out rather than written.
          if (port > 0) {
            props.setProperty("port", Integer.toString(port));
          }

          // Null protocol, url, urlSuffix and username are skipped because Properties rejects null
          // values.
          String protocol = sawDs.getProtocol();
          if (protocol != null)
            props.setProperty("protocol", protocol);

          String url = sawDs.getUrl();
          if (url != null)
            props.setProperty("url", url);

          String urlSuffix = sawDs.getUrlSuffix();
          if (urlSuffix != null)
            props.setProperty("urlSuffix", sawDs.getUrlSuffix());

          String userName = sawDs.getUsername();
          if (userName != null)
            props.setProperty("username", sawDs.getUsername());

          // Version and mode are set without a null check, so the data source has to supply both.
          props.setProperty("version", sawDs.getVersion());

          int timeout = sawDs.getSessionTimeOut();
          // A negative timeout falls back to 90, so -1 is written as "90", while 0 stays "0".
          timeout = (timeout < 0) ? 90 : timeout;
          props.setProperty("sessionTimeOut", Integer.toString(timeout));

          int retry = sawDs.getRetries();
          // A negative retry count becomes 1, so -5 is written as "1"; zero is kept.
          retry = (retry < 0) ? 1 : retry;
          props.setProperty("retries", Integer.toString(retry));

          props.setProperty("mode", sawDs.getMode());
          DataConnWriter.setDataSourceAttributes(doc, parent, sawDs.getType(),
              props, XMLP_CONFIG_NS);
          
          Properties initProps = new Properties();
          // The init settings carry only the config's "source" property, which must be non-null
          // for setProperty.
          initProps.setProperty("source", config.getProperty("source"));
          DataConnWriter.setDataSourceInitSetting(doc, parent, initProps,
              XMLP_CONFIG_NS);
      } else {
            String clazz =
              ((dataSource == null) ? null : dataSource.getClass().toString());
            Logger.log("Data source is not of class SawDataSource, actual class: " +
          clazz, 5);
     }
            
    }

    /**
     * @param out the target stream; it is closed when done.
     */
    public static void writeProperties(final ServerConfig cfg, final OutputStream out) {
        // The object returned by getProperties is passed on as is, so that object is what
        // encryptProperties rewrites.
        writeProperties(cfg.getProperties(), out);
    }
    
    /**
     * Writes one property element per name under xmlpConfig. Before that, encryptProperties
     * rewrites props in place, so afterwards the caller's Properties hold the encrypted names and
     * have lost the cleartext password entries.
     */
    public static void writeProperties(final Properties props, final OutputStream out) {

        try {
            final XMLDocument doc = new XMLDocument();

            final XMLElement docEl = (XMLElement) doc.createElementNS(XMLP_CONFIG_NS, "xmlpConfig");
            doc.appendChild(docEl);

            // Encryption has to run before the enumeration, so that the names and values written
            // are the encrypted ones.
            encryptProperties(props);
            Enumeration e = props.propertyNames();
            while (e.hasMoreElements()) {
                String name = (String) e.nextElement();
                String value = props.getProperty(name);
                XMLElement propElement = (XMLElement) 
                    doc.createElementNS(XMLP_CONFIG_NS, "property");
                propElement.setAttribute("name", name);                    
                propElement.setAttribute("value", value);                    
                docEl.appendChild(propElement);
            }
            
            doc.print(out);
        } catch (IOException e) {
            Logger.log(e, 4);
        } finally {
            if (out!=null)
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.log(e, 4);      
                }
        }
    }

    /**
     * Handles each secured pair in turn. A non-empty cleartext value is encrypted, stored under
     * the encrypted name and removed; a missing or empty one removes the encrypted entry instead.
     * Example: SAW_PASSWORD set to x becomes SAW_PASSWORD_ENC set to the result of
     * encrypt("SAW_PASSWORD_ENC", x), and SAW_PASSWORD is removed.
     */
    private static void encryptProperties(Properties props)
    {
        Enumeration e = securedProperties.propertyNames();
        while (e.hasMoreElements()) {          
            String cleartextProperty = (String) e.nextElement();
            String encryptedProperty = securedProperties.getProperty(cleartextProperty);
            String propValue = props.getProperty(cleartextProperty);
            if (propValue!=null && propValue.length()>0) {
                // encrypt property value
                String encPropValue = null;
                try {
                    // Security model passwords use local encryption, which takes no property name;
                    // the others pass the encrypted name to encrypt.
                    if (securityModelPasswordProps.contains(encryptedProperty)) {
                        encPropValue = SecurityHandler.getHandler().encryptLocally(propValue);
                    } else {
                        encPropValue = SecurityHandler.getHandler().encrypt(encryptedProperty, propValue);
                    }
                } catch (Exception ex) {
                    Logger.log("ConfigHelper.encryptProperties [key: "+cleartextProperty+"]", 4);
                    Logger.log(ex, 4);                    
                    // On failure the cleartext entry is dropped and encPropValue stays null, so
                    // neither value is kept for that key.
                    props.remove(cleartextProperty);
                }
                if (encPropValue!=null) {
                    // write encrypted property value back in the properties, remove clear text property
                    props.setProperty(encryptedProperty, encPropValue);
                    props.remove(cleartextProperty);
                    SecurityHandler.getHandler().decryptLocally(encPropValue);
                }
            }
            else {
                // An absent or empty cleartext value also discards any existing encrypted value,
                // so writing props that hold only the encrypted entry removes it.
                props.remove(encryptedProperty);
            }
        }
    }
    
    /**
     * Mirror of encryptProperties: for each encrypted name present, the decrypted value is stored
     * under the cleartext name, and the encrypted entry is kept, so props then hold both.
     */
    private static void decryptProperties(Properties props)
    {
        Enumeration e = securedProperties.propertyNames();
        while (e.hasMoreElements()) {          
            String cleartextProperty = (String) e.nextElement();
            String encryptedProperty = securedProperties.getProperty(cleartextProperty);
            String encPropValue = props.getProperty(encryptedProperty);
            if (encPropValue!=null) {
                // decrypt property value
                String propValue = null;
                try {
                    // Same routing as on the write side: security model passwords use
                    // decryptLocally, and the others call decrypt without a property name.
                    if (securityModelPasswordProps.contains(encryptedProperty)) {
                        propValue = SecurityHandler.getHandler().decryptLocally(encPropValue);
                    } else {
                        propValue = SecurityHandler.getHandler().decrypt(encPropValue);
                    }
                } catch (Exception ex) {
                    // A failed decryption is logged with the cleartext key only; propValue stays
                    // null and no cleartext entry is added.
                    Logger.log("ConfigHelper.decryptProperties [key: "+cleartextProperty+"]", 4);
                    Logger.log(ex, 4);
                }
                if (propValue!=null) {
                    // write property value back in the properties            
                    props.setProperty(cleartextProperty, propValue);                        
                }
            }
        }
    }


}
