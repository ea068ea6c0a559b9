package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p/>
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{urn://oracle.bi.webservices/private/v10}KPIExecutionStatus"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "_return"
})
@XmlRootElement(name = "fetchKPIAssessmentResult")
public class FetchKPIAssessmentResult {

    // The return element binds to _return because return is reserved in Java. required is not
    // enforced on unmarshalling, so this can be null for an incomplete response.
    @XmlElement(name = "return", required = true)
    protected KPIExecutionStatus _return;

    /**
     * Gets the value of the return property.
     *
     * @return possible object is
     * {@link KPIExecutionStatus }
     */
    public KPIExecutionStatus getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is
     *              {@link KPIExecutionStatus }
     */
    public void setReturn(KPIExecutionStatus value) {
        this._return = value;
    }

}
