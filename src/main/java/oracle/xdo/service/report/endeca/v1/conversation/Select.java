/*
 * Binds one select item of a parsed query as a JAXB node: the item's expression travels as a
 * required child element and its key as a required attribute.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Select", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "expression"
})
public class Select
    extends Node
{

    // Holds any ExpressionBase subtype; with field access JAXB reads and writes this field
    // directly, not through the accessors below.
    @XmlElement(required = true)
    protected ExpressionBase expression;
    @XmlAttribute(required = true)
    protected String attributeKey;

    public ExpressionBase getExpression() {
        return expression;
    }

    public void setExpression(ExpressionBase value) {
        this.expression = value;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String value) {
        this.attributeKey = value;
    }

}
