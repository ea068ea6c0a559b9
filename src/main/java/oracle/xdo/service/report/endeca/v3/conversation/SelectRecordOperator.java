/*
 * A PrivateOperator subtype that selects a record by Name and Spec, and inherits the required
 * OwnerId.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SelectRecordOperator")
public class SelectRecordOperator
extends PrivateOperator
{

/**
 * Unlike the refinement expose and hide operators, Spec is required here as well as Name. Both are
 * enforced only in the schema, not by the setters.
 */
@XmlAttribute(name = "Name", required = true)
protected String name;

@XmlAttribute(name = "Spec", required = true)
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
