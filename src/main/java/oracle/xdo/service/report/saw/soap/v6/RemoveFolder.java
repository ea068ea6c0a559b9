/*
 * Request wrapper for removeFolder, carrying the folder path, a recursive flag and a session ID,
 * marshalled in that order.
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
    "recursive",
    "sessionID"
})
@XmlRootElement(name = "removeFolder")
public class RemoveFolder {

    // The schema requires the path element.
    @XmlElement(required = true)
    protected String path;
    // Primitive, so it defaults to false unless set, and it is always sent.
    protected boolean recursive;
    // Required but nillable, so null is written as an explicit nil element, not dropped.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean value) {
        this.recursive = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
