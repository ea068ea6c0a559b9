package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * <p>Java class for AndExpression complex type. </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AndExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "leftOperand",
    "rightOperand"
})
public class AndExpression
    extends ExpressionBase
{

    // Both operands are required elements, written left then right as propOrder sets. JAXB uses
    // these fields directly and bypasses the accessors.
    @XmlElement(required = true)
    protected ExpressionBase leftOperand;
    // Unlike AdditiveExpression, this type has no operator attribute.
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
