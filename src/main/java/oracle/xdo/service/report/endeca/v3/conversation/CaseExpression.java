/*
 * JAXB-bound model of a CASE expression in the lql_parser types namespace: an ordered list of
 * clauses followed by an optional else clause, marshalled in that element order.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CaseExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = { "clauses", "elseClause" })
public class CaseExpression extends ExpressionBase
{

    // Marked required, yet getClauses creates the list on first access, so callers add clauses to
    // the returned list instead of setting a new one.
    @XmlElement(required = true)
    protected List<CaseClause> clauses;
    protected ElseClause elseClause;

    public List<CaseClause> getClauses()
    {
        if (clauses == null)
            clauses = new ArrayList<>();
        return clauses;
    }

    public ElseClause getElseClause()
    {
        return elseClause;
    }

    public void setElseClause(ElseClause value)
    {
        elseClause = value;
    }
}
