/*
 * LQL parse tree node for an else clause, holding one required expression as its consequent.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ElseClause", namespace =
         "http://www.endeca.com/MDEX/lql_parser/types", propOrder =
         { "consequent" })
public class ElseClause extends Node
{

    // Any ExpressionBase subtype can serve as the consequent, including another case expression.
    @XmlElement(required = true)
    protected ExpressionBase consequent;


    public ExpressionBase getConsequent()
    {
        return consequent;
    }

    public void setConsequent(ExpressionBase value)
    {
        this.consequent = value;
    }

}
