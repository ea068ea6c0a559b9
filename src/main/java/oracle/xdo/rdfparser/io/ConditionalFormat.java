package oracle.xdo.rdfparser.io;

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
 *         &lt;element ref="{}formatException"/>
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
    "formatException"
})
@XmlRootElement(name = "conditionalFormat")
public class ConditionalFormat {

    // The schema allows exactly one formatException child. Required = true is not checked on
    // unmarshal without a schema, so this field is null when the child is missing and callers must
    // test it before use.
    @XmlElement(required = true)
    protected FormatException formatException;

    /**
     * Gets the value of the formatException property.
     * 
     * @return
     *     possible object is
     *     {@link FormatException }
     *     
     */
    public FormatException getFormatException() {
        return formatException;
    }

    /**
     * Sets the value of the formatException property.
     * 
     * @param value
     *     allowed object is
     *     {@link FormatException }
     *     
     */
    public void setFormatException(FormatException value) {
        // Replaces any previous child; null drops it on marshal.
        this.formatException = value;
    }

}
