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
@XmlRootElement(name = "getReportDefinition")
public class GetReportDefinition {

    // Bound by field, so JAXB reads and writes this directly and the element takes its name;
    // renaming it also means updating propOrder above. Required only marks the schema: a missing
    // element unmarshals to null, and a null marshals as no element.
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
