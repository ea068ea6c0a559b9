package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OrExpression complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="OrExpression">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/lql_parser/types}ExpressionBase">
 *       &lt;sequence>
 *         &lt;element name="leftOperand" type="{http://www.endeca.com/MDEX/lql_parser/types}ExpressionBase"/>
 *         &lt;element name="rightOperand" type="{http://www.endeca.com/MDEX/lql_parser/types}ExpressionBase"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "leftOperand",
    "rightOperand"
})
public class OrExpression
    extends ExpressionBase {

    // Both operands are required by the schema but start null. Either one may itself be an
    // OrExpression or any other ExpressionBase, so expressions nest to any depth.
    @XmlElement(required = true)
    protected ExpressionBase leftOperand;
    @XmlElement(required = true)
    protected ExpressionBase rightOperand;

    /**
     * Gets the value of the leftOperand property.
     * 
     * @return
     *     possible object is
     *     {@link ExpressionBase }
     *     
     */
    public ExpressionBase getLeftOperand() {
        // Returns null until the operand is set or read from XML.
        return leftOperand;
    }

    /**
     * Sets the value of the leftOperand property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExpressionBase }
     *     
     */
    public void setLeftOperand(ExpressionBase value) {
        // No check is made here; null is accepted and leaves the required element unset.
        this.leftOperand = value;
    }

    /**
     * Gets the value of the rightOperand property.
     * 
     * @return
     *     possible object is
     *     {@link ExpressionBase }
     *     
     */
    public ExpressionBase getRightOperand() {
        return rightOperand;
    }

    /**
     * Sets the value of the rightOperand property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExpressionBase }
     *     
     */
    public void setRightOperand(ExpressionBase value) {
        this.rightOperand = value;
    }

}
