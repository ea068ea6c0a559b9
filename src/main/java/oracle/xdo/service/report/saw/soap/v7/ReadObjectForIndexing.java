/*
 * Request payload for reading one catalog object for indexing, binding the path, the
 * link-resolution flag and the session ID as ordered children of the readObjectForIndexing root.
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
    "resolveLinks",
    "sessionID"
})
@XmlRootElement(name = "readObjectForIndexing")
public class ReadObjectForIndexing {

    @XmlElement(required = true)
    protected String path;
    // Because it is primitive, it defaults to false and is always written, unlike the nullable
    // string fields.
    protected boolean resolveLinks;
    // It is neither required nor nillable, so a null session ID leaves the element out entirely.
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
