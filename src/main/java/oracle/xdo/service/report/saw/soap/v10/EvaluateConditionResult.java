package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element name="conditionIsTrue" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "conditionIsTrue"
})
@XmlRootElement(name = "evaluateConditionResult")
public class EvaluateConditionResult {

    // Primitive field, so a response without conditionIsTrue still unmarshals as false and an
    // absent value cannot be told apart from false. It is always written when marshalled, since a
    // boolean has no null.
    protected boolean conditionIsTrue;

    /**
     * Gets the value of the conditionIsTrue property.
     */
    public boolean isConditionIsTrue() {
        return conditionIsTrue;
    }

    /**
     * Sets the value of the conditionIsTrue property.
     */
    public void setConditionIsTrue(boolean value) {
        this.conditionIsTrue = value;
    }

}
