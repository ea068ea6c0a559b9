/*
 * Holds one delivery-configuration answer as a bean of plain getters and setters, with a list of
 * server names for each channel plus the default names. Each getter returns the same list its
 * setter stored, so a caller that changes that list also changes this object. ArrayOfString here
 * is the type of this v11 package, not the v2 list.
 */
package oracle.xdo.webservice.v11;

/**
 * The delivery servers configured, by channel, and the default server names.
 */
public class DeliveryServiceDefinition {

  /**
   * Every list starts null and stays null until its setter runs, so a reader must treat null as no
   * names given rather than expect an empty list.
   */
  private ArrayOfString m_defaultServerNames = null;
  private ArrayOfString m_EMailServerNames = null;
  private ArrayOfString m_faxServerNames = null;
  private ArrayOfString m_FTPServerNames = null;
  private ArrayOfString m_HTTPServerNames = null;
  private ArrayOfString m_printerNames = null;
  private ArrayOfString m_SFTPServerNames = null;
  private ArrayOfString m_webDAVServerNames = null;

  public ArrayOfString getDefaultServerNames() {
    return m_defaultServerNames;
  }

  public void setDefaultServerNames(ArrayOfString value) {
    m_defaultServerNames = value;
  }

  public ArrayOfString getEMailServerNames() {
    return m_EMailServerNames;
  }

  public void setEMailServerNames(ArrayOfString value) {
    m_EMailServerNames = value;
  }

  public ArrayOfString getFaxServerNames() {
    return m_faxServerNames;
  }

  public void setFaxServerNames(ArrayOfString value) {
    m_faxServerNames = value;
  }

  public ArrayOfString getFTPServerNames() {
    return m_FTPServerNames;
  }

  public void setFTPServerNames(ArrayOfString value) {
    m_FTPServerNames = value;
  }

  public ArrayOfString getHTTPServerNames() {
    return m_HTTPServerNames;
  }

  public void setHTTPServerNames(ArrayOfString value) {
    m_HTTPServerNames = value;
  }

  public ArrayOfString getPrinterNames() {
    return m_printerNames;
  }

  public void setPrinterNames(ArrayOfString value) {
    m_printerNames = value;
  }

  public ArrayOfString getSFTPServerNames() {
    return m_SFTPServerNames;
  }

  public void setSFTPServerNames(ArrayOfString value) {
    m_SFTPServerNames = value;
  }

  public ArrayOfString getWebDAVServerNames() {
    return m_webDAVServerNames;
  }

  public void setWebDAVServerNames(ArrayOfString value) {
    m_webDAVServerNames = value;
  }

}
