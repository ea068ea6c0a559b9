/*
 * Holds one CUPS server's name, host, port and printers for the admin delivery page.
 * CUPSConfigHandler.getServers builds these objects with the three-argument constructor and orders
 * them through compareTo. writeServer reads getName and getNewName and then commits the new name
 * back into the object. selectValue gives the page field values, a printer data set and the action
 * URLs built from the shared static context path.
 */
package oracle.xdo.servlet.config.delivery;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Arrays;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;

/**
 * The data object used by the XML Publisher Administrator Delivery page
 * when showing the editable list of CUPS servers.
 * This is a JavaBean implementation.
 */
public class CUPSServerData implements DataObject, Comparable<CUPSServerData>
{
  //**************************************************************************
  //** DataObject
  //**   selectValue(RenderingContext, Object)

  protected String m_name;
  /**
   * Holds the name requested in an edit. The config writer finds the stored server by m_name,
   * writes this value when it is non-null, and then copies it into m_name.
   */
  protected String m_newName;
  protected String m_host;
  protected int m_port;
  protected CUPSPrinterData[] m_printerData;
  /**
   * This field is static, so every instance shares one context path. It must be set through
   * setContextPath before the URLs are built, or they begin with the text null.
   */
  protected static String m_contextPath;
  protected String m_sessionToken;
  /**
   * Uses the default-locale collator, so compareTo orders names in a locale-sensitive way rather
   * than by raw char codes.
   */
  private Collator m_collator = Collator.getInstance();

  public CUPSServerData()
  {
    super();
  }
  
  public CUPSServerData(String name, String host, int port)
  {
    super();

    m_name = name;
    m_host = host;
    m_port = port;

  }

  public void setPrinterData(CUPSPrinterData[] printerData)
  {
    m_printerData = printerData;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setHost(String host)
  {
    m_host = host;
  }

  public String getHost()
  {
    return m_host;
  }

  public void setPort(int port)
  {
    m_port = port;
  }

  public int getPort()
  {
    return m_port;
  }

  public void setNewName(String newName)
  {
    m_newName = newName;
  }

  public String getNewName()
  {
    return m_newName;
  }

  public void setSetssionToken(String sessionToken)
  {
    m_sessionToken = sessionToken;
  }

  public String getSessionToken()
  {
    return m_sessionToken;
  }
  
  /**
   * Sorts the held array in place by printer name, so getPrinters returns the reordered array
   * afterwards, and m_printerData must be non-null. For printers [b, a], looking up a sorts them
   * to [a, b] and returns the element at index 0.
   */
  public CUPSPrinterData getPrinter(String printerName)
  {
    // gotta sort array before doing binarySearch
    Arrays.sort(m_printerData);
    int index = Arrays.binarySearch(m_printerData, new CUPSPrinterData(printerName));
    return (index < 0) ? null : m_printerData[index];  
  }

  public CUPSPrinterData[] getPrinters()
  {
    return m_printerData;
  }

  /**
   * Names are compared through their collation keys, and this is the order that
   * CUPSConfigHandler.getServers uses when it sorts its list.
   */
  public int compareTo(CUPSServerData obj)
  {
    CollationKey k1 = m_collator.getCollationKey(m_name);
    CollationKey k2 = m_collator.getCollationKey(obj.m_name);
    return k1.compareTo(k2);
  }

  public static void setContextPath(String contextPath)
  {
    m_contextPath = contextPath;
  }

  public static String getContextPath()
  {
    return m_contextPath;
  }

  /**
   * Encodes a value in UTF-8 form encoding, so "my srv&x" becomes my+srv%26x. A null value stays
   * null, and on UnsupportedEncodingException the raw value is returned.
   */
  private static String encodeParam(String value)
  {
    if (value == null)
      return null;
    try
    {
      return URLEncoder.encode(value, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return value;
    }
  }

  /**
   * This method is called by CABO on instances of DataObject when it
   * needs to resolve expressions in CABO markup.
   *
   * @param rc  The RenderingContext to use to render this object.
   * @param key The key to resolve.
   */
  public Object selectValue(RenderingContext rc, Object key)
  {
    if ("name".equals(key))
    {
      return m_name;
    }
    else if ("host".equals(key))
    {
      return m_host;
    }
    else if ("port".equals(key))
    {
      return String.valueOf(m_port);
    }
    else if ("printerData".equals(key))
    {
      // Wraps the printer array so the page can iterate it as a data set. The result is null when
      // no printers were set.
      return (m_printerData == null) ? null : new ArrayDataSet(m_printerData);
    }
    else if ("refreshURL".equals(key))
    {
      // With context path /app, name "my srv" and token t1, this yields
      // /app/servlet/adm/delivery/cupsserverhome?refreshServer=Y&name=my+srv&_sTkn=t1. Only the
      // name is encoded.
      return m_contextPath + "/servlet/adm/delivery/cupsserverhome"
        + "?refreshServer=Y"
        + "&name=" + encodeParam(m_name)
        + "&_sTkn=" + m_sessionToken;
    }
    else if ("deleteURL".equals(key))
    {
      return m_contextPath + "/servlet/adm/delivery/cupsserverhome"
        + "?deleteServer=Y"
        + "&name=" + encodeParam(m_name)
        + "&_sTkn=" + m_sessionToken;
    }
    else if ("updateURL".equals(key))
    {
      return m_contextPath + "/servlet/adm/delivery/updatecupsserver"
        + "?mode=UPDATE"
        + "&name=" + encodeParam(m_name)
        + "&_sTkn=" + m_sessionToken;
    }
    // Any key not matched above resolves to null.
    return null;
  }
}
