/*
 * load parses the configuration in one pass into a list of servers and a table of global
 * properties; later lookups never touch the file again. serverKey renames each server setting
 * element to a channel key, and propertyKey does the same for each global property, so
 * DeliveryRequest can look them up under the same keys as its own properties. Every table handed
 * out is a copy, so callers cannot change the loaded configuration.
 */
package oracle.xdo.delivery;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The delivery configuration (xdodelivery.cfg): a "servers" element with one "server" per
 * configured server (attributes name, type, default; one child element per setting, as the admin
 * pages write them) and a "properties" element of global "property" elements. Settings are
 * handed out under the request property keys ("NAME:Type") the channels read.
 */
public class DeliveryConfig
{
  /**
   * One configured server; m_props holds its settings already under request keys, with text
   * values.
   */
  private static final class Server
  {
    String m_name;
    String m_type;
    boolean m_default;
    Hashtable<String, Object> m_props = new Hashtable<String, Object>();
  }

  /**
   * Kept in file order, which decides which entry find and getDefaultServerName return when names
   * or defaults repeat.
   */
  private final List<Server> m_servers = new ArrayList<Server>();
  private final Hashtable<String, Object> m_props = new Hashtable<String, Object>();

  private DeliveryConfig()
  {
  }

  /**
   * try-with-resources closes the file even when parsing fails; an IOException, such as a missing
   * file, is reported with the path.
   */
  public static DeliveryConfig load(String path) throws DeliveryException
  {
    try (InputStream in = new FileInputStream(path))
    {
      return load(in);
    }
    catch (IOException e)
    {
      throw new DeliveryException("Cannot read the delivery configuration " + path, e);
    }
  }

