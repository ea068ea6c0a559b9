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
 *         &lt;element name="getReportDefinitionReturn" type="{http://xmlns.oracle.com/oxp/service/PublicReportService}ReportDefinition"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getReportDefinitionReturn" })
@XmlRootElement(name = "getReportDefinitionResponse")
public class GetReportDefinitionResponse {

    // The element name comes from this field, which is why the getter reads
    // getGetReportDefinitionReturn; renaming the field changes the wire format and must be
    // mirrored in propOrder. A missing element unmarshals to null, so callers should not assume a
    // value despite required.
    @XmlElement(required = true)
    protected ReportDefinition getReportDefinitionReturn;

    /**
     * Gets the value of the getReportDefinitionReturn property.
     * 
     * @return possible object is {@link ReportDefinition }
     * 
     */
    public ReportDefinition getGetReportDefinitionReturn() {
        return getReportDefinitionReturn;
    }

    /**
     * Sets the value of the getReportDefinitionReturn property.
     * 
     * @param value
     *            allowed object is {@link ReportDefinition }
     * 
     */
    public void setGetReportDefinitionReturn(ReportDefinition value) {
        this.getReportDefinitionReturn = value;
    }

}
