/*
 * Holds the settings for one e-mail delivery: server, sender, recipients, reply-to address,
 * subject, body and attachment name. Each value is a String that starts as null and is stored and
 * returned exactly as given, with no parsing or checks.
 */
package oracle.xdo.webservice.scheduler;

public class EMailDeliveryOption   {
    private String m_eMailServerName  = null;
    private String m_eMailFrom        = null;
    /**
     * Recipient fields keep whatever string the caller passes, and nothing here splits or checks a
     * list of addresses.
     */
    private String m_eMailTo          = null;
    private String m_eMailCC          = null;
    private String m_eMailBCC         = null;
    private String m_eMailReplyTo     = null;
    private String m_eMailSubject     = null;
    private String m_eMailBody        = null;
    /**
     * Name for the attached output, null until set.
     */
    private String m_eMailAttachmentName = null;

    /**
     * The object carries no delivery details until the setters run, because every field begins
     * null.
     */
    public EMailDeliveryOption() {
        super();
    }

    public String getEmailServerName() {
        return m_eMailServerName;
    }

    public void setEmailServerName(String nm) {
        m_eMailServerName = nm;
    }

    public String getEmailFrom() {
        return m_eMailFrom;
    }

    public void setEmailFrom(String from) {
        m_eMailFrom = from;
    }

    public String getEmailTo() {
        return m_eMailTo;
    }

    public void setEmailTo(String to) {
        m_eMailTo = to;
    }

    public String getEmailCC() {
        return m_eMailCC;
    }

    public void setEmailCC(String cc) {
        m_eMailCC = cc;
    }

    public String getEmailBCC() {
        return m_eMailBCC;
    }

    public void setEmailBCC(String bcc) {
        m_eMailBCC = bcc;
    }

    public String getEmailReplyTo() {
        return m_eMailReplyTo;
    }

    public void setEmailReplyTo(String replyTo) {
        m_eMailReplyTo = replyTo;
    }

    public String getEmailSubject() {
        return m_eMailSubject;
    }

    public void setEmailSubject(String subject) {
        m_eMailSubject = subject;
    }

    public String getEmailBody() {
        return m_eMailBody;
    }

    public void setEmailBody(String body) {
        m_eMailBody = body;
    }

    public String getEmailAttachmentName() {
        return m_eMailAttachmentName;
    }

    public void setEmailAttachmentName(String name) {
        m_eMailAttachmentName = name;
    }

}
