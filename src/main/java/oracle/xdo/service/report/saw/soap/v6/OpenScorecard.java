/*
 * Request wrapper for openScorecard, carrying a scorecard path, a read-write flag and a session
 * ID, marshalled in that element order.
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
    "readWrite",
    "sessionID"
})
@XmlRootElement(name = "openScorecard")
public class OpenScorecard {

    // The schema requires this element, so callers must set a path before sending.
    @XmlElement(required = true)
    protected String path;
    // Primitive, so it defaults to false and is always written, never omitted.
    protected boolean readWrite;
    // Required but nillable, so a null session ID goes out as an explicit nil element rather than
    // being dropped.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public boolean isReadWrite() {
        return readWrite;
    }

    public void setReadWrite(boolean value) {
        this.readWrite = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
