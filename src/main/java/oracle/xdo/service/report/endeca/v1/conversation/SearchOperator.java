/*
 * Operator subtype that holds a required SearchFilter element and an optional Within flag
 * attribute.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="SearchOperator", propOrder={"searchFilter"})
public class SearchOperator extends Operator {

  @XmlElement(name="SearchFilter", required=true)
  protected SearchFilter searchFilter;

  @XmlAttribute(name="Within")
  protected Boolean within;

  public SearchFilter getSearchFilter() {
    return this.searchFilter; 
  }

  public void setSearchFilter(SearchFilter value) {
     this.searchFilter = value; 
  }

  // Treats an absent attribute as false. When within is null it returns false; otherwise it
  // unboxes the stored value. As a result, setWithin(null) and setWithin(false) read the same
  // here, although only the latter writes the attribute.
  public boolean isWithin() {
    if (this.within == null) {
       return false;
    } else {
       return this.within; 
    }
  }

  public void setWithin(Boolean value) {
     this.within = value; 
  }
}
