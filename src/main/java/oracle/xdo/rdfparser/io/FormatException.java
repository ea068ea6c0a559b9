package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="{}font"/>
 *         &lt;element ref="{}formatVisualSettings"/>
 *         &lt;element ref="{}cond"/>
 *       &lt;/sequence>
 *       &lt;attribute name="label" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "font",
    "formatVisualSettings",
    "cond"
})
@XmlRootElement(name = "formatException")
public class FormatException {

    // Font, formatVisualSettings and cond each appear once and are marshalled in that order per
    // propOrder. All are required but can be null after unmarshalling without a schema, so callers
    // check each before use.
    @XmlElement(required = true)
    protected Font font;
    @XmlElement(required = true)
    protected FormatVisualSettings formatVisualSettings;
    // A single cond is held, so each format exception carries exactly one condition.
    @XmlElement(required = true)
    protected Cond cond;
    // The label is required in the schema and stored as written; nothing checks that labels are
    // unique.
    @XmlAttribute(name = "label", required = true)
    protected String label;

    /**
     * Gets the value of the font property.
     * 
     * @return
     *     possible object is
     *     {@link Font }
     *     
     */
    public Font getFont() {
        // Returns the stored reference, so changes made through it alter this exception's font.
        return font;
    }

    /**
     * Sets the value of the font property.
     * 
     * @param value
     *     allowed object is
     *     {@link Font }
     *     
     */
    public void setFont(Font value) {
        this.font = value;
    }

    /**
     * Gets the value of the formatVisualSettings property.
     * 
     * @return
     *     possible object is
     *     {@link FormatVisualSettings }
     *     
     */
    public FormatVisualSettings getFormatVisualSettings() {
        return formatVisualSettings;
    }

    /**
     * Sets the value of the formatVisualSettings property.
     * 
     * @param value
     *     allowed object is
     *     {@link FormatVisualSettings }
     *     
     */
    public void setFormatVisualSettings(FormatVisualSettings value) {
        this.formatVisualSettings = value;
    }

    /**
     * Gets the value of the cond property.
     * 
     * @return
     *     possible object is
     *     {@link Cond }
     *     
     */
    public Cond getCond() {
        return cond;
    }

    /**
     * Sets the value of the cond property.
     * 
     * @param value
     *     allowed object is
     *     {@link Cond }
     *     
     */
    public void setCond(Cond value) {
        // Replaces the condition; null drops the cond child on marshal.
        this.cond = value;
    }

    /**
     * Gets the value of the label property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLabel(String value) {
        this.label = value;
    }

}
