/*
 * Request body for deleteItem, holding an item path and a session ID that JAXB marshals straight
 * from the fields, path first and then sessionID.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "path",
    "sessionID"
})
@XmlRootElement(name = "deleteItem")
public class DeleteItem {

    @XmlElement(required = true)
    protected String path;
    // Because the field is nillable, a null value still writes a sessionID element marked xsi:nil
    // instead of leaving it out. The JAXBElement session fields in other request types drop the
    // element instead.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
