/*
 * JAXB bean for one e-mail delivery, read by the delivery code through getters after JAXB fills
 * the fields. Addresses are plain strings kept exactly as sent, with no splitting or checks here.
 * The server name and the two flags have getters only, so Java code cannot change them after
 * unmarshalling, while address and text fields can be rewritten through setters.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Delivery by e-mail: server, sender, recipients, reply-to, subject, body, and the delivery
 * status notification and return receipt flags.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EMailDeliveryOption", propOrder = {
    "emailServerName",
    "emailFrom",
    "emailTo",
    "emailCC",
    "emailBCC",
    "emailReplyTo",
    "emailSubject",
    "emailBody",
    "emailDeliveryStatusNotification",
    "emailReturnReceipt"
})
public class EMailDeliveryOption {

    protected String emailServerName;
    protected String emailFrom;
    // To, CC and BCC are independent strings, and any of them is null when its element is absent.
    protected String emailTo;
    protected String emailCC;
    protected String emailBCC;
    protected String emailReplyTo;
    protected String emailSubject;
    protected String emailBody;
    // Primitive flags read false when their elements are absent, so both features are off unless
    // the request turns them on.
    protected boolean emailDeliveryStatusNotification;
    protected boolean emailReturnReceipt;

    public String getEmailServerName() {
        return emailServerName;
    }

    public String getEmailFrom() {
        return emailFrom;
    }

    public void setEmailFrom(String value) {
        this.emailFrom = value;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public void setEmailTo(String value) {
        this.emailTo = value;
    }

    public String getEmailCC() {
        return emailCC;
    }

    public void setEmailCC(String value) {
        this.emailCC = value;
    }

    public String getEmailBCC() {
        return emailBCC;
    }

    public void setEmailBCC(String value) {
        this.emailBCC = value;
    }

    public String getEmailReplyTo() {
        return emailReplyTo;
    }

    public void setEmailReplyTo(String value) {
        this.emailReplyTo = value;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setEmailSubject(String value) {
        this.emailSubject = value;
    }

    public String getEmailBody() {
        return emailBody;
    }

    public void setEmailBody(String value) {
        this.emailBody = value;
    }

    public boolean isEmailDeliveryStatusNotification() {
        return emailDeliveryStatusNotification;
    }

    public boolean isEmailReturnReceipt() {
        return emailReturnReceipt;
    }

}
