package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="captions" type="{urn://oracle.bi.webservices/v10}CaptionType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "captions"
})
@XmlRootElement(name = "getCaptionsResult")
public class GetCaptionsResult {

    // The schema expects at least one caption, but a response without any still unmarshals,
    // leaving this null until the getter runs.
    @XmlElement(required = true)
    protected List<CaptionType> captions;

    /**
     * Gets the value of the captions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the captions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCaptions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CaptionType }
     * 
     * 
     */
    public List<CaptionType> getCaptions() {
        // Turns a missing list into an empty one, so callers see zero captions rather than null.
        if (captions == null) {
            captions = new ArrayList<CaptionType>();
        }
        // Returns the live list, so changes are kept in this object.
        return this.captions;
    }

}
