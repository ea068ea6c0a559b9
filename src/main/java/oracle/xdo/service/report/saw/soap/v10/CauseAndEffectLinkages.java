package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for a collection of linkages
 * 
 * <p>Java class for CauseAndEffectLinkages complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CauseAndEffectLinkages"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="linkage" type="{urn://oracle.bi.webservices/private/v10}CauseAndEffectLinkage" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CauseAndEffectLinkages", propOrder = {
    "linkage"
})
public class CauseAndEffectLinkages {

    // This stays null until the getter first runs. A message with no linkage elements, which
    // minOccurs 0 allows, also leaves it null.
    protected List<CauseAndEffectLinkage> linkage;

    /**
     * Gets the value of the linkage property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the linkage property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLinkage().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CauseAndEffectLinkage }
     * 
     * 
     */
    public List<CauseAndEffectLinkage> getLinkage() {
        // Creating the list on first access means this getter never returns null, and callers can
        // add to it directly. An absent element and an empty list look the same to callers.
        if (linkage == null) {
            linkage = new ArrayList<CauseAndEffectLinkage>();
        }
        return this.linkage;
    }

}
