/*
 * An Operator subtype that selects a refinement by Name, with an optional Spec. Unlike the expose
 * and hide operators, it is not a PrivateOperator, so it has no OwnerId.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefinementOperator")
public class RefinementOperator
extends Operator
{

/**
 * Required in the schema; Spec below is optional and stays null when missing.
 */
@XmlAttribute(name = "Name", required = true)
protected String name;

@XmlAttribute(name = "Spec")
protected String spec;








public String getName() {
return name;
}








public void setName(String value) {
this.name = value;
}








public String getSpec() {
return spec;
}








public void setSpec(String value) {
this.spec = value;
}

}
