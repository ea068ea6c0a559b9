/*
 * Request wrapper for readObjectForIndexing, carrying a catalog path, a link-resolution flag and
 * an optional session ID, marshalled in that order.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "path",
    "resolveLinks",
    "sessionID"
})
@XmlRootElement(name = "readObjectForIndexing")
public class ReadObjectForIndexing {

    // The schema requires the path element.
    @XmlElement(required = true)
    protected String path;
    // Primitive, so it defaults to false and is always written.
    protected boolean resolveLinks;
    // Unlike the session fields in the other requests here, it has no XmlElement annotation, so a
    // null value is omitted rather than sent as nil.
    protected String sessionID;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public boolean isResolveLinks() {
        return resolveLinks;
    }

    public void setResolveLinks(boolean value) {
        this.resolveLinks = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
