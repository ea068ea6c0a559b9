/*
 * Carries the settings for one email delivery: server name, sender, recipient fields, subject,
 * body, attachment name and two boolean flags. Each value is set and read on its own; nothing here
 * validates addresses or requires any field, so unset text fields stay null.
 */
package oracle.xdo.webservice;

public class EMailDeliveryOption 
{
  private String  m_eMailServerName    = null;
  private String  m_eMailFrom          = null;
  /**
   * To, CC and BCC are each a single String, and this class does no splitting of several
   * addresses.
   */
  private String  m_eMailTo            = null;
  private String  m_eMailCC            = null;
  private String  m_eMailBCC           = null;
  private String  m_eMailReplyTo       = null;
  private String  m_eMailSubject       = null;
  private String  m_eMailBody          = null;
  private String  m_eMailAttachmentName = null;
  /**
   * Both flags start false and read false unless their setters are called.
   */
  private boolean m_eMailDeliveryStatusNotification = false;
  private boolean m_eMailReturnReceipt     = false;
  
  public EMailDeliveryOption()
  {
  }

  /**
   * Accessors are spelled Email while the fields are spelled eMail, so bean property names such as
   * emailServerName come from the methods.
   */
  public String getEmailServerName()
  {
    return m_eMailServerName;
  }

  public void setEmailServerName(String eMailServerName)
  {
    this.m_eMailServerName = eMailServerName;
  }

  public String getEmailFrom()
  {
    return m_eMailFrom;
  }

  public void setEmailFrom(String eMailFrom)
  {
    this.m_eMailFrom = eMailFrom;
  }

  public String getEmailTo()
  {
    return m_eMailTo;
  }

  public void setEmailTo(String eMailTo)
  {
    this.m_eMailTo = eMailTo;
  }

  public String getEmailCC()
  {
    return m_eMailCC;
  }

  public void setEmailCC(String eMailCC)
  {
    this.m_eMailCC = eMailCC;
  }

  public String getEmailBCC()
  {
    return m_eMailBCC;
  }

  public void setEmailBCC(String eMailBCC)
  {
    this.m_eMailBCC = eMailBCC;
  }

  public String getEmailReplyTo()
  {
    return m_eMailReplyTo;
  }

  public void setEmailReplyTo(String eMailReplyTo)
  {
    this.m_eMailReplyTo = eMailReplyTo;
  }

  public String getEmailSubject()
  {
    return m_eMailSubject;
  }

  public void setEmailSubject(String eMailSubject)
  {
    this.m_eMailSubject = eMailSubject;
  }

  public String getEmailBody()
  {
    return m_eMailBody;
  }

  public void setEmailBody(String eMailBody)
  {
    this.m_eMailBody = eMailBody;
  }

  public String getEmailAttachmentName()
  {
    return m_eMailAttachmentName;
  }

  public void setEmailAttachmentName(String eMailAttachmentName)
  {
    this.m_eMailAttachmentName = eMailAttachmentName;
  }

  /**
   * The boolean pair uses is-prefixed getters, which JavaBeans introspection accepts for boolean
   * properties, giving the names emailDeliveryStatusNotification and emailReturnReceipt.
   */
  public void setEmailDeliveryStatusNotification(boolean eMailDeliveryStatusNotification)
  {
    this.m_eMailDeliveryStatusNotification = eMailDeliveryStatusNotification;
  }

  public boolean isEmailDeliveryStatusNotification()
  {
    return m_eMailDeliveryStatusNotification;
  }

  public void setEmailReturnReceipt(boolean eMailReturnReceipt)
  {
    this.m_eMailReturnReceipt = eMailReturnReceipt;
  }

  public boolean isEmailReturnReceipt()
  {
    return m_eMailReturnReceipt;
  }
}
