package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element ref="{urn://oracle.bi.webservices/private/v10}strategyNodes" minOccurs="0"/>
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
    "strategyNodes"
})
@XmlRootElement(name = "moveStrategyNodeResult")
public class MoveStrategyNodeResult {

    // Optional in the schema: a missing strategyNodes element leaves this null, and null is
    // omitted when marshalled.
    protected StrategyNodeList strategyNodes;

    /**
     * Gets the value of the strategyNodes property.
     * 
     * @return
     *     possible object is
     *     {@link StrategyNodeList }
     *     
     */
    public StrategyNodeList getStrategyNodes() {
        // Returns null, not an empty list, when the reply had no strategyNodes element. Check
        // before use.
        return strategyNodes;
    }

    /**
     * Sets the value of the strategyNodes property.
     * 
     * @param value
     *     allowed object is
     *     {@link StrategyNodeList }
     *     
     */
    public void setStrategyNodes(StrategyNodeList value) {
        this.strategyNodes = value;
    }

}
