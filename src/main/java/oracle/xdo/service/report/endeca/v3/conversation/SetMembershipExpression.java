package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SetMembershipExpression complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="SetMembershipExpression">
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
@XmlType(name = "SetMembershipExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "leftOperand",
    "rightOperand"
})
public class SetMembershipExpression
        extends ExpressionBase {

    // The schema requires both operands, but they are checked only when a Schema is set during
    // marshalling or unmarshalling. Element names come from the field names, and under the
    // package's QUALIFIED form they take this type's lql_parser namespace.
    @XmlElement(required = true)
    protected ExpressionBase leftOperand;
    // propOrder places this after leftOperand to match the schema sequence, and a
    // schema-validating reader rejects the reverse order.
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
