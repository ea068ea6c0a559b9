/*
 * JAXB type holding repeated weight elements; getWeight creates the list on first call and returns
 * it live, and callers add to it because there is no setter.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeightedRule", propOrder = { "weight" })
public class WeightedRule {

  protected List<Weight> weight;

  public List<Weight> getWeight() {
    if (weight == null) {
      weight = new ArrayList<Weight>();
    }
    return this.weight;
  }
}
