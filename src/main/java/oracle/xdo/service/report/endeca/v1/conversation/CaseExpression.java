/*
 * Binds a CASE expression, typed in the parser-types namespace: an ordered list of CaseClause
 * branches followed by an optional else branch. Clauses are written in list order, so their order
 * is kept from read to write.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CaseExpression",
         namespace = "http://www.endeca.com/MDEX/lql_parser/types",
         propOrder = { "clauses", "elseClause" })
public class CaseExpression extends ExpressionBase
{

    // Marked required for the schema, but the getter starts it as an empty list, and an empty list
    // writes no clause elements.
    @XmlElement(required = true)
    protected List<CaseClause> clauses;
    // Optional; when null, no else element is written.
    protected ElseClause elseClause;

    public List<CaseClause> getClauses()
    {
        if (clauses == null)
        {
            clauses = new ArrayList<CaseClause>();
        }
        return this.clauses;
    }

    public ElseClause getElseClause()
    {
        return elseClause;
    }

    public void setElseClause(ElseClause value)
    {
        this.elseClause = value;
    }

}
