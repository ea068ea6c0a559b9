package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * <p>Java class for CaseClause complex type.
 */
 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CaseClause", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "condition",
    "consequent"
})
public class CaseClause
    extends Node
{

    // One condition and consequent pair. Both are required and are written condition first, as
    // propOrder sets.
    @XmlElement(required = true)
    protected ExpressionBase condition;
    // A missing element leaves this null, because required is not enforced when unmarshalling
    // without a schema.
    @XmlElement(required = true)
    protected ExpressionBase consequent;

    /**
     * Gets the value of the condition property.
     * 
     * @return
     *     possible object is
     *     {@link ExpressionBase }
     *     
     */
    public ExpressionBase getCondition() {
        return condition;
    }

    /**
     * Sets the value of the condition property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExpressionBase }
     *     
     */
    public void setCondition(ExpressionBase value) {
        this.condition = value;
    }

    /**
     * Gets the value of the consequent property.
     * 
     * @return
     *     possible object is
     *     {@link ExpressionBase }
     *     
     */
    public ExpressionBase getConsequent() {
        return consequent;
    }

    /**
     * Sets the value of the consequent property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExpressionBase }
     *     
     */
    public void setConsequent(ExpressionBase value) {
        this.consequent = value;
    }

}
