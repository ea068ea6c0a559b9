package oracle.xdo.service.report.saw.soap.v6;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ScorecardExecutionOptions complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScorecardExecutionOptions", propOrder = {
    "async",
    "executionTreeOptions"
})
public class ScorecardExecutionOptions {

    // A primitive, so it is always written and reads false when the element is missing.
    protected boolean async;
    // Marks the element as mandatory in the schema, but the field stays null until set, and JAXB
    // does not reject null here on its own.
    @XmlElement(required = true)
    protected BigInteger executionTreeOptions;

    /**
     * Gets the value of the async property.
     * 
     */
    public boolean isAsync() {
        return async;
    }

    /**
     * Sets the value of the async property.
     * 
     */
    public void setAsync(boolean value) {
        this.async = value;
    }

    /**
     * Gets the value of the executionTreeOptions property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getExecutionTreeOptions() {
        // Null until set or read from XML; a BigInteger has no fixed size, so narrowing it to int
        // or long can lose digits.
        return executionTreeOptions;
    }

    /**
     * Sets the value of the executionTreeOptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setExecutionTreeOptions(BigInteger value) {
        this.executionTreeOptions = value;
    }

}
