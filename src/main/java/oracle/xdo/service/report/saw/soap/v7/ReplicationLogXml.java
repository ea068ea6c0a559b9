/*
 * Named complex type pairing a bookmark string with an XML string; it has no root element
 * annotation, so it appears only when nested inside other bound types.
 */
package oracle.xdo.service.report.saw.soap.v7;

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

    @XmlElement(required = true)
    protected String bookmark;
    // It is held as a plain string, so any markup it contains is escaped as text when marshalled
    // rather than embedded as elements.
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
