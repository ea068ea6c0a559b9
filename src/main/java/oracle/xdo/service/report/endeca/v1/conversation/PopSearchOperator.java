/*
 * Operator subtype that marshals as the PopSearchOperator XML type and wraps exactly one
 * SearchFilter child element.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="PopSearchOperator", propOrder={"searchFilter"})
public class PopSearchOperator extends Operator {

  // JAXB accesses this field itself. Required only shapes the schema, so input that is not
  // validated can leave it null.
  @XmlElement(name="SearchFilter", required=true)
  protected SearchFilter searchFilter;

  public SearchFilter getSearchFilter() {
    return this.searchFilter; 
  }

  public void setSearchFilter(SearchFilter value) {
     this.searchFilter = value; 
  }
}
