/*
 * An Operator subtype that adds a required OwnerId attribute. It is the JAXB base type for the
 * five private operator classes listed below.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrivateOperator")
@XmlSeeAlso({
// Listing these subclasses puts them in the same JAXB context. That lets instances of them be
// marshalled and unmarshalled through a PrivateOperator or Operator reference.
RefinementHideOperator.class,
SortOperator.class,
PageOperator.class,
RefinementExposeOperator.class,
SelectRecordOperator.class
})
public class PrivateOperator
extends Operator
{

// The required flag shapes the schema, but nothing here rejects a null owner id.
@XmlAttribute(name = "OwnerId", required = true)
protected String ownerId;








public String getOwnerId() {
return ownerId;
}








public void setOwnerId(String value) {
this.ownerId = value;
}

}
