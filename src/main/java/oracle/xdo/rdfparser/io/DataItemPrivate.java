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
 *       &lt;attribute name="schemaName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="adtName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "dataItemPrivate")
public class DataItemPrivate {

    /**
     * Both attributes are required in the schema but are plain strings, so they are null when
     * missing from the input. The required flag is not enforced on unmarshal unless a schema is
     * set.
     */
    @XmlAttribute(name = "schemaName", required = true)
    protected String schemaName;
    /**
     * AdtName is stored as written. An empty attribute comes back as an empty string, not null.
     */
    @XmlAttribute(name = "adtName", required = true)
    protected String adtName;

    /**
     * Gets the value of the schemaName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSchemaName() {
        return schemaName;
    }

    /**
     * Sets the value of the schemaName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSchemaName(String value) {
        // Stored by reference; null leaves the attribute out on marshal.
        this.schemaName = value;
    }

    /**
     * Gets the value of the adtName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdtName() {
        return adtName;
    }

    /**
     * Sets the value of the adtName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdtName(String value) {
        this.adtName = value;
    }

}
