/*
 * Named complex type bound by field access and nested in other beans; JAXB writes the server, user
 * name, password, authentication type and remote path in that propOrder order. All five are free
 * strings that the accessors only read and replace, with no checks or defaults.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Delivery to a WebDAV server: server, credentials, authentication type and remote path.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WebDAVDeliveryOption", propOrder = {
    "server",
    "userName",
    "password",
    "deliveryAuthType",
    "remoteFilePath"
})
public class WebDAVDeliveryOption {

    protected String server;
    protected String userName;
    protected String password;
    // Free text; nothing here limits it to known authentication schemes.
    protected String deliveryAuthType;
    // Kept apart from server; nothing here joins the two into one location.
    protected String remoteFilePath;

    public String getServer() {
        return server;
    }

    public void setServer(String value) {
        this.server = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getDeliveryAuthType() {
        return deliveryAuthType;
    }

    public void setDeliveryAuthType(String value) {
        this.deliveryAuthType = value;
    }

    public String getRemoteFilePath() {
        return remoteFilePath;
    }

    public void setRemoteFilePath(String value) {
        this.remoteFilePath = value;
    }

}
