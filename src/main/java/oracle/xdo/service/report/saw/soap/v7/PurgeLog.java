/*
 * Request payload for a log purge, written in order as zero or more item strings, then a
 * timestamp, then the session ID.
 */
package oracle.xdo.service.report.saw.soap.v7;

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

    // Unannotated, so each entry becomes its own items element, and an empty list writes none.
    protected List<String> items;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    // Because it is nillable, a null session ID is written as an empty element marked xsi:nil
    // rather than left out.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    
    
    // Never returns null because the list is created on first call; there is no setter, so callers
    // add items to this list.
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
