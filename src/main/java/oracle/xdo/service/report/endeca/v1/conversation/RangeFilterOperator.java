/*
 * Operator subtype marshalled as RangeFilterOperator that wraps one required RangeFilter element.
 * Its shape matches PopRangeFilterOperator, but it is a distinct XML type.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="RangeFilterOperator", propOrder={"rangeFilter"})
public class RangeFilterOperator extends Operator {

  // Left null if the element is missing from input that is not validated.
  @XmlElement(name="RangeFilter", required=true)
  protected RangeFilter rangeFilter;

  public RangeFilter getRangeFilter() {
    return this.rangeFilter; 
  }

  public void setRangeFilter(RangeFilter value) {
     this.rangeFilter = value; 
  }
}
