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
 *       &lt;attribute name="printObjectOnPage" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="formatTrigger" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="basePrintingOn" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "advancedLayout")
public class AdvancedLayout {

    /**
     * All three attributes are optional strings and are null when the element omits them. No value
     * is parsed or checked here. JAXB binds the fields directly, so renaming a field leaves the
     * XML name alone, but changing the name in the annotation changes the XML.
     */
    @XmlAttribute(name = "printObjectOnPage")
    protected String printObjectOnPage;
    @XmlAttribute(name = "formatTrigger")
    protected String formatTrigger;
    @XmlAttribute(name = "basePrintingOn")
    protected String basePrintingOn;

    /**
     * Gets the value of the printObjectOnPage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrintObjectOnPage() {
        // Returns the stored string. An attribute present but empty comes back as an empty string,
        // not null.
        return printObjectOnPage;
    }

    /**
     * Sets the value of the printObjectOnPage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrintObjectOnPage(String value) {
        // Stores the string as given, including null, which leaves the attribute out on marshal.
        this.printObjectOnPage = value;
    }

    /**
     * Gets the value of the formatTrigger property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFormatTrigger() {
        return formatTrigger;
    }

    /**
     * Sets the value of the formatTrigger property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFormatTrigger(String value) {
        this.formatTrigger = value;
    }

    /**
     * Gets the value of the basePrintingOn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBasePrintingOn() {
        // Same rules as the other getters: null when absent, the raw text when present.
        return basePrintingOn;
    }

    /**
     * Sets the value of the basePrintingOn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBasePrintingOn(String value) {
        this.basePrintingOn = value;
    }

}
