/*
 * JAXB bean naming the fax server and number for one delivery; both are plain strings with getters
 * and setters, null when absent from the request.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Delivery by fax: server and number.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FaxDeliveryOption", propOrder = {
    "faxServer",
    "faxNumber"
})
public class FaxDeliveryOption {

    protected String faxServer;
    // Number kept as text, so leading zeros and symbols stay as sent.
    protected String faxNumber;

    public String getFaxServer() {
        return faxServer;
    }

    public void setFaxServer(String value) {
        this.faxServer = value;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String value) {
        this.faxNumber = value;
    }

}
