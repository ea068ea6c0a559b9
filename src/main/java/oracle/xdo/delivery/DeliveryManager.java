/*
 * Built with an optional DeliveryConfig, whose global properties are copied into the manager's own
 * table at construction. Each createRequest call returns a new request bound to this manager. The
 * request checks the manager last when it looks up a property, and uses it to reach the
 * configuration in setServer. Without a configuration, the server queries return empty arrays or
 * null.
 */
package oracle.xdo.delivery;

import java.util.Hashtable;
import java.util.Map;

import oracle.xdo.delivery.ftp.FTPDeliveryRequest;
import oracle.xdo.delivery.ipp.IPPDeliveryRequest;
import oracle.xdo.delivery.local.LocalDeliveryRequest;
import oracle.xdo.delivery.odcs.ODCSDeliveryRequest;
import oracle.xdo.delivery.smtp.CNSDeliveryRequest;
import oracle.xdo.delivery.smtp.SMTPDeliveryRequest;
import oracle.xdo.delivery.ssh2.SFTPDeliveryRequest;
import oracle.xdo.delivery.wcc.WCCDeliveryRequest;
import oracle.xdo.delivery.webdav.WebDAVDeliveryRequest;

/**
 * Entry point of the delivery library: holds the configuration and the global properties, and
 * creates one request per delivery for a channel type (smtp_email, cns_email, ftp, sftp, webdav,
 * ipp_printer, ipp_fax, wcc, odcs, local).
 */
public class DeliveryManager
{
  private final DeliveryConfig m_config;
  private final Hashtable<String, Object> m_props = new Hashtable<String, Object>();

  public DeliveryManager()
  {
    this(null);
  }

  public DeliveryManager(DeliveryConfig config)
  {
    m_config = config;
    // Configuration properties go into the same table that addProperty writes, so a later
    // addProperty with the same key overrides them.
    if (config != null)
      addProperties(config.getProperties());
  }

  public DeliveryRequest createRequest(String type) throws DeliveryException
  {
    if (type == null)
      throw new DeliveryException("No delivery type given",
                                  DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    // Type names are case-sensitive; both IPP types share one request class, and the flag is true
    // for fax.
    switch (type)
    {
      case "smtp_email": return new SMTPDeliveryRequest(this, type);
      case "cns_email": return new CNSDeliveryRequest(this, type);
      case "ftp": return new FTPDeliveryRequest(this, type);
      case "sftp": return new SFTPDeliveryRequest(this, type);
      case "webdav": return new WebDAVDeliveryRequest(this, type);
      case "ipp_printer": return new IPPDeliveryRequest(this, type, false);
      case "ipp_fax": return new IPPDeliveryRequest(this, type, true);
      case "wcc": return new WCCDeliveryRequest(this, type);
      case "odcs": return new ODCSDeliveryRequest(this, type);
      case "local": return new LocalDeliveryRequest(this, type);
      // An unknown or misspelled type fails here as an invalid request, before any document is
      // set.
      default:
        throw new DeliveryException("Unknown delivery type [" + type + "]",
                                    DeliveryResponse.STATUS_FAILED_INVALID_REQUEST);
    }
  }

  /** Adds a global property, seen by every request of this manager; a null value removes it. */
  public void addProperty(String key, Object value)
  {
    // Hashtable rejects null values, so a null value is treated as a removal instead.
    if (value == null)
      m_props.remove(key);
    else
      m_props.put(key, value);
  }

  public void addProperties(Hashtable props)
  {
    if (props == null)
      return;
    // Keys are converted with String.valueOf; a null value removes the key, as in addProperty.
    for (Object o : props.entrySet())
    {
      Map.Entry e = (Map.Entry)o;
      addProperty(String.valueOf(e.getKey()), e.getValue());
    }
  }

  public Object getProperty(String key)
  {
    return m_props.get(key);
  }

  public String getDefaultServerName(String type)
  {
    return m_config == null ? null : m_config.getDefaultServerName(type);
  }

  public String[] getDefaultServerNames()
  {
    return m_config == null ? new String[0] : m_config.getDefaultServerNames();
  }

  public String[] getServerNames(String type)
  {
    return m_config == null ? new String[0] : m_config.getServerNames(type);
  }

  /**
   * Package access lets DeliveryRequest.setServer read the server settings.
   */
  DeliveryConfig getConfig()
  {
    return m_config;
  }
}
