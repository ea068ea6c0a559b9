package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/*
 * <p>Java class for AttributeRefExpression complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeRefExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "statementQualifier"
})
public class AttributeRefExpression
    extends ExpressionBase
{

    // Has no @XmlElement, so it maps to an element named statementQualifier and may be absent.
    protected StatementQualifier statementQualifier;
    // The key is a required XML attribute, not an element. propOrder lists only the qualifier
    // because attributes have no order.
    @XmlAttribute(required = true)
    protected String attributeKey;

    /**
     * Gets the value of the statementQualifier property.
     * 
     * @return
     *     possible object is
     *     {@link StatementQualifier }
     *     
     */
    public StatementQualifier getStatementQualifier() {
        return statementQualifier;
    }

    /**
     * Sets the value of the statementQualifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link StatementQualifier }
     *     
     */
    public void setStatementQualifier(StatementQualifier value) {
        this.statementQualifier = value;
    }

    /**
     * Gets the value of the attributeKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAttributeKey() {
        return attributeKey;
    }

    /**
     * Sets the value of the attributeKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAttributeKey(String value) {
        this.attributeKey = value;
    }

}
