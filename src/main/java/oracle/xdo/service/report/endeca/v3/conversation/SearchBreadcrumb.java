/*
 * One search breadcrumb. It pairs the SearchFilter that is applied with an Operator and a required
 * DisplayName attribute.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The order of the two children, SearchFilter then Operator, is fixed here for marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchBreadcrumb", propOrder = {
"searchFilter",
"operator"
})
public class SearchBreadcrumb {

@XmlElement(name = "SearchFilter", required = true)
protected SearchFilter searchFilter;

// Typed as the base Operator, so any mapped operator subtype can be stored and is written with its
// own schema type.
@XmlElement(name = "Operator", required = true)
protected Operator operator;

// Written as an attribute, not a child element, so it does not appear in propOrder.
@XmlAttribute(name = "DisplayName", required = true)
protected String displayName;








public SearchFilter getSearchFilter() {
return searchFilter;
}








public void setSearchFilter(SearchFilter value) {
this.searchFilter = value;
}








public Operator getOperator() {
return operator;
}








public void setOperator(Operator value) {
this.operator = value;
}








public String getDisplayName() {
return displayName;
}








public void setDisplayName(String value) {
this.displayName = value;
}

}
