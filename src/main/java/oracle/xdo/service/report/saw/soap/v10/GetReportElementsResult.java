package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "parameterADF"
})
@XmlRootElement(name = "getReportElementsResult")
public class GetReportElementsResult {

    // Required and nillable, so a response carrying an xsi:nil parameterADF unmarshals to null
    // here. Callers must check for null before use.
    @XmlElement(required = true, nillable = true)
    protected ReportADFParameters parameterADF;

    /**
     * Gets the value of the parameterADF property.
     * 
     * @return
     *     possible object is
     *     {@link ReportADFParameters }
     *     
     */
    public ReportADFParameters getParameterADF() {
        return parameterADF;
    }

    /**
     * Sets the value of the parameterADF property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReportADFParameters }
     *     
     */
    public void setParameterADF(ReportADFParameters value) {
        this.parameterADF = value;
    }

}
