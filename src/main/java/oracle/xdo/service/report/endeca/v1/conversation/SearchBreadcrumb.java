/*
 * Pairs a SearchFilter with an Operator as required child elements, in that order, and labels the
 * pair with a required DisplayName attribute.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="SearchBreadcrumb", propOrder={"searchFilter", "operator"})
public class SearchBreadcrumb {

  @XmlElement(name="SearchFilter", required=true)
  protected SearchFilter searchFilter;

  // Holds the base Operator type, so any subclass registered with the JAXB context can be stored
  // here.
  @XmlElement(name="Operator", required=true)
  protected Operator operator;

  // Stored as an attribute on the breadcrumb node rather than an element, which is why it does not
  // appear in propOrder.
  @XmlAttribute(name="DisplayName", required=true)
  protected String displayName;

  public SearchFilter getSearchFilter() {
    return this.searchFilter; 
  }

  public void setSearchFilter(SearchFilter value) {
     this.searchFilter = value; 
  }

  public Operator getOperator() {
    return this.operator; 
  }

  public void setOperator(Operator value) {
     this.operator = value; 
  }

  public String getDisplayName() {
    return this.displayName; 
  }

  public void setDisplayName(String value) {
     this.displayName = value; 
  }
}
