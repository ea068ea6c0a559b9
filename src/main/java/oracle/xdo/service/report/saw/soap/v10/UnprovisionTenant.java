/*
 * JAXB request body for the unprovisionTenant element, carrying a list of tenant IDs followed by a
 * nillable session ID.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"tenantID", "sessionID"})
@XmlRootElement(name = "unprovisionTenant")
public class UnprovisionTenant {

    @XmlElement(required = true)
    protected List<String> tenantID;
    @XmlElement(required = true,nillable = true)
    protected String sessionID;

    // Creates the list lazily and returns it live; with no setter, IDs are added through this
    // list, and it is never null.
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
