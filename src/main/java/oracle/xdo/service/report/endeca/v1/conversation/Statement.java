/*
 * Binds one parsed query statement: a required list of select items followed by optional from,
 * where, group, having, order and paging clauses, with a required returnTable flag and
 * statementKey attribute.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Statement", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "selects",
    "from",
    "where",
    "group",
    "having",
    "order",
    "paging"
})
public class Statement
    extends Node
{

    @XmlElement(required = true)
    protected List<Select> selects;
    // These fields carry no annotation, but field access still binds each as an element named
    // after the field; a null clause is simply left out.
    protected From from;
    protected Where where;
    protected GroupBase group;
    protected Having having;
    protected OrderByList order;
    protected PageBase paging;
    // A primitive, so a missing returnTable attribute reads as false, and the value is always
    // written on marshalling since it can never be null.
    @XmlAttribute(required = true)
    protected boolean returnTable;
    @XmlAttribute(required = true)
    protected String statementKey;

    // Lazily creates the list and returns it live; there is no setter, so select items are added
    // through this list, in output order.
    public List<Select> getSelects() {
        if (selects == null) {
            selects = new ArrayList<>();
        }
        return this.selects;
    }

    public From getFrom() {
        return from;
    }

    public void setFrom(From value) {
        this.from = value;
    }

    public Where getWhere() {
        return where;
    }

    public void setWhere(Where value) {
        this.where = value;
    }

    public GroupBase getGroup() {
        return group;
    }

    public void setGroup(GroupBase value) {
        this.group = value;
    }

    public Having getHaving() {
        return having;
    }

    public void setHaving(Having value) {
        this.having = value;
    }

    public OrderByList getOrder() {
        return order;
    }

    public void setOrder(OrderByList value) {
        this.order = value;
    }

    public PageBase getPaging() {
        return paging;
    }

    public void setPaging(PageBase value) {
        this.paging = value;
    }

    public boolean isReturnTable() {
        return returnTable;
    }

    public void setReturnTable(boolean value) {
        this.returnTable = value;
    }

    public String getStatementKey() {
        return statementKey;
    }

    public void setStatementKey(String value) {
        this.statementKey = value;
    }

}
