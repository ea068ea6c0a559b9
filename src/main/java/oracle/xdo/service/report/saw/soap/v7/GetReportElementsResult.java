package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "parameterADF"
})
@XmlRootElement(name = "getReportElementsResult")
public class GetReportElementsResult {

    // The element is required and nillable, so it may arrive as xsi:nil, which unmarshals to null.
    // Callers of getParameterADF must handle null even when the element is present.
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
