/*
 * JAXB binding for the ReplicationLogXml type, pairing a bookmark string with an XML payload held
 * as plain text.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplicationLogXml", propOrder = {
    "bookmark",
    "xml"
})
public class ReplicationLogXml {

    // Required element; it stays null if an incoming message lacks it.
    @XmlElement(required = true)
    protected String bookmark;
    // The XML payload is kept as a String, so it is not parsed into objects here, and any markup
    // it holds is escaped when marshalled.
    @XmlElement(required = true)
    protected String xml;

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String value) {
        this.bookmark = value;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String value) {
        this.xml = value;
    }

}
