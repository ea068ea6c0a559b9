/*
 * Binds an alias name as a single required aliasKey attribute with no child elements;
 * StatementSource holds it as its optional alias element.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatementAlias", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
public class StatementAlias
    extends Node
{

    @XmlAttribute(required = true)
    protected String aliasKey;

    public String getAliasKey() {
        return aliasKey;
    }

    public void setAliasKey(String value) {
        this.aliasKey = value;
    }

}
