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
 *         &lt;element name="getReportParametersReturn" type="{http://xmlns.oracle.com/oxp/service/PublicReportService}ParamNameValues"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getReportParametersReturn" })
@XmlRootElement(name = "getReportParametersResponse")
public class GetReportParametersResponse {

    // The whole result arrives as one ParamNameValues element named after this field, so the name
    // must stay in step with propOrder. If the reply lacks the element, this stays null and the
    // getter returns null.
    @XmlElement(required = true)
    protected ParamNameValues getReportParametersReturn;

    /**
     * Gets the value of the getReportParametersReturn property.
     * 
     * @return possible object is {@link ParamNameValues }
     * 
     */
    public ParamNameValues getGetReportParametersReturn() {
        return getReportParametersReturn;
    }

    /**
     * Sets the value of the getReportParametersReturn property.
     * 
     * @param value
     *            allowed object is {@link ParamNameValues }
     * 
     */
    public void setGetReportParametersReturn(ParamNameValues value) {
        // Stores the reference given; null is accepted and clears the result.
        this.getReportParametersReturn = value;
    }

}
