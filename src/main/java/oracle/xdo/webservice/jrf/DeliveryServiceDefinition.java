/*
 * JAXB bean sent back to describe the delivery setup: the code building it fills one ArrayOfString
 * per channel through the setters, and JAXB writes them in propOrder. It has no getters, since
 * field access lets JAXB read the fields directly. A channel list left null is left out of the
 * output.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The delivery servers configured, by channel, and the default server names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeliveryServiceDefinition", propOrder = {
    "defaultServerNames",
    "EMailServerNames",
    "faxServerNames",
    "FTPServerNames",
    "HTTPServerNames",
    "printerNames",
    "SFTPServerNames",
    "webDAVServerNames",
    "WCCServerNames"
})
public class DeliveryServiceDefinition {

    // Default server names are a list of their own; nothing here ties a default to a particular
    // channel.
    protected ArrayOfString defaultServerNames;
    // Element names follow the field names exactly, so this one is EMailServerNames with a capital
    // E; renaming the field renames the element.
    protected ArrayOfString EMailServerNames;
    protected ArrayOfString faxServerNames;
    protected ArrayOfString FTPServerNames;
    protected ArrayOfString HTTPServerNames;
    protected ArrayOfString printerNames;
    protected ArrayOfString SFTPServerNames;
    protected ArrayOfString webDAVServerNames;
    protected ArrayOfString WCCServerNames;

    public void setDefaultServerNames(ArrayOfString value) {
        this.defaultServerNames = value;
    }

    public void setEMailServerNames(ArrayOfString value) {
        this.EMailServerNames = value;
    }

    public void setFaxServerNames(ArrayOfString value) {
        this.faxServerNames = value;
    }

    public void setFTPServerNames(ArrayOfString value) {
        this.FTPServerNames = value;
    }

    public void setHTTPServerNames(ArrayOfString value) {
        this.HTTPServerNames = value;
    }

    public void setPrinterNames(ArrayOfString value) {
        this.printerNames = value;
    }

    public void setSFTPServerNames(ArrayOfString value) {
        this.SFTPServerNames = value;
    }

    public void setWebDAVServerNames(ArrayOfString value) {
        this.webDAVServerNames = value;
    }

    public void setWCCServerNames(ArrayOfString value) {
        this.WCCServerNames = value;
    }

}
