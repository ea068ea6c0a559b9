package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for a collection of failures
 * 
 * <p>Java class for CauseAndEffectLinkagesUpdateFailures complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CauseAndEffectLinkagesUpdateFailures"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="failure" type="{urn://oracle.bi.webservices/private/v10}CauseAndEffectLinkagesUpdateFailure" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CauseAndEffectLinkagesUpdateFailures", propOrder = {
    "failure"
})
public class CauseAndEffectLinkagesUpdateFailures {

    // This stays null until it is read or a failure element is unmarshalled. There is no setter,
    // so the returned list is the only way to change it.
    protected List<CauseAndEffectLinkagesUpdateFailure> failure;

    /**
     * Gets the value of the failure property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the failure property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFailure().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CauseAndEffectLinkagesUpdateFailure }
     * 
     * 
     */
    public List<CauseAndEffectLinkagesUpdateFailure> getFailure() {
        // Lazy creation keeps the getter free of null, so callers can test isEmpty() for "no
        // failures" without a null check.
        if (failure == null) {
            failure = new ArrayList<CauseAndEffectLinkagesUpdateFailure>();
        }
        return this.failure;
    }

}
