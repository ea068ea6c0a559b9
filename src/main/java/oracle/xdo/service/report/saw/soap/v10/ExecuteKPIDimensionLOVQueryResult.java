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
 *         &lt;element name="return" type="{urn://oracle.bi.webservices/private/v10}KPIDimensionLOVExecutionStatus"/>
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
@XmlRootElement(name = "executeKPIDimensionLOVQueryResult")
public class ExecuteKPIDimensionLOVQueryResult {

    // The XML element is named return, a Java keyword, so the field is _return. propOrder must
    // list the field name _return, not the element name. required is not enforced on reading, so a
    // response lacking the element leaves this null.
    @XmlElement(name = "return", required = true)
    protected KPIDimensionLOVExecutionStatus _return;

    /**
     * Gets the value of the return property.
     *
     * @return possible object is
     * {@link KPIDimensionLOVExecutionStatus }
     */
    public KPIDimensionLOVExecutionStatus getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is
     *              {@link KPIDimensionLOVExecutionStatus }
     */
    public void setReturn(KPIDimensionLOVExecutionStatus value) {
        this._return = value;
    }

}
