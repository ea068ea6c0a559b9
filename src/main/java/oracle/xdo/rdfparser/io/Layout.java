package oracle.xdo.rdfparser.io;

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
 *         &lt;element ref="{}rulers" minOccurs="0"/>
 *         &lt;element ref="{}section" maxOccurs="unbounded"/>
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
    "rulers",
    "section"
})
@XmlRootElement(name = "layout")
public class Layout {

    // Under FIELD access, this unannotated field still maps to a rulers child element. It is
    // optional (minOccurs 0), so null means no rulers were given.
    protected Rulers rulers;
    // Holds one entry per section element, in document order. The schema requires at least one,
    // but the list is empty when none are present and no validation runs.
    @XmlElement(required = true)
    protected List<Section> section;

    /**
     * Gets the value of the rulers property.
     * 
     * @return
     *     possible object is
     *     {@link Rulers }
     *     
     */
    public Rulers getRulers() {
        return rulers;
    }

    /**
     * Sets the value of the rulers property.
     * 
     * @param value
     *     allowed object is
     *     {@link Rulers }
     *     
     */
    public void setRulers(Rulers value) {
        this.rulers = value;
    }

    /**
     * Gets the value of the section property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the section property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSection().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Section }
     * 
     * 
     */
    public List<Section> getSection() {
        // The list is created lazily, so callers never get null. The live list is returned, and
        // changes to it are marshalled.
        if (section == null) {
            section = new ArrayList<Section>();
        }
        return this.section;
    }

}
