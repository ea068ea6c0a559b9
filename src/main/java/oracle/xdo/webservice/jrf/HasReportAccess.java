package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="reportAbsolutePath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "reportAbsolutePath" })
@XmlRootElement(name = "hasReportAccess")
public class HasReportAccess {

    // Holds the report path to check; it is a required string element, yet JAXB leaves it null
    // when the element is absent and omits the element when it is null. Renaming the field changes
    // the element name.
    @XmlElement(required = true)
    protected String reportAbsolutePath;

    /**
     * Gets the value of the reportAbsolutePath property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getReportAbsolutePath() {
        return reportAbsolutePath;
    }

    /**
     * Sets the value of the reportAbsolutePath property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setReportAbsolutePath(String value) {
        this.reportAbsolutePath = value;
    }

}
