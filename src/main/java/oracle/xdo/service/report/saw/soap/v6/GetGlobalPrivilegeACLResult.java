package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="acl" type="{com.garbeno.analytics.web/report/v6}ACL"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "acl" })
@XmlRootElement(name = "getGlobalPrivilegeACLResult")
public class GetGlobalPrivilegeACLResult {

    // Required but not nillable, so null cannot be sent as nil. A null acl is simply omitted, and
    // JAXB does not reject that at marshal time, so set it before marshalling.
    @XmlElement(required = true)
    protected ACL acl;

    /**
     * 
     * @return possible object is {@link ACL }
     * 
     */
    public ACL getAcl() {
        return acl;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link ACL }
     * 
     */
    public void setAcl(ACL value) {
        this.acl = value;
    }

}
