package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="{}conditionalFormat" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="verticalElasticity" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "conditionalFormat"
})
@XmlRootElement(name = "generalLayout")
public class GeneralLayout {

    // Under FIELD access, this unannotated field still maps to a conditionalFormat child element.
    // The schema marks it optional (minOccurs 0), so null means the element was absent.
    protected ConditionalFormat conditionalFormat;
    // Optional attribute, null when absent. It is stored as a free string; no set of allowed
    // values is checked here.
    @XmlAttribute(name = "verticalElasticity")
    protected String verticalElasticity;

    /**
     * Gets the value of the conditionalFormat property.
     * 
     * @return
     *     possible object is
     *     {@link ConditionalFormat }
     *     
     */
    public ConditionalFormat getConditionalFormat() {
        return conditionalFormat;
    }

    /**
     * Sets the value of the conditionalFormat property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConditionalFormat }
     *     
     */
    public void setConditionalFormat(ConditionalFormat value) {
        this.conditionalFormat = value;
    }

    /**
     * Gets the value of the verticalElasticity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVerticalElasticity() {
        return verticalElasticity;
    }

    /**
     * Sets the value of the verticalElasticity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVerticalElasticity(String value) {
        this.verticalElasticity = value;
    }

}
