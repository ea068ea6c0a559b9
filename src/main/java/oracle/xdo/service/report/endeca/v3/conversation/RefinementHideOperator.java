/*
 * A PrivateOperator subtype that names a refinement to hide, with an optional group and spec. It
 * inherits the required OwnerId.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefinementHideOperator")
public class RefinementHideOperator
extends PrivateOperator
{

/**
 * Name is required; Group and Spec are optional and stay null when missing. The attribute set
 * matches RefinementExposeOperator, but the two types are kept distinct on the wire.
 */
@XmlAttribute(name = "Name", required = true)
protected String name;

@XmlAttribute(name = "Group")
protected String group;

@XmlAttribute(name = "Spec")
protected String spec;








public String getName() {
return name;
}








public void setName(String value) {
this.name = value;
}








public String getGroup() {
return group;
}








public void setGroup(String value) {
this.group = value;
}








public String getSpec() {
return spec;
}








public void setSpec(String value) {
this.spec = value;
}

}