  public static DeliveryConfig load(InputStream in) throws DeliveryException
  {
    DeliveryConfig config = new DeliveryConfig();
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      // Secure processing together with the DOCTYPE ban makes any configuration that declares a
      // document type fail to load.
      f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      // Whatever the root element is called, only the first servers and the first properties child
      // are read.
      Element root = f.newDocumentBuilder().parse(in).getDocumentElement();
      for (Element server : children(root, "servers", "server"))
      {
        Server s = new Server();
        s.m_name = server.getAttribute("name");
        s.m_type = server.getAttribute("type");
        // Only the exact string true marks a default; getAttribute returns an empty string for a
        // missing attribute, which counts as false.
        s.m_default = "true".equals(server.getAttribute("default"));
        // Every child element is a setting; for example, <port>21</port> under an ftp server is
        // stored as PORT:Integer with the string 21, and converting it is left to the reader.
        for (Element e : children(server, null, null))
        {
          String name = localName(e);
          // Encrypted values left over (not decrypted by the loader) and the ACL are no settings.
          if (name.startsWith("encrypted-") || "acl".equals(name))
            continue;
          // Values are trimmed; when two elements map to the same key, the later one replaces the
          // earlier.
          s.m_props.put(serverKey(s.m_type, name), e.getTextContent().trim());
        }
        config.m_servers.add(s);
      }
      for (Element p : children(root, "properties", "property"))
        config.m_props.put(propertyKey(p.getAttribute("name")), p.getTextContent().trim());
    }
    catch (Exception e)
    {
      // Any parse or structure failure is reported as an invalid request, with the original
      // exception as the cause.
      throw new DeliveryException("Invalid delivery configuration: " + e.getMessage(),
                                  DeliveryResponse.STATUS_FAILED_INVALID_REQUEST, e);
    }
    return config;
  }

  /** The global properties, keyed "NAME:Type" (e.g. BUFFERING_MODE:Boolean, CA_CERT_FILE:String). */
  public Hashtable getProperties()
  {
    // A copy, so DeliveryManager and other callers can change it freely.
    return new Hashtable<String, Object>(m_props);
  }

  /** Settings of the first server of that name, whatever its type; empty when there is none. */
  public Hashtable getServerProperties(String name)
  {
    // Returns an empty table rather than null, unlike the two-argument form that setServer relies
    // on.
    Server s = find(name, null);
    return s == null ? new Hashtable<String, Object>() : new Hashtable<String, Object>(s.m_props);
  }

  /** Settings of the server of that name and type, or null when there is none. */
  public Hashtable getServerProperties(String name, String type)
  {
    Server s = find(name, type);
    return s == null ? null : new Hashtable<String, Object>(s.m_props);
  }

  /**
   * Matches the type exactly and case-sensitively; if the file repeats a name for that type, it
   * appears twice.
   */
  public String[] getServerNames(String type)
  {
    List<String> names = new ArrayList<String>();
    for (Server s : m_servers)
      if (s.m_type.equals(type))
        names.add(s.m_name);
    return names.toArray(new String[0]);
  }

  /** The server of that type marked default, or null. */
  public String getDefaultServerName(String type)
  {
    for (Server s : m_servers)
      if (s.m_default && s.m_type.equals(type))
        return s.m_name;
    return null;
  }

  /** The default server of every type that has one, in configuration order. */
  public String[] getDefaultServerNames()
  {
    // Several defaults of the same type are all returned here, whereas getDefaultServerName
    // returns only the first.
    List<String> names = new ArrayList<String>();
    for (Server s : m_servers)
      if (s.m_default)
        names.add(s.m_name);
    return names.toArray(new String[0]);
  }

  /**
   * Returns the first match in file order; a null type matches servers of any type.
   */
  private Server find(String name, String type)
  {
    for (Server s : m_servers)
      if (s.m_name.equals(name) && (type == null || s.m_type.equals(type)))
        return s;
    return null;
  }

  /** Maps a server setting element to the request property key the channel of that type reads. */
  static String serverKey(String type, String element)
  {
    // sftp uses its own keys for host, port, password and auth type, and an SSH key for the user.
    // For example, port under sftp gives SFTP_PORT:Integer, but under ftp it gives PORT:Integer.
    // Other sftp elements fall through to the common names below.
    if ("sftp".equals(type))
    {
      switch (element)
      {
        case "host": return "SFTP_HOST:String";
        case "port": return "SFTP_PORT:Integer";
        case "username": return "SSH_USERNAME:String";
        case "password": return "SFTP_PASSWORD:String";
        case "authType": return "SFTP_AUTH_TYPE:Integer";
        default: break;
      }
    }
    switch (element)
    {
      case "host": return "HOST:String";
      case "port": return "PORT:Integer";
      case "uri": return "URI:String";
      case "username": return "USERNAME:String";
      case "password": return "PASSWORD:String";
      case "authType": return "AUTHTYPE:String";
      case "encType": return "ENCTYPE:String";
      case "filter": return "FILTER:String";
      case "proxyHost": return "PROXY_HOST:String";
      case "proxyPort": return "PROXY_PORT:Integer";
      case "proxyUsername": return "PROXY_USERNAME:String";
      case "proxyPassword": return "PROXY_PASSWORD:String";
      case "proxyAuthType": return "PROXY_AUTHTYPE:String";
      case "secureConnection": return "SMTP_SECURE_CONNECTION:String";
      case "passiveMode": return "FTP_PASSIVE_MODE:String";
      case "addPartExtInTransfer": return "ADD_PART_EXT_IN_TRANSFER:Boolean";
      case "privateKeyFile": return "SSH_PRIVATEKEY_FILE:String";
      case "privateKeyPassword": return "SSH_PRIVATEKEY_PASSWORD:String";
      case "hostKeyFingerprint": return "SFTP_HOSTKEY_FINGERPRINT:String";
      // An unknown element keeps its name and gets the String type; for example, timeout gives
      // timeout:String.
      default: return element + ":String";
    }
  }

  /** Maps a global property name of the file to its "NAME:Type" key. */
  static String propertyKey(String name)
  {
    switch (name)
    {
      case "ds-buffering": return "BUFFERING_MODE:Boolean";
      case "ds-ca-cert-file": return "CA_CERT_FILE:String";
      case "ds-use-system-proxy-settings": return "USE_SYSTEM_PROXY_SETTINGS:Boolean";
      // A name that already contains a colon is kept as it is, so X:Integer stays unchanged while
      // X becomes X:String.
      default: return name.indexOf(':') < 0 ? name + ":String" : name;
    }
  }

  /** Child elements of parent (or of its first "group" child) named "name"; all when name is null. */
  private static List<Element> children(Element parent, String group, String name)
  {
    List<Element> result = new ArrayList<Element>();
    // With a group name, only the first child of that name is searched, and an empty list comes
    // back if there is none.
    if (group != null)
    {
      List<Element> groups = children(parent, null, group);
      if (groups.isEmpty())
        return result;
      parent = groups.get(0);
    }
    NodeList nl = parent.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++)
    {
      Node n = nl.item(i);
      // Only direct element children count; text, comments and deeper descendants are skipped.
      if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(localName(n))))
        result.add((Element)n);
    }
    return result;
  }

  private static String localName(Node n)
  {
    // Uses the local name that namespace-aware parsing sets, and falls back to the node name when
    // there is none.
    return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
  }
}
