/*
 * Operator subtype that marshals as the PopRangeFilterOperator XML type and holds a single
 * RangeFilter child element.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="PopRangeFilterOperator", propOrder={"rangeFilter"})
public class PopRangeFilterOperator extends Operator {

  // JAXB reads and writes this field directly. If the RangeFilter element is missing from input
  // that is not validated, the field stays null.
  @XmlElement(name="RangeFilter", required=true)
  protected RangeFilter rangeFilter;

  public RangeFilter getRangeFilter() {
    return this.rangeFilter; 
  }

  public void setRangeFilter(RangeFilter value) {
     this.rangeFilter = value; 
  }
}
