/*
 * Request wrapper for purgeLog, carrying a list of item strings, a timestamp and a session ID,
 * marshalled in that order.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "items",
    "timestamp",
    "sessionID"
})
@XmlRootElement(name = "purgeLog")
public class PurgeLog {

    // Has no annotation, so it maps to an optional repeated element. An empty list writes no items
    // elements at all.
    protected List<String> items;
    // Required and mapped to xsd:dateTime, so it must be set as an XMLGregorianCalendar; any time
    // zone it carries is written with the value.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    // Required but nillable, so a null session ID is sent as an explicit nil element.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    // Created lazily and never null. Callers fill the returned list directly, as there is no
    // setter.
    public List<String> getItems() {
        if (items == null) {
            items = new ArrayList<String>();
        }
        return this.items;
    }

    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
