package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 					A selection filter that indicates a selected refinement bucket.
 * 					The value of the Spec attribute is opaque. The presence of an
 * 					SelectedRefinementFilter implies that the bucket corresponding
 * 					to the value of the Spec attribute is selected. There may be
 * 					zero or more selected refinement buckets (zero when the user
 * 					is looking at the entire Collection). The following predicate
 * 					is appended to the Precompute URL parameter, per property, to
 * 					set the intial search conditions:
 * 					
 * 					OR (A=Aval1, ...)
 * 					
 * 					where the property must match at least one of the values
 * 					specified in the collection.
 * 				
 * 
 * <p>Java class for SelectedRefinementFilter complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="SelectedRefinementFilter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="Name" use="required" type="{http://www.endeca.com/MDEX/lql_parser/types/2/0}CompoundPropertyBase" />
 *       &lt;attribute name="Spec" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SelectedRefinementFilter")
public class SelectedRefinementFilter {

    /**
     * Both attributes are bound on the fields because access is FIELD, so JAXB reads and writes
     * them directly and never calls the accessors. The capitalised XML names are fixed here, so
     * renaming a field does not change the wire format.
     */
    @XmlAttribute(name = "Name", required = true)
    protected String name;
    /**
     * Spec is optional, and a null value leaves the attribute out when marshalled. This class does
     * not interpret its content.
     */
    @XmlAttribute(name = "Spec")
    protected String spec;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        // The required flag on Name is checked only when a Schema is set on the marshaller or
        // unmarshaller, and this setter accepts null.
        this.name = value;
    }

    /**
     * Gets the value of the spec property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSpec() {
        return spec;
    }

    /**
     * Sets the value of the spec property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSpec(String value) {
        this.spec = value;
    }

}
