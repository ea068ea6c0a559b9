/*
 * One refinement entry: a required Operator child plus Name, Label and optional Spec and Count
 * attributes. On marshal, JAXB writes the attributes on the Refinement element and the operator as
 * its only child.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Refinement", propOrder = {
"operator"
})
public class Refinement {

// The field is typed as the base Operator, so any subtype known to the JAXB context can be stored
// here and is written with its own schema type.
@XmlElement(name = "Operator", required = true)
protected Operator operator;

@XmlAttribute(name = "Name", required = true)
protected String name;

// Optional, so it is null when the Spec attribute is missing.
@XmlAttribute(name = "Spec")
protected String spec;

@XmlAttribute(name = "Label", required = true)
protected String label;

// An optional unsignedLong, held as BigInteger because values up to 18446744073709551615 go beyond
// Java's long range. It is null when the attribute is missing.
@XmlAttribute(name = "Count")
@XmlSchemaType(name = "unsignedLong")
protected BigInteger count;








public Operator getOperator() {
return operator;
}








public void setOperator(Operator value) {
this.operator = value;
}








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








public String getLabel() {
return label;
}








public void setLabel(String value) {
this.label = value;
}








// Returns null rather than zero when no Count attribute was given, so callers must check for null
// before doing arithmetic.
public BigInteger getCount() {
return count;
}








public void setCount(BigInteger value) {
this.count = value;
}

}
