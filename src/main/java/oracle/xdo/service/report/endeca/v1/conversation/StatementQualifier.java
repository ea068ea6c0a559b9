/*
 * Binds a node that names a statement by its required statementKey attribute and has no child
 * elements or other data of its own.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatementQualifier", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
public class StatementQualifier
    extends Node
{

    /**
     * The attribute takes the field name, since no name is given in the annotation.
     */
    @XmlAttribute(required = true)
    protected String statementKey;

    public String getStatementKey() {
        return statementKey;
    }

    public void setStatementKey(String value) {
        this.statementKey = value;
    }

}
