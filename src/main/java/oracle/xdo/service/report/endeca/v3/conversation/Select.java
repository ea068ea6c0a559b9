/*
 * A Node subtype that assigns an expression to an attribute key.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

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

// Required, with no explicit element name, so JAXB uses the field name expression.
@XmlElement(required = true)
protected ExpressionBase expression;

// No attribute name is given, so the attribute is written as attributeKey.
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
