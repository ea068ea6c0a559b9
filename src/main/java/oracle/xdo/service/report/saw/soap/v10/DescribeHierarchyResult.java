package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="hierarchy" type="{urn://oracle.bi.webservices/private/v10}SAHierarchy"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "hierarchy"
})
@XmlRootElement(name = "describeHierarchyResult")
public class DescribeHierarchyResult {

    // The SAHierarchy is one nested, mandatory element. A reply lacking it unmarshals to null here
    // unless validation is enabled, so check before use.
    @XmlElement(required = true)
    protected SAHierarchy hierarchy;

    /**
     * Gets the value of the hierarchy property.
     *
     * @return possible object is {@link SAHierarchy }
     */
    public SAHierarchy getHierarchy() {
        return hierarchy;
    }

    /**
     * Sets the value of the hierarchy property.
     *
     * @param value allowed object is {@link SAHierarchy }
     */
    public void setHierarchy(SAHierarchy value) {
        // Stores the given reference, so the hierarchy is shared with the caller.
        this.hierarchy = value;
    }

}
