/*
 * Binds a range condition on one named attribute: optional lower and upper Bound elements, an
 * optional geocode reference point, and the attribute name as a required XML attribute. When
 * marshalled, propOrder fixes the element sequence as lower bound, then upper bound, then
 * reference point.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="RangeFilter", propOrder={"lowerBound", "upperBound", "geocodeReferencePoint"})
public class RangeFilter {

  // Either bound may be left null. A null field is simply omitted from the marshalled output,
  // which leaves that side of the range open in the XML.
  @XmlElement(name="LowerBound")
  protected Bound lowerBound;

  @XmlElement(name="UpperBound")
  protected Bound upperBound;

  @XmlElement(name="GeocodeReferencePoint")
  protected GeocodeReferencePoint geocodeReferencePoint;

  // Written as the AttributeName XML attribute on the RangeFilter node rather than as a child
  // element.
  @XmlAttribute(name="AttributeName", required=true)
  protected String attributeName;

  public Bound getLowerBound() {
    return this.lowerBound; 
  }

  public void setLowerBound(Bound value) {
     this.lowerBound = value; 
  }

  public Bound getUpperBound() {
    return this.upperBound; 
  }

  public void setUpperBound(Bound value) {
     this.upperBound = value; 
  }

  public GeocodeReferencePoint getGeocodeReferencePoint() {
    return this.geocodeReferencePoint; 
  }

  public void setGeocodeReferencePoint(GeocodeReferencePoint value) {
     this.geocodeReferencePoint = value; 
  }

  public String getAttributeName() {
    return this.attributeName; 
  }

  public void setAttributeName(String value) {
     this.attributeName = value; 
  }
}
