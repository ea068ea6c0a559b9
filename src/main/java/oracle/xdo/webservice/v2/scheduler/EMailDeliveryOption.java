/*
 * Bean for one email delivery. It holds server name, sender, To, CC, BCC, reply-to, subject, body
 * and attachment name as strings, plus two flags. No parsing or validation happens here; each
 * address field is kept exactly as the caller gave it, whatever its format.
 */
package oracle.xdo.webservice.v2.scheduler;

public class EMailDeliveryOption {
	/**
	 * String fields default to null, so an unset header or body reads back as null rather than an
	 * empty string.
	 */
	private String     m_eMailServerName=null;
	private String     m_eMailFrom=null;
	private String     m_eMailTo=null;
	private String     m_eMailCC=null;
	private String     m_eMailBCC=null;
	private String     m_eMailReplyTo=null;
	private String     m_eMailSubject=null;
	private String     m_eMailBody=null;
	private String     m_eMailAttachmentName=null;
	/**
	 * Both flags start false, so a new option requests neither a delivery status notification nor
	 * a return receipt until the setters change them.
	 */
	private boolean    m_eMailDeliveryStatusNotification=false;
	private boolean    m_eMailReturnReceipt=false;
	
	
	public String  getEmailServerName()
	{
		return  m_eMailServerName;
	}
	
	public void  setEmailServerName(String  nm)
	{
		m_eMailServerName=nm;
	}

	public String  getEmailFrom()
	{
		return  m_eMailFrom;
	}
	
	public void  setEmailFrom(String from)
	{
		m_eMailFrom=from;
	}

	public String  getEmailTo()
	{
		return  m_eMailTo;
	}
	
	public void  setEmailTo(String  to)
	{
		m_eMailTo=to;
	}
	
	public String  getEmailCC()
	{
		return  m_eMailCC;
	}
	
	public void  setEmailCC(String  cc)
	{
		m_eMailCC=cc;
	}
	
	public String  getEmailBCC()
	{
		return  m_eMailBCC;
	}
	
	public void  setEmailBCC(String  bcc)
	{
		m_eMailBCC=bcc;
	}

	public String  getEmailReplyTo()
	{
		return  m_eMailReplyTo;
	}
	
	public void  setEmailReplyTo(String  replyTo)
	{
		m_eMailReplyTo=replyTo;
	}
	
	public String   getEmailSubject()
	{
		return  m_eMailSubject;
	}
	
	public void   setEmailSubject(String  subject)
	{
		m_eMailSubject=subject;
	}

	public String   getEmailBody()
	{
		return  m_eMailBody;
	}
	
	public void   setEmailBody(String  body)
	{
		m_eMailBody=body;
	}
	
	public String  getEmailAttachmentName()
	{
		return  m_eMailAttachmentName;
	}
	
	public void   setEmailAttachmentName(String  name)
	{
		m_eMailAttachmentName=name;
	}

	/**
	 * The boolean properties use is-prefixed getters, following the JavaBeans convention for
	 * booleans.
	 */
	public void  setEmailDeliveryStatusNotification(boolean  value)
	{
		m_eMailDeliveryStatusNotification=value;
	}
	
	public boolean  isEmailDeliveryStatusNotification()
	{
		return  m_eMailDeliveryStatusNotification;
	}

	public void  setEmailReturnReceipt(boolean value)
	{
		m_eMailReturnReceipt=value;
	}
	
	public boolean  isEmailReturnReceipt()
	{
		return  m_eMailReturnReceipt;
	}

}
