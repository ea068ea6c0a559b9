/*
 * Lists server names for each delivery channel, with one String array per kind of server plus an
 * array of defaults; every array starts null, not empty, so readers must check for null before
 * iterating.
 */
package oracle.xdo.webservice;

public class DeliveryServiceDefinition
{
  private String[] m_printerNames        = null;
  private String[] m_faxServerNames      = null;
  private String[] m_emailServerNames    = null;
  private String[] m_fTPServerNames      = null;
  private String[] m_hTTPServerNames     = null;
  private String[] m_sFTPServerNames     = null;
  private String[] m_webDAVServerNames   = null;
  /**
   * This class does not check that a default name also appears in any of the per-channel arrays.
   */
  private String[] m_defaultServerNames  = null;
  
  public DeliveryServiceDefinition()
  {
  }

  /**
   * Each setter keeps the caller's array reference and each getter hands that same array back, so
   * edits on either side are shared with this object.
   */
  public void setPrinterNames(String[] printername)
  {
    this.m_printerNames = printername;
  }

  public String[] getPrinterNames()
  {
    return this.m_printerNames;
  }

  public void setFaxServerNames(String[] faxservernames)
  {
    this.m_faxServerNames = faxservernames;
  }

  public String[] getFaxServerNames()
  {
    return this.m_faxServerNames;
  }

  /**
   * Under the JavaBeans naming rule a name whose first two letters are capitals stays as written,
   * so this property is EMailServerNames; FTP, HTTP and SFTP keep their capitals too, while the
   * others start lowercase.
   */
  public void setEMailServerNames(String[] emailservernames)
  {
    this.m_emailServerNames = emailservernames;
  }

  public String[] getEMailServerNames()
  {
    return this.m_emailServerNames;
  }

  public void setFTPServerNames(String[] ftpservernames)
  {
    this.m_fTPServerNames = ftpservernames;
  }

  public String[] getFTPServerNames()
  {
    return this.m_fTPServerNames;
  }

  public void setHTTPServerNames(String[] httpservernames)
  {
    this.m_hTTPServerNames = httpservernames;
  }

  public String[] getHTTPServerNames()
  {
    return this.m_hTTPServerNames;
  }

  public void setSFTPServerNames(String[] sftpservernames)
  {
    this.m_sFTPServerNames = sftpservernames;
  }

  public String[] getSFTPServerNames()
  {
    return this.m_sFTPServerNames;
  }

  public void setWebDAVServerNames(String[] webdavservernames)
  {
    this.m_webDAVServerNames = webdavservernames;
  }

  public String[] getWebDAVServerNames()
  {
    return this.m_webDAVServerNames;
  }

  public void setDefaultServerNames(String[] defaultservers)
  {
    this.m_defaultServerNames = defaultservers;
  }

  public String[] getDefaultServerNames()
  {
    return this.m_defaultServerNames;
  }
}
