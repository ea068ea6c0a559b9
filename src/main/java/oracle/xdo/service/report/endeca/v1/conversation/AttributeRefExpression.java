/*
 * Binds a parsed expression node that refers to an attribute by key, typed in the parser-types
 * namespace. The key is a required XML attribute, and an optional statement qualifier child may
 * narrow the reference.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeRefExpression",
         namespace = "http://www.endeca.com/MDEX/lql_parser/types",
         propOrder = { "statementQualifier" })
public class AttributeRefExpression extends ExpressionBase
{

    // Has no required flag, so it may be null; JAXB then leaves the element out of the output.
    protected StatementQualifier statementQualifier;
    // Written as an XML attribute rather than a child element, so it must be a simple string
    // value.
    @XmlAttribute(required = true)
    protected String attributeKey;

    public StatementQualifier getStatementQualifier()
    {
        return statementQualifier;
    }

    public void setStatementQualifier(StatementQualifier value)
    {
        this.statementQualifier = value;
    }

    public String getAttributeKey()
    {
        return attributeKey;
    }

    public void setAttributeKey(String value)
    {
        this.attributeKey = value;
    }

}
