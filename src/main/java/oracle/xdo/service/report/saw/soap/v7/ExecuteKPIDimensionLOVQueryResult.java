package oracle.xdo.service.report.saw.soap.v7;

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
 *         &lt;element name="return" type="{urn://oracle.bi.webservices/v7}KPIDimensionLOVExecutionStatus"/>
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
    "_return"
})
@XmlRootElement(name = "executeKPIDimensionLOVQueryResult")
public class ExecuteKPIDimensionLOVQueryResult {

    // Named _return because return is a Java keyword. The annotation maps it back to the element
    // name "return". The schema requires it in every response.
    @XmlElement(name = "return", required = true)
    protected KPIDimensionLOVExecutionStatus _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link KPIDimensionLOVExecutionStatus }
     *     
     */
    public KPIDimensionLOVExecutionStatus getReturn() {
        // Returns null if the response carried no return element.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link KPIDimensionLOVExecutionStatus }
     *     
     */
    public void setReturn(KPIDimensionLOVExecutionStatus value) {
        this._return = value;
    }

}
