package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element name="hasReportAccessReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "hasReportAccessReturn" })
@XmlRootElement(name = "hasReportAccessResponse")
public class HasReportAccessResponse {

    // Primitive boolean, so no required flag is needed and it is always marshalled. A reply
    // missing the element unmarshals as false, the same as an explicit false.
    protected boolean hasReportAccessReturn;

    /**
     * Gets the value of the hasReportAccessReturn property.
     * 
     */
    public boolean isHasReportAccessReturn() {
        // Never null, unlike the object-typed replies.
        return hasReportAccessReturn;
    }

    /**
     * Sets the value of the hasReportAccessReturn property.
     * 
     */
    public void setHasReportAccessReturn(boolean value) {
        this.hasReportAccessReturn = value;
    }

}
