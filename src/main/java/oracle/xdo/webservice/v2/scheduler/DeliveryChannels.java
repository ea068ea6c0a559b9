/*
 * Gathers every destination of a schedule request as one nullable array per channel, which setters
 * fill and getters read back with no copying or checks. A channel with no destinations is simply
 * null, and an empty array is kept as given.
 */
package oracle.xdo.webservice.v2.scheduler;

import oracle.xdo.webservice.FTPDeliveryOption;
import oracle.xdo.webservice.FaxDeliveryOption;
import oracle.xdo.webservice.LocalDeliveryOption;
import oracle.xdo.webservice.WebDAVDeliveryOption;

/**
 * The delivery destinations of a v2 schedule request, one array per channel.
 */
public class DeliveryChannels {

  /**
   * The e-mail, print and WCC option types are not imported and so resolve to this scheduler
   * package. The fax, FTP, local and WebDAV types come from the v1 imports above.
   */
  private EMailDeliveryOption[] m_emailOptions = null;
  private FaxDeliveryOption[] m_faxOptions = null;
  private FTPDeliveryOption[] m_ftpOptions = null;
  private LocalDeliveryOption[] m_localOptions = null;
  private PrintDeliveryOption[] m_printOptions = null;
  private WebDAVDeliveryOption[] m_webDAVOptions = null;
  private WCCDeliveryOption[] m_wccOptions = null;

  public EMailDeliveryOption[] getEmailOptions() {
    return m_emailOptions;
  }

  public void setEmailOptions(EMailDeliveryOption[] value) {
    m_emailOptions = value;
  }

  public FaxDeliveryOption[] getFaxOptions() {
    return m_faxOptions;
  }

  public void setFaxOptions(FaxDeliveryOption[] value) {
    m_faxOptions = value;
  }

  public FTPDeliveryOption[] getFtpOptions() {
    return m_ftpOptions;
  }

  public void setFtpOptions(FTPDeliveryOption[] value) {
    m_ftpOptions = value;
  }

  public LocalDeliveryOption[] getLocalOptions() {
    return m_localOptions;
  }

  public void setLocalOptions(LocalDeliveryOption[] value) {
    m_localOptions = value;
  }

  public PrintDeliveryOption[] getPrintOptions() {
    return m_printOptions;
  }

  public void setPrintOptions(PrintDeliveryOption[] value) {
    m_printOptions = value;
  }

  public WebDAVDeliveryOption[] getWebDAVOptions() {
    return m_webDAVOptions;
  }

  public void setWebDAVOptions(WebDAVDeliveryOption[] value) {
    m_webDAVOptions = value;
  }

  public WCCDeliveryOption[] getWccOptions() {
    return m_wccOptions;
  }

  public void setWccOptions(WCCDeliveryOption[] value) {
    m_wccOptions = value;
  }

}
