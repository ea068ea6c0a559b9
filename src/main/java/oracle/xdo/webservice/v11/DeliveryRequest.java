/*
 * Plain bean, without JAXB annotations, holding the document by content type and bytes or a
 * dynamic data source, and one option per channel. Email, FTP and print resolve to this package's
 * classes, fax, local and WebDAV to the base package's, and WCC to the v2 scheduler's. Setters
 * store arguments by reference, and nothing here requires any option to be set.
 */
package oracle.xdo.webservice.v11;

/**
 * A document to deliver (its content type and data, or a dynamic data source) with one
 * option per delivery channel. The options are those the v1.1-to-v2 mapping reads.
 */
public class DeliveryRequest {

  private String m_contentType = null;
  /**
   * Bytes and the dynamic data source are separate fields; setting one does not clear the other.
   */
  private byte[] m_documentData = null;
  /**
   * Fully qualified to the base-package BIPDataSource, as no import names it.
   */
  private oracle.xdo.webservice.BIPDataSource m_dynamicDataSource = null;
  /**
   * Unqualified, so it is this package's own EMailDeliveryOption.
   */
  private EMailDeliveryOption m_emailOption = null;
  private oracle.xdo.webservice.FaxDeliveryOption m_faxOption = null;
  private FTPDeliveryOption m_ftpOption = null;
  private oracle.xdo.webservice.LocalDeliveryOption m_localOption = null;
  private PrintDeliveryOption m_printOption = null;
  /**
   * Fully qualified to the base-package bean, not the jrf one with the same simple name.
   */
  private oracle.xdo.webservice.WebDAVDeliveryOption m_webDAVOption = null;
  /**
   * The only option drawn from the v2 scheduler package.
   */
  private oracle.xdo.webservice.v2.scheduler.WCCDeliveryOption m_wccOption = null;

  public String getContentType() {
    return m_contentType;
  }

  public void setContentType(String value) {
    m_contentType = value;
  }

  public byte[] getDocumentData() {
    return m_documentData;
  }

  public void setDocumentData(byte[] value) {
    m_documentData = value;
  }

  public oracle.xdo.webservice.BIPDataSource getDynamicDataSource() {
    return m_dynamicDataSource;
  }

  public void setDynamicDataSource(oracle.xdo.webservice.BIPDataSource value) {
    m_dynamicDataSource = value;
  }

  public EMailDeliveryOption getEmailOption() {
    return m_emailOption;
  }

  public void setEmailOption(EMailDeliveryOption value) {
    m_emailOption = value;
  }

  public oracle.xdo.webservice.FaxDeliveryOption getFaxOption() {
    return m_faxOption;
  }

  public void setFaxOption(oracle.xdo.webservice.FaxDeliveryOption value) {
    m_faxOption = value;
  }

  public FTPDeliveryOption getFtpOption() {
    return m_ftpOption;
  }

  public void setFtpOption(FTPDeliveryOption value) {
    m_ftpOption = value;
  }

  public oracle.xdo.webservice.LocalDeliveryOption getLocalOption() {
    return m_localOption;
  }

  public void setLocalOption(oracle.xdo.webservice.LocalDeliveryOption value) {
    m_localOption = value;
  }

  public PrintDeliveryOption getPrintOption() {
    return m_printOption;
  }

  public void setPrintOption(PrintDeliveryOption value) {
    m_printOption = value;
  }

  public oracle.xdo.webservice.WebDAVDeliveryOption getWebDAVOption() {
    return m_webDAVOption;
  }

  public void setWebDAVOption(oracle.xdo.webservice.WebDAVDeliveryOption value) {
    m_webDAVOption = value;
  }

  public oracle.xdo.webservice.v2.scheduler.WCCDeliveryOption getWccOption() {
    return m_wccOption;
  }

  public void setWccOption(oracle.xdo.webservice.v2.scheduler.WCCDeliveryOption value) {
    m_wccOption = value;
  }

}
