package oracle.xdo.service.report.saw.soap.v6;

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
 *         &lt;element name="parameterADF" type="{com.garbeno.analytics.web/report/v6}ReportADFParameters" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "parameterADF" })
@XmlRootElement(name = "getReportElementsResult")
public class GetReportElementsResult {

    // Nillable, so an xsi:nil element and a missing element both unmarshal to null here, and null
    // cannot tell them apart. On output a null value is written as xsi:nil rather than omitted.
    @XmlElement(required = true, nillable = true)
    protected ReportADFParameters parameterADF;

    /**
     * 
     * @return possible object is {@link ReportADFParameters }
     * 
     */
    public ReportADFParameters getParameterADF() {
        return parameterADF;
    }

    /**
     * 
     * @param value
     *            allowed object is {@link ReportADFParameters }
     * 
     */
    public void setParameterADF(ReportADFParameters value) {
        this.parameterADF = value;
    }

}
