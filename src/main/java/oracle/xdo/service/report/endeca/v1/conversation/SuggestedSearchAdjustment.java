/*
 * Describes one suggested change to a search: the search filter it refers to, the suggested terms,
 * the operator that would apply it and how many records would match afterwards. All three elements
 * and the count attribute are required, and propOrder fixes the element order.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SuggestedSearchAdjustment", propOrder = {
    "searchFilter",
    "suggestedTerms",
    "operator"
})
public class SuggestedSearchAdjustment {

    @XmlElement(name = "SearchFilter", required = true)
    protected SearchFilter searchFilter;
    @XmlElement(name = "SuggestedTerms", required = true)
    protected String suggestedTerms;
    @XmlElement(name = "Operator", required = true)
    protected Operator operator;
    // The schema type is unsignedInt, whose range of 0 to 4294967295 exceeds Java's int maximum of
    // 2147483647, so the value is held in a long; a missing attribute leaves it at 0.
    @XmlAttribute(name = "RecordCountIfApplied", required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long recordCountIfApplied;

    public SearchFilter getSearchFilter() {
        return searchFilter;
    }

    public void setSearchFilter(SearchFilter value) {
        this.searchFilter = value;
    }

    public String getSuggestedTerms() {
        return suggestedTerms;
    }

    public void setSuggestedTerms(String value) {
        this.suggestedTerms = value;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator value) {
        this.operator = value;
    }

    public long getRecordCountIfApplied() {
        return recordCountIfApplied;
    }

    public void setRecordCountIfApplied(long value) {
        this.recordCountIfApplied = value;
    }

}
