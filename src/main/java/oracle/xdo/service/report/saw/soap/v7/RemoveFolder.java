/*
 * Request payload for deleting a catalog folder, binding its path, a recursive flag and the
 * session ID in that element order.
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
    "recursive",
    "sessionID"
})
@XmlRootElement(name = "removeFolder")
public class RemoveFolder {

    @XmlElement(required = true)
    protected String path;
    // Because it is a primitive boolean, an unset flag is sent as false.
    protected boolean recursive;
    // Unlike the optional session ID in the indexing read request, a null value here is sent as an
    // explicit nil element instead of being omitted.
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
