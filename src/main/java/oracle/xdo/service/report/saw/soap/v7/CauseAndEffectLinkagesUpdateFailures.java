package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CauseAndEffectLinkagesUpdateFailures complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CauseAndEffectLinkagesUpdateFailures">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="failure" type="{urn://oracle.bi.webservices/private/v7}CauseAndEffectLinkagesUpdateFailure" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CauseAndEffectLinkagesUpdateFailures", propOrder = {
    "failure"
})
public class CauseAndEffectLinkagesUpdateFailures {

    // Stays null until getFailure is first called. Both null and empty marshal to no failure
    // elements, so callers should test isEmpty rather than null.
    protected List<CauseAndEffectLinkagesUpdateFailure> failure;

    /**
     * Gets the value of the failure property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the failure property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFailure().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CauseAndEffectLinkagesUpdateFailure }
     */
    public List<CauseAndEffectLinkagesUpdateFailure> getFailure() {
        if (failure == null) {
            // Once created, the same list instance is returned on every call, so changes made
            // through it persist in this object.
            failure = new ArrayList<CauseAndEffectLinkagesUpdateFailure>();
        }
        return this.failure;
    }

}
