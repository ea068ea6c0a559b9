/*
 * Binds a query's where clause as a node holding one required filter expression, which may be any
 * ExpressionBase subtype.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Where", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "filter"
})
public class Where
    extends Node
{

    // Same shape as StandaloneFilter, but a Statement holds this as its where element.
    @XmlElement(required = true)
    protected ExpressionBase filter;

    public ExpressionBase getFilter() {
        return filter;
    }

    public void setFilter(ExpressionBase value) {
        this.filter = value;
    }

}
