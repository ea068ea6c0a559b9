/*
 * Pairs a RangeFilter with an Operator, both required child elements written in that order. It has
 * no logic beyond plain accessors.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="RangeFilterBreadcrumb", propOrder={"rangeFilter", "operator"})
public class RangeFilterBreadcrumb {

  @XmlElement(name="RangeFilter", required=true)
  protected RangeFilter rangeFilter;

  // Declared with the base Operator type, so any Operator subclass known to the JAXB context can
  // be stored here and marshalled under its own type.
  @XmlElement(name="Operator", required=true)
  protected Operator operator;

  public RangeFilter getRangeFilter() {
    return this.rangeFilter; 
  }

  public void setRangeFilter(RangeFilter value) {
     this.rangeFilter = value; 
  }

  public Operator getOperator() {
    return this.operator; 
  }

  public void setOperator(Operator value) {
     this.operator = value; 
  }
}
