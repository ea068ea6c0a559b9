/*
 * Uses a statement as a query source, naming it by the required statementKey attribute and
 * optionally giving it an alias. As a SourceBase subtype it is one of the concrete sources JAXB
 * can bind.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatementSource", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "alias"
})
public class StatementSource
    extends SourceBase
{

    // Unannotated, so field access binds it as an optional element named alias; null leaves it
    // out.
    protected StatementAlias alias;
    @XmlAttribute(required = true)
    protected String statementKey;

    public StatementAlias getAlias() {
        return alias;
    }

    public void setAlias(StatementAlias value) {
        this.alias = value;
    }

    public String getStatementKey() {
        return statementKey;
    }

    public void setStatementKey(String value) {
        this.statementKey = value;
    }

}
