package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CauseAndEffectLinkages complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CauseAndEffectLinkages">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="linkage" type="{urn://oracle.bi.webservices/private/v7}CauseAndEffectLinkage" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CauseAndEffectLinkages", propOrder = {
    "linkage"
})
public class CauseAndEffectLinkages {

    // Created lazily by getLinkage, which never returns null; the field itself stays null until
    // then. A null list and an empty list both marshal to no linkage elements, so a round trip
    // cannot tell them apart.
    protected List<CauseAndEffectLinkage> linkage;

    /**
     * Gets the value of the linkage property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the linkage property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getLinkage().add(newItem);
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
        if (linkage == null) {
            // ArrayList keeps insertion order, which is the order the linkage elements are
            // written.
            linkage = new ArrayList<CauseAndEffectLinkage>();
        }
        return this.linkage;
    }

}
