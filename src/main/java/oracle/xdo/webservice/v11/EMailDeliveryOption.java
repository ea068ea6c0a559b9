package oracle.xdo.webservice.v11;

/**
 * Plain v1.1 holder of one email delivery. Every field starts as null, and EmailDeliveryMapper
 * copies all eight of them one to one into the v2 option.
 */
public class EMailDeliveryOption
{
    
    /**
     * Name of the Email server to and from which delivery option email is 
     * sent.
     */
    private String m_eMailServerName = null;

    /**
     * The Email address of the sender 
     */
    private String m_eMailFrom = null;

    /**
     * The Email address of the recipients to which the report should be 
     * delivered. 
     */
    private String m_eMailTo = null;

    /**
     * The Email address of the carbon copy recipients 
     */
    private String m_eMailCC = null;

    /**
     * The Email addresses of the blind carbon copy (BCC) recipients 
     */
    private String m_eMailBCC = null;

    /**
     * The Email addresses of the reply to recipients 
     */
    private String m_eMailReplyTo = null;

    /**
     * The Email subject line 
     */
    private String m_eMailSubject = null;

    /**
     * Plain text body of the Email message 
     */
    private String m_eMailBody = null;

    /**
     * Each recipient field is one string, and the order of the To, CC, BCC and Reply-To fields
     * here is the order the mapper reads them.
     */
    public EMailDeliveryOption()
    {
    }

    public String getEmailServerName() 
    {
        return m_eMailServerName;
    }
    public void setEmailServerName(String nm) 
    {
        this.m_eMailServerName = nm;
    }
    public String getEmailFrom() 
    {
        return m_eMailFrom;
    }
    public void setEmailFrom(String from) 
    {
        this.m_eMailFrom = from;
    }
    public String getEmailTo() 
    {
        return m_eMailTo;
    }
    public void setEmailTo(String to) 
    {
        this.m_eMailTo = to;
    }
    public String getEmailCC() 
    {
        return m_eMailCC;
    }
    public void setEmailCC(String cc) 
    {
        this.m_eMailCC = cc;
    }
    public String getEmailBCC() 
    {
        return m_eMailBCC;
    }
    public void setEmailBCC(String bcc) 
    {
        this.m_eMailBCC = bcc;
    }
    public String getEmailReplyTo() 
    {
        return m_eMailReplyTo;
    }
    public void setEmailReplyTo(String replyTo) 
    {
        this.m_eMailReplyTo = replyTo;
    }
    public String getEmailSubject() 
    {
        return m_eMailSubject;
    }
    public void setEmailSubject(String subject) 
    {
        this.m_eMailSubject = subject;
    }
    public String getEmailBody() 
    {
        return m_eMailBody;
    }
    public void setEmailBody(String body) 
    {
        this.m_eMailBody = body;
    }
    
    
}
