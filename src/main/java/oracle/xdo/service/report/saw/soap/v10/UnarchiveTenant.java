/*
 * JAXB request body for the unarchiveTenant element, carrying binary archive content, a list of
 * tenant IDs and a nillable session ID, written in that element order.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"archive", "tenantID", "sessionID"})
@XmlRootElement(name = "unarchiveTenant")
public class UnarchiveTenant {

    // Bound as a DataHandler tagged with this MIME type, so the archive travels as binary content
    // rather than as a parsed string.
    @XmlElement(required = true)
    @XmlMimeType("application/obipsarchive")
    protected DataHandler archive;
    @XmlElement(required = true)
    protected List<String> tenantID;
    @XmlElement(required = true,nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the archive property.
     *
     * @return possible object is {@link DataHandler }
     *
     */
    public DataHandler getArchive() {
        return archive;
    }

    /**
     * Sets the value of the archive property.
     *
     * @param value allowed object is {@link DataHandler }
     *
     */
    public void setArchive(DataHandler value) {
        this.archive = value;
    }

    // There is no setter, so callers add IDs to the returned live list; it is created empty on
    // first access, so this never returns null.
    public List<String> getTenantID() {
        if (tenantID == null) {
            tenantID = new ArrayList<String>();
        }
        return this.tenantID;
    }


    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
