package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UniversalQuantifier complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="UniversalQuantifier">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/lql_parser/types}ExpressionBase">
 *       &lt;sequence>
 *         &lt;element name="universe" type="{http://www.endeca.com/MDEX/lql_parser/types}ExpressionBase"/>
 *         &lt;element name="predicate" type="{http://www.endeca.com/MDEX/lql_parser/types}ExpressionBase"/>
 *       &lt;/sequence>
 *       &lt;attribute name="boundVariable" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UniversalQuantifier", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "universe",
    "predicate"
})
public class UniversalQuantifier
        extends ExpressionBase {

    // universe and predicate are required elements and boundVariable is a required attribute, and
    // none is checked unless a Schema is set. Each operand is an ExpressionBase, so its subtype is
    // picked by xsi:type.
    @XmlElement(required = true)
    protected ExpressionBase universe;
    // propOrder writes predicate after universe to follow the schema sequence.
    @XmlElement(required = true)
    protected ExpressionBase predicate;
    // This is a plain string with no format check. As an attribute, it is written on the element
    // itself regardless of propOrder.
    @XmlAttribute(required = true)
    protected String boundVariable;

    /**
     * Gets the value of the universe property.
     * 
     * @return
     *     possible object is
     *     {@link ExpressionBase }
     *     
     */
    public ExpressionBase getUniverse() {
        return universe;
    }

    /**
     * Sets the value of the universe property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExpressionBase }
     *     
     */
    public void setUniverse(ExpressionBase value) {
        this.universe = value;
    }

    /**
     * Gets the value of the predicate property.
     * 
     * @return
     *     possible object is
     *     {@link ExpressionBase }
     *     
     */
    public ExpressionBase getPredicate() {
        return predicate;
    }

    /**
     * Sets the value of the predicate property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExpressionBase }
     *     
     */
    public void setPredicate(ExpressionBase value) {
        this.predicate = value;
    }

    /**
     * Gets the value of the boundVariable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBoundVariable() {
        return boundVariable;
    }

    /**
     * Sets the value of the boundVariable property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBoundVariable(String value) {
        this.boundVariable = value;
    }

}
